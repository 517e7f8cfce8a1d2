// Stand-in for Google Sign-In's GoogleSignInOptions and its Builder.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions r = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** requestIdToken */
        public Builder a(String serverClientId) {
            return this;
        }

        /** requestEmail */
        public Builder b() {
            return this;
        }

        /** build */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
