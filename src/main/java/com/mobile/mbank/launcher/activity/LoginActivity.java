/*
 * Login screen with two modes, SMS-code login and account-password login, chosen by the string
 * field cuurType ("1" for SMS, "0" for password). onCreate sets the layout, then initView binds
 * the widgets and sets up the secure password field and the agreement text, then initListener
 * attaches the handlers. Clicks on the mode tabs, handled in onClick, swap which input block and
 * underline are shown and update cuurType. The login button runs checkInput for the current mode
 * and requires the agreement checkbox before handing the values to LoginPresenter. Success and
 * Fial are presenter callbacks that turn the code button's countdown on or off.
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.ixdato.safekeyboard.interfaces.encrypttype.XYEncryptionType;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.LoginPresenter;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;
import com.mobile.mbank.launcher.utils.CheckInputUtil;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.launcher.view.ILoginView;
import com.mobile.mbank.launcher.widget.MyTitleBar;
import com.white.countdownbutton.CountDownButton;

/**
 * 登录界面
 */

public class LoginActivity extends BasePresenterActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {
    EditText etAccountName;
    CheckBox eyeCheck;
    NKeyBoardTextField etPassWord;
    TextView tvGoVertify;
    private TextView btn_verify_login;
    private TextView btn_pwd_login;
    EditText etAccountphone;
    EditText etVertifyCode;
    CountDownButton tvGetVertifyCode;
    TextView tvGoPsw;
    LinearLayout llUserName1;
    LinearLayout llUserName2;
    Button buttonLogin;
    TextView tvGoForget;
    TextView tv_loginWeixin;
    TextView tvGoRegister;
    TextView tvAgree;
    CheckBox checkBox;
    private String accountName;
    private String password;
    private String accountPhone;
    private String vertifyCode;
    private View line_verfity;
    private View line_pwd;
    // 登录方式 0：密码登录；1：短信登录
    String cuurType = "1";

    /**
     * Written only when the user presses the agreement checkbox; the login handler reads
     * checkBox.isChecked() directly rather than this flag.
     */
    boolean isCheckedbox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animation resources turn off the transition into this screen. The fullscreen flag
        // is cleared before super.onCreate, so the status bar stays visible.
        this.overridePendingTransition(0, 0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initView must run before initListener, because the listeners are attached to fields that
        // initView assigns; the other order would dereference null views.
        initView();
        initListener();
    }

    private void initListener() {
        tvGoVertify.setOnClickListener(this);
        tvGoPsw.setOnClickListener(this);
        tvGetVertifyCode.setOnClickListener(this);
        // The login button gets its own NoDoubleClickListener instead of this activity, so its
        // taps are handled in onNoDoubleClick and not by the onClick switch.
        buttonLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // checkInput shows its own toast and returns false on a bad phone or an empty
                // secret, so this branch only adds the agreement check.
                if (checkInput()) {
                    if (cuurType.equals("0")) {
                        // The checkbox's own state counts, so a tick restored with the screen
                        // counts as well.
                        if (!checkBox.isChecked()) {
                            showToast("请同意隐私协议");
                        } else {
                            // Password mode sends the account name untrimmed and the text from
                            // getNKeyboardText, trimmed.
                            mPresenter.getMC0011LoginInfo(getActivity(),
                                    etAccountName.getText().toString(),
                                    etPassWord.getNKeyboardText().toString().trim());

                        }

                    } else if (cuurType.equals("1")) {
                        // SMS mode applies the same agreement test before sending the phone number
                        // and the trimmed code.
                        if (!checkBox.isChecked()) {
                            showToast("请同意隐私协议");
                        } else {
                            mPresenter.getMC0011VercodeLoginInfo(getActivity(),
                                    etAccountphone.getText().toString(),
                                    etVertifyCode.getText().toString().trim());
                        }
                    }
                }
            }
        });
        tv_loginWeixin.setOnClickListener(this);
        tvGoForget.setOnClickListener(this);
        tvGoRegister.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.goRegister();
            }
        });
        // When the code field loses focus while empty, a reminder toast is shown; gaining focus
        // does nothing.
        etVertifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                } else {
                    // 此处为失去焦点时的处理内容
                    if (CommonUtil.isEmpty(etVertifyCode.getText().toString())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.verCodeIsNull), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        eyeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // The eye toggle starts unchecked each time the screen is created.
        eyeCheck.setChecked(false);
        btn_pwd_login.setOnClickListener(this);
        btn_verify_login.setOnClickListener(this);
        //默认短信登录
        line_pwd.setVisibility(View.GONE);
        btn_verify_login.setText(Html.fromHtml("<b>" + getResources().getString(R.string.verfiylogin) + "</b"));
        btn_pwd_login.setText("账号密码登录");

    }

    private void initView() {
        btn_verify_login = (TextView) findViewById(R.id.btn_verify_login);
        btn_pwd_login = (TextView) findViewById(R.id.btn_pwd_login);
        line_verfity = findViewById(R.id.line_verfity);
        line_pwd = findViewById(R.id.line_pwd);
        etAccountName = (EditText) findViewById(R.id.etAccountName);
        etPassWord = (NKeyBoardTextField) findViewById(R.id.etPassWord);
        // The secure keyboard field limits the password to 8 to 16 characters, and key encryption
        // is enabled with the given key material.
        etPassWord.setNKeyboardMinInputLength(8);
        etPassWord.setNKeyboardMaxInputLength(16);
        etPassWord.setNKeyboardKeyEncryption(true);
        etPassWord.setNKeyboardEncryptTypeData(new XYEncryptionType("1A97CC07C0DC4CA1D52E4B631825BCEA883DBE1B253670ACD2F5E12FACEAE7EE", "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        tvGoVertify = (TextView) findViewById(R.id.tvGoVertify);
        etAccountphone = (EditText) findViewById(R.id.etAccountphone);
        etVertifyCode = (EditText) findViewById(R.id.etVertifyCode);
        tvGetVertifyCode = (CountDownButton) findViewById(R.id.tvGetVertifyCode);
        tvGoPsw = (TextView) findViewById(R.id.tvGoPsw);
        llUserName1 = (LinearLayout) findViewById(R.id.llUserName1);
        llUserName2 = (LinearLayout) findViewById(R.id.llUserName2);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        tvGoForget = (TextView) findViewById(R.id.tvGoForget);
        tvGoRegister = (TextView) findViewById(R.id.tvGoRegister);
        tv_loginWeixin = (TextView) findViewById(R.id.tv_loginWeixin);
        eyeCheck = (CheckBox) findViewById(R.id.eyeCheck);
        // The title bar is held in a local variable. Its back arrow hides the soft keyboard
        // through the presenter before finishing the activity.
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("登录");
        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.hideSoftInput();
                finish();
            }
        });
        titleBar.setTitleSize(18.0F);
        // The agreement text holds two anchor links. CommonUtil.setTextLink turns them into spans
        // that pass the tapped URL to gotoUrl, and LinkMovementMethod is what lets those spans
        // receive taps.
        String conent = "注册即同意<a href='https://portal.example:443/html5/app/protocol.html'>《智慧村居用户协议》</a>及<a href='https://portal.example:443/html5/app/privacy.html'>《智慧村居隐私权保护声明》</a>";
        tvAgree = (TextView) findViewById(R.id.tvAgree);
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(CommonUtil.setTextLink(this, conent, new CommonUtil.OnClickGotoUrlListener() {
            @Override
            public void gotoUrl(String url) {
                // Both branches open the tapped URL in the in-app H5 page, so the privacy link and
                // the protocol link behave the same.
                if ("https://portal.example:443/html5/app/privacy.html".equals(url)) {
                    CommonUtil.gotoWebH5Page(LoginActivity.this, url);
                } else {
                    CommonUtil.gotoWebH5Page(LoginActivity.this, url);
                }
            }
        }));
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {//实现CompoundButton里的接口。
                // isPressed() skips changes that are not user presses, such as setChecked or a
                // restored state, so isCheckedbox follows only the user's own taps.
                if (buttonView.isPressed()) {//判断CheckBox是否按下
                    if (checkBox.isChecked()) {
                        isCheckedbox = true;
                    } else {
                        isCheckedbox = false;
                    }
                }
            }
        });


    }

    @Override
    protected LoginPresenter CreatePresenter() {
        // The base class calls this to build the presenter, passing this activity both as host and
        // as the ILoginView that receives callbacks.
        return new LoginPresenter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For an empty or invalid phone, the countdown is disabled before the toast, so the
            // button does not start counting. A valid phone enables the countdown and requests a
            // code for the trimmed number with type "002".
            case R.id.tvGetVertifyCode:
                // 获取验证码
                if (CommonUtil.isEmpty(etAccountphone.getText().toString().trim())) {
                    tvGetVertifyCode.setEnableCountDown(false);
                    Toast.makeText(this, getResources().getString(R.string.phoneIsNull), Toast.LENGTH_SHORT).show();
                } else if (!CheckInputUtil.checkPhone(etAccountphone.getText().toString())) {
                    tvGetVertifyCode.setEnableCountDown(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneIsTrue), Toast.LENGTH_SHORT).show();
                } else {
                    tvGetVertifyCode.setEnableCountDown(true);
                    mPresenter.getVertifyCodenew(etAccountphone.getText().toString().trim(), "002");
                }
                break;
            // The tab and the tvGoVertify link both switch to SMS mode: they bold the SMS label,
            // swap the underlines, show the phone/code block llUserName2 and hide the
            // account/password block llUserName1.
            case R.id.btn_verify_login:
            case R.id.tvGoVertify:
                // 切换到验证码登录
                btn_verify_login.setText(Html.fromHtml("<b>" + getResources().getString(R.string.verfiylogin) + "</b"));
                line_verfity.setVisibility(View.VISIBLE);
                line_pwd.setVisibility(View.GONE);
                btn_pwd_login.setText("账号密码登录");
                cuurType = "1";
                llUserName2.setVisibility(View.VISIBLE);
                llUserName1.setVisibility(View.GONE);

                break;
            // The password tab and the tvGoPsw link mirror the SMS switch: cuurType becomes "0",
            // the password label is bolded and llUserName1 replaces llUserName2.
            case R.id.btn_pwd_login:
            case R.id.tvGoPsw:
                // 切换到密码登录
                cuurType = "0";
                btn_verify_login.setText("短信快捷登录");
                btn_pwd_login.setText(Html.fromHtml("<b>" + getResources().getString(R.string.pwdlogin) + "</b"));
                line_verfity.setVisibility(View.GONE);
                line_pwd.setVisibility(View.VISIBLE);
                llUserName1.setVisibility(View.VISIBLE);
                llUserName2.setVisibility(View.GONE);
                break;
            case R.id.buttonLogin:
                // 登录
                if (checkInput()) {
                    // Same dispatch on cuurType as the login button's own listener, reached only
                    // after checkInput passes.
                    if (cuurType.equals("0")) {
                        mPresenter.getMC0011LoginInfo(getActivity(),
                                etAccountName.getText().toString(), etPassWord.getNKeyboardText().toString().trim());
                    } else if (cuurType.equals("1")) {
                        mPresenter.getMC0011VercodeLoginInfo(getActivity(),
                                etAccountphone.getText().toString(), etVertifyCode.getText().toString().trim());
                    }
                }
                break;
            case R.id.tvGoForget:
                // 跳转到忘记密码页面
                mPresenter.goFroget();
                break;
            case R.id.tvGoRegister:
                // 跳转到注册页面
                mPresenter.goRegister();
                break;
        }
    }

    // 校验输入框的用户名和密码是否正确
    private boolean checkInput() {
        // Only the fields of the active mode are checked. The phone check runs before the secret
        // check, so at most one toast is shown. Example: in SMS mode a valid phone with an empty
        // code shows verCodeIsNull and returns false. Trimmed values are stored in
        // accountName/password or accountPhone/vertifyCode. A cuurType other than "0" or "1" falls
        // through and returns true.
        if (cuurType.equals("0")) {


            // In password mode the account name itself must pass CheckInputUtil.checkPhone.
            accountName = etAccountName.getText().toString().trim();
            // Emptiness is judged on getText() of the secure field, while the value sent at login
            // comes from getNKeyboardText.
            password = etPassWord.getText().toString().trim();
            boolean isTrueAccountName = CheckInputUtil.checkPhone(accountName);
            if (!isTrueAccountName) {
                Toast.makeText(this, getResources().getString(R.string.phoneIsTrue), Toast.LENGTH_SHORT).show();
                return false;
            } else if (CommonUtil.isEmpty(password)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwdIsNull), Toast.LENGTH_SHORT).show();
                return false;
            }

        } else if (cuurType.equals("1")) {

            accountPhone = etAccountphone.getText().toString().trim();
            vertifyCode = etVertifyCode.getText().toString().trim();
            boolean isTrueAccountphone = CheckInputUtil.checkPhone(accountPhone);
            if (!isTrueAccountphone) {
                Toast.makeText(this, getResources().getString(R.string.phoneIsTrue), Toast.LENGTH_SHORT).show();
                return false;
            } else if (CommonUtil.isEmpty(vertifyCode)) {
                Toast.makeText(this, getResources().getString(R.string.verCodeIsNull), Toast.LENGTH_SHORT).show();
                return false;
            }

        }

        return true;
    }

    @Override
    public void Success(GetVertifyResponse getVertifyResponse) {
        // Called by the presenter after a code request succeeds; the countdown stays enabled.
        tvGetVertifyCode.setEnableCountDown(true);
    }

    @Override
    public void Fial(String fialMsg) {
        // Called by the presenter when a code request fails; the countdown on the code button is
        // disabled.
        tvGetVertifyCode.setEnableCountDown(false);
    }


}
