// Stand-in for LitePal's org.litepal.crud.async.SaveExecutor (LitePal is served by no registry
// reachable here): runs one save on a worker thread and reports the result on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveExecutor {

    /** One worker for all asynchronous saves, so they reach the database in the order given. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "litepal-async");
        thread.setDaemon(true);
        return thread;
    });

    private volatile SaveCallback callback;

    /** The save starts at once; a callback given later through listen still gets the result. */
    public SaveExecutor(final Callable<Boolean> save) {
        // The task runs here even if listen is never called; LitePal itself starts the save, on a
        // new thread, only once listen is called.
        WORKER.execute(() -> {
            boolean success;
            try {
                success = save.call();
            } catch (Exception e) {
                Log.e("LitePal", "async save failed", e);
                success = false;
            }
            final boolean result = success;
            new Handler(Looper.getMainLooper()).post(() -> {
                SaveCallback listener = callback;
                if (listener != null) {
                    listener.onFinish(result);
                }
            });
        });
    }

    public void listen(SaveCallback callback) {
        this.callback = callback;
    }
}
