// Stand-in for Play Services' OnCompleteListener (obfuscated form); the real-named one extends it.
package c.c.a.b.i;

public interface e_2<T> {
    void a(k<T> task);
}
