package com.obvotec.jmtools.model;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.obvotec.jmtools.util.BoostHelper;

class GusConfigSnapshotListener implements OnCompleteListener<QuerySnapshot> {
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
    public void onComplete(Task<QuerySnapshot> task){
        // failures are reported by FailureLogger
        if (!task.isSuccessful()) return;
        for (DocumentSnapshot doc : task.getResult()) {
            prefs.putString("gus_config", doc.getString("config"));
        }
        BoostHelper.writeTextFile(context, prefs.getString("gus_config", "").replaceAll("60", prefs.getString("FPSCount", "40")).replaceAll("NL", System.getProperty("line.separator")).replaceAll(" ",""),BoostHelper.getSavedConfigPath(prefs.getString("VarianGame", "com.tencent.ig"), "gus"));

    }
}
