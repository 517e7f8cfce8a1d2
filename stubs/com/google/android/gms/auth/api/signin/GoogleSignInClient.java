// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /** getSignInIntent */
    public Intent h() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** signOut */
    public Task<Void> j() {
        a_2.lastAccount = null;
        return Tasks.forResult(null);
    }
}
