/*
 * Handles a tap in the Anti Reset GFX level list: it saves the tapped position, calls one of the
 * activity's two shortcut methods, turns the feature flag on and reports the chosen level in two
 * toasts.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

// Listener to enable Anti Reset GFX with selected level
class AntiResetEnableListener implements DialogInterface.OnClickListener {
    final MainActivity.AntiResetToggle owner;
    final String[] names;
    AntiResetEnableListener(MainActivity.AntiResetToggle owner, String[] names) {
        this.owner = owner;
        this.names = names;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.preferences.putInt("CheckedAntiReset", which);
        // API 26 and above use createShortcut; older releases use createBoostShortcut.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            owner.activity.createShortcut();
        } else {
            owner.activity.createBoostShortcut();
        }
        Toast.makeText(owner.activity, "Fitur GFX Anti Reset Diaktifkan", Toast.LENGTH_SHORT).show();
        owner.activity.preferences.putBoolean("AntiResetGFX", true);
        // names must be the array the dialog listed, so which indexes the label the user tapped.
        Toast.makeText(owner.activity, "Default Anti Reset GFX : " + names[which], Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
