/*
 * Entry point for the search bundle as a micro-app. onCreate registers the RPC client, starts the
 * speech engine and keeps the launch bundle. onStart passes that stored bundle to dispatch, while
 * onRestart passes the new bundle it receives. dispatch builds an intent from the bundle's
 * redirect type and starts it through the micro-application context.
 */
package com.mobile.mbank.search.app;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.iflytek.aipsdk.common.SpeechUtility;
import com.iflytek.crashcollect.CrashCollector;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.search.activity.SearchActivity_;
import com.mobile.mbank.search.activity.SoundCashBookActivity_;
import com.mobile.mbank.search.activity.SoundSearchActivity_;
import com.mobile.mbank.search.api.api.SearchConfig;
import com.mobile.mbank.search.api.rpc.IfpSearchClient;

public class SearchMicroapp extends ActivityApplication {

    private Bundle bundle;
    @Override
    public String getEntryClassName() {
        // No entry class is named; which activity opens is decided by dispatch from the bundle.
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle){
        // The speech engine starts before any activity, so a voice screen opened by onStart finds
        // it ready. The bundle's RPC client is registered here, as the launcher registers its own.
        RpcTaskHelper.getInstance().addRpcClient(IfpSearchClient.class);
        initSpeech();
        // Kept because onStart takes no bundle argument and must dispatch the one given at
        // creation.
        this.bundle = bundle;
    }

    @Override
    protected void onStart() {

        dispatch(bundle);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        dispatch(bundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    private void dispatch(Bundle bundle){
        Intent intent = getIntent(bundle);
        // The intent is null when the bundle is null or its type matches no activity, and then
        // nothing is started.
        if (intent != null) {
          getMicroApplicationContext().startActivity(this, intent);
        }
    }

    private Intent getIntent(Bundle bundle){
        Intent intent = null;
        if (bundle != null){
            // Bundle.getInt returns 0 when the key is missing or holds no int. 0 matches no case,
            // so for example a bundle without redirct_type yields a null intent.
            int type = bundle.getInt(SearchConfig.BUNDLE_SEARCH_KEY);
            switch (type){
                case SearchConfig.BUNDLE_SEARCH_VALEU:
                    intent = new Intent(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), SearchActivity_.class);
                    break;
                case SearchConfig.BUNDLE_SOUND_SEARCH_VALUE:
                    intent = new Intent(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), SoundSearchActivity_.class);
                    break;
                case SearchConfig.BUNDLE_SOUND_CASHBOOK_VALUE:
                    intent = new Intent(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), SoundCashBookActivity_.class);
                    break;
                // 103 is handled but builds no intent, so getIntent returns null for it.
                case SearchConfig.BUNDLE_SOUND_RECORD_WINDOW_VALUE:
                    break;
            }
            if (intent == null) return intent;
            // All incoming extras, including redirct_type, are copied onto the intent so the
            // opened activity can read them.
            intent.putExtras(bundle);
        }
        return intent;
    }

    private void initSpeech(){
        SpeechUtility.createUtility(getMicroApplicationContext().getApplicationContext().getBaseContext(), null);
        CrashCollector.setDebugable(false);
    }
}
