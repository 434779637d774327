/*
 * Personal registration screen that binds its form widgets and sets up the title bar. It reuses
 * LoginPresenter and the ILoginView callbacks, and CreatePresenter passes this activity as both
 * context and view. onCreate sets the layout before initView, so findViewById can resolve every
 * field.
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.LoginPresenter;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;
import com.mobile.mbank.launcher.view.ILoginView;
import com.mobile.mbank.launcher.widget.MyTextView1;
import com.mobile.mbank.launcher.widget.MyTitleBar;
import com.white.countdownbutton.CountDownButton;

public class RegisterActivity extends BasePresenterActivity<ILoginView, LoginPresenter> implements ILoginView {
    EditText etAccountphone;
    EditText etVertifyCode;
    CountDownButton tvGetVertifyCode;
    EditText etNewPsw;
    EditText etConfirmPsw;
    EditText etTrueFirstName;
    EditText etTrueLastName;
    MyTextView1 tvChooseCountry;
    EditText etIdCard;
    LinearLayout llUserName2;
    Button btRegister;
    TextView tvAgree;
    CheckBox eyeCheck;
    CheckBox eyeSureCheck;
    TextView tv_psw_reguler_tips;
    private MyTitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();

    }

    @Override
    protected LoginPresenter CreatePresenter() {
        // The presenter gets this activity both as host and as the ILoginView that receives its
        // callbacks.
        return new LoginPresenter(this, this);
    }

    private void initView() {
        etAccountphone = (EditText) findViewById(R.id.etAccountphone);
        etVertifyCode = (EditText) findViewById(R.id.etVertifyCode);
        tvGetVertifyCode = (CountDownButton) findViewById(R.id.tvGetVertifyCode);
        etNewPsw = (EditText) findViewById(R.id.etNewPsw);
        etConfirmPsw = (EditText) findViewById(R.id.etConfirmPsw);
        etTrueFirstName = (EditText) findViewById(R.id.etTrueFirstName);
        etTrueLastName = (EditText) findViewById(R.id.etTrueLastName);
        etIdCard = (EditText) findViewById(R.id.etIdCard);
        tvChooseCountry = (MyTextView1) findViewById(R.id.tvChooseCountry);
        llUserName2 = (LinearLayout) findViewById(R.id.llUserName2);
        btRegister = (Button) findViewById(R.id.btRegister);
        tvAgree = (TextView) findViewById(R.id.tvAgree);
        eyeCheck = (CheckBox) findViewById(R.id.eyeCheck);
        eyeSureCheck = (CheckBox) findViewById(R.id.eyeSureCheck);
        tv_psw_reguler_tips = (TextView) findViewById(R.id.tv_psw_reguler_tips);
        // The title bar is looked up into a local variable. Its back arrow hides the soft keyboard
        // through the presenter, then finishes.
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("个人注册");
        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.hideSoftInput();
                finish();
            }
        });
        titleBar.setTitleSize(18.0F);
        // Adds a right-side text entry with its own background and text size; its click listener
        // has an empty body.
        titleBar.setRightContent("企业注册");
        titleBar.setRightTextBackGround(R.drawable.bg_rightmenu);
        titleBar.setRightTextSize(24);
        titleBar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Both code-request callbacks are empty here, so a code request's result changes nothing on
     * this screen.
     */
    @Override
    public void Success(GetVertifyResponse getVertifyResponse) {

    }

    @Override
    public void Fial(String fialMsg) {

    }
}
