/*
 * Starts the financial calendar: the framework calls onCreate with the launch bundle, and each
 * onStart or onRestart opens FinancialCalendarActivity_. The stored bundle is passed to
 * doStartApp, which does not read it.
 */
package com.mobile.mbank.financialcalendar.app;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;

public class FinancialCalendarApp extends ActivityApplication {

    /**
     * 启动参数
     */
    private Bundle mParam;


    @Override
    public String getEntryClassName() {
        // Returns null; the activity is opened explicitly in launchActivity.
        return null;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        mParam = bundle;
    }

    @Override
    protected void onStart() {

        doStartApp(mParam);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        mParam = bundle;
        doStartApp(mParam);

    }

    @Override
    protected void onStop() {
    }


    @Override
    protected void onDestroy(Bundle bundle) {

    }

    private void doStartApp(Bundle params) {
        launchActivity();
    }

    private void launchActivity() {
        //启动首页
        Intent intent = new Intent(getMicroApplicationContext().getApplicationContext(), FinancialCalendarActivity_.class);
        getMicroApplicationContext().startActivity(this, intent);
    }

}
