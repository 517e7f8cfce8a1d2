/*
 * Runs when the user agrees to download the Ultra HD sound file that AuxQualityCheckListener found
 * missing. Without write-storage permission it asks for it, or shows the rationale, instead of
 * downloading; with it, FileDownloader fetches the file using the link, name and size the check
 * listener saved. Either way it then records the chosen sound-quality option, writes the
 * SoundQualityType=2 CVar line and shows the download panel.
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.obvotec.jmtools.firebase.FileDownloader;
import com.obvotec.jmtools.util.BoostHelper;

//OK button listener
class AuxDownloadConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The check listener that opened this dialog; owner.owner is its data fetcher, which holds the
     * activity and the options array, and owner.index is the chosen option.
     */
    final AuxQualityCheckListener owner;
    AuxDownloadConfirmListener(AuxQualityCheckListener owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!BoostHelper.hasPermission(owner.owner.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Below API 23 with no permission nothing is requested or downloaded, but the steps
            // after this block still run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (owner.owner.activity.shouldShowRequestPermissionRationale(GFXBActivity.storagePermissions[0])) {
                    BoostHelper.showStoragePermissionRationale(owner.owner.activity.getApplicationContext());
                } else {
                    owner.owner.activity.requestPermissions(GFXBActivity.storagePermissions, 1);
                }
            }
        } else {
            // These prefs are filled in AuxQualityCheckListener.onComplete before this dialog
            // appears; the file goes to the aux folder of the saved game variant, com.tencent.ig
            // by default.
            FileDownloader.downloadFile(
                    owner.owner.activity,
                    owner.owner.activity.prefs.getString("aux_link_Instant", ""),
                    owner.owner.activity.prefs.getString("aux_link_gd_Instant", ""),
                    BoostHelper.getSavedConfigPath(owner.owner.activity.prefs.getString("VarianGameInstant", "com.tencent.ig"), "aux"),
                    "Suara Ultra HD", "aux",
                    owner.owner.activity.prefs.getString("aux_file_name_Instant", ""),
                    owner.owner.activity.prefs.getString("aux_file_size_Instant", ""));
        }
        owner.owner.activity.kualitasSuaraDesc.setText(owner.owner.options[owner.index]);
        owner.owner.activity.prefs.putInt("CheckedKualitasSuara_Instant", owner.index);
        owner.owner.activity.prefs.putString("KualitasSuara_desc_Instant", owner.owner.options[owner.index]);
        owner.owner.activity.prefs.putString("KualitasSuara_Instant", "+CVars=SoundQualityType=2\n");
        dialog.dismiss();
        owner.owner.activity.downloadAuxLayout.setVisibility(View.VISIBLE);
        owner.owner.activity.downloadAuxDesc.setText(owner.owner.activity.prefs.getString("DownAux_desc_Instant", "Ukuran Berkas : " + owner.owner.activity.prefs.getString("aux_file_size_Instant","0 MB")));
    }
}
