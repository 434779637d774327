/*
 * Runs Runnables on executors from the framework's TaskScheduleService, chosen by schedule type.
 * The service is looked up again through the launcher's micro application context on every call
 * and is not cached. execute drops the task without error when the service or its executor is
 * missing.
 */
package com.mobile.mbank.common.api.utils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs work on the framework's task pools (TaskScheduleService), one pool per schedule type.
 */
public class ThreadUtils {

    /**
     * volatile is needed by the double-checked locking in getInstance, so that other threads never
     * see a half-built instance.
     */
    private static volatile ThreadUtils instance;

    public static ThreadUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                if (instance == null) {
                    instance = new ThreadUtils();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getTaskExecutor(TaskScheduleService.ScheduleType type) {
        TaskScheduleService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName());
        // Null when the service is not registered; callers other than execute must check for it.
        return service != null ? service.acquireExecutor(type) : null;
    }

    public void execute(TaskScheduleService.ScheduleType type, Runnable runnable) {
        ThreadPoolExecutor executor = getTaskExecutor(type);
        if (executor != null) {
            executor.execute(runnable);
        }
    }
}
