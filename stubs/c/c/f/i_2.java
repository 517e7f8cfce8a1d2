// Stand-in for FirebaseApp (obfuscated form c.c.f.i_2): the default app the Storage requests belong to.
package c.c.f;

public class i_2 {
    private static final i_2 DEFAULT = new i_2();

    public static i_2 getInstance() {
        return DEFAULT;
    }
}
