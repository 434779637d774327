/*
 * Runs the forgot-password screen, which collects a phone number, a verification code, a new
 * password and its confirmation. The code button checks the phone number and asks the presenter
 * for a code, passing the type "003". The countdown is turned on only when getSuccessed reports
 * the code request succeeded. Submitting runs TextisEmpty, which copies every field into member
 * strings and checks them in order; only when it returns true does forgetPassWord receive those
 * copies. Success hides the soft keyboard and closes the screen, and two checkboxes switch each
 * password field between masked and plain display.
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdato.safekeyboard.interfaces.encrypttype.XYEncryptionType;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.ForgetPassWordPresenter;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;
import com.mobile.mbank.launcher.utils.CheckInputUtil;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.view.IForgetWord;
import com.mobile.mbank.launcher.widget.EditTextwitdog;
import com.mobile.mbank.launcher.widget.MyTitleBar;
import com.white.countdownbutton.CountDownButton;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BasePresenterActivity<IForgetWord, ForgetPassWordPresenter> implements IForgetWord, View.OnClickListener,EditTextwitdog.OnShowPWDTipLinster {

    EditText etFAccountName;
    EditTextwitdog etFPassword, etFConfirmPsw;
    /**
     * Written only by TextisEmpty and read right after it in onClick, so they hold the values from
     * the latest submit attempt.
     */
    private String password, confirmPsd;
    private String accountName, vertifyCode;
    /**
     * Its countdown is switched off whenever phone validation fails and switched on in
     * getSuccessed.
     */
    CountDownButton tvGetVertifyCode;
    EditText etFVertifyCode;
    Button btnForgetSure;
    CheckBox eyeCheck, eyeSureCheck;
    TextView tv_psw_reguler_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, because the listeners are attached to the views
        // that initView looks up; swapping the two calls would dereference null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgerpassword);
        initView();
        initListener();
    }

    private void initListener() {
        tvGetVertifyCode.setOnClickListener(this);
        btnForgetSure.setOnClickListener(this);
        // Checks the phone number when the field loses focus. This only shows a toast and does not
        // block anything; the submit path repeats the same checks.
        etFAccountName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (CommonUtil.isEmpty(etFAccountName.getText().toString())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneIsNull), Toast.LENGTH_SHORT).show();
                    } else {
                            if (!CheckInputUtil.checkPhone(etFAccountName.getText().toString())) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneIsTrue), Toast.LENGTH_SHORT).show();
                            }
                        }

                }
            }
        });
        etFVertifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Warns about an empty verification code on focus loss, again only as a hint.
                    if (CommonUtil.isEmpty(etFVertifyCode.getText().toString())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.verCodeIsNull), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        eyeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isCheck) {
                // HideReturnsTransformationMethod shows the characters as typed, and
                // PasswordTransformationMethod masks them again.
                if (isCheck) {
                    /**
                     * 如果选中，显示密码
                     */
                    etFPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    /**
                     * 否则隐藏密码
                     */
                    etFPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }

            }
        });
        eyeSureCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isCheck) {

                if (isCheck) {
                    /**
                     * 如果选中，显示密码
                     */
                    etFConfirmPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    /**
                     * 否则隐藏密码
                     */
                    etFConfirmPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
            }
        });

        // CompoundButton only notifies its listener when the state actually changes, so these
        // calls do not touch the fields' transformation if the boxes are already unchecked.
        eyeCheck.setChecked(false);
        eyeSureCheck.setChecked(false);
    }

    private void initView() {
        etFAccountName = (EditText) findViewById(R.id.etFAccountName);
        etFPassword = (EditTextwitdog) findViewById(R.id.etFPassword);
        // Both password fields get the same encryption settings, so the equality check in
        // TextisEmpty compares values made under one configuration.
        etFPassword.setNKeyboardKeyEncryption(true);
        etFPassword.setNKeyboardEncryptTypeData(new XYEncryptionType("1A97CC07C0DC4CA1D52E4B631825BCEA883DBE1B253670ACD2F5E12FACEAE7EE", "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        etFConfirmPsw = (EditTextwitdog) findViewById(R.id.etFConfirmPsw);
        etFConfirmPsw.setNKeyboardKeyEncryption(true);
        etFConfirmPsw.setNKeyboardEncryptTypeData(new XYEncryptionType("1A97CC07C0DC4CA1D52E4B631825BCEA883DBE1B253670ACD2F5E12FACEAE7EE", "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        // Both password fields report focus to onShowPwdTips, which shares the single tip view
        // between them.
        etFPassword.setLinster(this);
        etFConfirmPsw.setLinster(this);
        etFVertifyCode = (EditText) findViewById(R.id.etFVertifyCode);
        tvGetVertifyCode = (CountDownButton) findViewById(R.id.tvGetVertifyCode);
        btnForgetSure = (Button) findViewById(R.id.btnForgetSure);
        eyeCheck = (CheckBox) findViewById(R.id.eyeCheck);
        eyeSureCheck = (CheckBox) findViewById(R.id.eyeSureCheck);
        tv_psw_reguler_tips = (TextView) findViewById(R.id.tv_psw_reguler_tips);

        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("忘记密码");
        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing, as Success also does.
                mPresenter.hideSoftInput();
                finish();
            }
        });
        titleBar.setTitleSize(18);
    }

    private void showPwdTips(boolean isShow){
        if(isShow){
            tv_psw_reguler_tips.setVisibility(View.VISIBLE);
        }else{
            tv_psw_reguler_tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected ForgetPassWordPresenter CreatePresenter() {
        return new ForgetPassWordPresenter(this,this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the code button and the submit button are registered with
        // this listener.
        switch (v.getId()) {
            case R.id.tvGetVertifyCode:
                if (CommonUtil.isEmpty(etFAccountName.getText().toString())) {
                    // Disables the countdown so the button does not start counting for a request
                    // that is never sent.
                    tvGetVertifyCode.setEnableCountDown(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneIsNull), Toast.LENGTH_SHORT).show();

                } else {
                        //验证是否是有效手机号
                        if (!CheckInputUtil.checkPhone(etFAccountName.getText().toString())) {
                            tvGetVertifyCode.setEnableCountDown(false);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneIsTrue), Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the phone number and the fixed type code go to the presenter.
                            // The countdown is enabled later, in getSuccessed.
                            mPresenter.getVertifyCode(etFAccountName.getText().toString(), "003");
                        }

                    }
                break;
            case R.id.btnForgetSure:
                // TextisEmpty returns true when every check passes, not when a field is empty, so
                // a true result means the request goes out.
                if (TextisEmpty()) {
                    mPresenter.forgetPassWord(accountName, vertifyCode, password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads all four fields into members first, then checks, in order: phone empty, phone format,
     * code empty, password empty, confirmation empty, match. Only the first failure gets a toast,
     * and result stays false. For example, a valid phone with an empty code stops at
     * verCodeIsNull, even if both password fields are empty too.
     */
    private boolean TextisEmpty() {
        boolean result = false;
        accountName = etFAccountName.getText().toString();
        password = etFPassword.getNKeyboardText();
        confirmPsd = etFConfirmPsw.getNKeyboardText();
        vertifyCode = etFVertifyCode.getText().toString();

        if (CommonUtil.isEmpty(accountName)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneIsNull), Toast.LENGTH_SHORT).show();
        } else if (!CheckInputUtil.checkPhone(accountName)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.phoneIsTrue), Toast.LENGTH_SHORT).show();
        } else if (CommonUtil.isEmpty(vertifyCode)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.verCodeIsNull), Toast.LENGTH_SHORT).show();
        } else if (CommonUtil.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwdIsNull), Toast.LENGTH_SHORT).show();
        } else if (CommonUtil.isEmpty(confirmPsd)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.conPwdIsNull), Toast.LENGTH_SHORT).show();
        } else if(!confirmPsd.equals(password)){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.conPwdIsEqualPwd), Toast.LENGTH_SHORT).show();
        }
        else {
            result = true;
        }
        return result;
    }

    @Override
    public void onShowPwdTips(boolean isHasFocus) {
        showPwdTips(isHasFocus);
    }

    @Override
    public void Success() {
        mPresenter.hideSoftInput();
        finish();
    }

    @Override
    public void getSuccessed(GetVertifyResponse getVertifyResponse) {
        // The response content is not read; a successful code request only turns on the button's
        // countdown.
        tvGetVertifyCode.setEnableCountDown(true);
    }
}
