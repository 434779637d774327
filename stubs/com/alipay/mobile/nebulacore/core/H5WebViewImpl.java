package com.alipay.mobile.nebulacore.core;

import android.content.Context;
import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;

import com.alipay.mobile.nebula.webview.APWebView;

/** Stand-in for the container's web view: the system WebView. */
public class H5WebViewImpl extends WebView implements APWebView {

    public H5WebViewImpl(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The page as drawn (the system WebView under Robolectric records no picture of its own). */
    @Override
    public Picture capturePicture() {
        Picture picture = new Picture();
        draw(picture.beginRecording(Math.max(1, getWidth()), Math.max(1, getHeight())));
        picture.endRecording();
        return picture;
    }
}
