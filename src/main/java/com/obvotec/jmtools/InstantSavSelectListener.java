/*
 * Handles a tap in the Instant-mode SAV list: the chosen index and name go into prefs, and with
 * write-storage permission the item's file is downloaded into the sav folder of the Instant game
 * variant; without it the permission is requested or its rationale shown. The label is then
 * updated and the dialog closed regardless.
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import com.obvotec.jmtools.model.SavDataItem;
import com.obvotec.jmtools.firebase.FileDownloader;
import com.obvotec.jmtools.util.BoostHelper;

import java.util.ArrayList;

// Listener for Instant SAV data selection
class InstantSavSelectListener implements DialogInterface.OnClickListener {
    final GFXBActivity.InstantSavDialog owner;
    final ArrayList<SavDataItem> items;
    InstantSavSelectListener(GFXBActivity.InstantSavDialog owner, ArrayList<SavDataItem> items) {
        this.owner = owner;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.prefs.putInt("CheckedVarianSav_Instant", which);
        owner.activity.prefs.putString("VarianSav_desc_Instant", items.get(which).getName());

        if (!BoostHelper.hasPermission(owner.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Before API 23 without permission, nothing further happens here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (owner.activity.shouldShowRequestPermissionRationale(GFXBActivity.storagePermissions[0])) {
                    BoostHelper.showStoragePermissionRationale(owner.activity.getApplicationContext());
                } else {
                    owner.activity.requestPermissions(GFXBActivity.storagePermissions, 1);
                }
            }
        } else {
            // Every SAV choice is saved under the fixed name Active.sav, and unlike raw data no
            // file size from the item is passed.
            FileDownloader.downloadFile(
                    owner.activity,
                    items.get(which).getLink(),
                    items.get(which).getLinkGd(),
                    BoostHelper.getSavedConfigPath(owner.activity.prefs.getString("VarianGameInstant", "com.tencent.ig"), "sav"),
                    items.get(which).getName(),
                    "sav", "Active.sav", "");
        }
        owner.activity.varianSavDesc.setText(items.get(which).getName());
        dialog.dismiss();
    }
}
