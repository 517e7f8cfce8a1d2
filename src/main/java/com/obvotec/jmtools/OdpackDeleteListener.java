/*
 * Handles a choice of ODPaks deletion mode on the GFX GS screen. It saves the chosen index and
 * label, maps the label to a mode, and stores HapusOdpack true for "Hapus setiap game berakhir"
 * and false for any other label. In both modes, when write-storage permission is held, it deletes
 * the odp folder of the selected game variant right away; otherwise it requests the permission or
 * shows the rationale. It ends by updating the label, closing the dialog and showing the chosen
 * mode in a toast.
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import com.obvotec.jmtools.util.BoostHelper;

import java.io.File;

// Listener for ODPaks deletion mode selection
class OdpackDeleteListener implements DialogInterface.OnClickListener {
    final GFXGSActivity.OdpackDialog owner;
    final String[] names;
    OdpackDeleteListener(GFXGSActivity.OdpackDialog owner, String[] names) {
        this.owner = owner;
        this.names = names;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.settings.putInt("CheckedHapusOdpack", which);
        owner.activity.settings.putString("Odpack_desc", this.names[which]);
        // Built before the switch so both branches delete the same folder, the odp folder for the
        // VarianGameGs value.
        File odpCacheFolder = new File(BoostHelper.getSavedConfigPath(owner.activity.settings.getString("VarianGameGs", "com.tencent.ig"), "odp"));
        String optionName = this.names[which];
        int supportedValueHashCode = -1;
        // A switch on the label's hash with an equals check inside; supportedValueHashCode stays
        // -1 unless a label matches exactly, and -1 goes to default.
        switch (optionName.hashCode()) {
            case -1846220837:
                if (optionName.equals("1x Penghapusan")) {
                    supportedValueHashCode = 1;
                    break;
                }
                break;
            case -1095775129:
                if (optionName.equals("Hapus setiap game berakhir")) {
                    supportedValueHashCode = 0;
                    break;
                }
                break;
        }
        // Mode 0 sets HapusOdpack true; 1 and -1 share default and set it false. Example: "1x
        // Penghapusan" gives 1, so HapusOdpack becomes false but the folder is still cleared now.
        switch (supportedValueHashCode) {
            case 0:
                owner.activity.settings.putBoolean("HapusOdpack", true);
                if (BoostHelper.hasPermission(owner.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The success toast appears only if the folder exists, is a directory and
                    // deleteRecursively reports success.
                    if (odpCacheFolder.exists() && odpCacheFolder.isDirectory() && BoostHelper.deleteRecursively(odpCacheFolder)) {
                        Toast.makeText(owner.activity, "Semua berkas ODPaks Berhasil di hapus", Toast.LENGTH_SHORT).show();
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!owner.activity.shouldShowRequestPermissionRationale(GFXGSActivity.storagePermissions[0])) {
                        owner.activity.requestPermissions(GFXGSActivity.storagePermissions, 1);
                    } else {
                        BoostHelper.showStoragePermissionRationale(owner.activity.getApplicationContext());
                    }
                }
                break;
            default:
                owner.activity.settings.putBoolean("HapusOdpack", false);
                if (BoostHelper.hasPermission(owner.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (odpCacheFolder.exists() && odpCacheFolder.isDirectory() && BoostHelper.deleteRecursively(odpCacheFolder)) {
                        Toast.makeText(owner.activity, "Semua berkas ODPaks Berhasil di hapus", Toast.LENGTH_SHORT).show();
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!owner.activity.shouldShowRequestPermissionRationale(GFXGSActivity.storagePermissions[0])) {
                        owner.activity.requestPermissions(GFXGSActivity.storagePermissions, 1);
                    } else {
                        BoostHelper.showStoragePermissionRationale(owner.activity.getApplicationContext());
                    }
                }
                break;
        }
        owner.activity.odpackDesc.setText(this.names[which]);
        dialog.dismiss();
        Toast.makeText(owner.activity,"Proses Penghapusan : " + this.names[which],Toast.LENGTH_SHORT).show();
    }
}
