// Stand-in for Firebase Auth's AuthResult (obfuscated form).
package com.google.firebase.auth;

public class d_2 {
    final r user;

    d_2(r user) {
        this.user = user;
    }
}
