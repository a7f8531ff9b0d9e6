/*
 * Runs background tasks on a shared pool of four threads, created once when the class loads.
 */
package com.calmetia.univiewkeyboard.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class BackstageThreadExecutor {
    private BackstageThreadExecutor() {
    }

    /**
     * Extra tasks queue until one of the four threads is free.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static void execute(Runnable task) {
        executor.execute(task);
    }

}
