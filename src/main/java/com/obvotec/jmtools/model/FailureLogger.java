package com.obvotec.jmtools.model;

import android.util.Log;

/**
 * Only logs the message. Stored prefs stay unchanged, and the manager argument is not kept.
 */
class FailureLogger implements c.c.a.b.i.f_2 {
    FailureLogger(GameConfigManager manager){
    }

    @Override
    public void a(Exception e) {
        Log.d("FireStore", "Error OpGpu get data Default" + e.getMessage() );
    }
}
