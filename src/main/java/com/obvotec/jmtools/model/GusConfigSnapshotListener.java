package com.obvotec.jmtools.model;

import android.content.Context;

import c.c.a.b.i.k;

import com.google.firebase.firestore.f0;
import com.obvotec.jmtools.util.BoostHelper;

class GusConfigSnapshotListener implements c.c.a.b.i.e_2<f0> {
    final GameConfigManager prefs;
    final Context context;

    GusConfigSnapshotListener(GameConfigManager manager, Context context){
        prefs = manager;
        this.context = context;
    }

    /**
     * Each item writes the same gus_config key, so the last one wins. With no items the stored
     * value stays as it was. The gus file, written before this answer came, is then written again
     * the way applyGraphicsSettings writes it.
     */
    @Override
    public void a(k<f0> task){
        // failures are reported by FailureLogger
        if (!task.e()) return;
        for (com.google.firebase.firestore.f_2 doc : task.b()) {
            prefs.putString("gus_config", doc.b("config"));
        }
        BoostHelper.writeTextFile(context, prefs.getString("gus_config", "").replaceAll("60", prefs.getString("FPSCount", "40")).replaceAll("NL", System.getProperty("line.separator")).replaceAll(" ",""),BoostHelper.getSavedConfigPath(prefs.getString("VarianGame", "com.tencent.ig"), "gus"));

    }
}
