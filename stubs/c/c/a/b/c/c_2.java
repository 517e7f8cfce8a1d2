// Stand-in for Play Services' ConnectionResult (obfuscated form c.c.a.b.c.c_2).
package c.c.a.b.c;

public class c_2 {
    private final int statusCode;

    public c_2(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
