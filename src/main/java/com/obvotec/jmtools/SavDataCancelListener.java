/*
 * Closes the GFX CS SAV choice dialog without saving a choice or starting a download.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

// Listener for dismissing SAV Data dialog
class SavDataCancelListener implements DialogInterface.OnClickListener {
    SavDataCancelListener(GFXCSActivity.SavDataDialog owner) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
