// Stand-in for Firebase Auth's FirebaseUser (obfuscated form): the signed-in e-mail and name.
package com.google.firebase.auth;

public class r {
    private final String email;
    private final String displayName;

    r(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    /** getEmail */
    public String i() {
        return email;
    }

    /** getDisplayName */
    public String e() {
        return displayName;
    }
}
