// Stand-in for Play Services' OnFailureListener (obfuscated form); the real-named one extends it.
package c.c.a.b.i;

public interface f_2 {
    void a(Exception e);
}
