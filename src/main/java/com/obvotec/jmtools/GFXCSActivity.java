/*
 * Builds the screen from values saved in GameConfigManager and lets the user change them through
 * styled dialogs. A switch opens a picker when turned on and stores a disabled state when turned
 * off. The raw data, Active.sav and Ultra HD sound pickers first query Firestore for documents of
 * the saved game variant. Each setting is kept under paired keys that onCreate reads back: for
 * example KualitasSuara holds the value, KualitasSuara_desc the label and CheckedKualitasSuara the
 * dialog position. Back and Kembali both reopen MainActivity.
 */
package com.obvotec.jmtools;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.model.RawDataItem;
import com.obvotec.jmtools.model.SavDataItem;

import java.util.ArrayList;

/**
 * Screen for the "Custom" configuration, the counterpart of GFXBActivity without the _Instant
 * keys. Each picker preselects its saved Checked… index; Terapkan writes the files through
 * applyGraphicsSettings.
 */
public class GFXCSActivity extends AppCompatActivity {

    static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Created in onCreate and shared by every nested listener, so no handler may run before
     * onCreate.
     */
    GameConfigManager settings;
    Switch zeroLagToggle;
    /**
     * Label views are held as fields so that handlers outside onCreate can rewrite them after a
     * choice, as AuxDownloadListener does with kualitasSuaraDesc.
     */
    TextView renderTypeView, varRawDataDesc, varianSavDesc, kualitasSuaraDesc, downAuxDesc;
    /**
     * Visible only while Ultra HD sound is saved; AuxDownloadListener hides it when Low or High is
     * picked.
     */
    View downloadAuxLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToMain();
    }

    /**
     * Passes the userEmailId extra on unchanged (null when this screen got none), then finishes
     * this screen so it does not stay under MainActivity.
     */
    private void backToMain() {
        startActivity(new Intent(GFXCSActivity.this, MainActivity.class).putExtra("userEmailId", getIntent().getStringExtra("userEmailId")));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfx_cs);
        settings = new GameConfigManager(this);

        Switch gpuToggle = findViewById(R.id.gfxcsOptimasiGpu);
        TextView gpuDesc = findViewById(R.id.gfxcsOptimasiGpuDesc);
        gpuDesc.setText(settings.getString("OptimasiGPUDesc", "Default"));
        // The saved state is set before the listener is attached, so restoring a switched-on state
        // does not pop the picker open.
        gpuToggle.setChecked(settings.getBoolean("SwitchOptimasiGpu", false));
        gpuToggle.setOnCheckedChangeListener(new GfxcsGpuDialogContext(gpuToggle, gpuDesc));

        zeroLagToggle = findViewById(R.id.gfxcsZeroLag);
        TextView zeroLagDesc = findViewById(R.id.gfxcsZeroLagDesc);
        // The fallback label matches zeroLagOptions[1], the position the picker preselects while
        // CheckedZeroLag is unset.
        zeroLagDesc.setText(settings.getString("ZeroLagDesc", "Balanced (Recommended)"));
        zeroLagToggle.setChecked(settings.getBoolean("SwitchZeroLag", false));
        zeroLagToggle.setOnCheckedChangeListener(new GfxcsZeroLagDialogContext(zeroLagDesc));

        // Created here rather than on click so that onCreate can reuse its renderOptions for the
        // label; the same instance then handles taps.
        RenderDialogOwner renderDialog = new RenderDialogOwner();
        renderTypeView = findViewById(R.id.gfxcsRenderDesc);
        // The render listeners keep no index, so the label is read back from the stored pair.
        String render = settings.getString("RenderDipercepat", "");
        // For example, a stored value containing DisableVulkanSupport=0 shows Vulkan, and one
        // containing DisableVulkanSupport=1 shows OpenGL ES 3.1. With neither, as before any
        // choice is made, it shows Default.
        renderTypeView.setText(render.contains("DisableVulkanSupport=0") ? renderDialog.renderOptions[1] : render.contains("DisableVulkanSupport=1") ? renderDialog.renderOptions[0] : "Default");
        findViewById(R.id.gfxcsRender).setOnClickListener(renderDialog);

        varRawDataDesc = findViewById(R.id.gfxcsVarRawDataDesc);
        varRawDataDesc.setText(settings.getString("VarRawData_desc", "Default"));
        varianSavDesc = findViewById(R.id.gfxcsVarianSavDesc);
        varianSavDesc.setText(settings.getString("VarianSav_desc", "Default"));
        kualitasSuaraDesc = findViewById(R.id.gfxcsKualitasSuaraDesc);
        // High is position 1, the same fallback that CheckedKualitasSuara uses below and in
        // showKualitasSuara.
        kualitasSuaraDesc.setText(settings.getString("KualitasSuara_desc", "High"));
        downloadAuxLayout = findViewById(R.id.gfxcsDownloadAux);
        downAuxDesc = findViewById(R.id.gfxcsDownAuxDesc);
        // 2 is "Ultra HD" in showKualitasSuara.
        if (settings.getInt("CheckedKualitasSuara", 1) == 2) {
            downloadAuxLayout.setVisibility(View.VISIBLE);
            // A saved DownAux_desc wins; otherwise the label is built from aux_file_size, giving
            // "Ukuran Berkas : 0 MB" when neither is saved.
            downAuxDesc.setText(settings.getString("DownAux_desc", "Ukuran Berkas : " + settings.getString("aux_file_size", "0 MB")));
        }

        findViewById(R.id.gfxcsTerapkan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.applyGraphicsSettings(GFXCSActivity.this);
            }
        });
        findViewById(R.id.gfxcsKembali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToMain();
            }
        });
    }

    /**
     * Every picker goes through here. show() returns the live dialog, whose window then gets a
     * transparent background and the SlidingDialogAnimation transitions.
     */
    private void showStyled(AlertDialog.Builder builder) {
        final Dialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
    }

    /**
     * Turning the switch on opens the GPU list; the list and Tutup handlers store the choice.
     */
    class GfxcsGpuDialogContext implements CompoundButton.OnCheckedChangeListener {
        final GFXCSActivity activity = GFXCSActivity.this;
        /**
         * Not read in onCheckedChanged; it travels with this object to the handlers built below.
         */
        final Switch toggle;
        final TextView valueText;

        GfxcsGpuDialogContext(Switch toggle, TextView valueText) {
            this.toggle = toggle;
            this.valueText = valueText;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                final String[] gpuOptions = new String[]{"Default", "Apply Semua", "GL_OES_depth_texture", "GL_EXT_shader_framebuffer_fetch", "GL_OES_compressed_ETC1_RGB8_texture", "GL_EXT_texture_compression_s3tc", "GL_EXT_texture_compression_dxt1", "GL_EXT_shadow_samplers", "GL_AMD_compressed_ATC_texture", "GL_AMD_program_binary", "GL_AMD_texture_compression_s3tc", "GL_NV_depth_nonlinear", "GL_APPLE_Clip_Distance", "GL_APPLE_Color_buffer_packed_float", "GL_ANDROID_extension_packes_31a"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
                builder.setTitle("Pilih Optimasi GPU");
                // The array order is the saved index, with CheckedOptimasiGPU 0 meaning Default,
                // so reordering gpuOptions makes old saves point at other entries.
                builder.setSingleChoiceItems(gpuOptions, settings.getInt("CheckedOptimasiGPU", 0), new GfxcsGpuOptionClickListener(this, gpuOptions));
                builder.setNegativeButton("Tutup", new GfxcsGpuResetListener(this));
                showStyled(builder);
            } else {
                // Turning the switch off writes the label and the flag at once, with no dialog.
                // CheckedOptimasiGPU is left alone, so switching on again preselects the last
                // choice.
                valueText.setText("Dinonaktifkan");
                settings.putString("OptimasiGPUDesc", "Dinonaktifkan");
                settings.putBoolean("SwitchOptimasiGpu", false);
                Toast.makeText(activity, "Fitur Optimasi GPU Dinonaktifkan", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Zero Lag switch handler, built like GfxcsGpuDialogContext except that it receives only the
     * label view.
     */
    class GfxcsZeroLagDialogContext implements CompoundButton.OnCheckedChangeListener {
        final GFXCSActivity activity = GFXCSActivity.this;
        final TextView textView;

        GfxcsZeroLagDialogContext(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                final String[] zeroLagOptions = new String[]{"Battery saver (Low Graphics)", "Balanced (Recommended)", "Performance (Max FPS)"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
                builder.setTitle("Pilih Opsi");
                // Preselects Balanced, position 1, while nothing is saved.
                builder.setSingleChoiceItems(zeroLagOptions, settings.getInt("CheckedZeroLag", 1), new ZeroLagOptionListener(this, zeroLagOptions));
                builder.setNegativeButton("Tutup", new GfxcsZeroLagResetListener(this));
                showStyled(builder);
            } else {
                textView.setText("Dinonaktifkan");
                settings.putString("ZeroLagDesc", "Dinonaktifkan");
                settings.putBoolean("SwitchZeroLag", false);
                Toast.makeText(activity, "Fitur Zero Lag Dinonaktifkan", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each button carries the index of its option in renderOptions.
     */
    class RenderDialogOwner implements View.OnClickListener {
        final GFXCSActivity activity = GFXCSActivity.this;
        /**
         * onCreate maps the stored DisableVulkanSupport flag onto these positions (=0 to 1 and =1
         * to 0), so the two must change together.
         */
        final String[] renderOptions = new String[]{"OpenGL ES 3.1", "Vulkan"};

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            builder.setTitle("Pilih Jenis Rendering");
            // Uses three buttons instead of a list, so nothing is preselected; the current choice
            // is visible only in renderTypeView.
            builder.setPositiveButton(renderOptions[0], new RenderOpenGlListener(this, 0));
            builder.setNeutralButton(renderOptions[1], new RenderVulkanListener(this, 1));
            builder.setNegativeButton("Tutup", new DismissRenderDialogListener(this));
            showStyled(builder);
        }
    }

    /**
     * Both Firestore pickers share this query on the varian field, using the saved VarianGame or
     * the built-in default package. The complete listener runs on failure as well, so each dialog
     * builder returns early when the task failed and leaves the message to the failure listener
     * here.
     */
    private void queryVariant(String collection, OnCompleteListener<QuerySnapshot> listener) {
        FirebaseFirestore.getInstance().collection(collection).whereEqualTo("varian", settings.getString("VarianGame", "com.tencent.ig"))
                .get()
                .addOnCompleteListener(listener).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(GFXCSActivity.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The View argument is unused; the public single-View signature is the one that
     * android:onClick handlers need.
     */
    public void showVarRawData(View view) {
        queryVariant("rawdata", new GfxCsRawDataDialog());
    }

    /**
     * Lists the raw-data files of the variant; labels and list share indices.
     */
    class GfxCsRawDataDialog implements OnCompleteListener<QuerySnapshot> {
        final GFXCSActivity activity = GFXCSActivity.this;

        @Override
        public void onComplete(Task<QuerySnapshot> task) {
            // failures are reported by queryVariant's failure listener
            if (!task.isSuccessful()) return;
            // Rebuilt on every query and handed to the selection listener, which must read it at
            // the same positions as items.
            final ArrayList<RawDataItem> rawDataItemList = new ArrayList<>();
            for (DocumentSnapshot document : task.getResult()) {
                // A field missing from a document arrives as null, since getString returns null
                // for it.
                rawDataItemList.add(new RawDataItem(document.getString("id"), document.getString("name"), document.getString("varian"), document.getString("file_name"), document.getString("file_size"), document.getString("link"), document.getString("link_gd")));
            }
            String[] items = new String[rawDataItemList.size()];
            for (int i = 0; i < rawDataItemList.size(); i++) {
                // For example, name "Smooth" with file_size "12 MB" is listed as "Smooth (12 MB)".
                items[i] = rawDataItemList.get(i).getName().concat(" (" + rawDataItemList.get(i).getFileSize() + ")");
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            builder.setTitle("Pilih Raw Data");
            // Preselects the saved position, or 0 when none is saved. Positions follow this
            // query's result order, so adding or removing documents can shift what a saved index
            // points at.
            builder.setSingleChoiceItems(items, settings.getInt("CheckedVarRawData", 0), new GfxCsRawDataListener(this, rawDataItemList));
            builder.setNegativeButton("Tutup", new GfxCsDismissListener(this));
            showStyled(builder);
        }
    }

    public void showVarianSav(View view) {
        queryVariant("active_sav", new SavDataDialog());
    }

    /**
     * Same flow as GfxCsRawDataDialog, but on the active_sav collection; items show the name
     * alone.
     */
    class SavDataDialog implements OnCompleteListener<QuerySnapshot> {
        final GFXCSActivity activity = GFXCSActivity.this;

        @Override
        public void onComplete(Task<QuerySnapshot> task) {
            if (!task.isSuccessful()) return;
            final ArrayList<SavDataItem> savDataItemList = new ArrayList<>();
            for (DocumentSnapshot document : task.getResult()) {
                savDataItemList.add(new SavDataItem(document.getString("id"), document.getString("name"), document.getString("varian"), document.getString("color"), document.getString("link"), document.getString("link_gd")));
            }
            String[] items = new String[savDataItemList.size()];
            for (int i = 0; i < savDataItemList.size(); i++) {
                items[i] = savDataItemList.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            builder.setTitle("Pilih Varian Active.sav");
            builder.setSingleChoiceItems(items, settings.getInt("CheckedVarianSav", 0), new SavDataSelectListener(this, savDataItemList));
            builder.setNegativeButton("Tutup", new SavDataCancelListener(this));
            showStyled(builder);
        }
    }

    /**
     * Needs no query. One AuxDownloadListener supplies the labels and handles taps, so label order
     * and stored position cannot drift apart.
     */
    public void showKualitasSuara(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setTitle("Pilih Tingkatkan Kualitas Suara");
        AuxDownloadListener listener = new AuxDownloadListener();
        builder.setSingleChoiceItems(listener.qualities, settings.getInt("CheckedKualitasSuara", 1), listener);
        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Tutup stores nothing.
                dialog.dismiss();
            }
        });
        showStyled(builder);
    }

    /**
     * Low and High are stored at once; Ultra HD looks up the variant's audio file first, and
     * AuxQueryListener finishes the choice and closes the dialog.
     */
    class AuxDownloadListener implements DialogInterface.OnClickListener {
        final GFXCSActivity host = GFXCSActivity.this;
        /**
         * Position doubles as the stored index and the SoundQualityType number: Low 0, High 1,
         * Ultra HD 2.
         */
        final String[] qualities = {"Low", "High", "Ultra HD"};

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == 2) {
                // Uses the same variant filter as queryVariant, but on the audio collection, with
                // listeners that also need the index and the open dialog.
                FirebaseFirestore.getInstance().collection("audio").whereEqualTo("varian", settings.getString("VarianGame", "com.tencent.ig"))
                        .get()
                        .addOnCompleteListener(new AuxQueryListener(this, which, dialog))
                        .addOnFailureListener(new AuxFailureListener(this));
                return;
            }
            // For example, picking High stores "+CVars=SoundQualityType=1" followed by a newline.
            settings.putString("KualitasSuara", "+CVars=SoundQualityType=" + which + "\n");
            // Low and High have no extra download, so its row is hidden.
            downloadAuxLayout.setVisibility(View.GONE);
            kualitasSuaraDesc.setText(qualities[which]);
            settings.putInt("CheckedKualitasSuara", which);
            settings.putString("KualitasSuara_desc", qualities[which]);
            Toast.makeText(host, "Kualitas Suara : " + qualities[which], Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
