/*
 * Closes the ODPaks deletion dialog without changing the saved deletion mode or deleting any
 * files.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

// Listener for dismissing the ODPaks dialog
class GfxGsCancelListener implements DialogInterface.OnClickListener {
    GfxGsCancelListener(GFXGSActivity.OdpackDialog owner) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
