/*
 * Holds its argument only through a SoftReference, which the collector may clear; run() does
 * nothing.
 */
package com.calmetia.univiewkeyboard.utils;

import java.lang.ref.SoftReference;

public class RunnableUtil<T> implements Runnable {

    public final SoftReference<T> softRef;

    public RunnableUtil(T t) {
        softRef = new SoftReference<>(t);
    }

    @Override
    public void run() {

    }
}
