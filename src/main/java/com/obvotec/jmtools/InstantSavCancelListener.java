/*
 * Closes the Instant SAV choice dialog, keeping whatever SAV variant was saved before under the
 * _Instant keys.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

// Listener for Instant SAV dialog dismissal
class InstantSavCancelListener implements DialogInterface.OnClickListener {
    InstantSavCancelListener(GFXBActivity.InstantSavDialog owner) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
