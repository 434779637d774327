/*
 * Elapsed-millisecond timers on the monotonic elapsedRealtime clock. The static pair shares one
 * start time across all callers, so overlapping measurements overwrite it; each instance keeps its
 * own start.
 */
package com.ixdato.safekeyboard.test;

import android.os.SystemClock;

/**
 * 调试用耗时统计(毫秒): 静态计时 start/end, 对象计时 startObj/endObj.
 */
public class ConsumeTimeUtil {
    private static long startTime;
    private long objStartTime;

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static long end() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public void startObj() {
        objStartTime = SystemClock.elapsedRealtime();
    }

    public long endObj() {
        return SystemClock.elapsedRealtime() - objStartTime;
    }
}
