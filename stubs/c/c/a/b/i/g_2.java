// Stand-in for Play Services' OnSuccessListener (obfuscated form).
package c.c.a.b.i;

public interface g_2<T> {
    void a(T result);
}
