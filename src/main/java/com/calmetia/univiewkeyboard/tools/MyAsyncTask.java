/*
 * Adapts AsyncTask to a callback object. Each AsyncTask hook checks for a TaskListener and
 * forwards to it, so a task without one still runs and returns null. The same type T serves as
 * both input and result. setTaskListener returns this, so it can be chained before execute().
 */
package com.calmetia.univiewkeyboard.tools;

import android.os.AsyncTask;

/**
 * AsyncTask whose steps are given as a TaskListener: start() and result() run on the UI thread,
 * doInBackground() on the background thread with the parameter passed to execute().
 */
public class MyAsyncTask<T> extends AsyncTask<T, Integer, T> {

    public interface TaskListener<T> {
        void start();

        void update(int progress);

        T doInBackground(T param);

        void result(T result);
    }

    private TaskListener<T> mTaskListener;

    public MyAsyncTask<T> setTaskListener(TaskListener<T> taskListener) {
        mTaskListener = taskListener;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (mTaskListener != null) {
            mTaskListener.start();
        }
    }

    @SafeVarargs
    @Override
    protected final T doInBackground(T... params) {
        if (mTaskListener == null) {
            return null;
        }
        // Only the first execute() argument reaches the listener; with none, it gets null.
        return mTaskListener.doInBackground(params != null && params.length > 0 ? params[0] : null);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mTaskListener != null && values != null && values.length > 0) {
            // Only the first published progress value is passed on.
            mTaskListener.update(values[0]);
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (mTaskListener != null) {
            mTaskListener.result(result);
        }
    }
}
