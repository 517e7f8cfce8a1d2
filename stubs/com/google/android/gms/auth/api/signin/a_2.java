// Stand-in for Google Sign-In's GoogleSignIn (obfuscated form); remembers the last signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class a_2 {
    static GoogleSignInAccount lastAccount;

    /** getLastSignedInAccount */
    public static GoogleSignInAccount a(Context context) {
        return lastAccount;
    }
}
