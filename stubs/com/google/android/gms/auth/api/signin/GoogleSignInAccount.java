// Stand-in for Google Sign-In's GoogleSignInAccount: e-mail, name and an unsigned ID token carrying them.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    /** A JWT with no signature whose claims hold the e-mail and name. */
    public String getIdToken() {
        // Google's ID token is signed and is null unless one was requested; this one is unsigned
        // and always built.
        try {
            JSONObject claims = new JSONObject().put("email", email).put("name", displayName);
            return encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
