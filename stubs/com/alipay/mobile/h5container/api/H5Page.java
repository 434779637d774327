package com.alipay.mobile.h5container.api;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;

/** Stand-in for an H5 page: a web view shown by an activity, in a session, with its plugins. */
public interface H5Page extends H5CoreNode {

    H5Context getContext();

    String getUrl();

    int getPageId();

    Bundle getParams();

    H5Session getSession();

    H5PageData getPageData();

    APWebView getWebView();

    H5TitleView getH5TitleBar();

    H5Bridge getBridge();

    View getRootView();

    View getContentView();

    /** Sends an event to the page's plugins, as the container does (no bridge answer). */
    void sendEvent(String action, JSONObject param);

    void exitPage();
}
