// Stand-in for Play Services' Tasks: calls, completed tasks.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Tasks {

    /** Runs the callable on the executor and completes the task on the main thread. */
    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        Task<T> task = new Task<>();
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                T value = callable.call();
                // Completes on the main thread, where Play services completes it on the executor's
                // thread.
                main.post(() -> task.setResult(value));
            } catch (Exception e) {
                main.post(() -> task.setException(e));
            }
        });
        return task;
    }

    public static <T> Task<T> forResult(T value) {
        Task<T> task = new Task<>();
        task.setResult(value);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }
}
