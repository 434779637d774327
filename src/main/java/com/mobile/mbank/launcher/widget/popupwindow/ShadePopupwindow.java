/*
 * Covers the top of an H5 page's window with a full-width colored strip as tall as the page's
 * title bar. Both constructors store the event's activity and the bridge context, then call an
 * init overload that inflates the shade layout and sizes it. One overload takes separate color and
 * alpha strings and can make the strip tappable; the other takes a single color string and never
 * listens for taps. showPopupWindow attaches the strip at the top of the activity's decor view. A
 * tap sends a result back through the bridge and dismisses the strip.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.mobile.mbank.launcher.R;

public class ShadePopupwindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used to reply to the H5 caller when the strip is tapped; onClick checks it for null.
     */
    private H5BridgeContext bridgeContext;
    private Activity activity;

    public ShadePopupwindow(@NonNull H5Event event, @NonNull H5BridgeContext bridgeContext,String color,String alpha,boolean isCouldClick) {
        activity = event.getActivity();
        this.bridgeContext = bridgeContext;
        init(event,color,alpha,isCouldClick);
    }

    public ShadePopupwindow(@NonNull H5Event event, @NonNull H5BridgeContext bridgeContext,String alphaColor) {
        activity = event.getActivity();
        this.bridgeContext = bridgeContext;
        init(event,alphaColor);
    }

    private void init(H5Event event,String color,String alpha,boolean isCouldClick) {
        LayoutInflater inflater =  (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View conentView =inflater.inflate(R.layout.popupwindow_shade_view_layout, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        H5Page h5Page = event.getH5page();
        H5TitleView h5TitleView = h5Page.getH5TitleBar();
        // The height is read once, at construction, so the title bar must already be laid out; a
        // view that has not been laid out reports 0, which gives an empty window.
        int h5TitileBarHeight = h5TitleView.getContentView().getHeight();
        this.setHeight(h5TitileBarHeight);
        // With clipping off, the window may be placed outside the screen bounds, for example over
        // the status bar area.
        this.setClippingEnabled(false);

        // Color.parseColor throws IllegalArgumentException on a malformed string. The alpha must
        // parse as a float, so "0.5" makes the view half transparent, while a non-number throws
        // NumberFormatException.
        conentView.setBackgroundColor(Color.parseColor(color));
        conentView.setAlpha(Float.parseFloat(alpha));

        // Without this listener, taps on the strip do nothing and the bridge gets no reply from
        // this window.
        if (isCouldClick){
            conentView.setOnClickListener(this);
        }

        this.setContentView(conentView);
    }

    private void init(H5Event event,String alphaColor) {
        LayoutInflater inflater =  (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View conentView =inflater.inflate(R.layout.popupwindow_shade_view_layout, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        H5Page h5Page = event.getH5page();
        H5TitleView h5TitleView = h5Page.getH5TitleBar();
        int h5TitileBarHeight = h5TitleView.getContentView().getHeight();
        this.setHeight(h5TitileBarHeight);
        this.setClippingEnabled(false);

        // Here any transparency comes only from the color string, for example an #AARRGGBB value;
        // the view alpha stays at 1.
        conentView.setBackgroundColor(Color.parseColor(alphaColor));

        this.setContentView(conentView);
    }

    public void showPopupWindow() {
        // TOP gravity with offsets 0 and 0 pins the strip to the very top of the decor view.
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Reports error "0" with a message saying the shade was cancelled by tapping the
        // background.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error", "0");
        jsonObject.put("errorMessage", "点击背景，取消");
        if (bridgeContext != null) {
            bridgeContext.sendBridgeResult(jsonObject);
        }
        // The reply is sent first so the H5 side hears back before the window goes away.
        this.dismiss();
    }
}
