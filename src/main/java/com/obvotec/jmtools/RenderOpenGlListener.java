/*
 * Applies the render choice: shows owner.renderOptions[index] in the activity's render view and a
 * toast, saves under "RenderDipercepat" two CVar lines that keep OpenGL ES 3.1 enabled and disable
 * Vulkan, then dismisses the dialog.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obvotec.jmtools.GFXCSActivity.RenderDialogOwner;

class RenderOpenGlListener implements DialogInterface.OnClickListener {
    final RenderDialogOwner owner;
    final int index;

    RenderOpenGlListener(RenderDialogOwner owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label comes from the index fixed at construction; the clicked position which plays
        // no part.
        owner.activity.renderTypeView.setText(owner.renderOptions[index]);
        Toast.makeText(owner.activity, "Jenis Rendering : " + owner.renderOptions[index], Toast.LENGTH_SHORT).show();
        owner.activity.settings.putString("RenderDipercepat", "+CVars=r.Android.DisableOpenGLES31Support=0\n+CVars=r.Android.DisableVulkanSupport=1\n");
        dialog.dismiss();
    }
}
