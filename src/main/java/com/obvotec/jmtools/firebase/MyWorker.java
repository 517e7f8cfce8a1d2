/*
 * One-time WorkManager job queued by MyFirebaseMsgService for each data message; doWork only logs
 * a line and reports success, so WorkManager does not rerun it.
 */
package com.obvotec.jmtools.firebase;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");

        // Indicate whether the task finished successfully with the Result
        return ListenableWorker.Result.success();
    }
}
