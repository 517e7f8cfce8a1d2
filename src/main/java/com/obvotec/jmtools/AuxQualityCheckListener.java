/*
 * Handles the Firestore query for the Ultra HD sound file after the user picks a sound-quality
 * option. It copies each returned document's name, variant, links, file name and size into prefs,
 * then checks whether that file already sits in the game variant's aux folder. If it is missing, a
 * confirmation opens whose Yes button, AuxDownloadConfirmListener, downloads it and applies the
 * option; if present, the option is applied at once: index and label saved, the SoundQualityType=2
 * CVar line written, the download panel shown and the option dialog closed.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.obvotec.jmtools.util.BoostHelper;

import java.util.Iterator;

//Quality check listener
class AuxQualityCheckListener implements OnCompleteListener<QuerySnapshot> {
    /**
     * Data fetcher that started the query; supplies the activity and the options array that index
     * points into.
     */
    final GFXBActivity.AuxDataFetcher owner;
    /**
     * The option-list dialog; it is closed here only when the file is already present, and stays
     * open while the confirmation is shown.
     */
    final DialogInterface dialog;
    final int index;
    AuxQualityCheckListener(GFXBActivity.AuxDataFetcher owner, int index, DialogInterface dialog){
        this.owner = owner;
        this.index = index;
        this.dialog = dialog;
    }
    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // failures are reported by the failure listener, as in AuxQueryListener
        if (!task.isSuccessful()) {
            return;
        }
        Iterator<QueryDocumentSnapshot> iterator = task.getResult().iterator();
        // Each document overwrites the same keys, so with several results the last one wins; with
        // none, values from an earlier query remain.
        while (iterator.hasNext()) {
            QueryDocumentSnapshot documentSnapshot = iterator.next();
            owner.activity.prefs.putString("aux_name_Instant", documentSnapshot.getString("name"));
            owner.activity.prefs.putString("aux_varian_Instant", documentSnapshot.getString("varian"));
            owner.activity.prefs.putString("aux_link_Instant", documentSnapshot.getString("link"));
            owner.activity.prefs.putString("aux_link_gd_Instant", documentSnapshot.getString("link_gd"));
            owner.activity.prefs.putString("aux_file_name_Instant", documentSnapshot.getString("file_name"));
            owner.activity.prefs.putString("aux_file_size_Instant", documentSnapshot.getString("file_size"));
        }

        if (!BoostHelper.fileExists(BoostHelper.getSavedConfigPath(owner.activity.prefs.getString("VarianGameInstant", "com.tencent.ig"), "aux").concat("/" + owner.activity.prefs.getString("aux_file_name_Instant", "")))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
            builder.setTitle("Konfirmasi!");
            builder.setMessage("Berkas Suara Ultra HD tidak ada di Perangkat anda \nLakukan unduh untuk mengaktifkan Fitur suara Ulra HD");
            builder.setPositiveButton("Ya!", new AuxDownloadConfirmListener(this));
            builder.setNegativeButton("Tidak", new AuxQualityCancelListener(this));
            builder.show();
        } else {
            owner.activity.downloadAuxLayout.setVisibility(View.VISIBLE);
            owner.activity.downloadAuxDesc.setText(owner.activity.prefs.getString("DownAux_desc_Instant", "Ukuran Berkas : " + owner.activity.prefs.getString("aux_file_size_Instant","0 MB")));
            owner.activity.kualitasSuaraDesc.setText(owner.options[index]);
            owner.activity.prefs.putInt("CheckedKualitasSuara_Instant", index);
            owner.activity.prefs.putString("KualitasSuara_desc_Instant", owner.options[index]);
            owner.activity.prefs.putString("KualitasSuara_Instant", "+CVars=SoundQualityType=2\n");
            Toast.makeText(owner.activity, "Kualitas Suara : " + owner.options[index], Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
