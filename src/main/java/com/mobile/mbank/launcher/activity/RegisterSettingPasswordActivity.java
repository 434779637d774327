/*
 * Screen where a new user enters an SMS verification code and a password to finish registering the
 * phone number passed in the PhoneNum extra. On creation it lays out the views and at once asks
 * the presenter for a code. getSuccessed then starts a 60-second resend countdown, while getFailed
 * turns the resend link back on. Focus changes on the two password fields run format checks and
 * show or hide the password-rules popup through showPwdTips. Register sends phone, password and
 * code to the presenter, and registerSuccess saves the user and restarts the task at the home
 * screen.
 */
package com.mobile.mbank.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.RegisterSettingPasswordPresenter;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;
import com.mobile.mbank.launcher.utils.CheckInputUtil;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.DialogPwdTips;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.utils.VerifyCodeTimer;
import com.mobile.mbank.launcher.view.IRegisterSettingPasswordView;
import com.mobile.mbank.launcher.widget.MyTitleBar;

public class RegisterSettingPasswordActivity extends BasePresenterActivity<IRegisterSettingPasswordView, RegisterSettingPasswordPresenter>
        implements IRegisterSettingPasswordView, View.OnClickListener {
    TextView setting_pwd_tip;//验证码发送提示
    NKeyBoardTextField ev_verfy_code;//安全键盘输入框 验证码
    TextView tvGetVertifyCode;//获取验证码
    TextView tvAgree;

    Button btRegister;
    MyTitleBar titleBar;

    EditText ev_pwd;
    EditText ev_confirm_pwd;

    /**
     * Taken from the PhoneNum extra in initView and reused for the tip text, every code request
     * and the register call.
     */
    private String phoneNum;
    private VerifyCodeTimer codeTimer;

    /**
     * Countdown length in seconds; getSuccessed resets it to 60 and multiplies by 1000, giving a
     * 60000 ms timer.
     */
    private int timmerCount = 60;
    private DialogPwdTips mPopwindow;
    /**
     * Points at the most recently created instance; it is assigned at the end of initView and
     * cleared when that instance is destroyed.
     */
    public static RegisterSettingPasswordActivity instance = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clear the static reference if it still points at this object, so destroying an
        // older screen never wipes out a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除进入动画
        overridePendingTransition(0, 0);
        // The fullscreen flag is cleared before super.onCreate and setContentView, so the layout
        // is built with the status bar visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_settingpwd);
        initView();
        initMyListener();
    }

    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("填写验证码");
        titleBar.setRightTextBackGround(R.drawable.bg_rightmenu);
        titleBar.setRightTextSize(24);
        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopwindow != null && mPopwindow.isShowing()) {
                    mPopwindow.dismiss();
                }
                finish();
            }
        });
        // May be null if the caller did not put the extra; the value is used as-is everywhere
        // below.
        phoneNum = getIntent().getStringExtra("PhoneNum");
        setting_pwd_tip = (TextView) findViewById(R.id.tips_for_send_code);
        ev_verfy_code = (NKeyBoardTextField) findViewById(R.id.ev_input_phone_num);
        ev_pwd = (EditText) findViewById(R.id.ev_pwd);
        ev_confirm_pwd = (EditText) findViewById(R.id.ev_confirm_pwd);
        tvGetVertifyCode = (TextView) findViewById(R.id.tvGetVertifyCode);
        tvGetVertifyCode.setOnClickListener(this);
        tvAgree = (TextView) findViewById(R.id.tvAgree);
        btRegister = (Button) findViewById(R.id.btRegister);
        btRegister.setOnClickListener(this);
        setting_pwd_tip.setText(String.format(getResources().getString(R.string.tips_send_verify_tip), phoneNum));

        String conent = "注册即同意<a href='https://app.bank.example:443/html5/app/protocol.html'>《智慧村居用户协议》</a>及<a href='https://app.bank.example:443/html5/app/privacy.html'>《智慧村居隐私权保护声明》</a>";
        // Without LinkMovementMethod the anchor spans in the agreement text would render but not
        // respond to taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        // setTextLink turns each anchor into a clickable span and reports the tapped URL here;
        // both the agreement link and the privacy link open through gotoWebH5Page.
        tvAgree.setText(CommonUtil.setTextLink(this, conent, new CommonUtil.OnClickGotoUrlListener() {
            @Override
            public void gotoUrl(String url) {
                if ("https://app.bank.example:443/html5/app/privacy.html".equals(url)) {
                    CommonUtil.gotoWebH5Page(RegisterSettingPasswordActivity.this, url);
                } else {
                    CommonUtil.gotoWebH5Page(RegisterSettingPasswordActivity.this, url);
                }
            }

        }));
        // Requests a code as soon as the screen opens, so this relies on mPresenter already being
        // set by the base class before initView runs.
        getVertifyCode();

        instance = this;
    }

    public void initMyListener() {
        // On losing focus the checks run in order (empty, isPwd format, contains Chinese) and only
        // the first failing one shows a toast. These checks do not block registration.
        ev_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (CommonUtil.isEmpty(ev_pwd.getText().toString())) {
                        ToastUtils.showInCenter(getApplicationContext(), getResources().getString(R.string.pwdIsNull));
                    } else if (!CheckInputUtil.isPwd(ev_pwd.getText().toString())) {
                        ToastUtils.showInCenter(getApplicationContext(), getResources().getString(R.string.pwdIsTrue));
                    } else if (CheckInputUtil.checkContainsChinese(ev_pwd.getText().toString())) {
                        ToastUtils.showInCenter(getApplicationContext(), getResources().getString(R.string.isContainsChinese));
                    }
                }
                //显示隐藏 登录密码规则
                showPwdTips(hasFocus);
            }
        });
        // Same three checks as the first password field, applied to the confirmation text on its
        // own.
        ev_confirm_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (CommonUtil.isEmpty(ev_confirm_pwd.getText().toString())) {
                        ToastUtils.showInCenter(getApplicationContext(), getResources().getString(R.string.pwdIsNull));
                    } else if (!CheckInputUtil.isPwd(ev_confirm_pwd.getText().toString())) {
                        ToastUtils.showInCenter(getApplicationContext(), getResources().getString(R.string.pwdIsTrue));
                    } else if (CheckInputUtil.checkContainsChinese(ev_confirm_pwd.getText().toString())) {
                        ToastUtils.showInCenter(getApplicationContext(), getResources().getString(R.string.isContainsChinese));
                    }
                }
                //显示隐藏 登录密码规则
                showPwdTips(hasFocus);
            }
        });
    }

    @Override
    protected RegisterSettingPasswordPresenter CreatePresenter() {
        // The activity is passed both as the context and as the IRegisterSettingPasswordView that
        // receives the callbacks.
        return new RegisterSettingPasswordPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetVertifyCode:
                getVertifyCode(); //调用获取短信验证码接口
                break;
            case R.id.btRegister:
                gotoRegister();
                break;
        }
    }

    /**
     * 提交注册
     */
    private void gotoRegister() {
        // Only the verification code is required here. The password goes to the presenter exactly
        // as typed, and the code value is read through getNKeyboardText from the secure keyboard
        // field.
        if (TextUtils.isEmpty(ev_verfy_code.getText().toString())) {
            ToastUtils.showInCenter(this, "请输入验证码");
        } else {
            mPresenter.userRegisterforNew(phoneNum, ev_pwd.getText().toString(), ev_verfy_code.getNKeyboardText().toString());
        }
    }

    /**
     * 获取验证码方法
     */

    private void getVertifyCode() {
        // The second argument is a fixed code passed through unchanged to the presenter.
        mPresenter.getVertifyCodenew(phoneNum, "001");
    }

    @Override
    public void getFailed(String msg) {
        ToastUtils.showInCenter(this, msg);
        // Restores the resend link to its clickable blue state labelled for resending, so the user
        // can ask again after a failure.
        if (tvGetVertifyCode != null) {
            tvGetVertifyCode.setTextColor(getResources().getColor(R.color.common_text_blue));
            tvGetVertifyCode.setText("重新发送");
            tvGetVertifyCode.setClickable(true);
        }
    }

    @Override
    public void getSuccessed(GetVertifyResponse getVertifyResponse) {
        timmerCount = 60;
        // A new timer is built on every success. It takes 60 * 1000 ms in total with a 1000 ms
        // tick, and the text and colours set below drive the link's waiting and clickable looks.
        codeTimer = new VerifyCodeTimer(this, tvGetVertifyCode, timmerCount * 1000, 1000L);
        codeTimer.setClickTextColor(R.color.common_text_blue);
        codeTimer.setWaitingTextColor(R.color.colof_a6a6a6);
        codeTimer.setCountTips(getResources().getString(R.string.reSendVerifycode));
        codeTimer.start();
    }

    @Override
    public void registerSuccess(UserBean dataBean) {
        ToastUtils.showInCenter(this, "登录成功");
        // The saved userId is what SplashActivity.hideSplash checks on the next launch to skip the
        // login choice screen.
        SPUtils.putString(this, "userId", dataBean.body.getUser_id());
        // Overwrites the returned mobile number with the locally stored "userphone" preference, or
        // "" if none was stored.
        dataBean.body.setMobile_no(SPUtils.getString(this, "userphone", ""));
        AppCache.getInstance().putCache("userinfo", dataBean, true);
        AppCache.getInstance().setUserBean(dataBean);
        AppCache.getInstance().putStorageData(dataBean.body.getUser_id(), "1");

        ///进入首页
        Intent intent = new Intent(this, IndexActivity_.class);
        intent.putExtra("fromRegister", "true");
        // NEW_TASK together with CLEAR_TASK removes every activity under the home screen,
        // including this one and StartLoginActivity, so Back cannot return to the registration
        // flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 展示密码规则提示
     *
     * @param isShow
     */
    private void showPwdTips(boolean isShow) {
        if (isShow) {
            mPopwindow = new DialogPwdTips(this);
            // Anchored at the top of the title bar with no offset, so the rules appear over the
            // top of the screen.
            mPopwindow.showAtLocation((View) findViewById(R.id.titleBar), Gravity.TOP, 0, 0);
        } else {
            if (mPopwindow.isShowing()) {
                mPopwindow.dismiss();
            }
        }
    }
}
