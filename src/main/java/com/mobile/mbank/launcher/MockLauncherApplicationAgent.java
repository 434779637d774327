package com.mobile.mbank.launcher;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * The application agent that the manifest meta-data "agent.application" names: after the
 * framework's postInit it runs the app's own initialisation, ApplicationBase.
 */
public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

    @Override
    public void postInit() {
        super.postInit();
        ApplicationBase_.getInstance_(getApplicationContext()).init();
    }
}
