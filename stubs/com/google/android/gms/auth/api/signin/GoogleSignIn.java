// Stand-in for Google Sign-In's GoogleSignIn: the account comes only from the sign-in result intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_NAME = "googleSignInAccount.displayName";
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The result of the sign-in screen for the account the user chose. Only the one who plays the
     * user (a test) builds it; nothing here chooses an account.
     */
    public static Intent resultIntentFor(String email, String displayName) {
        return new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, displayName);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(12501, "Sign in cancelled, no account was chosen"));
        }
        lastAccount = new GoogleSignInAccount(email, data.getStringExtra(EXTRA_NAME));
        return Tasks.forResult(lastAccount);
    }

    /**
     * Ignores the context and returns only the account last read from a result intent in this
     * process, while Google Sign-In keeps it across app restarts.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }
}
