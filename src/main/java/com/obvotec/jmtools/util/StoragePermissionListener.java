package com.obvotec.jmtools.util;

import android.content.DialogInterface;

/**
 * Dialog button listener that takes no action when clicked.
 */
final class StoragePermissionListener implements DialogInterface.OnClickListener {
    StoragePermissionListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Intentionally does nothing
    }
}
