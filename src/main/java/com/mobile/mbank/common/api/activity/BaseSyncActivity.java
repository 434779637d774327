/*
 * Base activity for screens that receive long-link sync pushes. onCreate initializes
 * LongLinkSyncService with the activity and starts a handler loop that logs the connection state
 * every second. onResume and onStop tell the service the app moved to foreground or background,
 * and onDestroy clears the handler queue, which ends the loop. Incoming messages reach
 * mSyncCallback, which flattens the JSON payload array into one string and passes it to the
 * subclass through fetchSyncData; executeInThread pushes work onto a framework thread pool.
 */
package com.mobile.mbank.common.api.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSyncActivity extends BaseActivity {

    public static final String TAG = "syncTag";

    public static final int MSG_REFRESH_DELAY = 0;

    /**
     * Built during field initialization, so the handler binds to the looper of the thread
     * constructing the activity; it holds the activity only weakly, so queued delayed messages do
     * not keep a destroyed activity reachable.
     */
    public MyHandler mMyHandler = new MyHandler(this);

    protected ISyncCallback mSyncCallback = new ISyncCallback() {
        @Override
        public void onReceiveMessage(SyncMessage syncMessage) {
            MPLogger.debug(TAG, "SyncCallback onReceiveMessage:" + syncMessage.msgData + "/" + syncMessage.userId + "/" +
                    syncMessage.biz);
            Log.i("synctest", "SyncCallback onReceiveMessage:" + syncMessage.msgData + "/" + syncMessage.userId + "/" +
                    syncMessage.biz);
            if (syncMessage != null) {
                if (!TextUtils.isEmpty(syncMessage.msgData)) {
                    try {
                        // msgData must be a JSON array of objects; a non-object element fails the
                        // cast below and lands in the generic catch, and then neither the receipt
                        // report nor fetchSyncData runs.
                        JSONArray jsonArray = new JSONArray(syncMessage.msgData);
                        int count = jsonArray.length();
                        StringBuffer dataBuffer = new StringBuffer();
                        for (int index = 0; index < count; index++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(index);
                            String finalData = jsonObject.optString("pl");
                            // Only an "isB" value of exactly "1" marks "pl" as Base64 text that
                            // decodes to UTF-8; any other value, including a missing one, passes
                            // "pl" through unchanged.
                            if ("1".equals(jsonObject.optString("isB"))) {
                                finalData = new String(Base64.decode(finalData, Base64.DEFAULT), "UTF-8");
                            }
                            // Entries are joined as "index : payload|", so two plain payloads "a"
                            // and "b" give "0 : a|1 : b|".
                            dataBuffer.append(index + " : " + finalData + "|");
                        }
                        MPLogger.debug(TAG, "SyncCallback onReceiveMessage dataBuffer : " + dataBuffer.toString());
                        Log.i("synctest", "SyncCallback onReceiveMessage dataBuffer : " + dataBuffer.toString());
                        // Receipt is reported only after the whole array has parsed, and before
                        // the subclass sees the data.
                        LongLinkSyncService.getInstance().reportMsgReceived(syncMessage);
                        fetchSyncData(dataBuffer.toString());
                    } catch (JSONException e) {
                        MPLogger.debug(TAG, "SyncCallback onReceiveMessage JSONException" + syncMessage.msgData + "/" + syncMessage.userId + "/" +
                                syncMessage.biz);
                        Log.i("synctest", "SyncCallback onReceiveMessage JSONException" + syncMessage.msgData + "/" + syncMessage.userId + "/" +
                                syncMessage.biz);
                    } catch (Exception ex) {
                        MPLogger.debug(TAG, "SyncCallback onReceiveMessage : " + ex);
                        Log.i("synctest", "SyncCallback onReceiveMessage : " + ex);
                    }
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("synctest", "appToForeground");
        LongLinkSyncService.getInstance().appToForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("synctest", "appToBackground");
        LongLinkSyncService.getInstance().appToBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("synctest", "removeCallbacksAndMessages");
        // Passing null removes every pending message and callback, which stops the once-a-second
        // MSG_REFRESH_DELAY loop started in initSync.
        mMyHandler.removeCallbacksAndMessages(null);
    }

    public void initSync() {
        LongLinkSyncService.getInstance().initialize(this);
        mMyHandler.sendEmptyMessage(MSG_REFRESH_DELAY);
    }

    public void executeInThread(Runnable runnable, TaskScheduleService.ScheduleType type) {
        TaskScheduleService ts = (TaskScheduleService) ServiceUtil.getServiceByInterface(TaskScheduleService.class);

        executeThread(ts, runnable, type);
    }

    private void executeThread(TaskScheduleService ts, Runnable runnable, TaskScheduleService.ScheduleType type) {
        ThreadPoolExecutor executor = ts.acquireExecutor(type);
        // With no pool for the type the runnable is dropped after an error log, so the log is the
        // caller's only sign of failure.
        if (executor != null)
            executor.execute(runnable);
        else
            MPLogger.error(TAG, "执行前获取线程池失败");
    }

    public static class ServiceUtil {
        /**
         * Unchecked lookup by the interface's class name; the result is cast to whatever T the
         * caller assigns it to.
         */
        public static <T> T getServiceByInterface(Class clazz) {
            return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(clazz.getName());
        }
    }

    /**
     * Receives the flattened payload string built by mSyncCallback, once per sync message whose
     * data parses.
     */
    protected abstract void fetchSyncData(String tdata);

    public static class MyHandler extends Handler {
        private WeakReference<BaseSyncActivity> activityWeakReference;

        public MyHandler(BaseSyncActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_DELAY: {
                    // Rescheduling stops once the activity has been collected, so the loop also
                    // ends without onDestroy.
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        boolean isSynced = LongLinkSyncService.getInstance().isConnected();
                        Log.i("synctest", "isConnected:" + isSynced);
                        // Re-posts the same message 1000 ms later, keeping a one-second
                        // connection-state log running until the queue is cleared.
                        activityWeakReference.get().mMyHandler.sendEmptyMessageDelayed(MSG_REFRESH_DELAY, 1000);
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }
}
