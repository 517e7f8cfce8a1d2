/*
 * Dialog button handler that turns GPU optimization off: it clears SwitchOptimasiGpu, unchecks the
 * owner's toggle and closes the dialog, leaving the stored GPU text and index as they were.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

class GfxcsGpuResetListener implements DialogInterface.OnClickListener {
    final GFXCSActivity.GfxcsGpuDialogContext owner;
    GfxcsGpuResetListener(GFXCSActivity.GfxcsGpuDialogContext dialogContext) {
        owner = dialogContext;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.settings.putBoolean("SwitchOptimasiGpu", false);
        owner.toggle.setChecked(false);
        dialogInterface.dismiss();
    }
}
