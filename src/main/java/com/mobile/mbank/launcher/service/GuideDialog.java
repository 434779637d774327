/*
 * Shows a full-screen guide dialog that offers to open either gesture or fingerprint setup, chosen
 * by the guidePage string given to the constructor. onCreate inflates the layout and calls init,
 * which binds the clickable images and looks up the H5 helper service; onClick then handles each
 * button. Each button path and the back key clears the "openGuide" preference before dismissing.
 * The do-not-remind button also stores a user key under "NotRemindSet".
 */
package com.mobile.mbank.launcher.service;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.launcher.R;

public class GuideDialog extends Dialog implements  View.OnClickListener {
    private ImageView       ivNotRemind,ivOpenIcon,ivGoSetting,ivIgnore;
    private H5NebulaHeplerService h5NebulaHeplerService;
    /**
     * Only the exact value "Gesture" selects the gesture icon and page; any other value, including
     * null, falls to the fingerprint variant.
     */
    private String guidePage;
    private Context context;

    public GuideDialog(Context context, String guidePage) {
        super(context, R.style.dialog_gudie);
        this.guidePage = guidePage;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_layout);
        // A transparent background plus a MATCH_PARENT layout lets the dialog content cover the
        // whole window instead of the theme's framed size.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * 初始化view
     */
    private void init() {
        ivNotRemind = (ImageView) findViewById(R.id.iv_not_remind);
        ivOpenIcon = (ImageView) findViewById(R.id.iv_open_icon);
        ivGoSetting = (ImageView) findViewById(R.id.iv_go_setting);
        ivIgnore = (ImageView) findViewById(R.id.iv_ignore);
        ivNotRemind.setOnClickListener(this);
        ivGoSetting.setOnClickListener(this);
        ivIgnore.setOnClickListener(this);
        if ("Gesture".equals(guidePage)) {
            ivOpenIcon.setImageResource(R.mipmap.ic_guide_open_gesture);
        }else {
            ivOpenIcon.setImageResource(R.mipmap.ic_guide_open_fingerprint);
        }
        // Looked up once here. When it is null, the settings button opens no page but still clears
        // the preference and dismisses.
        h5NebulaHeplerService = (H5NebulaHeplerService)
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                        H5NebulaHeplerService.class.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_not_remind://不在提醒
                //保存当前用户标识，表示在当前用户登陆情况下不进行提示
                String username = AppCache.getInstance().getUserBean().body.getUser_first_name();
                String phone = AppCache.getInstance().getUserBean().body.getMobile_no();
                AppPreference.getInstance().setSharedPreferences("NotRemindSet", username + ":" + phone);
                AppPreference.getInstance().setSharedPreferences("openGuide", null);
                dismiss();
                break;
            case R.id.iv_go_setting://去设置
                if ("Gesture".equals(guidePage)) {
                    if (h5NebulaHeplerService != null) {
                        h5NebulaHeplerService.startH5Page(context, "/ynet_account/gesture_setting/index.html", false);
                    }
                }else {
                    if (h5NebulaHeplerService != null) {
                        h5NebulaHeplerService.startH5Page(context, "/ynet_account/finger_setting/finger_index.html", false);
                    }
                }
                AppPreference.getInstance().setSharedPreferences("openGuide", null);
                dismiss();
                break;
            case R.id.iv_ignore://忽略
                AppPreference.getInstance().setSharedPreferences("openGuide", null);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        AppPreference.getInstance().setSharedPreferences("openGuide", null);
        dismiss();
    }
}
