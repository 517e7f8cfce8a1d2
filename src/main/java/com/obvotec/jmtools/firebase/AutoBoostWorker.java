/*
 * WorkManager worker whose constructor starts AutoBoostService, so the service is launched as soon
 * as the worker is created, before doWork runs; doWork itself only logs and reports success.
 */
package com.obvotec.jmtools.firebase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obvotec.jmtools.services.AutoBoostService;

public class AutoBoostWorker extends Worker {
    public AutoBoostWorker(Context context, WorkerParameters params) {
        super(context, params);

        Intent service = new Intent(context, AutoBoostService.class);
        context.startService(service);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // No work is done here; returning success means WorkManager will not rerun it.
        Log.d("AutoBoostWorker", "Performing long running task in scheduled job");

        // Indicate whether the task finished successfully with the Result
        return ListenableWorker.Result.success();

    }
}
