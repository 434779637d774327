/*
 * Holds one ordered executor, taken from the framework's TaskScheduleService, for the rest of this
 * package to run tasks on. open must run first to acquire it, execute submits each task under one
 * fixed key, and close drops the reference. Before open, after close, or if the service was not
 * found, execute only logs an error and the task never runs.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.OrderedExecutor;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

@SuppressWarnings({ "deprecation" })
public class FalconTaskExecutor {
    public static final String  TAG                     =                          "FalconTaskExecutor";
    private static final String KEY                     =                          "FalconTaskExecutor";

    private static OrderedExecutor orderedExecutor        = null;

    
    public static void open() {
        // If the service lookup returns null, orderedExecutor keeps its previous value.
        TaskScheduleService scheduleService               = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        if (null != scheduleService) {
        	orderedExecutor = scheduleService.acquireOrderedExecutor();

        }
    	
    }

    public static void execute(Runnable runnable) {
        if(null != orderedExecutor) {
            try {
                orderedExecutor.submit(KEY, runnable);  
            } catch (Exception e) {
                LogUtil.logError(TAG, "Failed to execute " + runnable, e);
            }
        } else {
            LogUtil.logError(TAG, "Executor is dead", new Throwable());
        }
    }
    
    // Only drops the reference; the executor itself is not shut down here.
    public static void close() {
    	orderedExecutor = null;
	}
}
