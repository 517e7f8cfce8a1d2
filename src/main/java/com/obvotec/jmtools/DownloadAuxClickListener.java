/*
 * Positive-button handler for the aux download prompt built by AuxQueryListener. Without
 * write-storage permission, it shows a rationale or, on API 23 and later, requests
 * GFXCSActivity.storagePermissions with code 1. With permission, it passes the stored links,
 * target folder, label, file name and size to FileDownloader. Either way, it then saves the chosen
 * sound quality, closes the prompt and shows the download layout with the size text.
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.obvotec.jmtools.firebase.FileDownloader;
import com.obvotec.jmtools.util.BoostHelper;

class DownloadAuxClickListener implements DialogInterface.OnClickListener {
    final AuxQueryListener parent;

    DownloadAuxClickListener(AuxQueryListener p) {
        parent = p;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!BoostHelper.hasPermission(parent.owner.host.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first entry of storagePermissions decides whether the rationale is
                // shown.
                if (parent.owner.host.shouldShowRequestPermissionRationale(GFXCSActivity.storagePermissions[0])) {
                    BoostHelper.showStoragePermissionRationale(parent.owner.host.getApplicationContext());
                } else {
                    parent.owner.host.requestPermissions(GFXCSActivity.storagePermissions, 1);
                }
            }
        } else {
            // aux_link and aux_link_gd are the values AuxQueryListener copied from the query
            // result; the folder is built the same way as the one it checked.
            FileDownloader.downloadFile(parent.owner.host,
                    parent.owner.host.settings.getString("aux_link", ""),
                    parent.owner.host.settings.getString("aux_link_gd", ""),
                    BoostHelper.getSavedConfigPath(parent.owner.host.settings.getString("VarianGame", "com.tencent.ig"), "aux"),
                    "Suara Ultra HD", "aux",
                    parent.owner.host.settings.getString("aux_file_name", ""),
                    parent.owner.host.settings.getString("aux_file_size", ""));
        }
        // These steps run whether or not a download started, so the quality is saved even while
        // the permission request is still pending.
        parent.owner.host.kualitasSuaraDesc.setText(parent.owner.qualities[parent.index]);
        parent.owner.host.settings.putInt("CheckedKualitasSuara", parent.index);
        parent.owner.host.settings.putString("KualitasSuara_desc", parent.owner.qualities[parent.index]);
        parent.owner.host.settings.putString("KualitasSuara", "+CVars=SoundQualityType=2\n");
        // ketika klik ya
        dialog.dismiss();

        parent.owner.host.downloadAuxLayout.setVisibility(View.VISIBLE);
        // A stored DownAux_desc takes precedence; otherwise an aux_file_size of 120 MB produces
        // "Ukuran Berkas : 120 MB".
        parent.owner.host.downAuxDesc.setText(parent.owner.host.settings.getString("DownAux_desc", "Ukuran Berkas : " + parent.owner.host.settings.getString("aux_file_size", "0 MB")));
    }
}
