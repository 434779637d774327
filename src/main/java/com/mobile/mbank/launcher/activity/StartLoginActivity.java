/*
 * Start screen offering registration or login, reached from SplashActivity when no userId is
 * saved. Its two buttons open RegisterPersonalActivity and LoginActivity on top of this screen. A
 * static instance field points at the live screen between initView and onDestroy.
 */
package com.mobile.mbank.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.launcher.R;

public class StartLoginActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivLogo;
    TextView tv;
    Button buttonRegister;
    Button buttonLogin;
    TextView tvGoPlay;
    /**
     * Holds the most recently created instance, set in initView and cleared in onDestroy.
     */
    public static StartLoginActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除进入动画
        this.overridePendingTransition(0, 0);
        // The fullscreen flag is cleared before the layout is set, so this screen shows the status
        // bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_login);
        initView();
        initViewClick();
    }

    private void initView() {
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tv = (TextView) findViewById(R.id.tv);
        buttonRegister = (Button) findViewById(R.id.buttonRegister);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        tvGoPlay = (TextView) findViewById(R.id.tvGoPlay);
        instance = this;
    }

    private void initViewClick() {
        buttonRegister.setOnClickListener(this);
        buttonLogin.setOnClickListener(this);
        tvGoPlay.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this object, so a newer
        // instance stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, including tvGoPlay, falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.buttonRegister:
                // 注册个人版
                startActivity(new Intent(this, RegisterPersonalActivity.class));
                break;
            case R.id.buttonLogin:
                // 登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
