package com.alipay.mobile.quinox;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherActivityAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Stand-in for the host framework's launcher activity: shows the layout named by the manifest
 * meta-data "agent.activity.layout" (when the app has it), creates the activity agent named by
 * "agent.activity", calls its preInit and postInit, then runs the registered pipelines once
 * (assets/metainfo/*.xml).
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String layout = LauncherApplication.metaData(getApplication(), "agent.activity.layout");
        int layoutId = layout == null ? 0 : getResources().getIdentifier(layout, "layout", getPackageName());
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        String agentClass = LauncherApplication.metaData(getApplication(), "agent.activity");
        LauncherActivityAgent agent;
        try {
            agent = agentClass == null ? new LauncherActivityAgent()
                    : (LauncherActivityAgent) Class.forName(agentClass).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("agent.activity " + agentClass, e);
        }
        agent.preInit(this);
        agent.postInit(this);
        MicroApplicationContext.get().runPipelines();
    }
}
