/*
 * Turns a tap on one GPU option into stored settings and on-screen feedback, writing keys without
 * the _Instant suffix through the activity's settings object. The tapped index selects a label.
 * That label, matched as an exact string, picks one or more "+CVars=" lines ending in newlines,
 * stored under OptimasiGPU. The index, the enabled flag and the label are written first, then the
 * CVar text, the value text, a toast and the closing of the dialog.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

class GfxcsGpuOptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Reaches the activity's settings and the text view that shows the current choice.
     */
    final GFXCSActivity.GfxcsGpuDialogContext owner;
    /**
     * Labels in dialog order; the index i passed to onClick must fall within this array.
     */
    final String[] options;
    GfxcsGpuOptionClickListener(GFXCSActivity.GfxcsGpuDialogContext dialogContext, String[] strings) {
        owner = dialogContext;
        options = strings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.settings.putInt("CheckedOptimasiGPU", i);
        // Here the enabled flag is written before the switch, so it is set on every tap, including
        // one whose label matches no case.
        owner.activity.settings.putBoolean("SwitchOptimasiGpu", true);
        owner.activity.settings.putString("OptimasiGPUDesc", options[i]);
        // An unmatched label leaves any earlier OptimasiGPU value in place.
        switch (options[i]) {
            case "Default":
                // Default joins the single lines that the next three cases store, in the same
                // order.
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n" + "+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n");
                break;
            case "GL_OES_depth_texture":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n");
                break;
            case "GL_EXT_shader_framebuffer_fetch":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n");
                break;
            case "GL_OES_compressed_ETC1_RGB8_texture":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n");
                break;
            case "GL_EXT_texture_compression_s3tc":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressions3tc\n");
                break;
            case "GL_EXT_texture_compression_dxt1":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressiondxt1\n");
                break;
            case "GL_EXT_shadow_samplers":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLEXTshadowsamplers\n");
                break;
            // Each AMD, NV and APPLE option stores a single line without the StripExtensions
            // prefix used by the GL_OES, GL_EXT and GL_ANDROID cases.
            case "GL_AMD_compressed_ATC_texture":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=GLAMDcompressedATCtexture\n");
                break;
            case "GL_AMD_program_binary":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=GLAMDprogrambinary\n");
                break;
            case "GL_AMD_texture_compression_s3tc":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=GLAMDtexturecompressions3tc\n");
                break;
            case "GL_NV_depth_nonlinear":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=GLNVdepthnonlinear\n");
                break;
            case "GL_APPLE_Clip_Distance":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=sg.GLAPPLEClipDistance\n");
                break;
            case "GL_APPLE_Color_buffer_packed_float":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=sg.GLAPPLEColorbufferpackedfloat\n");
                break;
            case "GL_ANDROID_extension_packes_31a":
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLANDROIDextensionpackes31a\n");
                break;
            case "Apply Semua":
                // Apply Semua stores twenty lines in one string, among them lines for extensions
                // that no single option offers.
                owner.activity.settings.putString("OptimasiGPU", "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n" + "+CVars=r.OpenGL.StripExtensions=GLOESdepthtexture\n" + "+CVars=r.OpenGL.StripExtensions=GLOESstandardderivatives\n" + "+CVars=r.OpenGL.StripExtensions=GLANDROIDextensionpackes31a\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTshaderframebufferfetch\n" + "+CVars=r.OpenGL.StripExtensions=GLOEScompressedETC1RGB8texture\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressiondxt1\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTtexturecompressions3tc\n" + "+CVars=r.OpenGL.StripExtensions=GLEXTshadowsamplers\n" + "+CVars=GLAMDcompressedATCtexture\n" + "+CVars=GLATItexturecompressionatitc\n" + "+CVars=GLIMGtexturecompressionpvrtc\n" + "+CVars=GLAMDprogrambinary\n" + "+CVars=GLAMDtexturecompressions3tc\n" + "+CVars=GLAMDcompressed3DCtexture\n" + "+CVars=GLNVdepthnonlinear\n" + "+CVars=GLEXTtexturecompressions3tc\n" + "+CVars=GLEXTtexturecompressiondxt1\n" + "+CVars=sg.GLAPPLEClipDistance\n" + "+CVars=sg.GLAPPLEColorbufferpackedfloat\n");
                break;
        }
        // The value text shows the label, matching the OptimasiGPUDesc just stored.
        owner.valueText.setText(options[i]);
        Toast.makeText(owner.activity, "Fitur Optimasi GPU Diaktifkan", Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }
}
