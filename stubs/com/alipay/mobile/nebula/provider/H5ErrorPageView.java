package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

/** Stand-in for the error-page provider the container calls when a page fails to load. */
public interface H5ErrorPageView {

    boolean enableShowErrorPage();

    void errorPageCallback(H5Page page, APWebView webView, String url, int errorCode, String errorMsg, String content);
}
