/*
 * Dialog button handler that turns Zero Lag off: it clears SwitchZeroLag and unchecks the
 * activity's zeroLagToggle rather than a toggle held by the dialog context, then closes the
 * dialog.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

class GfxcsZeroLagResetListener implements DialogInterface.OnClickListener {
    final GFXCSActivity.GfxcsZeroLagDialogContext owner;
    GfxcsZeroLagResetListener(GFXCSActivity.GfxcsZeroLagDialogContext dialogContext) {
        owner = dialogContext;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.settings.putBoolean("SwitchZeroLag", false);
        owner.activity.zeroLagToggle.setChecked(false);
        dialogInterface.dismiss();
    }
}
