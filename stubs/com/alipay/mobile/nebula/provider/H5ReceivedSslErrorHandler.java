package com.alipay.mobile.nebula.provider;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.alipay.mobile.nebula.webview.APWebView;

/** Stand-in for the SSL error handler the container asks when a page's certificate fails. */
public interface H5ReceivedSslErrorHandler {

    void onReceivedSslError(APWebView webView, SslErrorHandler handler, SslError error);
}
