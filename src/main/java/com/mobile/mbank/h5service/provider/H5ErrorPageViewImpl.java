/*
 * Error-page provider that keeps the container's error page enabled and, on any load error, points
 * the failing web view at the bundled asset index.html, ignoring the error details passed in.
 */
package com.mobile.mbank.h5service.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.webview.APWebView;

public class H5ErrorPageViewImpl implements H5ErrorPageView {

    @Override
    public boolean enableShowErrorPage() {
        return true;
    }

    /**
     * 出错时加载本地 assets 中的 index.html
     */
    @Override
    public void errorPageCallback(H5Page h5Page, APWebView apWebView, String url, int errorCode, String errorStr, String content) {
        String localPath = "file:///android_asset/index.html";
        apWebView.loadUrl(localPath);
    }

}
