/*
 * Enqueues one one-time WorkManager request for AutoBoostWorker on every broadcast it receives,
 * without checking the intent's action.
 */
package com.obvotec.jmtools.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.obvotec.jmtools.firebase.AutoBoostWorker;

public class RestarterBroadcastReceiver extends BroadcastReceiver {

    private void scheduleAutoBoostWorker() {
        OneTimeWorkRequest AutoBoostWorkRequest =
                new OneTimeWorkRequest.Builder(AutoBoostWorker.class)
                        .build();
        // This is not unique work, so each broadcast queues another independent request.
        WorkManager.getInstance().beginWith(AutoBoostWorkRequest).enqueue();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("adapter", "Service tried to stop");
        scheduleAutoBoostWorker();
    }
}
