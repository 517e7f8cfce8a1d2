/*
 * Applies a Zero Lag choice from a list dialog. It saves the clicked index and label, then writes
 * a "ZeroLag" CVar line whose r.Streaming.PoolSize depends on both the chosen label and the stored
 * "CheckedGrafik" level. It then sets "SwitchZeroLag" to true, shows the label in owner.textView,
 * toasts and dismisses the dialog. The options array must hold exactly the labels in the switch,
 * since matching is by string.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obvotec.jmtools.GFXCSActivity.GfxcsZeroLagDialogContext;

class ZeroLagOptionListener implements DialogInterface.OnClickListener {
    final GfxcsZeroLagDialogContext owner;
    final String[] options;

    ZeroLagOptionListener(GfxcsZeroLagDialogContext owner, String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into options, because it is also used to read options
        // below.
        owner.activity.settings.putInt("CheckedZeroLag", which);
        owner.activity.settings.putString("ZeroLagDesc", options[which]);
        String curOpt = options[which];
        // The String switch is exact and case-sensitive; a label not listed leaves any earlier
        // "ZeroLag" value in place while the later steps still run.
        switch (curOpt) {
            // Pool sizes per CheckedGrafik level: 0 gives 80, 1 gives 120, and 2 or more gives
            // 180.
            case "Battery saver (Low Graphics)":
                if(owner.activity.settings.getInt("CheckedGrafik", 0) == 1){
                    owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=120\n");
                } else {
                    if(owner.activity.settings.getInt("CheckedGrafik", 0) >= 2){
                        owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=180\n");
                    } else {
                        // A negative CheckedGrafik matches none of the three tests, so no
                        // "ZeroLag" value is written for it.
                        if(owner.activity.settings.getInt("CheckedGrafik", 0) == 0){
                            owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=80\n");
                        }
                    }
                }
                break;
            // Example: CheckedGrafik 2, or any higher level such as 4, takes the >= 2 branch and
            // stores PoolSize=300; level 0 stores 120.
            case "Balanced (Recommended)":
                if(owner.activity.settings.getInt("CheckedGrafik", 0) == 1){
                    owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=200\n");
                } else {
                    if(owner.activity.settings.getInt("CheckedGrafik", 0) >= 2){
                        owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=300\n");
                    } else {
                        if(owner.activity.settings.getInt("CheckedGrafik", 0) == 0){
                            owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=120\n");
                        }
                    }
                }
                break;
            // Levels 0, 1 and 2+ give 90, 160 and 240, below the Balanced sizes at every level.
            case "Performance (Max FPS)":
                if(owner.activity.settings.getInt("CheckedGrafik", 0) == 1){
                    owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=160\n");
                } else {
                    if(owner.activity.settings.getInt("CheckedGrafik", 0) >= 2){
                        owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=240\n");
                    } else {
                        if(owner.activity.settings.getInt("CheckedGrafik", 0) == 0){
                            owner.activity.settings.putString("ZeroLag", "+CVars=r.Streaming.PoolSize=90\n");
                        }
                    }
                }
                break;
        }
        // Runs after the switch, so Zero Lag is turned on even when no branch above wrote a pool
        // size.
        owner.activity.settings.putBoolean("SwitchZeroLag", true);
        owner.textView.setText(options[which]);
        Toast.makeText(owner.activity, "Fitur Zero Lag Diaktifkan", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
