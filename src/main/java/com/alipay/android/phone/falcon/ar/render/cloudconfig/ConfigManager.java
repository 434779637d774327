/*
 * Keeps a process-wide singleton that copies three remote device-compatibility keys into
 * DeviceConfigUtils and answers device capability questions. The constructor subscribes to the
 * local config-change broadcast, whose receiver calls updateConfig on a background thread.
 * updateConfigInner pulls each key from ConfigService, stores the raw JSON and flags any cached
 * DeviceConfig as stale. getFalconARConfig then resolves a key through DeviceConfigUtils into a
 * new FalconARConfig, while supportGyroscope and largeRAM read the platform directly and report
 * false on any error.
 */
package com.alipay.android.phone.falcon.ar.render.cloudconfig;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ConfigManager mInstance;
    private Context mContext;
    private LocalBroadcastManager mBroadcastManager;
    /**
     * The only keys this class copies from ConfigService on each update; other keys are not
     * refreshed here.
     */
    private String[] deviceConfigKeys = new String[]{"FALCON_AR_PLATFORM_COMPATIBLE_NEON", "FALCON_AR_PLATFORM_COMPATIBLE_FACE", "FALCON_AR_PLATFORM_COMPATIBLE_SURFFREAK"};
    private FalconARConfig falconARConfig = null;
    private ConfigChangeReceiver mReceiver;

    /**
     * Uses the launcher application context, so the instance is not tied to an activity; the
     * receiver is registered only when a LocalBroadcastManager is available and is not
     * unregistered in this class.
     */
    public ConfigManager() {

        mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        if (mBroadcastManager != null) {
            mReceiver = new ConfigChangeReceiver();
            mBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.alipay.mobile.client.CONFIG_CHANGE"));
        }
    }

    class ConfigChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.alipay.mobile.client.CONFIG_CHANGE".equalsIgnoreCase(intent.getAction())) {
                LogUtil.logInfo(TAG, "ConfigChangeReceiver has changed");
                // Goes through the singleton rather than the enclosing instance, and passes true
                // so the remote read runs off the broadcast thread.
                ConfigManager.getInstance().updateConfig(true);
            }
        }

    }


    public static ConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (ConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new ConfigManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * The lock covers only the dispatch; with bBackground true the work runs on BackgroundExecutor
     * after this method returns.
     */
    public synchronized void updateConfig(boolean bBackground) {
        LogUtil.logInfo(TAG, "updateConfig" + Thread.currentThread().getName());
        try {
            if (bBackground) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        updateConfigInner();
                    }
                });
            } else {
                updateConfigInner();
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
    }

    private void updateConfigInner() {
        try {
            ConfigService cs = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            if (cs != null) {
                for (String configKey : deviceConfigKeys) {
                    String configValue = cs.getConfig(configKey);
                    if (configValue != null) {
                        // Null values are skipped and putConfigContent also drops empty ones, so
                        // in both cases the previously stored JSON stays in place.
                        DeviceConfigUtils.putConfigContent(configKey, configValue);
                    }
                    //同步更新缓存中的DeviceConfig的状态，以免直接读mem
                    DeviceConfigUtils.setDeviceConfigNeedUpdate(configKey);
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "updateConfigInner", e);
        }
    }


    public FalconARConfig getFalconARConfig(String configKey) {
        DeviceConfig dc = DeviceConfigUtils.getDeviceConfig(configKey);
        falconARConfig = null;
        // A new instance has lastUpdateTime 0, so its 30-minute throttle passes and the switch is
        // parsed on every call; when dc is null the switch stays 0 and AR reports off.
        falconARConfig = new FalconARConfig();
        FalconARConfig.parseFalconDeviceConfig(falconARConfig, dc);

        return falconARConfig;
    }

    public boolean supportGyroscope() {
        boolean ret = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            if (pm != null) {
                ret = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * totalMem exists only from API 16, hence the level check; e.g. 2 GB of RAM exceeds 1073741824
     * bytes and returns true, while older platforms get false.
     */
    public boolean largeRAM() {
        boolean ret = false;
        int apiLevel = Build.VERSION.SDK_INT;
        try {
            if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memoryInfo);
                    if (memoryInfo.totalMem > (1024 * 1024 * 1024)) {         //RAM大于1G
                        ret = true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return ret;
    }
}
