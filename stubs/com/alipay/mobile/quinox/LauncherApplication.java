package com.alipay.mobile.quinox;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Stand-in for the host framework's Application (the manifest's android:name). At start it adds each
 * bundle apk of assets/bundles/ to the app's resources, reads the registration data
 * assets/metainfo/*.xml, creates the application agent named by the manifest meta-data
 * "agent.application" and runs its preInit/postInit.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // fastjson uses no ASM deserializers on Android's VM; on the JVM they fail to set a field typed by a
        // generic superclass (BaseResponseBean.body of a cached answer), so the host turns them off as Android does.
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        MicroApplicationContext.init(this);
        String agentClass = metaData(this, "agent.application");
        LauncherApplicationAgent agent;
        try {
            agent = agentClass == null ? new LauncherApplicationAgent()
                    : (LauncherApplicationAgent) Class.forName(agentClass).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("agent.application " + agentClass, e);
        }
        agent.attach(this);
        agent.preInit();
        agent.postInit();
    }

    static String metaData(Application app, String key) {
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
