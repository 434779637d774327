/*
 * Holds one lazily created pair of executors taken from the framework's TaskScheduleService: an
 * ordered executor and an urgent thread pool. The ordered executor takes ad work and callbacks
 * under two separate keys. getInstance builds the holder on first use and queues a task that
 * records whether AdMisc reports initialisation as done. setIsInitCompleted lets callers overwrite
 * that flag directly, and a helper runs work on the main thread.
 */
package com.mpaas.cdp.biz.transport;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.OrderedExecutor;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.biz.logic.pool.DataPoolManager;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.util.AdLog;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdExecutorService {
    private OrderedExecutor orderedExecutor;
    private ThreadPoolExecutor urgentExecutor;

    private static AdExecutorService instance;
    /**
     * Starts as true and keeps that value until the check queued by getInstance runs or
     * setIsInitCompleted is called.
     */
    private static AtomicBoolean initSuccess = new AtomicBoolean(true);

    private AdExecutorService()  {
        // The looked-up service is used directly on the next lines to acquire both executors, with
        // no null check.
        TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(
                        TaskScheduleService.class.getName());
        this.orderedExecutor=scheduleService.acquireOrderedExecutor();
        this.urgentExecutor = scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT);
    }

    public static synchronized AdExecutorService getInstance() {
        if (instance == null) {
            instance = new AdExecutorService();
            // The check is submitted to the ordered executor rather than run inline, so the flag
            // is set on a worker thread after getInstance has returned.
            instance.execute(new Runnable() {
                @Override
                public final void run() {
                    if (!AdMisc.isInitialed()) {
                        setInitSuccess(false);
                    } else {
                        setInitSuccess(true);
                    }

                    // String.valueOf on the AtomicBoolean prints its current value, true or false.
                    AdLog.d("AdExecutorService created! initSuccess=" + String.valueOf(initSuccess));
                }
            });
        }
        return instance;
    }

    public static void setIsInitCompleted(boolean isInitCompleted) {
        setInitSuccess(isInitCompleted);
    }

    private static void setInitSuccess(boolean isInitCompleted) {
        initSuccess.set(isInitCompleted);
    }



    public void execute(Runnable command) {
       this.orderedExecutor.submit("AdExecutorService", command);
    }

    public void executeCallback(Runnable command) {
        // Callbacks go to the same ordered executor as execute, but under a different key.
        this.orderedExecutor.submit("AdExcutorService_callback", command);
    }


    public void executeConcurrentTask(Runnable command) {
        this.urgentExecutor.submit(command);
    }



    public void syncCheckAndInitial(Map<String, String> param,CdpAdvertisementService.IAdGetSpaceInfoCallBack callBack) {
        // Runs on the caller's thread; nothing here is handed to either executor.
        DataPoolManager.API.checkAndInitAds(param, callBack);
    }

    public void clear() {
        // Only drops the static reference, so the next getInstance call builds a new holder,
        // acquires executors again and queues the initialisation check again.
        instance = null;
    }

    public void excuteOnUIThread(Runnable task){
        // On the main thread the task runs at once and synchronously; from any other thread it is
        // posted to the front of the main queue, ahead of pending messages, and this method
        // returns before it runs.
        if(Looper.myLooper() == Looper.getMainLooper()){
            task.run();
        }else{
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(task);
        }
    }


}
