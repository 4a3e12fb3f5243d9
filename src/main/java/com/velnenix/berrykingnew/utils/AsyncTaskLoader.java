/*
 * Runs each given callback's workToDo in turn on AsyncTask's background thread, then calls every
 * onComplete in the same order on the UI thread once all of the work has finished.
 */
package com.velnenix.berrykingnew.utils;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean> {

    IAsyncCallback[] callbacks;

    @Override
    protected Boolean doInBackground(IAsyncCallback... params) {
        // Kept in a field so onPostExecute reaches the same callbacks.
        callbacks = params;
        for (IAsyncCallback callback : callbacks) {
            callback.workToDo();
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        for (IAsyncCallback callback : callbacks) {
            callback.onComplete();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
