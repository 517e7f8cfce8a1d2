/*
 * Dialog button handler that only closes the dialog it belongs to; the dialog context it is given
 * is ignored.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

class GfxbDismissListener implements DialogInterface.OnClickListener {
    GfxbDismissListener(GFXBActivity.GfxbInstantConfigDialogContext dialogContext) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
