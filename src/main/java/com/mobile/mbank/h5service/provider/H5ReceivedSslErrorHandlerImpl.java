/*
 * On a certificate error in a container web view, logs the SslError and cancels the request. The
 * page never proceeds past the failing certificate.
 */
package com.mobile.mbank.h5service.provider;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mpaas.mas.adapter.api.MPLogger;

/**
 * 证书校验失败：停止加载
 */
public class H5ReceivedSslErrorHandlerImpl implements H5ReceivedSslErrorHandler {

    @Override
    public void onReceivedSslError(APWebView webView, SslErrorHandler handler, SslError error) {
        MPLogger.error("H5ReceivedSslErrorHandler", "ssl error: " + error);
        handler.cancel();
    }
}
