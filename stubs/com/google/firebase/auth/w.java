// Stand-in for Firebase Auth's GoogleAuthProvider (obfuscated form).
package com.google.firebase.auth;

public class w {
    /** getCredential(idToken, accessToken) */
    public static c_2 a(String idToken, String accessToken) {
        return new c_2(idToken);
    }
}
