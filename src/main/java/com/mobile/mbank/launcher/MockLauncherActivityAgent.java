/*
 * Framework hook for the launcher activity. After the base postInit it registers the RPC
 * interceptor and client and reports launch data. It then hooks H5 activity lifecycle tracking and
 * moves on to the splash screen. The splash activity is started from a new thread, while finishing
 * the launcher activity is posted through HandlerUtil with zero transition animations.
 */
package com.mobile.mbank.launcher;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.framework.LauncherActivityAgent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.rpcIntercept.ResponseRpcInterceptor;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.launcher.activity.SplashActivity;
import com.mobile.mbank.launcher.h5nebula.manager.H5ActivityManager;
import com.mobile.mbank.launcher.rpc.IfpClient;
import com.mpaas.mas.adapter.api.MPLogger;

public class MockLauncherActivityAgent extends LauncherActivityAgent {


    @Override
    public void preInit(Activity activity) {
        super.preInit(activity);
    }


    @Override
    public void postInit(final Activity activity) {
        super.postInit(activity);

        // Same RPC wiring as ApplicationBase.initNetTak, done here as well during activity
        // startup.
        initNetTak();
        MPLogger.reportClientLaunch();
        // Reported with this activity before navigation to the splash screen begins.
        MPLogger.reportLaunchTime(activity);

        //注册H5生命周期管理
        LauncherApplicationAgent.getInstance().getApplicationContext().registerActivityLifecycleCallbacks(
                H5ActivityManager.getInstance());

        //跳启动页
        new Thread() {

            public void run() {
                // startActivity runs on the background thread; finish and the transition override
                // are posted through HandlerUtil instead.
                Intent intent = new Intent(activity, SplashActivity.class);
                activity.startActivity(intent);
                HandlerUtil.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        // Zero enter and exit animations make the switch from launcher to splash
                        // show no transition.
                        activity.overridePendingTransition(0, 0);
                    }
                });
            }
        }.start();
    }
    /**
     * Adds the interceptor only when the RPC service exists; IfpClient is registered in both
     * cases.
     */
    private void initNetTak() {
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        if (null != rpcService) {
            rpcService.addRpcInterceptor(OperationType.class,new ResponseRpcInterceptor());
        }
        RpcTaskHelper.getInstance().addRpcClient(IfpClient.class);
    }

}
