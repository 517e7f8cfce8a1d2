/*
 * Dialog button handler that turns Zero Lag off for the instant profile: it clears
 * SwitchZeroLag_Instant, unchecks the owner's toggle and closes the dialog.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

class GfxbZeroLagResetListener implements DialogInterface.OnClickListener {
    final GFXBActivity.GfxbZeroLagDialogContext owner;
    GfxbZeroLagResetListener(GFXBActivity.GfxbZeroLagDialogContext dialogContext) {
        owner = dialogContext;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.prefs.putBoolean("SwitchZeroLag_Instant", false);
        owner.toggle.setChecked(false);
        dialogInterface.dismiss();
    }
}
