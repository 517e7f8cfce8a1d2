/*
 * Runs when a sign-out task completes: it logs, stores Subscribed as false, shows a toast and
 * finishes the activity.
 */
package com.obvotec.jmtools;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SignOutListener implements OnCompleteListener<Void> {
    final MainActivity.MainSignOutContext owner;
    SignOutListener(MainActivity.MainSignOutContext drawerListener) {
        owner = drawerListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task's result is never checked, so these steps run whether the sign-out succeeded or
        // failed.
        Log.w("MainActivity", "Signed out of google");
        owner.activity.preferences.putBoolean("Subscribed", false);
        Toast.makeText(owner.activity, "Signed out of google", Toast.LENGTH_SHORT).show();
        owner.activity.finish();
    }
}
