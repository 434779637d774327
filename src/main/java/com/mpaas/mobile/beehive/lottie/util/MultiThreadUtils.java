/*
 * Runs work on one shared, unbounded cached pool of daemon threads named lottie-bg, so idle
 * threads are reused and pending tasks do not keep the process alive.
 */
package com.mpaas.mobile.beehive.lottie.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class MultiThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "lottie-bg");
            t.setDaemon(true);
            return t;
        }
    });

    private MultiThreadUtils() {
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
