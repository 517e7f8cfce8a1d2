/*
 * Turns a tap on one GPU option of the instant profile into stored settings and on-screen
 * feedback. The tapped index selects a label from options. That label, matched as an exact string,
 * picks a block of one or more "+CVars=" lines, each ending in a newline, which is stored under
 * OptimasiGPU_Instant. The index, the label and an enabled flag are written alongside it. Then the
 * owner's value text is updated, a toast is shown and the dialog is closed, with every write going
 * through the prefs of the activity reached via owner.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

class GfxbGpuOptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to the activity's prefs and to the text view that shows the chosen option.
     */
    final GFXBActivity.GfxbGpuDialogContext owner;
    /**
     * Labels in the order the dialog lists them; the index i passed to onClick must be within this
     * array.
     */
    final String[] options;
    GfxbGpuOptionClickListener(GFXBActivity.GfxbGpuDialogContext dialogContext, String[] strings) {
        owner = dialogContext;
        options = strings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index and label are stored before the switch, so they are saved even when the label
        // matches no case.
        owner.activity.prefs.putInt("CheckedOptimasiGPU_Instant", i);
        owner.activity.prefs.putString("OptimasiGPUDesc_Instant", options[i]);
        // A label that matches no case leaves OptimasiGPU_Instant holding whatever was stored
        // before, while the enabled flag below is still set.
        switch (options[i]) {
            case "Default":
                // Default combines, in the same order, the three lines that the next three cases
                // store one at a time.
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n" + "+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n");
                break;
            case "GL_OES_depth_texture":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n");
                break;
            case "GL_EXT_shader_framebuffer_fetch":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n");
                break;
            case "GL_OES_compressed_ETC1_RGB8_texture":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n");
                break;
            case "GL_EXT_texture_compression_s3tc":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressions3tc\n");
                break;
            case "GL_EXT_texture_compression_dxt1":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressiondxt1\n");
                break;
            case "GL_EXT_shadow_samplers":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLEXTshadowsamplers\n");
                break;
            case "GL_AMD_compressed_ATC_texture":
                // The AMD, NV and APPLE options each store one line without the
                // r.OpenGL.StripExtensions prefix used by the GL_OES, GL_EXT and GL_ANDROID cases.
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=GLAMDcompressedATCtexture\n");
                break;
            case "GL_AMD_program_binary":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=GLAMDprogrambinary\n");
                break;
            case "GL_AMD_texture_compression_s3tc":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=GLAMDtexturecompressions3tc\n");
                break;
            case "GL_NV_depth_nonlinear":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=GLNVdepthnonlinear\n");
                break;
            case "GL_APPLE_Clip_Distance":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=sg.GLAPPLEClipDistance\n");
                break;
            case "GL_APPLE_Color_buffer_packed_float":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=sg.GLAPPLEColorbufferpackedfloat\n");
                break;
            case "GL_ANDROID_extension_packes_31a":
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLANDROIDextensionpackes31a\n");
                break;
            case "Apply Semua":
                // Apply Semua stores one string of twenty lines, including lines for extensions
                // that no single option offers.
                owner.activity.prefs.putString("OptimasiGPU_Instant", "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n" + "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n" + "+CVars=r.OpenGL.StripExtensions=GLOESstandardderivatives\n" + "+CVars=r.OpenGL.StripExtensions=GLANDROIDextensionpackes31a\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n" + "+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressiondxt1\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressions3tc\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTshadowsamplers\n" + "+CVars=GLAMDcompressedATCtexture\n" + "+CVars=GLATItexturecompressionatitc\n" + "+CVars=GLIMGtexturecompressionpvrtc\n" + "+CVars=GLAMDprogrambinary\n" + "+CVars=GLAMDtexturecompressions3tc\n" + "+CVars=GLAMDcompressed3DCtexture\n" + "+CVars=GLNVdepthnonlinear\n" + "+CVars=GLEXTtexturecompressions3tc\n" + "+CVars=GLEXTtexturecompressiondxt1\n" + "+CVars=sg.GLAPPLEClipDistance\n" + "+CVars=sg.GLAPPLEColorbufferpackedfloat\n");
                break;
        }
        // The enabled flag is set on every tap, whichever label was chosen.
        owner.activity.prefs.putBoolean("SwitchOptimasiGpu_Instant", true);
        // Showing the label keeps the on-screen value matching the OptimasiGPUDesc_Instant just
        // stored.
        owner.valueText.setText(options[i]);
        Toast.makeText(owner.activity, "Fitur Optimasi GPU Diaktifkan", Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }
}
