/*
 * Runs app-wide startup as a singleton bean with an injected context. init sets the default image
 * placeholder on the calling thread, then queues postInit as an urgent background task. In the
 * main process only, the one named like the package, postInit does the rest in order. It wires the
 * RPC interceptor and client, requests app versions, and registers for config changes before
 * loading config. It then starts hot patching, sets logging and the user id, and injects H5
 * services and plugins. weChatRegister is public but is not called from init or postInit.
 */
package com.mobile.mbank.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.CommonHeader;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.rpcIntercept.ResponseRpcInterceptor;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.WeChatRegisteredService;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.ThreadUtils;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.launcher.h5nebula.H5PluginHelper;
import com.mobile.mbank.launcher.presenter.InitAppDataPresenter;
import com.mobile.mbank.launcher.rpc.IfpClient;
import com.mpaas.hotpatch.adapter.api.MPHotpatch;
import com.mpaas.mas.adapter.api.MPLogger;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.Trace;

/**
 * @description 类似LauncherApplication
 */
@EBean(scope = EBean.Scope.Singleton)
public class ApplicationBase {
    private static final String TAG = "ApplicationBase";


    /**
     * Action that ConfigChangeBroadcastReceiver listens for; only broadcasts sent through
     * LocalBroadcastManager reach it, since it is registered there.
     */
    public static final String CONFIG_CHANGE_ACTION = "com.alipay.mobile.client.CONFIG_CHANGE";
    /**
     * Created lazily in initConfig and reused if initConfig runs again.
     */
    private ConfigChangeBroadcastReceiver configChangeBroadcastReceiver;
    
    private CommonHeader header;

    /**
     * Injected by the annotation framework; every method here reads it, so none may run before
     * injection.
     */
    @RootContext
    Context context;

    public ApplicationBase() {
    }

    public void init() {
        String processName = Utils.getProcessName(context);
        MPLogger.debug(TAG, "initApplication: process= " + processName);
        // Other processes skip the placeholder setup but still queue postInit, which checks the
        // process again.
        if (context.getPackageName().equals(processName)) {
            initImageUtil();
        }

        // init returns before postInit finishes, so callers cannot rely on RPC, config or H5 setup
        // being done right after init.
        ThreadUtils.getInstance().execute(TaskScheduleService.ScheduleType.URGENT,
                new Runnable() {
                    @Override
                    public void run() {
                        postInit();

                    }
                });
    }

    public void postInit() {
        String processName = Utils.getProcessName(context);
        // Checked again because postInit is public and may be called directly; in any secondary
        // process it does nothing.
        if (context.getPackageName().equals(processName)) {
            initNetTak();
            initAppsVersion();
            initConfig();
            initHotPach();
            initLog();
            initH5Nebula();

        }
    }

    @Trace(level = 4, tag = TAG)
    public void initConfig() {

        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(ConfigService.class.getName());

        // Without the config service, no receiver is registered and no config is loaded; only a
        // debug line is written.
        if (configService == null) {
            MPLogger.debug(TAG, "ConfigService -- ");
        } else {
            if (configChangeBroadcastReceiver == null) {
                configChangeBroadcastReceiver = new ConfigChangeBroadcastReceiver();
            }
            IntentFilter configChangeIntentFilter = new IntentFilter(CONFIG_CHANGE_ACTION);
            LocalBroadcastManager.getInstance(context).registerReceiver(configChangeBroadcastReceiver,
                    configChangeIntentFilter);
            MPLogger.debug(TAG, "registerReceiver " + CONFIG_CHANGE_ACTION);
            // Any error from loading is logged and swallowed so the remaining startup steps still
            // run.
            try {
                // 加载上次缓存的或更新保存的配置
                configService.loadConfigImmediately(0);
                MPLogger.debug(TAG, "loadConfigImmediately");
            } catch (Throwable e) {
                MPLogger.error(TAG, e);
            }
        }
    }

    private void initAppsVersion() {
        new InitAppDataPresenter().getAppsVersion(context);
    }
    
    private void initNetTak() {
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
		if (null != rpcService) {
			// Attaches ResponseRpcInterceptor for calls marked with OperationType; if the service
			// is missing this is skipped, but the client below is still added.
			rpcService.addRpcInterceptor(OperationType.class,new ResponseRpcInterceptor());
		}
		RpcTaskHelper.getInstance().addRpcClient(IfpClient.class);
	}

    public void initLog() {
        // 基础日志埋点配置
        MPLogger.enableAutoLog();
        MPLogger.setChannelId("ynet_mb");

        //初始化监控
        try {
            // The broadcast names an explicit class and this app's package; any failure only logs
            // a warning and startup continues.
            Intent intent = new Intent();
            intent.setClassName(context, "com.alipay.mobile.logmonitor.ClientMonitorWakeupReceiver");
            intent.setPackage(context.getPackageName());
            intent.setAction(context.getPackageName() + ".push.action.CHECK");
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            MPLogger.warn(TAG, e);
        }

        MPLogger.info(TAG, "preInit()");
        // The stored mobile number becomes the log user id; when it is empty or missing, no user
        // id is set.
        String lastLoginMobile = AppCache.getInstance().getStorageData(
                "mobileNo");
        MPLogger.error("lcf", "lastLoginMobile = " + lastLoginMobile);
        if (!TextUtils.isEmpty(lastLoginMobile)) {
            MPLogger.setUserId(lastLoginMobile);
        }
    }

    /**
     * 初始化mpass动态部署
     */
    public void initHotPach() {
        MPHotpatch.init();
    }

    /**
     * 微信注册
     */
    public void weChatRegister() {
        MPLogger.debug(TAG, "WeChatRegisteredService 开始加载service--- " + WeChatRegisteredService.class.getName());
        WeChatRegisteredService weChatRegisteredService = (WeChatRegisteredService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(WeChatRegisteredService.class.getName());
        // This service is fetched only so its null state can be logged below.
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService)LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(H5NebulaHeplerService.class.getName());
        MPLogger.debug(TAG,"WeChatRegisteredService 加载h5Nebula--- "+ (h5NebulaHeplerService == null));
        MPLogger.debug(TAG,"WeChatRegisteredService 加载完成完毕--- "+ (weChatRegisteredService == null));
        // Registers using the application context from MockLauncherApplicationAgent, not the
        // injected context field.
        weChatRegisteredService.registerToWX(MockLauncherApplicationAgent.getInstance().getApplicationContext());
    }


    @Trace(level = 4, tag = TAG)
    private void initH5Nebula() {
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService)LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(H5NebulaHeplerService.class.getName());
        // 注入h5Nebula
        h5NebulaHeplerService.initH5Service(context);
        MPLogger.debug(TAG,"H5Plugin 注入完毕 -- " + (h5NebulaHeplerService == null));
        // 将H5Plugin注入
        H5PluginHelper.addH5Plugins();
        MPLogger.debug(TAG, "H5Plugin 注入完毕 ");
    }


    /**
     * @description 设置图片加载的默认占位图
     */
    private void initImageUtil() {
        // Sets the drawable id that ImageUtil uses by default as a placeholder.
        ImageUtil.setDefaultPlaceholderId(R.mipmap.iv_artboard);
    }


    /**
     * Reacts to config-change broadcasts only by logging the action on an urgent background task;
     * no config is reloaded here.
     */
    private class ConfigChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context con, Intent data) {
            final String action = data.getAction();
            // Compares the action by value, so an intent without an action is ignored without
            // error.
            if (CONFIG_CHANGE_ACTION.equals(action)) {
                ThreadUtils.getInstance().execute(TaskScheduleService.ScheduleType.URGENT, new Runnable() {
                    @Override
                    public void run() {
                        MPLogger.debug(TAG, "notifyConfigChange Receive applist" + action);
                    }
                });
            }
        }
    }
}
