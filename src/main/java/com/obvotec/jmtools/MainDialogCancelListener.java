/*
 * Dismisses the host's dialog on a button press, leaving all stored settings as they were.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;

// Closes the FPS counter dialog
class MainDialogCancelListener implements DialogInterface.OnClickListener {
    MainDialogCancelListener(MainActivity.MainDialogHost owner) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
