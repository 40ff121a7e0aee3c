package com.toolkit.async;

/**
 * Work for TaskRunner.run: doInBackground runs on a worker thread, onPostExecute gets its result
 * on the main thread.
 */
public abstract class BackgroundTask {

    public abstract Object doInBackground();

    public void onPostExecute(Object result) {
    }
}
