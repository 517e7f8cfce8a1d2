/*
 * Completion callback for the aux query started by a GFXCSActivity.AuxDownloadListener. It copies
 * each result document's fields into the host's settings under aux_* keys. It then checks whether
 * the stored file name exists in the saved config folder for the current game variant. If the file
 * is missing, a confirmation dialog hands off to DownloadAuxClickListener or DismissClickListener.
 * If it is present, the quality option at index is applied and saved, and the choice dialog is
 * closed.
 */
package com.obvotec.jmtools;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.obvotec.jmtools.util.BoostHelper;

class AuxQueryListener implements OnCompleteListener<QuerySnapshot> {
    final GFXCSActivity.AuxDownloadListener owner;
    /**
     * Position in owner.qualities of the option the user picked; it picks the label and is saved
     * as CheckedKualitasSuara.
     */
    final int index;
    /**
     * The dialog whose click started the query; here it is dismissed only when the file already
     * exists.
     */
    final DialogInterface dialog;

    AuxQueryListener(GFXCSActivity.AuxDownloadListener listener, int index, DialogInterface dialog) {
        owner = listener;
        this.index = index;
        this.dialog = dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onComplete(@NonNull Task<QuerySnapshot> task) {
        // failures are reported by the failure listener
        if (!task.isSuccessful()) {
            return;
        }
        // Every document writes the same keys, so with several results the last one wins, and with
        // none the keys keep whatever was stored before.
        for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
            owner.host.settings.putString("aux_name", queryDocumentSnapshot.getString("name"));
            owner.host.settings.putString("aux_varian", queryDocumentSnapshot.getString("varian"));
            owner.host.settings.putString("aux_link", queryDocumentSnapshot.getString("link"));
            owner.host.settings.putString("aux_link_gd", queryDocumentSnapshot.getString("link_gd"));
            owner.host.settings.putString("aux_file_name", queryDocumentSnapshot.getString("file_name"));
            owner.host.settings.putString("aux_file_size", queryDocumentSnapshot.getString("file_size"));
        }
        // VarianGame falls back to com.tencent.ig when unset; with no stored aux_file_name the
        // checked path is just the folder path followed by a slash.
        String path = BoostHelper.getSavedConfigPath(owner.host.settings.getString("VarianGame", "com.tencent.ig"), "aux");
        if (!BoostHelper.fileExists(path.concat("/" + owner.host.settings.getString("aux_file_name", "")))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.host);
            builder.setTitle("Konfirmasi!");
            builder.setMessage("Berkas Suara Ultra HD tidak ada di Perangkat anda \nLakukan unduh untuk mengaktifkan Fitur suara Ulra HD");
            // Both buttons get this listener, which gives them access to owner and index.
            builder.setPositiveButton("Ya!", new DownloadAuxClickListener(AuxQueryListener.this));
            builder.setNegativeButton("Tidak", new DismissClickListener(AuxQueryListener.this));
            builder.show();

        } else {
            owner.host.downloadAuxLayout.setVisibility(View.VISIBLE);
            owner.host.downAuxDesc.setText(owner.host.settings.getString("DownAux_desc", "Ukuran Berkas : " + owner.host.settings.getString("aux_file_size", "0 MB")));
            owner.host.kualitasSuaraDesc.setText(owner.qualities[index]);
            owner.host.settings.putInt("CheckedKualitasSuara", index);
            owner.host.settings.putString("KualitasSuara_desc", owner.qualities[index]);
            // The same config line is stored for every index; only the label and the checked index
            // change with the choice.
            owner.host.settings.putString("KualitasSuara", "+CVars=SoundQualityType=2\n");
            Toast.makeText(owner.host, "Kualitas Suara : " + owner.qualities[index], Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
