package com.obvotec.jmtools;

import android.content.DialogInterface;

// Listener for dismissing GFX CS Raw Data dialog
class GfxCsDismissListener implements DialogInterface.OnClickListener {
    /**
     * The owner is not kept; the click only closes the dialog.
     */
    GfxCsDismissListener(GFXCSActivity.GfxCsRawDataDialog owner) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
