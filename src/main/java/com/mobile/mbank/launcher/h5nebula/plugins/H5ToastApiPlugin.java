/*
 * Shows a short, centred toast with a custom layout for an H5 page, with an optional success or
 * warning icon. handleEvent routes showToast to the method that validates the parameters, builds
 * the view from the event's activity and shows it. The page's callback is answered only when the
 * toast view detaches from its window. The page therefore learns when the toast has gone, not when
 * it was requested.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.R;

import java.util.ArrayList;

/**
 * <p>
 * 描    述：H5轻提示插件
 */
public class H5ToastApiPlugin extends H5SimplePlugin {

    private ArrayList<String> evenList = new ArrayList<String>();

    private H5BaseActivity activity;

    /**
     * showIcon value that selects the success icon; "0" selects the warning icon.
     */
    private static final String RESULT_NUMBER = "1";

    public H5ToastApiPlugin() {
        evenList.add("showToast");//显示轻提示
    }

    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5ToastApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("showToast");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        // The activity is kept only when it is an H5BaseActivity; otherwise the previous value
        // stays.
        if (event.getActivity() instanceof H5BaseActivity) {
            activity = (H5BaseActivity) event.getActivity();
        }
        switch (event.getAction()) {
            case "showToast":
                showToast(event, h5BridgeContext);
                break;
            default:
                break;
        }
        return true;
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(evenList);
    }

    /**
     * 显示轻提示
     *
     * @param h5Event
     * @param h5BridgeContext 参数定义:
     *                         message  String类型必填 提示信息
     *                         showIcon String类型 非必填 图标状态 ：""-不显示图标 "1"-成功 "0"-失败
     */
    private void showToast(final H5Event h5Event, final H5BridgeContext h5BridgeContext) {

        // message is required and showIcon is optional; when the check fails, the checker replies
        // and no toast is shown.
        if (!JsApiChecker.checkParamsValid(h5Event.getParam(), h5BridgeContext, JsApiChecker.create()
                .withString("message", true)
                .withString("showIcon", false)
                .build())) {
            // 校验数据
            return;
        }
        String message = h5Event.getParam().getString("message");
        final String showIcon;
        // A missing or empty showIcon becomes "", which hides the icon.
        if (TextUtils.isEmpty(h5Event.getParam().getString("showIcon"))) {
            showIcon = "";
        }else{
            showIcon = h5Event.getParam().getString("showIcon");
        }

        // The toast uses a custom view inflated from the activity of the current event.
        final Activity eventActivity = h5Event.getActivity();
        final Toast toast = new Toast(eventActivity);
        // Inflated without a parent because Toast.setView takes a detached view.
        final View toastView = eventActivity.getLayoutInflater().inflate(R.layout.h5_toast_view_layout, null);

        ImageView mIvIcon = toastView.findViewById(R.id.iv_icon);
        TextView mTvMsg = toastView.findViewById(R.id.tv_msg);

        //显示对应图标的设置
        if (!TextUtils.isEmpty(showIcon) && showIcon.equals(RESULT_NUMBER)) {
            mIvIcon.setBackgroundResource(R.mipmap.ic_success_white_one);
        } else if (!TextUtils.isEmpty(showIcon) && showIcon.equals("0")) {
            mIvIcon.setBackgroundResource(R.mipmap.ic_warn_white_one);
        } else {
            mIvIcon.setVisibility(View.GONE);
        }

        mTvMsg.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();

        // Only detachment matters here. It happens when the toast hides after LENGTH_SHORT, later
        // than this call, so adding the listener after show() still catches it.
        toastView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) { }

            @Override
            public void onViewDetachedFromWindow(View v) {
                //发送成功
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                // Sent from the detach callback, so the page's success reply comes only once the
                // toast has left the screen.
                h5BridgeContext.sendBridgeResult(jsonObject);
            }
        });
    }
}
