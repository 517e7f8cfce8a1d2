/*
 * Handles the dialog button that turns Anti Reset GFX off: it stores false under AntiResetGFX,
 * unchecks the activity's switch so the screen matches the stored flag, then closes the dialog.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

// Listener to disable Anti Reset GFX
class AntiResetDisableListener implements DialogInterface.OnClickListener {
    final MainActivity.AntiResetToggle owner;
    AntiResetDisableListener(MainActivity.AntiResetToggle owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.preferences.putBoolean("AntiResetGFX", false);
        owner.activity.antiResetSwitch.setChecked(false);
        dialog.dismiss();
    }
}
