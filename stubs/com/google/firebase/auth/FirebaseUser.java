// Stand-in for Firebase Auth's FirebaseUser: the signed-in e-mail and name.
package com.google.firebase.auth;

/**
 * Has no getUid, which Firebase users have.
 */
public class FirebaseUser {
    private final String email;
    private final String displayName;

    FirebaseUser(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
