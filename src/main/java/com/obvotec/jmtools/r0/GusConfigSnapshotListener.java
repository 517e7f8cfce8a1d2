package com.obvotec.jmtools.r0;

import c.c.a.b.i.k;

import com.google.firebase.firestore.f0;

class GusConfigSnapshotListener implements c.c.a.b.i.e_2<f0> {
    final com.obvotec.jmtools.r0.GameConfigManager prefs;

    GusConfigSnapshotListener(com.obvotec.jmtools.r0.GameConfigManager thiss){
        prefs = thiss;
    }

    /**
     * Each item writes the same gus_config key, so the last one wins. With no items the stored
     * value stays as it was.
     */
    @Override
    public void a(k<f0> task){
        for (com.google.firebase.firestore.f_2 doc : task.b()) {
            prefs.putString("gus_config", doc.b("config"));
        }

    }
}
