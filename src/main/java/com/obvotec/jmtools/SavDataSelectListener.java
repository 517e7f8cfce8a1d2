/*
 * Handles a tap in the GFX CS SAV list: it stores the chosen index and name in settings and, with
 * write-storage permission, downloads that item's file into the sav folder of the VarianGame
 * variant; without it, it requests the permission or shows the rationale. The label is updated and
 * the dialog closed in every case.
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import com.obvotec.jmtools.model.SavDataItem;
import com.obvotec.jmtools.firebase.FileDownloader;
import com.obvotec.jmtools.util.BoostHelper;

import java.util.ArrayList;

// Listener for SAV data selection
class SavDataSelectListener implements DialogInterface.OnClickListener {
    final GFXCSActivity.SavDataDialog owner;
    final ArrayList<SavDataItem> items;
    SavDataSelectListener(GFXCSActivity.SavDataDialog owner, ArrayList<SavDataItem> items) {
        this.owner = owner;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.settings.putInt("CheckedVarianSav", which);
        owner.activity.settings.putString("VarianSav_desc", items.get(which).getName());

        if (!BoostHelper.hasPermission(owner.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Below API 23 without permission nothing is requested or downloaded, though the
            // choice stays saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (owner.activity.shouldShowRequestPermissionRationale(GFXCSActivity.storagePermissions[0])) {
                    BoostHelper.showStoragePermissionRationale(owner.activity.getApplicationContext());
                } else {
                    owner.activity.requestPermissions(GFXCSActivity.storagePermissions, 1);
                }
            }
        } else {
            // Every choice is saved under the fixed name Active.sav.
            FileDownloader.downloadFile(
                    owner.activity,
                    items.get(which).getLink(),
                    items.get(which).getLinkGd(),
                    BoostHelper.getSavedConfigPath(owner.activity.settings.getString("VarianGame", "com.tencent.ig"), "sav"),
                    items.get(which).getName(),
                    "sav", "Active.sav", "");
        }
        owner.activity.varianSavDesc.setText(items.get(which).getName());
        dialog.dismiss();
    }
}
