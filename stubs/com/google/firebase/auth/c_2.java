// Stand-in for Firebase Auth's AuthCredential (obfuscated form): a Google ID token.
package com.google.firebase.auth;

public class c_2 {
    final String idToken;

    c_2(String idToken) {
        this.idToken = idToken;
    }
}
