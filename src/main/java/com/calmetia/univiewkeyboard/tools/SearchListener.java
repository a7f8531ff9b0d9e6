/*
 * Callbacks for a search's start, per-IP progress, success and failure.
 */
package com.calmetia.univiewkeyboard.tools;

public interface SearchListener {
    void onStart();
    void onProgress(int ipStatus);
    void onSuccess();
    void onFail();
}
