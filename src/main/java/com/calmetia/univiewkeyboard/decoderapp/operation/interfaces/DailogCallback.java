/*
 * Single-method callback that hands an int flag back to its caller.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.interfaces;

public interface DailogCallback {
    void callback(int flag);
}
