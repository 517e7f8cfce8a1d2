/*
 * Stores a Zero Lag choice for the instant profile as one streaming pool size line. The tapped
 * label picks one of three modes, and the stored CheckedGrafik_Instant level then picks the size
 * within that mode. The size reflects the level stored at the moment of the tap, and changing the
 * level later does not recompute it here. The index, the label and an enabled flag are written
 * too, followed by the value text, a toast and closing the dialog.
 */
package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Handles a Zero Lag pick for the instant profile. The streaming pool size depends on both the
 * chosen mode and the stored CheckedGrafik_Instant level.
 */
class GfxbZeroLagOptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Supplies prefs through its activity, plus the text view that shows the chosen mode.
     */
    final GFXBActivity.GfxbZeroLagDialogContext owner;
    final String[] options;
    GfxbZeroLagOptionClickListener(GFXBActivity.GfxbZeroLagDialogContext dialogContext, String[] strings) {
        owner = dialogContext;
        options = strings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // These two writes happen even when the label matches none of the three modes.
        owner.activity.prefs.putInt("CheckedZeroLag_Instan", i);
        owner.activity.prefs.putString("ZeroLag_Instant_Desc", options[i]);
        // Labels must equal these case strings exactly, including the text in parentheses.
        switch (options[i]) {
            case "Battery saver (Low Graphics)":
                // CheckedGrafik_Instant 0, 1 and 2 or more map to three sizes, with 0 used when
                // the key is unset. For example, Balanced gives 120, 200 and 300. A negative level matches no
                // branch and leaves ZeroLag_Instant unchanged.
                if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) == 1) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=120\n");
                } else if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) >= 2) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=180\n");
                } else if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) == 0) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=80\n");
                }
                break;
            case "Balanced (Recommended)":
                if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) == 1) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=200\n");
                } else if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) >= 2) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=300\n");
                } else if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) == 0) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=120\n");
                }
                break;
            // Performance sizes are 90, 160 and 240 for levels 0, 1 and 2 or more, each below
            // Balanced at the same level.
            case "Performance (Max FPS)":
                if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) == 1) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=160\n");
                } else if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) >= 2) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=240\n");
                } else if (owner.activity.prefs.getInt("CheckedGrafik_Instant", 0) == 0) {
                    owner.activity.prefs.putString("ZeroLag_Instant", "+CVars=r.Streaming.PoolSize=90\n");
                }
                break;
        }
        // The enabled flag is set on every tap, even when no size was written.
        owner.activity.prefs.putBoolean("SwitchZeroLag_Instant", true);
        // The shown text is the mode label, not the pool size.
        owner.valueText.setText(options[i]);
        Toast.makeText(owner.activity, "Fitur Zero Lag Diaktifkan", Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }
}
