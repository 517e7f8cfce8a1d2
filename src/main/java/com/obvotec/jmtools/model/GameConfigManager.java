/*
 * Typed getters return the caller's default when a key is missing or has another type, and the put
 * methods apply one key each. applyGraphicsSettings and applyInstantGraphicsSettings each build a
 * block of CVars lines from stored strings, switches and literal defaults, strip its spaces and
 * hand it to BoostHelper.updateDeviceProfile for the chosen variant's "uc" path. Only when that
 * reports success do they write the "us" sound file, optionally the "gus" file, patch Active.sav
 * in the "sav" path and show a toast. The normal path also starts a Firestore query whose listener
 * later stores gus_config and rewrites the gus file.
 */
package com.obvotec.jmtools.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.obvotec.jmtools.R;
import com.obvotec.jmtools.util.BoostHelper;
import com.obvotec.jmtools.savegame.SavFile;

import java.io.IOException;

/**
 * Wraps one private SharedPreferences file named by R.string.SHARED_PREF_NAME and turns its
 * stored strings into config files.
 */
public class GameConfigManager {

    /**
     * Set once in the constructor; every read and write in this class goes through it.
     */
    private SharedPreferences prefs;

    public GameConfigManager(Context ctx) {
        prefs = ctx.getSharedPreferences(ctx.getResources().getString(R.string.SHARED_PREF_NAME), Context.MODE_PRIVATE);
    }

    /**
     * A key stored with another type makes SharedPreferences throw ClassCastException. This
     * returns the default instead, as getString and getBoolean do.
     */
    public int getInt(String key, int defaultValue){
        try {
            return prefs.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue){
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Removes every key in this preference file, not only the ones used here. apply is
     * asynchronous, so the result is always true whatever happens on disk.
     */
    public boolean clearAll(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        return true;
    }

    public boolean getBoolean(String key, boolean defaultValue){
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * apply updates the in-memory values at once, so a following get in this process sees the new
     * value, while the disk write happens in the background with no error reported.
     */
    public void putInt(String key, int value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Results go to GusConfigSnapshotListener, which stores into gus_config and writes the gus
     * file again. Failures only reach FailureLogger's log. The variant default matches
     * applyGraphicsSettings.
     */
    public void fetchUserGameSettings(Context context) {

        // Matches documents whose "varian" field equals the stored variant. The complete listener
        // also runs on failure but returns early, leaving the logging to FailureLogger.
        FirebaseFirestore.getInstance().collection("gus")
                .whereEqualTo("varian", getString("VarianGame", "com.tencent.ig"))
                .get().addOnCompleteListener(new GusConfigSnapshotListener(this, context)).addOnFailureListener(new FailureLogger(this));

    }

    /**
     * Returns true only when the uc write succeeds. A failing sav step is only printed, and the
     * result is still true.
     */
    public boolean applyGraphicsSettings(Context context) {

        StringBuilder mConfig = new StringBuilder();
        // Chooses the directories for the uc, us, gus and sav paths used below.
        String packageName = getString("VarianGame", "com.tencent.ig");

        mConfig
                .append("+CVars=r.OpenGL.StripExtensions=GLARMshaderframebufferfetchdepthstencil\n");
        // With the switch on and OptimasiGPU unset, the three-line default string is appended.
        if (getBoolean("SwitchOptimasiGpu", false))
            mConfig.append(getString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n"));
        // The int 1 adds a fixed line, and any other value, including an unset 0, adds nothing.
        if (getInt("CheckedRenderDipercepat",0)==1)
            mConfig.append("+CVars=OpenGLES3.2V278.0GITbafb8dcIc43eb7c732\n" );


        // Stored strings are appended as they are, so each needs its own trailing newline or it
        // runs into the next line. The FPS default sets four lines to 40.
        mConfig.append(getString("FPS", "+CVars=r.PUBGDeviceFPSLow=40\n+CVars=r.PUBGDeviceFPSMid=40\n+CVars=r.PUBGDeviceFPSHigh=40\n+CVars=r.PUBGDeviceFPSHDR=40\n"));
        mConfig.append(getString("Grafik", "+CVars=r.UserQualitySetting=0\n"));
        mConfig.append(getString("Resolusi", "+CVars=r.MobileContentScaleFactor=1.0\n"));
        mConfig.append(getString("Gaya", "+CVars=r.UserHDRSetting=1\n"));

        // 0, or a negative value, adds nothing here. 1 adds only the dynamic-shadow line, when its
        // switch is on. 2 or more adds HDR, two stored lines and the same optional shadow line.
        if (getInt("CheckedGrafik", 0) == 1) {
            if (getBoolean("SwitchDyShadowRender", false)) {
                mConfig.append(getString("DyShadowRender", "+CVars=r.Mobile.DynamicObjectShadow=0\n"));
            }
        } else if (getInt("CheckedGrafik", 0) >= 2) {
            mConfig.append("+CVars=r.MobileHDR=1.0\n");
            mConfig.append(getString("DukunganDinamisTinggi", "+CVars=r.TCQualityGrade=0\n"));
            mConfig.append(getString("ResolusiLayarBesar", "+CVars=r.PUBGLDR=1\n"));
            if (getBoolean("SwitchDyShadowRender", false)) {
                mConfig.append(getString("DyShadowRender", "+CVars=r.Mobile.DynamicObjectShadow=0\n"));
            }
        }
        mConfig.append("+CVars=r.ACESStyle=1\n");

        // On takes quality, distance and resolution from stored strings. Off writes fixed zero
        // values with a shadow resolution of 4.
        if (getBoolean("SwitchShadow", false)) {
            mConfig.append("+CVars=r.UserShadowSwitch=1\n");
            mConfig.append("+CVars=r.Shadow.CSM.MaxMobileCascades=2\n");
            mConfig.append(getString("Bayangan", "+CVars=r.ShadowQuality=0\n"));
            mConfig.append(getString("JarakBayangan", "+CVars=r.Shadow.DistanceScale=0\n"));
            mConfig.append(getString("ResolusiShadowPixels", "+CVars=r.Shadow.MaxCSMResolution=128\n"));
        } else {
            mConfig.append("+CVars=r.UserShadowSwitch=0\n");
            mConfig.append("+CVars=r.Shadow.CSM.MaxMobileCascades=0\n");
            mConfig.append("+CVars=r.ShadowQuality=0\n");
            mConfig.append("+CVars=r.Shadow.DistanceScale=0\n");
            mConfig.append("+CVars=r.Shadow.MaxCSMResolution=4\n");
        }
        // On enables MSAA at count 4 and reads three stored levels. Off sets MSAA, anti-aliasing
        // and anisotropy to zero.
        if (getBoolean("SwitchMSAA", false)) {

            mConfig.append("+CVars=r.UserMSAASetting=1\n");
            mConfig.append("+CVars=r.MSAACount=4.0\n");
            mConfig.append(getString("LevelMSAA", "+CVars=r.MobileMSAA=1.0\n"));
            mConfig.append(getString("TingkatFXAA", "+CVars=r.DefaultFeature.AntiAliasing=1.0\n"));
            mConfig.append(getString("TingkatAnisotropi", "+CVars=r.MaxAnisotropy=0\n"));
            mConfig.append("+CVars=r.Mobile.AlwaysResolveDepth=0\n");
            mConfig.append("+CVars=r.DepthOfFieldQuality=0\n");

        } else {

            mConfig.append("+CVars=r.UserMSAASetting=0\n");
            mConfig.append("+CVars=r.MSAACount=0.0\n");
            mConfig.append("+CVars=r.MobileMSAA=0.0\n");
            mConfig.append("+CVars=r.DefaultFeature.AntiAliasing=0.0\n");
            mConfig.append("+CVars=r.MaxAnisotropy=0\n");

        }
        mConfig.append(getString("FormatWarna", "+CVars=r.Mobile.SceneColorFormat=0.0\n"));
        mConfig.append(getString("LevelRenderGrafik", "+CVars=r.MaterialQualityLevel=0\n"));
        mConfig.append(getString("ObjLodDistance", "+CVars=r.StaticMeshLODDistanceScale=1.3\n"));
        mConfig.append(getString("JarakLodMaterial", "+CVars=foliage.LODDistanceScale=0.6\n"));
        mConfig.append("+CVars=foliage.MinLOD=0\n");
        mConfig.append("+CVars=r.RefractionQuality=0\n");
        mConfig.append(getString("LevelModeDetail", "+CVars=r.DetailMode=0\n"));

        // Both branches fall back to the same BloomQuality=0 line, so output differs only when the
        // switch is on and LevelEfekCahaya is stored.
        if (getBoolean("SwitchEfekCahaya", false)) {
            mConfig.append(getString("LevelEfekCahaya", "+CVars=r.BloomQuality=0\n"));
        } else {
            mConfig.append("+CVars=r.BloomQuality=0\n");
        }
        mConfig.append(getString("RenderDipercepat", "+CVars=r.UserVulkanSetting=0\n"));

        // On lowers CPU particles per emitter from 6 to 3, adds the GPU spawn line and uses LOD
        // bias 1 instead of 2.
        if (getBoolean("SwitchMemoryBoost", false)) {
            mConfig.append("+CVars=fx.MaxCPUParticlesPerEmitter 3\n");
            mConfig.append("+CVars=fx.MaxGPUParticlesSpawnedPerFrame 0\n");
            mConfig.append("+CVars=r.ParticleLODBias=1\n");
        } else {
            mConfig.append("+CVars=fx.MaxCPUParticlesPerEmitter 6\n");
            mConfig.append("+CVars=r.ParticleLODBias=2\n");
        }
        mConfig.append(getString("ZeroLag", "+CVars=r.Streaming.PoolSize=100\n"));
        mConfig.append("+CVars=diy.SetDecalBakingRTSizeInLobby=1024\n");
        mConfig.append("+CVars=r.PUBGVersion=5\n");
        mConfig.append("+CVars=r.LightShaftQuality=0\n");
        mConfig.append("+CVars=r.MobileNumDynamicPointLights=0\n");
        // Uses the same threshold as the ">= 2" branch above, so levels 2 and up get both lines
        // set to 1.
        if (getInt("CheckedGrafik", 0) > 1) {
            mConfig.append("+CVars=r.Mobile.EarlyZPass=1\n");
            mConfig.append("+CVars=r.Mobile.TonemapperFilm=1\n");
        } else {
            mConfig.append("+CVars=r.Mobile.EarlyZPass=0\n");
            mConfig.append("+CVars=r.Mobile.TonemapperFilm=0\n");

        }

        mConfig.append(getString("SimpleShader", "+CVars=r.MobileSimpleShader=0\n"));

        // Logs exactly the space-stripped text that is written below.
        Log.d("CUSTTT", mConfig.toString().replaceAll(" ",""));

        // Every space is removed before writing. On false, no other file is touched, no toast
        // appears and the method returns false.
        if (BoostHelper.updateDeviceProfile(context,mConfig.toString().replaceAll(" ",""),BoostHelper.getSavedConfigPath(packageName, "uc"))){
            // The sound text is written as stored, without the space removal used for the uc
            // block.
            BoostHelper.writeSoundQualityFile(context, getString("KualitasSuara", "+CVars=SoundQualityType=1\n"),BoostHelper.getSavedConfigPath(packageName, "us"));

            // With the switch off, neither the fetch nor the gus write happens, so any earlier gus
            // file stays.
            if (getBoolean("SwitchUserGameSetting", false)) {
                fetchUserGameSettings(context);
                // Every "60" in the stored text becomes FPSCount and each "NL" a line separator,
                // then spaces go. "FPS = 60NL" with FPSCount 90 becomes "FPS=90" and a newline. An
                // unset gus_config writes empty text, until the fetch above writes the file again.
                BoostHelper.writeTextFile(context, getString("gus_config", "").replaceAll("60", getString("FPSCount", "40")).replaceAll("NL", System.getProperty("line.separator")).replaceAll(" ",""),BoostHelper.getSavedConfigPath(packageName, "gus"));
            }

            // Any IOException from opening, editing or saving is caught here, so the toast and the
            // true result still follow.
            try {
                SavFile savFile = new SavFile(BoostHelper.getSavedConfigPath(packageName, "sav") + "/Active.sav");

                // FPSCount picks the level stored under the first hex key: 20→2, 25→3, 30→4, 40→5,
                // 60→6, 90→7 and 120→8. An unset value reads "40" and gives 5. Any other string
                // leaves the key unchanged.
                if ("20".equals(getString("FPSCount", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "2");
                } else if ("25".equals(getString("FPSCount", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "3");
                } else if ("30".equals(getString("FPSCount", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "4");
                } else if ("40".equals(getString("FPSCount", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "5");
                } else if ("60".equals(getString("FPSCount", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "6");
                } else if ("90".equals(getString("FPSCount", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "7");
                } else if ("120".equals(getString("FPSCount", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "8");
                }  
                // A non-empty ButaWarna sets the second hex key, with an extra hex argument, to
                // the stored text. An empty or unset value resets that key instead.
                if (!(getString("ButaWarna", "").isEmpty())){
                        savFile.setValue("13000000436f6c6f72426c696e646e65737354797065000c000000496e7450726f7065727479000400000000000000000", "1b00000053657474696e67517569636b537769746368526564506f696e74", getString("ButaWarna", "") );
                } else {
                    savFile.resetValue("13000000436f6c6f72426c696e646e65737354797065000c000000496e7450726f7065727479000400000000000000000");
                }

                // Runs after both edits, so one save covers the level and the second key.
                savFile.save();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Shown on every path where the uc write succeeded, even if the sav step failed.
            Toast.makeText(context, "Konfigurasi berhasil diterapkan...", Toast.LENGTH_SHORT).show();

            return true;
        }
        return false;
    }

    /**
     * Follows the same flow with "_Instant" keys and VarianGameInstant. It has no render line, no
     * Firestore fetch and no shadow, MSAA or detail sections. It uses fixed lines for the graphics
     * levels and one stored AA string.
     */
    public boolean applyInstantGraphicsSettings(Context context) {
        StringBuilder mConfig = new StringBuilder();
        String packageName = getString("VarianGameInstant", "com.tencent.ig");
        mConfig
                .append("+CVars=r.OpenGL.StripExtensions=GLARMshaderframebufferfetchdepthstencil\n");
        if (getBoolean("SwitchOptimasiGpu_Instant", false))
            mConfig.append(getString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n"));
        mConfig.append(getString("FPS_Instant", "+CVars=r.PUBGDeviceFPSLow=40\n+CVars=r.PUBGDeviceFPSMid=40\n+CVars=r.PUBGDeviceFPSHigh=40\n+CVars=r.PUBGDeviceFPSHDR=40\n"));
        mConfig.append(getString("Grafik_Instant", "+CVars=r.UserQualitySetting=0\n"));
        mConfig.append(getString("Resolusi_Instant", "+CVars=r.MobileContentScaleFactor=1.0\n"));

        mConfig.append(getString("Gaya_Instant", "+CVars=r.UserHDRSetting=1\n"));

        // Level 1 always adds the dynamic-shadow line, with no switch. Level 2 or more adds four
        // fixed lines.
        if (getInt("CheckedGrafik_Instant", 0) == 1) {
            mConfig.append("+CVars=r.Mobile.DynamicObjectShadow=0\n");
        } else if (getInt("CheckedGrafik_Instant", 0) >= 2) {
            mConfig.append("+CVars=r.MobileHDR=1.0\n");
            mConfig.append("+CVars=r.TCQualityGrade=0\n");
            mConfig.append("+CVars=r.PUBGLDR=1\n");
            mConfig.append("+CVars=r.Mobile.DynamicObjectShadow=0\n");
        }
        // When AA is unset, the default string disables MSAA and anisotropy.
        mConfig.append(getString("AA", "+CVars=r.UserMSAASetting=0\n+CVars=r.MobileMSAA=0.0\n+CVars=r.MobileMSAA=0.0\n+CVars=r.MaxAnisotropy=0\n"));

        if (getBoolean("SwitchMemoryBoost_Instant", false)) {
            mConfig.append("+CVars=fx.MaxCPUParticlesPerEmitter 3\n");
            mConfig.append("+CVars=fx.MaxGPUParticlesSpawnedPerFrame 0\n");
            mConfig.append("+CVars=r.ParticleLODBias=1\n");
        } else {
            mConfig.append("+CVars=fx.MaxCPUParticlesPerEmitter 6\n");
            mConfig.append("+CVars=r.ParticleLODBias=2\n");
        }
        mConfig.append(getString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=100\n"));
        // Each "NL" becomes a line separator and spaces go, so "a = 1NL" adds "a=1" and a newline.
        // Unset adds nothing.
        mConfig.append(getString("Instant_config", "").replaceAll("NL", System.getProperty("line.separator")).replaceAll(" ", ""));
        mConfig.append("+CVars=diy.SetDecalBakingRTSizeInLobby=1024\n");

        // Same threshold as the ">= 2" branch above.
        if (getInt("CheckedGrafik_Instant", 0) > 1) {
            mConfig.append("+CVars=r.Mobile.EarlyZPass=1\n");
            mConfig.append("+CVars=r.Mobile.TonemapperFilm=1\n");
        } else {
            mConfig.append("+CVars=r.Mobile.EarlyZPass=0\n");
            mConfig.append("+CVars=r.Mobile.TonemapperFilm=0\n");
        }
        Log.d("CINSTANT", mConfig.toString().replaceAll(" ",""));

        // On false, nothing else is written and the method returns false.
        if (BoostHelper.updateDeviceProfile(context,mConfig.toString().replaceAll(" ",""),BoostHelper.getSavedConfigPath(packageName, "uc"))){
            BoostHelper.writeSoundQualityFile(context, getString("KualitasSuara_Instant", "+CVars=SoundQualityType=1\n"), BoostHelper.getSavedConfigPath(packageName, "us"));

            // Written directly from the stored Instant_config_gus, with each "60" replaced by
            // FPSCount_Instant. For example, 90 turns "FPS60" into "FPS90". No fetch refreshes it
            // later.
            if (getBoolean("SwitchUserGameSetting_Instant", false)) {
                BoostHelper.writeTextFile(context, getString("Instant_config_gus", "").replaceAll("60", getString("FPSCount_Instant", "40")).replaceAll("NL", System.getProperty("line.separator")).replaceAll(" ",""),BoostHelper.getSavedConfigPath(packageName, "gus"));
            }

            try {
                // Failures here are caught below and do not change the true result.
                SavFile savFile = new SavFile(BoostHelper.getSavedConfigPath(packageName, "sav") + "/Active.sav");

                // Same FPS-to-level mapping as the normal path, read from FPSCount_Instant. An
                // unset value gives level 5.
                if ("20".equals(getString("FPSCount_Instant", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "2");
                } else if ("25".equals(getString("FPSCount_Instant", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "3");
                } else if ("30".equals(getString("FPSCount_Instant", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "4");
                } else if ("40".equals(getString("FPSCount_Instant", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "5");
                } else if ("60".equals(getString("FPSCount_Instant", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "6");
                } else if ("90".equals(getString("FPSCount_Instant", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "7");
                } else if ("120".equals(getString("FPSCount_Instant", "40"))) {
                    savFile.setValue("4650534c6576656c000c000000496e7450726f7065727479000400000000000000000", "8");
                }
                // Empty or unset ButaWarna_Instant resets the second key; otherwise it sets it to
                // the stored text.
                if (!(getString("ButaWarna_Instant", "").isEmpty())){
                    savFile.setValue("13000000436f6c6f72426c696e646e65737354797065000c000000496e7450726f7065727479000400000000000000000", "1b00000053657474696e67517569636b537769746368526564506f696e74", getString("ButaWarna_Instant", "") );
                } else {
                    savFile.resetValue("13000000436f6c6f72426c696e646e65737354797065000c000000496e7450726f7065727479000400000000000000000");
                }

                savFile.save();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Shown whenever the uc write succeeded, even if the sav step failed.
            Toast.makeText(context, "Konfigurasi Instant berhasil diterapkan...", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }



}
