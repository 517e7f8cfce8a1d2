/*
 * Dialog click handler that sends the user to the system overlay-permission screen for the package
 * that owns the given context.
 */
package com.obvotec.jmtools.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog button listener that opens the draw-over-other-apps settings for this app.
 */
final class OverlayPermissionListener implements DialogInterface.OnClickListener {
    final Context context;

    OverlayPermissionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The package: URI opens the settings screen for this one package instead of the list of
        // all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
