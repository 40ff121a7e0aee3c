package com.toolkit.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main
     * thread.
     */
    public static void run(final BackgroundTask task) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = task.doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }

    /**
     * Runs the runnable on a worker thread only.
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
