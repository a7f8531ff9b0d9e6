// Stand-in for LitePal's org.litepal.crud.callback.SaveCallback (LitePal is served by no registry
// reachable here).
package org.litepal.crud.callback;

public interface SaveCallback {

    /** Called on the main thread once an asynchronous save has finished. */
    void onFinish(boolean success);
}
