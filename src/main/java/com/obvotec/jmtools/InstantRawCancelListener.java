package com.obvotec.jmtools;

import android.content.DialogInterface;

// Listener for Instant Raw Data dialog dismissal
class InstantRawCancelListener implements DialogInterface.OnClickListener {
    /**
     * The owner is not stored; the click only dismisses the dialog.
     */
    InstantRawCancelListener(GFXBActivity.InstantRawDataDialog owner) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
