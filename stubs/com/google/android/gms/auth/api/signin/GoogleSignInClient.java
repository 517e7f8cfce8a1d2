// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import c.c.a.b.i.r;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public c.c.a.b.i.k<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return r.forResult(null);
    }
}
