/*
 * Negative-button handler for the aux download prompt: it only dismisses the dialog and ignores
 * the AuxQueryListener it is given.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(final AuxQueryListener auxQueryListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
