// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import c.c.a.b.i.r;

public class GoogleSignInClient {

    /** getSignInIntent */
    public Intent h() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** signOut */
    public c.c.a.b.i.k<Void> j() {
        a_2.lastAccount = null;
        return r.forResult(null);
    }
}
