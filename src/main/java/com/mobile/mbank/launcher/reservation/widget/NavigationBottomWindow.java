/*
 * Shows a popup at the bottom of the screen describing one ATM: its name, its address, up to two
 * terminal type/state lines and a formatted distance. A button in the popup opens a fixed H5 page
 * through H5NebulaHeplerService. The constructor only builds and fills the content view, and
 * callers must then call showPopupWindow. A listener set with setWindowHeightListener gets the
 * content height once, after the first global layout, so it must be set before that layout
 * happens.
 */
package com.mobile.mbank.launcher.reservation.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.AmountUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.model.AtmBean;

/**
 * 导航页面的布局
 */
public class NavigationBottomWindow extends PopupWindow {

    public static final String H5_PAGE = "/ynet_assistant/noCard_cash/index.html";

    private Activity            activity;
    private Button              btAccepted;
    private TextView            tvDetail;
    private TextView            tvName;
    private TextView            tvDistance;
    private TextView            tvTips1;
    private TextView            tvTips2;
    private WindowHeightListener windowHeightListener;

    public NavigationBottomWindow(Activity activity, AtmBean atmBean) {
        this.activity = activity;
        init(activity, atmBean);
    }

    private void init(Activity mActivity, AtmBean atm) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The animation style is looked up by name at runtime. If no style named
        // PopupWindowAnimation exists, getIdentifier returns 0.
        int style = mActivity.getApplication().getResources().getIdentifier("PopupWindowAnimation", "style", mActivity.getPackageName());
        setAnimationStyle(style);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_navigation_bottom, null);

        btAccepted = (Button) view.findViewById(R.id.bt_accepted);
        tvDetail   = (TextView) view.findViewById(R.id.tv_address_detail);
        tvName     = (TextView) view.findViewById(R.id.tv_name);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvTips1    = (TextView) view.findViewById(R.id.tv_tips1);
        tvTips2    = (TextView) view.findViewById(R.id.tv_tips2);

        tvDetail.setText(atm.equipAddr);
        tvName.setText(atm.equipName);
        // Each tips line is shown only when its terminal type is non-empty. It then reads as the
        // type, a space, and the matching function state. Otherwise the line is GONE and takes no
        // space.
        if(!TextUtils.isEmpty(atm.termType1)) {
            tvTips1.setVisibility(View.VISIBLE);
            tvTips1.setText(String.format("%s %s", atm.termType1, atm.functionState1));
        } else {
            tvTips1.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(atm.termType2)) {
            tvTips2.setVisibility(View.VISIBLE);
            tvTips2.setText(String.format("%s %s", atm.termType2, atm.functionState2));
        } else {
            tvTips2.setVisibility(View.GONE);
        }
        try {
            // At 1000 or more, the distance divided by 1000 goes through
            // AmountUtil.roundDecimalAmount with scale 1 and gets the kilometre suffix. Smaller
            // nonzero values are cast to int and get the metre suffix. A distance of 0 leaves the
            // text view as the layout defines it. A formatting exception is only logged.
            if (atm.distance >= 1000) {
                String dis = AmountUtil.roundDecimalAmount(atm.distance / 1000, 1);
                tvDistance.setText(dis + "千米");
            } else if (atm.distance != 0){
                tvDistance.setText(String.valueOf((int)atm.distance +"米"));
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("navigation_amount", "error");
        }

        btAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转事件
                startH5Page();

            }
        });
        // The height listener is registered before the view is attached, so it fires on the first
        // layout after the window is shown.
        getWindowHeight(view);
        this.setContentView(view);
    }

    //必须调用这个方法显示底部弹出框
    public void showPopupWindow() {
        // Anchors the popup to the activity's decor view at the bottom with no offset.
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void getWindowHeight(final View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it reports the height only for the first
                // layout. A listener set after that point never gets a value.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (windowHeightListener != null) {
                    windowHeightListener.onHeightChange(view.getHeight());
                }
            }
        });
    }

    public interface WindowHeightListener {
        void onHeightChange(int height);
    }

    public void setWindowHeightListener(WindowHeightListener windowHeightListener) {
        this.windowHeightListener = windowHeightListener;
    }

    // 跳转服务H5页面
    private void startH5Page(){
        // If the service lookup returns null, the click does nothing.
        H5NebulaHeplerService service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        if (service != null)
            service.startH5Page(activity, H5_PAGE, true);
    }
}
