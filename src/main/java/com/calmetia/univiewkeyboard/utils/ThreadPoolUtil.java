/*
 * Hands tasks to BackstageThreadExecutor. submit wraps a Callable in a FutureTask, so a plain
 * execute can run it and the caller still gets a result back.
 */
package com.calmetia.univiewkeyboard.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Background tasks on the shared pool of BackstageThreadExecutor.
 */
public class ThreadPoolUtil {

    private ThreadPoolUtil() {
    }

    public static void execute(Runnable task) {
        BackstageThreadExecutor.execute(task);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        // An exception thrown by the callable is kept in the future, and get() rethrows it as an
        // ExecutionException.
        FutureTask<T> futureTask = new FutureTask<>(callable);
        BackstageThreadExecutor.execute(futureTask);
        return futureTask;
    }
}
