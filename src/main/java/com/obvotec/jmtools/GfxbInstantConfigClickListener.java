package com.obvotec.jmtools;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

import com.obvotec.jmtools.model.SettingTriple;

/**
 * Applies a preset from configs; i must be a valid index.
 */
class GfxbInstantConfigClickListener implements DialogInterface.OnClickListener {
    final GFXBActivity.GfxbInstantConfigDialogContext owner;
    final ArrayList<SettingTriple> configs;
    GfxbInstantConfigClickListener(GFXBActivity.GfxbInstantConfigDialogContext dialogContext, ArrayList<SettingTriple> arrayList) {
        owner = dialogContext;
        configs = arrayList;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The label, value and gus config go to three separate entries. The label is also shown in
        // instantConfigDesc and in the toast.
        owner.activity.prefs.putInt("CheckedInstantConfig", i);
        owner.activity.prefs.putString("Instant_config_desc", configs.get(i).getLabel());
        owner.activity.prefs.putString("Instant_config", configs.get(i).getValue());
        owner.activity.prefs.putString("Instant_config_gus", configs.get(i).getGusConfig());
        owner.activity.instantConfigDesc.setText(configs.get(i).getLabel());
        Toast.makeText(owner.activity, "Instant Config : " + configs.get(i).getLabel(), Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }
}
