/*
 * Handles a tap in the raw-data list of the GFX CS screen. It saves the chosen index and item name
 * in settings, then, if write-storage permission is held, downloads that item's file through
 * FileDownloader into the raw folder of the selected game variant; otherwise it asks for the
 * permission or shows the rationale. The description label is updated and the dialog closed in
 * every case.
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import com.obvotec.jmtools.model.RawDataItem;
import com.obvotec.jmtools.firebase.FileDownloader;
import com.obvotec.jmtools.util.BoostHelper;

import java.util.ArrayList;

// Listener for GFX CS Raw Data item selection
class GfxCsRawDataListener implements DialogInterface.OnClickListener {
    /**
     * The dialog wrapper whose activity holds settings, the label and the permission array.
     */
    final GFXCSActivity.GfxCsRawDataDialog owner;
    final ArrayList<RawDataItem> items;
    GfxCsRawDataListener(GFXCSActivity.GfxCsRawDataDialog owner, ArrayList<RawDataItem> items) {
        this.owner = owner;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.settings.putInt("CheckedVarRawData", which);
        owner.activity.settings.putString("VarRawData_desc", items.get(which).getName());

        if (!BoostHelper.hasPermission(owner.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Below API 23 without permission no download is started, yet the choice is still
            // saved and shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (owner.activity.shouldShowRequestPermissionRationale(GFXCSActivity.storagePermissions[0])) {
                    BoostHelper.showStoragePermissionRationale(owner.activity.getApplicationContext());
                } else {
                    owner.activity.requestPermissions(GFXCSActivity.storagePermissions, 1);
                }
            }
        } else {
            FileDownloader.downloadFile(
                    owner.activity,
                    items.get(which).getLink(),
                    items.get(which).getLinkGd(),
                    BoostHelper.getSavedConfigPath(owner.activity.settings.getString("VarianGame", "com.tencent.ig"), "raw"),
                    items.get(which).getName(),
                    "raw",
                    items.get(which).getFileName(),
                    items.get(which).getFileSize());
        }
        owner.activity.varRawDataDesc.setText(items.get(which).getName());
        dialog.dismiss();
    }
}
