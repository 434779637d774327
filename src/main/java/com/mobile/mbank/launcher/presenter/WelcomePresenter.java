/*
 * Holds one deprecated call that starts DownloadAdService from the given activity. The presenter
 * keeps no state of its own.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.service.DownloadAdService;
import com.mobile.mbank.launcher.view.IWelcomeView;

public class WelcomePresenter extends BasePresenter<IWelcomeView> {

    @Deprecated
    public void getADData(Activity activity) {
        Log.i("testAd","start DownloadAdService...");
        // The intent is explicit, so only that service class is started.
        Intent intent = new Intent(activity, DownloadAdService.class);
        activity.startService(intent);
    }
}
