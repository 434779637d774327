package com.alipay.mobile.framework.service.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for the host's ordered executor: tasks submitted under one key run one after another. */
public class OrderedExecutor {

    private final Map<String, ExecutorService> queues = new HashMap<>();

    public synchronized Future<?> submit(String key, Runnable task) {
        ExecutorService q = queues.get(key);
        if (q == null) {
            queues.put(key, q = Executors.newSingleThreadExecutor());
        }
        return q.submit(task);
    }
}
