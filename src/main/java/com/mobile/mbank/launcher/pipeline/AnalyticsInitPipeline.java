/*
 * Runnable that configures the Zhuge analytics SDK when executed: it sets the main and backup
 * upload URLs, turns on logging and debug mode, and enables exception and automatic event
 * tracking.
 */
package com.mobile.mbank.launcher.pipeline;

import com.zhuge.analysis.stat.ZhugeSDK;

public class AnalyticsInitPipeline implements Runnable {
    @Override
    public void run() {
        initAnalytics();
    }

    private void initAnalytics() {
        String url = "https://analytics.example/APIPOOL/";
        String bakUrl = "https://analytics.example/APIPOOL";
        ZhugeSDK.getInstance().setUploadURL(url, bakUrl);
        ZhugeSDK.getInstance().openLog();
        ZhugeSDK.getInstance().setLogLevel(2);
        ZhugeSDK.getInstance().openDebug();
        ZhugeSDK.getInstance().openExceptionTrack();
        ZhugeSDK.getInstance().openAutoTrack();
    }
}
