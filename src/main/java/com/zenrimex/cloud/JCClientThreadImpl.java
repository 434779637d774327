package com.zenrimex.cloud;

import android.os.Handler;
import android.os.Looper;

/**
 * The client thread, on which callbacks run: the main thread.
 */
class JCClientThreadImpl {
    private static final JCClientThreadImpl INSTANCE = new JCClientThreadImpl();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    static JCClientThreadImpl getInstance() {
        return INSTANCE;
    }

    void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /** needPost false runs the task at once when already on the client thread. */
    void post(Runnable runnable, boolean needPost) {
        if (!needPost && Looper.myLooper() == mHandler.getLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    void removeRunnable(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }
}
