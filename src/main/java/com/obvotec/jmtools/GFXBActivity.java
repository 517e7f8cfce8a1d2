/*
 * Provides an Android screen where the user picks graphics, frame rate, sound and extra-resource
 * options for a game variant. Each choice is stored in a GameConfigManager, usually as a display
 * label, a checked index and a config line of +CVars entries. setupControls wires the main
 * switches and the bottom navigation, and the public show... methods that take a View open
 * single-choice dialogs or inflated popups. Each picker writes its keys and updates a TextView
 * field that setupControls or a popup-filling method assigned earlier. Firestore queries on the
 * config, audio, rawdata and active_sav collections feed list dialogs through inner
 * OnCompleteListener classes. The apply button passes the stored values on through
 * prefs.applyInstantGraphicsSettings.
 */
package com.obvotec.jmtools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.model.RawDataItem;
import com.obvotec.jmtools.model.SavDataItem;
import com.obvotec.jmtools.model.SettingTriple;
import com.obvotec.jmtools.firebase.FileDownloader;
import com.obvotec.jmtools.util.AppUtils;
import com.obvotec.jmtools.util.BoostHelper;
import com.obvotec.jmtools.views.BottomNavigationBehavior;

import java.util.ArrayList;

public class GFXBActivity extends AppCompatActivity {

    /**
     * Single-entry array, so storagePermissions[0] can go to shouldShowRequestPermissionRationale
     * and the whole array to requestPermissions with request code 1 in showDownloadAux.
     */
    static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private BottomNavigationView bottomNav;
    /**
     * Labels that show the current choices. varianGameDesc is set in setupControls, but the others
     * are assigned only when a popup is filled (showLayoutGrafikDasar or showLayoutExtraResource),
     * so pickers that write to them expect that popup to have been built first.
     */
    private TextView activeSavDesc, fpsDesc, varianGameDesc, gayaDesc, resolusiDesc, rawDataDesc, grafikDesc, userGameSettingDesc, butaWarnaDesc;
    /**
     * Assigned only in showBundle; the other queries call FirebaseFirestore.getInstance()
     * directly.
     */
    private FirebaseFirestore firestore;
    /**
     * Row for the Ultra HD sound download. showLayoutExtraResource assigns it, and AuxDataFetcher
     * hides it when Low or High is chosen.
     */
    View downloadAuxLayout;
    /**
     * kualitasSuaraDesc, downloadAuxDesc, varRawDataDesc and varianSavDesc belong to the extra
     * resource popup; instantConfigDesc belongs to the main layout and is set in setupControls.
     */
    TextView kualitasSuaraDesc, downloadAuxDesc, varRawDataDesc, varianSavDesc, instantConfigDesc;
    /**
     * Rows of the extra resource popup whose visibility follows the raw data and Active.sav
     * switches.
     */
    private View rawDataDownLayout, varianSavLayout, butaWarnaLayout;
    /**
     * Created in onCreate before setupControls, which reads from it at once; every handler reads
     * and writes its options through this object.
     */
    GameConfigManager prefs;

    @Override
    public void onBackPressed() {
        // The default back handling runs first. MainActivity is then started again with the
        // userEmailId extra taken from this activity's launch Intent, so the main screen gets the
        // same account value.
        super.onBackPressed();
        String emailId = getIntent().getExtras().getString("userEmailId");
        startActivity(new Intent(GFXBActivity.this, MainActivity.class).putExtra("userEmailId", emailId));
        finish();
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfx_ba);

        prefs = new GameConfigManager(this);
        // setFlags is given the same value as both flag and mask, so each call sets its
        // translucent flag without clearing other window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(getApplicationContext());

        // setupControls must follow the creation of prefs, because it reads stored labels and
        // switch states right away.
        setupControls();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Wires the main layout. It reads the userEmailId extra once for the cancel button and
     * attaches the scroll behaviour to the bottom navigation. For each switch it restores the
     * label and checked state from prefs before attaching the listener, so restoring setChecked
     * does not fire the listener's writes, toasts or dialogs.
     */
    public void setupControls(){
        // getExtras() is used without a null check, so this screen expects to be started with an
        // Intent that carries extras.
        final String emailId = getIntent().getExtras().getString("userEmailId");
        bottomNav = findViewById(R.id.navigationGFXcst);

        // The cast requires the bottom navigation to sit directly in a CoordinatorLayout, since
        // the behaviour is attached through CoordinatorLayout.LayoutParams.
        final CoordinatorLayout.LayoutParams bottomNavigationViewBehavior = (CoordinatorLayout.LayoutParams) bottomNav.getLayoutParams();
        bottomNavigationViewBehavior.setBehavior(new BottomNavigationBehavior());


        @SuppressLint("SetTextI18n") TextView GfxBaEmail = findViewById(R.id.GfxBaEmail);
        // Shows BRAND DEVICE - HARDWARE in upper case; for example brand "foo", device "bar1" and
        // hardware "baz" give "Perangkat : FOO BAR1 - BAZ".
        GfxBaEmail.setText("Perangkat : " + (Build.BRAND).toUpperCase() + " " + (Build.DEVICE).toUpperCase() + " - " + (Build.HARDWARE).toUpperCase());

        varianGameDesc = findViewById(R.id.varian_game_Instant_desc);
        // The fallback label equals entry 0 of showVarianInstant, whose stored index also falls
        // back to 0.
        varianGameDesc.setText(prefs.getString("VarianGameDesc", "Global 0.18.0x"));
        // Cancel leaves prefs untouched and returns to MainActivity with the same email extra, as
        // the back button does.
        findViewById(R.id.navigationGfxCstBatal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GFXBActivity.this, MainActivity.class).putExtra("userEmailId", emailId));
                finish();
            }
        });
        findViewById(R.id.navigationGfxCstReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every stored key is cleared, but the switches and labels already on screen keep
                // their old values until setupControls runs again.
                prefs.clearAll();
                Toast.makeText(GFXBActivity.this, "Instant Konfigurasi Berhasil Direset", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.navigationGfxCstTerapkan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // applyInstantGraphicsSettings gets this activity as its context. The raw data
                // flag is cleared only when the call reports success, so the raw data switch shows
                // off the next time the extra resource popup is filled.
                if (prefs.applyInstantGraphicsSettings(GFXBActivity.this)){
                    // The check avoids a write when the flag is already false.
                    if (prefs.getBoolean("SwitchRawData_Instant", false)){
                        prefs.putBoolean("SwitchRawData_Instant", false);
                    }
                }
            }
        });

        instantConfigDesc = findViewById(R.id.instan_config_desc);
        // "Default" is shown until a config name has been stored under Instant_config_desc.
        instantConfigDesc.setText(prefs.getString("Instant_config_desc", "Default"));

        Switch OptimasiGpu = findViewById(R.id.optimasiGPU);
        TextView OptimasiGPUDesc = findViewById(R.id.optimasiGPU_desc);
        OptimasiGPUDesc.setText(prefs.getString("OptimasiGPUDesc_Instant", "Default"));
        // The switch state is restored before the listener is attached, so startup does not open
        // the GPU dialog.
        OptimasiGpu.setChecked(prefs.getBoolean("SwitchOptimasiGpu_Instant", false));
        // The listener object keeps this row's label and switch, and both are handed on to the
        // dialog listeners it creates.
        OptimasiGpu.setOnCheckedChangeListener(new GfxbGpuDialogContext(OptimasiGPUDesc, OptimasiGpu));

        Switch ZeroLag = findViewById(R.id.zeroLag);
        TextView ZeroLagDesc = findViewById(R.id.zeroLag_desc);
        // The fallback label matches option 1 of the Zero Lag dialog, which is also the index
        // preselected when none is stored.
        ZeroLagDesc.setText(prefs.getString("ZeroLag_Instant_Desc", "Balanced (Recommended)"));
        ZeroLag.setChecked(prefs.getBoolean("SwitchZeroLag_Instant",false));
        ZeroLag.setOnCheckedChangeListener(new GfxbZeroLagDialogContext(ZeroLagDesc, ZeroLag));

        Switch memoryBoost = findViewById(R.id.MemoryBoost);
        TextView MemoryBoostDesc = findViewById(R.id.MemoryBoost_desc);
        MemoryBoostDesc.setText(prefs.getString("MemoryBoost_Instant_Desc", "Dinonaktifkan"));
        memoryBoost.setChecked(prefs.getBoolean("SwitchMemoryBoost_Instant", false));
        // Unlike the GPU and Zero Lag switches, Memory Boost has no dialog. Each toggle writes
        // straight to prefs and updates the label.
        memoryBoost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling stores the flag, the label and the single +CVars line under
                // MemoryBoost_Instant.
                if (isChecked) {
                    prefs.putBoolean("SwitchMemoryBoost_Instant", true);
                    prefs.putString("MemoryBoost_Instant_Desc", "Diaktifkan");
                    MemoryBoostDesc.setText("Diaktifkan");
                    prefs.putString("MemoryBoost_Instant", "+CVars=r.Streaming.Boost=1\n");
                    Toast.makeText(GFXBActivity.this, "Fitur Memory Boost Diaktifkan", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling writes the label first and the flag last.
                    prefs.putString("MemoryBoost_Instant_Desc", "Dinonaktifkan");
                    MemoryBoostDesc.setText("Dinonaktifkan");
                    Toast.makeText(GFXBActivity.this, "Fitur Memory Boost Dinonaktifkan", Toast.LENGTH_SHORT).show();
                    prefs.putBoolean("SwitchMemoryBoost_Instant", false);

                }
            }
        });

    }

    /**
     * The GPU optimisation switch. Its option and close listeners read the label and the switch
     * from here.
     */
    class GfxbGpuDialogContext implements CompoundButton.OnCheckedChangeListener {
        /**
         * Holds the enclosing activity, next to the label and switch this object was built with.
         */
        final GFXBActivity activity = GFXBActivity.this;
        /**
         * valueText and gpuSwitch are this row's label and switch, passed in by setupControls.
         */
        final TextView valueText;
        final Switch gpuSwitch;

        GfxbGpuDialogContext(TextView valueText, Switch gpuSwitch) {
            this.valueText = valueText;
            this.gpuSwitch = gpuSwitch;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking the switch only opens the picker, and nothing is written to prefs on this
            // path here; any stored change comes from the listeners given to the dialog.
            if (isChecked) {
                // The dialog preselects the entry at the index stored under
                // CheckedOptimasiGPU_Instant (0, "Default", if none), so the order of this array
                // ties each stored index to an entry; reordering it changes what old indexes mean.
                final String[] gpuOptions = new String[]{
                        "Default",
                        "Apply Semua",
                        "GL_OES_depth_texture",
                        "GL_EXT_shader_framebuffer_fetch",
                        "GL_OES_compressed_ETC1_RGB8_texture",
                        "GL_EXT_texture_compression_s3tc",
                        "GL_EXT_texture_compression_dxt1",
                        "GL_EXT_shadow_samplers",
                        "GL_AMD_compressed_ATC_texture",
                        "GL_AMD_program_binary",
                        "GL_AMD_texture_compression_s3tc",
                        "GL_NV_depth_nonlinear",
                        "GL_APPLE_Clip_Distance",
                        "GL_APPLE_Color_buffer_packed_float",
                        "GL_ANDROID_extension_packes_31a"
                };
                // ContextThemeWrapper applies AlertDialogStyle to the dialog and its list.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
                builder.setTitle("Pilih Optimasi GPU");
                // The option listener gets this object and the options array, so it can map the
                // tapped position to a label and reach the row.
                builder.setSingleChoiceItems(gpuOptions, prefs.getInt("CheckedOptimasiGPU_Instant", 0), new GfxbGpuOptionClickListener(this, gpuOptions));
                builder.setNegativeButton("Tutup", new GpuOptimizeDisableListener(this));
                // show() creates and displays the dialog, so its window already exists when the
                // transparent background and sliding animation are set.
                Dialog dialog = builder.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
            } else {
                // Unchecking writes only the disabled label and clears the flag. The stored index
                // is left alone, so turning the switch on again preselects the last GPU choice.
                valueText.setText("Dinonaktifkan");
                prefs.putString("OptimasiGPUDesc_Instant", "Dinonaktifkan");
                Toast.makeText(GFXBActivity.this, "Fitur Optimasi GPU Dinonaktifkan", Toast.LENGTH_SHORT).show();
                prefs.putBoolean("SwitchOptimasiGpu_Instant", false);
            }
        }
    }

    /**
     * The Zero Lag switch. Its option and close listeners read the label and the switch from here.
     */
    class GfxbZeroLagDialogContext implements CompoundButton.OnCheckedChangeListener {
        /**
         * Holds the enclosing activity, next to the label and switch of the Zero Lag row.
         */
        final GFXBActivity activity = GFXBActivity.this;
        /**
         * valueText and toggle are the Zero Lag row's label and switch from setupControls.
         */
        final TextView valueText;
        final Switch toggle;

        GfxbZeroLagDialogContext(TextView valueText, Switch toggle) {
            this.valueText = valueText;
            this.toggle = toggle;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // As with the GPU switch, checking only opens the picker; stored changes on this path
            // come from the dialog's listeners.
            if (isChecked) {
                // The array position is what the dialog reports and what CheckedZeroLag_Instan is
                // read as; index 1, Balanced, is preselected when nothing is stored.
                final String[] zeroLagOptions = new String[]{
                        "Battery saver (Low Graphics)",
                        "Balanced (Recommended)",
                        "Performance (Max FPS)"};
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
                builder.setTitle("Pilih Opsi");
                // The key read here is spelled CheckedZeroLag_Instan, and any code that stores the
                // index has to use the same spelling.
                builder.setSingleChoiceItems(zeroLagOptions, prefs.getInt("CheckedZeroLag_Instan", 1), new GfxbZeroLagOptionClickListener(this, zeroLagOptions));
                builder.setNegativeButton("Tutup", new GfxbZeroLagResetListener(this));
                // The window exists once show() has returned, so styling it here is in order.
                Dialog dialog = builder.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);

            } else {
                // Turning the switch off stores the disabled label and clears the flag, but leaves
                // the stored option index in place.
                valueText.setText("Dinonaktifkan");
                prefs.putString("ZeroLag_Instant_Desc", "Dinonaktifkan");
                Toast.makeText(GFXBActivity.this, "Fitur Zero Lag Dinonaktifkan", Toast.LENGTH_SHORT).show();
                prefs.putBoolean("SwitchZeroLag_Instant", false);


            }
        }
    }

    /**
     * Fetches every document in the config collection ordered by id. Success builds the picker in
     * GfxbInstantConfigDialogContext, and failure shows a toast with the exception message.
     * Nothing appears until the query returns, and each call starts a new query.
     */
    public void showBundle(View view) {
        // This is the only place the firestore field is assigned.
        firestore = FirebaseFirestore.getInstance();
        firestore.collection("config")
                .orderBy("id")
                .get()
                .addOnCompleteListener(new GfxbInstantConfigDialogContext()) .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(GFXBActivity.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Builds the instant config list once the "config" query completes.
     */
    class GfxbInstantConfigDialogContext implements OnCompleteListener<QuerySnapshot> {
        /**
         * Holds the enclosing activity for this listener.
         */
        final GFXBActivity activity = GFXBActivity.this;

        @Override
        public void onComplete(Task<QuerySnapshot> task) {
            // failures are reported by the failure listener
            if (!task.isSuccessful()) return;
            // Entries are built in query order, that is, ordered by id.
            final ArrayList<SettingTriple> settingList = new ArrayList<>();
            for (DocumentSnapshot document : task.getResult()) {
                // Only documents whose enable field is true are kept, so a list index and the
                // stored CheckedInstantConfig count enabled documents only. For example, with ids
                // a, b and c and b disabled, index 1 is c.
                if (document.getBoolean("enable"))
                    settingList.add(new SettingTriple(document.getString("id"), document.getString("name"), document.getString("config"), document.getString("config_gus"), document.getString("link_sav"), document.getString("link_raw")));
            }

            // One label per kept document, in the same order, so the position the dialog reports
            // indexes settingList directly.
            String[] items = new String[settingList.size()];
            for (int i = 0; i < settingList.size(); i++) {
                items[i] = settingList.get(i).getLabel();
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
            alertDialogBuilder.setTitle("Pilih Instant Config");
            // CheckedInstantConfig picks the preselected row, and the click listener gets the
            // whole settingList along with this context.
            alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedInstantConfig", 0), new GfxbInstantConfigClickListener(this, settingList));
            alertDialogBuilder.setNegativeButton("Tutup", new GfxbDismissListener(this));
            // create alert dialog
            final Dialog alertDialog = alertDialogBuilder.show();
            // The dialog already exists after show(), so getWindow() is used without a null check.
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
        }
    }

    /**
     * Inflates the extra resource popup and fills it through showLayoutExtraResource before the
     * dialog is created, so labels and switches show stored values when it appears. That call also
     * assigns the activity fields that later pickers for this popup write to.
     */
    public void showExtraResource(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog supplies the container through setView.
        @SuppressLint("InflateParams") View promptView = layoutInflater.inflate(R.layout.popup_grafik_resource_instant, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        alertDialogBuilder.setView(promptView);

        showLayoutExtraResource(promptView);

        // Only a close button is added; changes are already stored by the switch listeners inside
        // the popup.
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        final Dialog alertDialog = alertDialogBuilder.create();

        // create() builds the dialog without showing it, so the animation is placed in the window
        // attributes before show(). The window is null-checked at this stage.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        alertDialog.show();
    }

    /**
     * Single-choice list of frame rates. A tap stores the index and label, then four +CVars lines
     * setting one rate for the Low, Mid, High and HDR tiers, plus the bare number under
     * FPSCount_Instant. The dialog then closes.
     */
    public void showFPS(View view) {
        // Index 3, "Ultra (40FPS)", is preselected when nothing is stored, which matches the
        // fallback label in showLayoutGrafikDasar.
        final String[] items = {"Low (20FPS)", "Medium (25FPS)", "High (30FPS)", "Ultra (40FPS)", "Extreme (60FPS)", "Ultra Extreme (90FPS)", "Super Extreme (120FPS)"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
        alertDialogBuilder.setTitle("Pilih FPS");
        alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedFPS_Instant", 3), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.putInt("CheckedFPS_Instant", which);
                prefs.putString("FPS_Instant_desc", items[which]);
                // The switch is on the label text, so an edited label must be edited in its case
                // as well. "Ultra (40FPS)" has no case of its own and takes the default branch:
                // which 3 stores 40 for each tier and FPSCount_Instant "40".
                switch (items[which]) {
                    case "Low (20FPS)":
                        prefs.putString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=20\n+CVars=r.PUBGDeviceFPSMid=20\n+CVars=r.PUBGDeviceFPSHigh=20\n+CVars=r.PUBGDeviceFPSHDR=20\n");
                        prefs.putString("FPSCount_Instant", "20");
                        break;
                    case "Medium (25FPS)":
                        prefs.putString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=25\n+CVars=r.PUBGDeviceFPSMid=25\n+CVars=r.PUBGDeviceFPSHigh=25\n+CVars=r.PUBGDeviceFPSHDR=25\n");
                        prefs.putString("FPSCount_Instant", "25");
                        break;
                    case "High (30FPS)":
                        prefs.putString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=30\n+CVars=r.PUBGDeviceFPSMid=30\n+CVars=r.PUBGDeviceFPSHigh=30\n+CVars=r.PUBGDeviceFPSHDR=30\n");
                        prefs.putString("FPSCount_Instant", "30");
                        break;
                    case "Extreme (60FPS)":
                        prefs.putString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=60\n+CVars=r.PUBGDeviceFPSMid=60\n+CVars=r.PUBGDeviceFPSHigh=60\n+CVars=r.PUBGDeviceFPSHDR=60\n");
                        prefs.putString("FPSCount_Instant", "60");
                        break;
                    case "Ultra Extreme (90FPS)":
                        prefs.putString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=90\n+CVars=r.PUBGDeviceFPSMid=90\n+CVars=r.PUBGDeviceFPSHigh=90\n+CVars=r.PUBGDeviceFPSHDR=90\n");
                        prefs.putString("FPSCount_Instant", "90");
                        break;
                    case "Super Extreme (120FPS)":
                        prefs.putString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=120\n+CVars=r.PUBGDeviceFPSMid=120\n+CVars=r.PUBGDeviceFPSHigh=120\n+CVars=r.PUBGDeviceFPSHDR=120\n");
                        prefs.putString("FPSCount_Instant", "120");
                        break;
                    default:
                        prefs.putString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=40\n+CVars=r.PUBGDeviceFPSMid=40\n +CVars=r.PUBGDeviceFPSHigh=40\n+CVars=r.PUBGDeviceFPSHDR=40\n");
                        prefs.putString("FPSCount_Instant", "40");
                        break;
                }
                // fpsDesc is assigned in showLayoutGrafikDasar, so this picker expects the basic
                // graphics popup to have been filled before it.
                fpsDesc.setText(items[which]);
                Toast.makeText(GFXBActivity.this, "FPS : " + items[which], Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        final Dialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
    }

    /**
     * Stores the index and label, then maps the label to one config line under Gaya_Instant. For
     * example "Soft" stores r.UserQualitySetting=4, while "Colorful" stores a different cvar,
     * r.UserHDRSetting=2.
     */
    public void showGaya(View view) {
        final String[] items = {"Classic", "Colorful", "Realistic", "Soft", "Movie"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
        alertDialogBuilder.setTitle("Pilih Gaya");
        alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedGaya_Instant", 0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.putInt("CheckedGaya_Instant", which);
                prefs.putString("Gaya_Instant_desc", items[which]);
                switch (items[which]) {
                    case "Classic":
                        prefs.putString("Gaya_Instant", "+CVars=r.UserQualitySetting=1\n");
                        break;
                    case "Colorful":
                        prefs.putString("Gaya_Instant", "+CVars=r.UserHDRSetting=2\n");
                        break;
                    case "Realistic":
                        prefs.putString("Gaya_Instant", "+CVars=r.UserQualitySetting=3\n");
                        break;
                    case "Soft":
                        prefs.putString("Gaya_Instant", "+CVars=r.UserQualitySetting=4\n");
                        break;
                    case "Movie":
                        prefs.putString("Gaya_Instant", "+CVars=r.UserQualitySetting=6\n");
                        break;
                    // Every label has its own case, so default is reached only if a label is added
                    // without one; it stores the same line as Classic.
                    default:
                        prefs.putString("Gaya_Instant", "+CVars=r.UserQualitySetting=1\n");
                        break;
                }
                // gayaDesc comes from the basic graphics popup, so that popup must have been
                // filled first.
                gayaDesc.setText(items[which]);
                Toast.makeText(GFXBActivity.this, "Gaya : " + items[which], Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        final Dialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
    }

    /**
     * Unlike the other pickers, the index and label are stored inside each case. "UltraHD"
     * therefore only shows a toast and leaves CheckedGrafik_Instant, GrafikDesc_Instant and
     * Grafik_Instant unchanged, so the next opening preselects the previous choice.
     */
    public void showGrafik(View view) {
        final String[] items = {"Smooth", "Balanced", "HD", "HDR", "UltraHD"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
        alertDialogBuilder.setTitle("Pilih Grafik");
        alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedGrafik_Instant", 0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (items[which]) {
                    // Smooth, Balanced, HD and HDR also set SwitchZeroLag_Instant to false. The
                    // zero-lag switch on screen keeps its checked state until setupControls runs
                    // again.
                    case "Smooth":
                        prefs.putString("Grafik_Instant", "+CVars=r.UserQualitySetting=0\n");
                        grafikDesc.setText(items[which]);
                        prefs.putBoolean("SwitchZeroLag_Instant", false);
                        prefs.putInt("CheckedGrafik_Instant", which);
                        prefs.putString("GrafikDesc_Instant", items[which]);
                        Toast.makeText(GFXBActivity.this, "Grafik : " + items[which], Toast.LENGTH_SHORT).show();
                        break;
                    case "Balanced":
                        prefs.putString("Grafik_Instant", "+CVars=r.UserQualitySetting=1\n");
                        grafikDesc.setText(items[which]);
                        prefs.putBoolean("SwitchZeroLag_Instant", false);
                        prefs.putInt("CheckedGrafik_Instant", which);
                        prefs.putString("GrafikDesc_Instant", items[which]);
                        Toast.makeText(GFXBActivity.this, "Grafik : " + items[which], Toast.LENGTH_SHORT).show();
                        break;
                    // HD also turns off the large-screen resolution option: it clears
                    // SwitchResolusiLayarBesar, stores its disabled label and writes the matching
                    // zero line under ResolusiLayarBesar.
                    case "HD":
                        prefs.putString("Grafik_Instant", "+CVars=r.UserQualitySetting=2\n");
                        grafikDesc.setText(items[which]);
                        prefs.putInt("CheckedGrafik_Instant", which);
                        prefs.putString("GrafikDesc_Instant", items[which]);
                        prefs.putBoolean("SwitchZeroLag_Instant", false);
                        prefs.putBoolean("SwitchResolusiLayarBesar", false);
                        prefs.putString("ResolusiLayarBesar_desc", "Dinonaktifkan");
                        prefs.putString("ResolusiLayarBesar", "+CVars=r.PUBGLDR=0\n");
                        Toast.makeText(GFXBActivity.this, "Grafik : " + items[which], Toast.LENGTH_SHORT).show();
                        break;
                    // HDR stores the same quality line as HD (value 2) but leaves the
                    // ResolusiLayarBesar keys untouched.
                    case "HDR":
                        prefs.putString("Grafik_Instant", "+CVars=r.UserQualitySetting=2\n");
                        grafikDesc.setText(items[which]);
                        prefs.putInt("CheckedGrafik_Instant", which);
                        prefs.putString("GrafikDesc_Instant", items[which]);
                        prefs.putBoolean("SwitchZeroLag_Instant", false);
                        Toast.makeText(GFXBActivity.this, "Grafik : " + items[which], Toast.LENGTH_SHORT).show();
                        break;
                    case "UltraHD":
                        Toast.makeText(GFXBActivity.this, "Belum tersedia untuk saat ini", Toast.LENGTH_SHORT).show();
                        break;
                    // Reached only for a label with no case; it stores the same values as Smooth.
                    default:
                        prefs.putString("Grafik_Instant", "+CVars=r.UserQualitySetting=0\n");
                        grafikDesc.setText(items[which]);
                        prefs.putBoolean("SwitchZeroLag_Instant", false);
                        prefs.putInt("CheckedGrafik_Instant", which);
                        prefs.putString("GrafikDesc_Instant", items[which]);
                        Toast.makeText(GFXBActivity.this, "Grafik : " + items[which], Toast.LENGTH_SHORT).show();
                        break;
                }
                // Dismiss runs after every branch, including the UltraHD toast.
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final Dialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
    }

    /**
     * Works like showExtraResource but for the basic graphics popup. showLayoutGrafikDasar runs
     * before the dialog is built and assigns grafikDesc, resolusiDesc, fpsDesc and gayaDesc for
     * the pickers.
     */
    public void showGrafikDasarInstant(View view) {
        // inflate the popup layout
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View promptView = layoutInflater.inflate(R.layout.popup_grafik_dasar_instant, null);

        // setup a dialog window
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        alertDialogBuilder.setView(promptView);

        showLayoutGrafikDasar(promptView);

        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create an alert dialog
        final Dialog alertDialog = alertDialogBuilder.create();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        alertDialog.show();
    }

    /**
     * Index 1, "High", is preselected when no sound index is stored. AuxDataFetcher takes the
     * labels and handles each choice, including the asynchronous one for "Ultra HD".
     */
    public void showKualitasSuara(View view) {
        final String[] items = {"Low", "High", "Ultra HD"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
        alertDialogBuilder.setTitle("Pilih Tingkatkan Kualitas Suara");
        // Only this dialog's positions 0 to 2 reach AuxDataFetcher, and it switches on the label
        // text at that position.
        alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedKualitasSuara_Instant", 1), new AuxDataFetcher(items));
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        final Dialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
    }

    /**
     * The sound quality list. For Ultra HD it fetches the aux data, whose listeners read the
     * option labels from here.
     */
    class AuxDataFetcher implements DialogInterface.OnClickListener {
        /**
         * Holds the enclosing activity beside the option labels.
         */
        final GFXBActivity activity = GFXBActivity.this;
        final String[] options;

        AuxDataFetcher(String[] options) {
            this.options = options;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Low and High store SoundQualityType 0 or 1, hide the download row, and record index
            // and label at once, before the dialog is dismissed below.
            switch (options[which]) {
                case "Low":
                    prefs.putString("KualitasSuara_Instant", "+CVars=SoundQualityType=0\n");
                    // downloadAuxLayout and kualitasSuaraDesc are assigned by
                    // showLayoutExtraResource, so the sound picker expects the extra resource
                    // popup to have been filled.
                    downloadAuxLayout.setVisibility(View.GONE);
                    kualitasSuaraDesc.setText(options[which]);
                    prefs.putInt("CheckedKualitasSuara_Instant", which);
                    prefs.putString("KualitasSuara_desc_Instant", options[which]);
                    Toast.makeText(GFXBActivity.this, "Kualitas Suara : " + options[which], Toast.LENGTH_SHORT).show();
                    break;
                case "High":
                    prefs.putString("KualitasSuara_Instant", "+CVars=SoundQualityType=1\n");
                    downloadAuxLayout.setVisibility(View.GONE);
                    kualitasSuaraDesc.setText(options[which]);
                    prefs.putInt("CheckedKualitasSuara_Instant", which);
                    prefs.putString("KualitasSuara_desc_Instant", options[which]);
                    Toast.makeText(GFXBActivity.this, "Kualitas Suara : " + options[which], Toast.LENGTH_SHORT).show();
                    break;
                case "Ultra HD":
                    // the audio listener handles the selection and closes the dialog itself
                    FirebaseFirestore.getInstance().collection("audio").whereEqualTo("varian", prefs.getString("VarianGameInstant", "com.tencent.ig"))
                            .get()
                            .addOnCompleteListener(new AuxQualityCheckListener(this, which, dialog))
                            .addOnFailureListener(new FirestoreFailureListener(this));
                    return;
                // Reached only for a label with no case; it stores SoundQualityType 0 as Low does.
                default:
                    prefs.putString("KualitasSuara_Instant", "+CVars=SoundQualityType=0\n");
                    downloadAuxLayout.setVisibility(View.GONE);
                    kualitasSuaraDesc.setText(options[which]);
                    prefs.putInt("CheckedKualitasSuara_Instant", which);
                    prefs.putString("KualitasSuara_desc_Instant", options[which]);
                    Toast.makeText(GFXBActivity.this, "Kualitas Suara : " + options[which], Toast.LENGTH_SHORT).show();
                    break;
            }
            dialog.dismiss();
        }
    }

    /**
     * Fills the extra resource popup from prefs and assigns the activity fields for its labels and
     * rows, replacing fields from any earlier popup so later pickers update the one now visible.
     * Rows that depend on a switch are made visible only when the switch's stored flag is set;
     * otherwise they keep the layout's own visibility.
     */
    public void showLayoutExtraResource(View view) {
        userGameSettingDesc = view.findViewById(R.id.UserGameSetting_desc_Instant);
        userGameSettingDesc.setText(prefs.getString("UserGameSetting_desc_Instant","Dinonaktifkan"));
        activeSavDesc = view.findViewById(R.id.ActiveSav_desc_Instant);
        activeSavDesc.setText(prefs.getString("ActiveSav_desc_Instant","Dinonaktifkan"));
        rawDataDesc = view.findViewById(R.id.RawData_desc_Instant);
        rawDataDesc.setText(prefs.getString("RawData_desc_Instant","Dinonaktifkan"));

        kualitasSuaraDesc = view.findViewById(R.id.KualitasSuara_desc_Instant);
        kualitasSuaraDesc.setText(prefs.getString("KualitasSuara_desc_Instant","High"));
        downloadAuxLayout = view.findViewById(R.id.LDownloadAux_Instant);
        downloadAuxDesc = view.findViewById(R.id.DownAux_desc_Instant);
        // The download row shows only when the stored sound index is 2, "Ultra HD". If
        // DownAux_desc_Instant is unset, its label is "Ukuran Berkas : " plus the stored size; for
        // example aux_file_size_Instant "45 MB" gives "Ukuran Berkas : 45 MB".
        if (prefs.getInt("CheckedKualitasSuara_Instant",1) == 2){
            downloadAuxLayout.setVisibility(View.VISIBLE);
            downloadAuxDesc.setText(prefs.getString("DownAux_desc_Instant", "Ukuran Berkas : " + prefs.getString("aux_file_size_Instant","0 MB")));
        }

        rawDataDownLayout = view.findViewById(R.id.LRawDataDown_Instant);
        varRawDataDesc = view.findViewById(R.id.VarRawData_desc_Instant);
        // The raw data variant row shows only while the raw data flag is stored as on, with its
        // label restored from VarRawData_desc_Instant.
        if (prefs.getBoolean("SwitchRawData_Instant",false)){
            rawDataDownLayout.setVisibility(View.VISIBLE);
            varRawDataDesc.setText(prefs.getString("VarRawData_desc_Instant", "Default"));
        }

        varianSavLayout = view.findViewById(R.id.LVarianSav_Instant);
        varianSavDesc = view.findViewById(R.id.VarianSav_desc_Instant);

        butaWarnaLayout = view.findViewById(R.id.LButaWarna_Instant);
        butaWarnaDesc = view.findViewById(R.id.savButaWarna_desc_Instant);
        // Active.sav controls two rows, colour-blind mode and sav variant, which are shown
        // together with their stored labels.
        if (prefs.getBoolean("SwitchActiveSav_Instant",false)){
            butaWarnaLayout.setVisibility(View.VISIBLE);
            varianSavLayout.setVisibility(View.VISIBLE);
            varianSavDesc.setText(prefs.getString("VarianSav_desc_Instant", "Default"));
            butaWarnaDesc.setText(prefs.getString("savButaWarna_desc_Instant", "Normal"));
        }

        Switch ButtonUserGameSetting = view.findViewById(R.id.UserGameSetting_Instant);
        // Checked state is restored before the listener is attached, so filling the popup fires no
        // toast or writes.
        ButtonUserGameSetting.setChecked(prefs.getBoolean("SwitchUserGameSetting_Instant", false));
        ButtonUserGameSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling stores the flag and label; disabling stores the label first and clears
                // the flag last.
                if (isChecked) {
                    prefs.putBoolean("SwitchUserGameSetting_Instant", true);
                    prefs.putString("UserGameSetting_desc_Instant", "Diaktifkan");
                    userGameSettingDesc.setText("Diaktifkan");
                    Toast.makeText(GFXBActivity.this, "Penambahan UserGameSetting.ini Diaktifkan", Toast.LENGTH_SHORT).show();
                } else {
                    prefs.putString("UserGameSetting_desc_Instant", "Dinonaktifkan");
                    userGameSettingDesc.setText("Dinonaktifkan");
                    Toast.makeText(GFXBActivity.this, "Penambahan UserGameSetting.ini Dinonaktifkan", Toast.LENGTH_SHORT).show();
                    prefs.putBoolean("SwitchUserGameSetting_Instant", false);
                }
            }
        });
        Switch ButtonActiveSav = view.findViewById(R.id.ActiveSav_Instant);
        // Restored before its listener is attached, for the same reason as the other switches.
        ButtonActiveSav.setChecked(prefs.getBoolean("SwitchActiveSav_Instant",false));
        ButtonActiveSav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling shows both dependent rows and re-reads their stored labels, since they
                // may have changed while the rows were hidden.
                if (isChecked) {
                    prefs.putBoolean("SwitchActiveSav_Instant",true);
                    prefs.putString("ActiveSav_desc_Instant", "Diaktifkan");
                    butaWarnaLayout.setVisibility(View.VISIBLE);
                    varianSavLayout.setVisibility(View.VISIBLE);
                    varianSavDesc.setText(prefs.getString("VarianSav_desc_Instant", "Default"));
                    butaWarnaDesc.setText(prefs.getString("savButaWarna_desc_Instant", "Normal"));
                    activeSavDesc.setText("Diaktifkan");
                    Toast.makeText(GFXBActivity.this, "Penambahan Active.sav Diaktifkan", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling hides both dependent rows but keeps their stored choices for the
                    // next enable.
                    prefs.putString("ActiveSav_desc_Instant", "Dinonaktifkan");
                    activeSavDesc.setText("Dinonaktifkan");
                    butaWarnaLayout.setVisibility(View.GONE);
                    varianSavLayout.setVisibility(View.GONE);
                    Toast.makeText(GFXBActivity.this, "Penambahan Active.sav Dinonaktifkan", Toast.LENGTH_SHORT).show();
                    prefs.putBoolean("SwitchActiveSav_Instant", false);

                }
            }
        });

        Switch ButtonRawData = view.findViewById(R.id.RawData_Instant);
        // Restored before its listener is attached, like the others.
        ButtonRawData.setChecked(prefs.getBoolean("SwitchRawData_Instant",false));
        ButtonRawData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling shows the raw data variant row with its stored label; disabling hides
                // it and clears the flag last.
                if (isChecked) {
                    prefs.putBoolean("SwitchRawData_Instant", true);
                    prefs.putString("RawData_desc_Instant", "Diaktifkan");
                    rawDataDesc.setText("Diaktifkan");
                    rawDataDownLayout.setVisibility(View.VISIBLE);
                    varRawDataDesc.setText(prefs.getString("VarRawData_desc_Instant", "Default"));
                    Toast.makeText(GFXBActivity.this, "Penambahan RawData Diaktifkan", Toast.LENGTH_SHORT).show();
                } else {
                    prefs.putString("RawData_desc_Instant", "Dinonaktifkan");
                    rawDataDownLayout.setVisibility(View.GONE);
                    rawDataDesc.setText("Dinonaktifkan");
                    Toast.makeText(GFXBActivity.this, "Penambahan RawData Dinonaktifkan", Toast.LENGTH_SHORT).show();
                    prefs.putBoolean("SwitchRawData_Instant", false);

                }
            }
        });
    }

    /**
     * Fills the basic graphics popup and assigns grafikDesc, resolusiDesc, fpsDesc and gayaDesc,
     * which showGrafik, showResolusi, showFPS and showGaya write to. Fallback labels match each
     * picker's fallback index: Smooth 0, Default (Auto) 0, Ultra (40FPS) 3 and Classic 0.
     */
    public void showLayoutGrafikDasar(View view) {
        grafikDesc = view.findViewById(R.id.Grafik_desc);
        grafikDesc.setText(prefs.getString("GrafikDesc_Instant", "Smooth"));

        resolusiDesc = view.findViewById(R.id.resolusi_desc);
        resolusiDesc.setText(prefs.getString("Resolusi_Instant_Desc","Default (Auto)"));

        fpsDesc = view.findViewById(R.id.FPS_desc);
        fpsDesc.setText(prefs.getString("FPS_Instant_desc", "Ultra (40FPS)"));
        gayaDesc = view.findViewById(R.id.Gaya_desc);
        gayaDesc.setText(prefs.getString("Gaya_Instant_desc", "Classic"));
        Switch aaSwitch =  view.findViewById(R.id.AA);

        TextView aaDesc =  view.findViewById(R.id.AA_desc);
        aaDesc.setText(prefs.getString("AADesc", "Dinonaktifkan"));
        // Restored before the listener is attached, so filling the popup does not rewrite the AA
        // lines.
        aaSwitch.setChecked(prefs.getBoolean("SwitchAA", false));
        aaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches store a full AA line set, the enabled values or their zero
                // counterparts, so AA always has a stored line that matches the switch.
                if (isChecked) {
                    prefs.putBoolean("SwitchAA", true);
                    prefs.putString("AADesc", "Diaktifkan");
                    aaDesc.setText("Diaktifkan");
                    prefs.putString("AA", "+CVars=r.UserMSAASetting=1\n+CVars=r.MobileMSAA=4.0\n+CVars=r.MobileMSAA=1.0\n+CVars=r.MaxAnisotropy=1\n");
                    Toast.makeText(GFXBActivity.this, "Fitur Anti Aliasing Diaktifkan", Toast.LENGTH_SHORT).show();
                } else {
                    prefs.putString("AADesc", "Dinonaktifkan");
                    aaDesc.setText("Dinonaktifkan");
                    prefs.putString("AA", "+CVars=r.UserMSAASetting=0\n+CVars=r.MobileMSAA=0.0\n+CVars=r.MobileMSAA=0.0\n+CVars=r.MaxAnisotropy=0\n");
                    Toast.makeText(GFXBActivity.this, "Fitur Anti Aliasing Dinonaktifkan", Toast.LENGTH_SHORT).show();
                    prefs.putBoolean("SwitchAA", false);

                }
            }
        });
    }

    public void showAA(View view) {
        // The lookup searches inside the passed view, not the activity layout, so the view given
        // must contain the AA switch of the popup. performClick toggles it and fires its listener.
        view.findViewById(R.id.AA).performClick();
    }

    public void showMemoryBoost(View view) {
        // These switches were found through the activity in setupControls, so the activity lookup
        // is used here; performClick toggles the switch and runs its listener.
        findViewById(R.id.MemoryBoost).performClick();
    }

    public void showZeroLag(View view) {
        // performClick on the Zero Lag switch runs its listener, which opens the option dialog
        // when the switch turns on.
        findViewById(R.id.zeroLag).performClick();
    }

    public void showOptimasiGpu(View view) {
        // Same route for the GPU switch: toggling it on opens its picker.
        findViewById(R.id.optimasiGPU).performClick();
    }

    /**
     * Maps each resolution label to r.MobileContentScaleFactor. "Default (Auto)" and "1280x720
     * (HD)" have no case and take the default 1.00; for example which 7 stores 1.00, while which
     * 4, "960x540 (qHD)", stores 0.75.
     */
    public void showResolusi(View view) {
        final String[] items = {
                "Default (Auto)",
                "640x360 (nHD)",
                "768x480 (WVGA)",
                "800x600 (SVGA)",
                "960x540 (qHD)",
                "1024x576 (XGA)",
                "1280x640 (XGA+)",
                "1280x720 (HD)",
                "1440x810 (WXGA+)",
                "1600x900 (HD+)",
                "1920x1080 (FHD)",
                "2560x1440 (2K)(Tablet)"};
        // This builder takes the style directly instead of a ContextThemeWrapper.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        alertDialogBuilder.setTitle("Pilih Resolusi");
        alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedResolusi_Instant", 0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index, label and on-screen text are written before the switch, so they change
                // for every choice, including those that fall to default.
                prefs.putInt("CheckedResolusi_Instant", which);
                prefs.putString("Resolusi_Instant_Desc", items[which]);
                // resolusiDesc comes from the basic graphics popup, so that popup must have been
                // filled before this picker.
                resolusiDesc.setText(items[which]);
                switch (items[which]) {
                    case "640x360 (nHD)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=0.60\n");
                        break;
                    case "768x480 (WVGA)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=0.65\n");
                        break;
                    case "800x600 (SVGA)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=0.70\n");
                        break;
                    case "960x540 (qHD)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=0.75\n");
                        break;
                    case "1024x576 (XGA)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=0.80\n");
                        break;
                    case "1280x640 (XGA+)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=0.85\n");
                        break;
                    case "1440x810 (WXGA+)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=1.125\n");
                        break;
                    case "1600x900 (HD+)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=1.25\n");
                        break;
                    case "1920x1080 (FHD)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=1.50\n");
                        break;
                    case "2560x1440 (2K)(Tablet)":
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=2.00\n");
                        break;
                    default:
                        prefs.putString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=1.00\n");
                        break;
                }
                Toast.makeText(GFXBActivity.this, "Resolusi : " + items[which], Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        final Dialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
    }

    public void showRawData(View view) {
        // Searches inside the passed view, so that view must contain the raw data switch of the
        // extra resource popup.
        view.findViewById(R.id.RawData_Instant).performClick();

    }

    /**
     * Builds the target path from the saved-config folder for the stored package and "aux", plus
     * the stored file name. If that file exists, the user is asked before it is overwritten. Both
     * routes check the write permission before downloading.
     */
    public void showDownloadAux(View view) {
        if (BoostHelper.fileExists(BoostHelper.getSavedConfigPath(prefs.getString("VarianGameInstant", "com.tencent.ig"), "aux").concat("/" + prefs.getString("aux_file_name_Instant","")))){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GFXBActivity.this);
            alertDialogBuilder.setTitle("Konfirmasi!");
            alertDialogBuilder.setMessage("Berkas Suara Ultra HD sudah ada, unduh lagi dan timpa berkas ?");
            alertDialogBuilder.setPositiveButton("Ya!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without the permission, from Android M on, it shows the rationale or
                    // requests the permission with code 1. Below M nothing happens, and in every
                    // case this method returns without downloading.
                    if (!BoostHelper.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")){
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(storagePermissions[0])) {
                                BoostHelper.showStoragePermissionRationale(getApplicationContext());
                            } else {
                                requestPermissions(storagePermissions, 1);
                            }
                        }
                    } else {
                        // This call passes the same stored links, folder, label, type, file name
                        // and size as the one in the else branch, so a change to one must be
                        // copied to the other.
                        FileDownloader.downloadFile(
                                GFXBActivity.this,
                                prefs.getString("aux_link_Instant",""),
                                prefs.getString("aux_link_gd_Instant",""),
                                BoostHelper.getSavedConfigPath(prefs.getString("VarianGameInstant", "com.tencent.ig"), "aux"),
                                "Suara Ultra HD",
                                "aux",
                                prefs.getString("aux_file_name_Instant",""),
                                prefs.getString("aux_file_size_Instant",""));
                    }

                    // Runs for both the permission path and the download path.
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
        } else {
            // Same permission handling as in the overwrite dialog, used when no file exists yet.
            if (!BoostHelper.hasPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(storagePermissions[0])) {
                        BoostHelper.showStoragePermissionRationale(getApplicationContext());
                    } else {
                        requestPermissions(storagePermissions, 1);
                    }
                }
            } else {
                FileDownloader.downloadFile(
                        GFXBActivity.this,
                        prefs.getString("aux_link_Instant",""),
                        prefs.getString("aux_link_gd_Instant",""),
                        BoostHelper.getSavedConfigPath(prefs.getString("VarianGameInstant", "com.tencent.ig"), "aux"),
                        "Suara Ultra HD",
                        "aux",
                        prefs.getString("aux_file_name_Instant",""),
                        prefs.getString("aux_file_size_Instant",""));
            }
        }
    }

    /**
     * Each label maps to one package name. A choice is stored only when AppUtils.isInstalled
     * reports that package; otherwise a toast is shown and the stored variant, index and label
     * stay. VarianGameInstant is the value the audio, rawdata and active_sav queries and the aux
     * path filter on.
     */
    public void showVarianInstant(View view) {
        final String[] items = {"Global 0.18.0x", "Global(Beta) 0.18.3x", "Lite 0.17.0x", "China 1.7.7x", "Korean 0.18.0x", "Vietnam 0.18.0x", "Taiwan 0.18.0x"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
        alertDialogBuilder.setTitle("Pilih Versi Game");
        // The VarianInstant index is written only for installed choices, so the preselected row
        // always refers to a variant that was installed when it was picked.
        alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("VarianInstant", 0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // There is no default branch, so a label without a case changes nothing before the
                // dismiss.
                switch (items[which]) {
                    case "Global 0.18.0x":
                        if (AppUtils.isInstalled("com.tencent.ig", getPackageManager())) {
                            prefs.putString("VarianGameInstant", "com.tencent.ig");
                            prefs.putInt("VarianInstant", which);
                            prefs.putString("VarianGameDesc", items[which]);
                            varianGameDesc.setText(items[which]);
                            Toast.makeText(GFXBActivity.this, "Varian : " + items[which], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GFXBActivity.this, "Tidak Tersedia di Prangkat Anda", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Global(Beta) 0.18.3x":
                        if (AppUtils.isInstalled("com.tencent.igce", getPackageManager())) {
                            prefs.putString("VarianGameInstant", "com.tencent.igce");
                            prefs.putInt("VarianInstant", which);
                            prefs.putString("VarianGameDesc", items[which]);
                            varianGameDesc.setText(items[which]);
                            Toast.makeText(GFXBActivity.this, "Varian : " + items[which], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GFXBActivity.this, "Tidak Tersedia di Prangkat Anda", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Lite 0.17.0x":
                        if (AppUtils.isInstalled("com.tencent.iglite", getPackageManager())) {
                            prefs.putString("VarianGameInstant", "com.tencent.iglite");
                            prefs.putInt("VarianInstant", which);
                            prefs.putString("VarianGameDesc", items[which]);
                            varianGameDesc.setText(items[which]);
                            Toast.makeText(GFXBActivity.this, "Varian : " + items[which], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GFXBActivity.this, "Tidak Tersedia di Prangkat Anda", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "China 1.7.7x":
                        if (AppUtils.isInstalled("com.tencent.tmgp.pubgmhd", getPackageManager())) {
                            prefs.putString("VarianGameInstant", "com.tencent.tmgp.pubgmhd");
                            prefs.putInt("VarianInstant", which);
                            prefs.putString("VarianGameDesc", items[which]);
                            varianGameDesc.setText(items[which]);
                            Toast.makeText(GFXBActivity.this, "Varian : " + items[which], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GFXBActivity.this, "Tidak Tersedia di Prangkat Anda", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Korean 0.18.0x":
                        if (AppUtils.isInstalled("com.pubg.krmobile", getPackageManager())) {
                            prefs.putString("VarianGameInstant", "com.pubg.krmobile");
                            prefs.putInt("VarianInstant", which);
                            prefs.putString("VarianGameDesc", items[which]);
                            varianGameDesc.setText(items[which]);
                            Toast.makeText(GFXBActivity.this, "Varian : " + items[which], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GFXBActivity.this, "Tidak Tersedia di Prangkat Anda", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Vietnam 0.18.0x":
                        if (AppUtils.isInstalled("com.vng.pubgmobile", getPackageManager())) {
                            prefs.putString("VarianGameInstant", "com.vng.pubgmobile");
                            prefs.putInt("VarianInstant", which);
                            prefs.putString("VarianGameDesc", items[which]);
                            varianGameDesc.setText(items[which]);
                            Toast.makeText(GFXBActivity.this, "Varian : " + items[which], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GFXBActivity.this, "Tidak Tersedia di Prangkat Anda", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Taiwan 0.18.0x":
                        if (AppUtils.isInstalled("com.rekoo.pubgm", getPackageManager())) {
                            prefs.putString("VarianGameInstant", "com.rekoo.pubgm");
                            prefs.putInt("VarianInstant", which);
                            prefs.putString("VarianGameDesc", items[which]);
                            varianGameDesc.setText(items[which]);
                            Toast.makeText(GFXBActivity.this, "Varian : " + items[which], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GFXBActivity.this, "Tidak Tersedia di Prangkat Anda", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        final Dialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);

    }

    public void showUserGameSetting(View view) {
        // Both lookups search inside the passed view, so it must contain the matching switch of
        // the extra resource popup.
        view.findViewById(R.id.UserGameSetting_Instant).performClick();
    }

    public void showActiveSav(View view) {
        view.findViewById(R.id.ActiveSav_Instant).performClick();
    }

    /**
     * Queries the rawdata collection for documents whose varian equals the stored game package,
     * then builds the list in InstantRawDataDialog; failure shows a toast with the message.
     */
    public void showVarRawData(View view) {
        FirebaseFirestore.getInstance().collection("rawdata").whereEqualTo("varian", prefs.getString("VarianGameInstant", "com.tencent.ig"))
                .get()
                .addOnCompleteListener(new InstantRawDataDialog()).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(GFXBActivity.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the raw data list once the "rawdata" query completes.
     */
    class InstantRawDataDialog implements OnCompleteListener<QuerySnapshot> {
        /**
         * Holds the enclosing activity for this listener.
         */
        final GFXBActivity activity = GFXBActivity.this;

        @Override
        public void onComplete(Task<QuerySnapshot> task) {
            // A failed task returns at once, and its error reaches the user through the failure
            // listener.
            if (!task.isSuccessful()) return;
            final ArrayList<RawDataItem> rawDataItemList = new ArrayList<>();
            for (DocumentSnapshot document : task.getResult()) {
                // Every returned document becomes an entry in query order; unlike the config list
                // there is no enable filter.
                rawDataItemList.add(new RawDataItem(document.getString("id"),document.getString("name"),document.getString("varian"),document.getString("file_name"),document.getString("file_size"),document.getString("link"),document.getString("link_gd")));
            }

            String[] items = new String[rawDataItemList.size()];
            for (int i = 0; i < rawDataItemList.size(); i++) {
                // Each label is the name followed by the size in brackets, for example name "Lite"
                // and file_size "120 MB" give "Lite (120 MB)".
                items[i] = rawDataItemList.get(i).getName().concat(" (" + rawDataItemList.get(i).getFileSize() + ")");
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
            alertDialogBuilder.setTitle("Pilih Raw Data");
            // CheckedVarRawData_Instant picks the preselected row, so adding or removing documents
            // can shift which entry a stored index points to.
            alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedVarRawData_Instant", 0),new InstantRawDataListener(this, rawDataItemList));
            alertDialogBuilder.setNegativeButton("Tutup", new InstantRawCancelListener(this));
            // create alert dialog
            final Dialog alertDialog = alertDialogBuilder.show();
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);

        }
    }

    public void showVarianSav(View view) {
        // Queries the active_sav collection by the stored game package and builds the list in
        // InstantSavDialog; failure shows a toast.
        FirebaseFirestore.getInstance().collection("active_sav").whereEqualTo("varian", prefs.getString("VarianGameInstant", "com.tencent.ig"))
                .get()
                .addOnCompleteListener(new InstantSavDialog()).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(GFXBActivity.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the Active.sav list once the "active_sav" query completes.
     */
    class InstantSavDialog implements OnCompleteListener<QuerySnapshot> {
        /**
         * Holds the enclosing activity for this listener.
         */
        final GFXBActivity activity = GFXBActivity.this;

        @Override
        public void onComplete(Task<QuerySnapshot> task) {
            if (!task.isSuccessful()) return;
            final ArrayList<SavDataItem> savDataItemList = new ArrayList<>();
            for (DocumentSnapshot document : task.getResult()) {
                // Each entry also carries the document's color field, which is not used for the
                // list labels built below.
                savDataItemList.add(new SavDataItem(document.getString("id"),document.getString("name"),document.getString("varian"),document.getString("color"),document.getString("link"),document.getString("link_gd")));
            }

            String[] items = new String[savDataItemList.size()];
            for (int i = 0; i < savDataItemList.size(); i++) {
                // The label is the name alone, in query order, so positions index savDataItemList
                // directly.
                items[i] = savDataItemList.get(i).getName();
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
            alertDialogBuilder.setTitle("Pilih Varian Active.sav");
            // CheckedVarianSav_Instant picks the preselected row; the select listener receives the
            // whole list with this context.
            alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedVarianSav_Instant", 0),new InstantSavSelectListener(this, savDataItemList));
            alertDialogBuilder.setNegativeButton("Tutup", new InstantSavCancelListener(this));
            final Dialog alertDialog = alertDialogBuilder.show();
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);

        }
    }

    /**
     * Stores index and label for the colour-blind mode, then one value under ButaWarna_Instant.
     * For example Protanopia, index 2, stores "1", while Normal reaches the default branch and
     * stores an empty string.
     */
    public void showWarnaDemageSav(View view) {
        final String[] items = {"Normal", "Deutaronapia", "Protanopia", "Tritanopia"};
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(GFXBActivity.this, R.style.AlertDialogStyle));
        alertDialogBuilder.setTitle("Pilih Mode Buta Warna");
        alertDialogBuilder.setSingleChoiceItems(items, prefs.getInt("CheckedButaWarna_Instant", 0),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.putInt("CheckedButaWarna_Instant", which);
                prefs.putString("savButaWarna_desc_Instant", items[which]);
                switch (items[which]) {
                    case "Deutaronapia" :
                        prefs.putString("ButaWarna_Instant", "2");
                        break;
                    case "Protanopia" :
                        prefs.putString("ButaWarna_Instant", "1");
                        break;
                    case "Tritanopia" :
                        prefs.putString("ButaWarna_Instant", "3");
                        break;
                    default:
                        prefs.putString("ButaWarna_Instant", "");
                        break;
                }
                // butaWarnaDesc is assigned in showLayoutExtraResource, so this picker expects the
                // extra resource popup to have been filled first.
                butaWarnaDesc.setText(items[which]);
                Toast.makeText(GFXBActivity.this, "Mode Buta Warna : " + items[which], Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // create alert dialog
        final Dialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);
    }
}
