package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

import com.obvotec.jmtools.model.SettingTriple;

/**
 * Applies a preset from configs. Every element is cast to SettingTriple, so the list must hold
 * only that type, and i must be a valid index.
 */
class GfxbInstantConfigClickListener implements DialogInterface.OnClickListener {
    final GFXBActivity.GfxbInstantConfigDialogContext owner;
    final ArrayList configs;
    GfxbInstantConfigClickListener(GFXBActivity.GfxbInstantConfigDialogContext dialogContext, ArrayList arrayList) {
        owner = dialogContext;
        configs = arrayList;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The label, value and key go to three separate entries. The label is also shown in
        // instantConfigDesc and in the toast.
        owner.activity.prefs.putInt("CheckedInstantConfig", i);
        owner.activity.prefs.putString("Instant_config_desc", ((SettingTriple) configs.get(i)).getLabel());
        owner.activity.prefs.putString("Instant_config", ((SettingTriple) configs.get(i)).getValue());
        owner.activity.prefs.putString("Instant_config_gus", ((SettingTriple) configs.get(i)).getKey());
        owner.activity.instantConfigDesc.setText(((SettingTriple) configs.get(i)).getLabel());
        Toast.makeText(owner.activity, "Instant Config : " + ((SettingTriple) configs.get(i)).getLabel(), Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }
}
