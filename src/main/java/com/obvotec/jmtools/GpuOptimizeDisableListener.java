/*
 * Handles the button that turns Instant-mode GPU optimization off: it stores false under
 * SwitchOptimasiGpu_Instant, unchecks the dialog context's switch to match, then closes the
 * dialog.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

// Listener to disable GPU optimization for Instant mode
class GpuOptimizeDisableListener implements DialogInterface.OnClickListener {
    final GFXBActivity.GfxbGpuDialogContext owner;
    GpuOptimizeDisableListener(GFXBActivity.GfxbGpuDialogContext owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.prefs.putBoolean("SwitchOptimasiGpu_Instant", false);
        owner.gpuSwitch.setChecked(false);
        dialog.dismiss();
    }
}
