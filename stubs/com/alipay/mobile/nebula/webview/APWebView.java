package com.alipay.mobile.nebula.webview;

import android.graphics.Picture;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

/** Stand-in for the container's web view (a system WebView here). */
public interface APWebView {

    void loadUrl(String url);

    String getUrl();

    WebSettings getSettings();

    Picture capturePicture();

    void clearHistory();

    int getScrollY();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    View getView();
}
