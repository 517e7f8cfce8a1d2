// Stand-in for Firebase Auth: keeps the user signed in with a Google credential until sign-out.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private com.google.firebase.auth.r currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** signInWithCredential: the user is the one the credential's ID token names. */
    public Task<d_2> a(c_2 credential) {
        try {
            String[] parts = credential.idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            currentUser = new com.google.firebase.auth.r(claims.getString("email"), claims.optString("name", null));
            return Tasks.forResult(new d_2(currentUser));
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed", e));
        }
    }

    /** getCurrentUser */
    public com.google.firebase.auth.r b() {
        return currentUser;
    }

    public com.google.firebase.auth.r getCurrentUser() {
        return currentUser;
    }

    /** signOut */
    public void c() {
        currentUser = null;
    }
}
