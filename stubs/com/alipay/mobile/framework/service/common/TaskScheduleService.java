package com.alipay.mobile.framework.service.common;

import android.os.Bundle;

import com.alipay.mobile.framework.service.CommonService;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the host's task scheduler: one real thread pool per schedule type. */
public class TaskScheduleService extends CommonService {

    public enum ScheduleType {
        URGENT_DISPLAY, URGENT, NORMAL, IO, RPC, SYNC, MMS_HTTP, MMS_DJANGO
    }

    private final Map<ScheduleType, ThreadPoolExecutor> executors = new EnumMap<>(ScheduleType.class);
    private OrderedExecutor orderedExecutor;

    public synchronized ThreadPoolExecutor acquireExecutor(final ScheduleType type) {
        ThreadPoolExecutor e = executors.get(type);
        if (e == null || e.isShutdown()) {
            final AtomicInteger n = new AtomicInteger();
            e = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        public Thread newThread(Runnable r) {
                            return new Thread(r, type.name().toLowerCase() + "-" + n.incrementAndGet());
                        }
                    });
            e.allowCoreThreadTimeOut(true);
            executors.put(type, e);
        }
        return e;
    }

    public synchronized OrderedExecutor acquireOrderedExecutor() {
        if (orderedExecutor == null) {
            orderedExecutor = new OrderedExecutor();
        }
        return orderedExecutor;
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
        for (ThreadPoolExecutor e : executors.values()) {
            e.shutdown();
        }
    }
}
