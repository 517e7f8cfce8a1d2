/*
 * Dialog click handler that does nothing but dismiss the dialog it was clicked in, whichever
 * button fired it.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

import com.obvotec.jmtools.GFXCSActivity.RenderDialogOwner;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(RenderDialogOwner owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
