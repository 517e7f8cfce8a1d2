package com.obvotec.jmtools;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
    /**
     * The drawer listener argument is not kept. This listener only closes the dialog.
     */
    MainDismissListener(MainActivity.MainDialogContext drawerListener) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
