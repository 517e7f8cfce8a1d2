/*
 * Shows the saved ODPaks mode label when created and opens a styled single-choice picker on a tap.
 * The picker's handlers receive the dialog owner and the option names and store the choice through
 * GameConfigManager. Back reopens MainActivity with the userEmailId extra.
 */
package com.obvotec.jmtools;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obvotec.jmtools.model.GameConfigManager;

/**
 * Game settings screen: the ODPaks deletion mode, stored by OdpackDeleteListener.
 */
public class GFXGSActivity extends AppCompatActivity {

    static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    GameConfigManager settings;
    /**
     * A field so that the picker handlers can update the label after a choice.
     */
    TextView odpackDesc;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(GFXGSActivity.this, MainActivity.class).putExtra("userEmailId", getIntent().getStringExtra("userEmailId")));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfx_gs);
        settings = new GameConfigManager(this);

        odpackDesc = findViewById(R.id.gfxgsOdpackDesc);
        // "Dinonaktifkan" is shown until a mode is saved, matching the picker's empty selection.
        odpackDesc.setText(settings.getString("Odpack_desc", "Dinonaktifkan"));
        findViewById(R.id.gfxgsOdpack).setOnClickListener(new OdpackDialog());
    }

    class OdpackDialog implements View.OnClickListener {
        final GFXGSActivity activity = GFXGSActivity.this;

        @Override
        public void onClick(View view) {
            // The order of names is the saved CheckedHapusOdpack position, so entries must not be
            // reordered.
            final String[] names = {"Hapus setiap game berakhir", "1x Penghapusan"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            builder.setTitle("Pilih Mode Penghapusan ODPaks");
            // Nothing is preselected until a mode has been saved.
            builder.setSingleChoiceItems(names, settings.getInt("CheckedHapusOdpack", -1), new OdpackDeleteListener(this, names));
            builder.setNegativeButton("Tutup", new GfxGsCancelListener(this));
            // show() returns the live dialog; its window then gets the transparent background and
            // sliding animation used by the other pickers.
            final Dialog dialog = builder.show();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
        }
    }
}
