/*
 * First step of personal registration: collects a phone number, checks it and the agreement box,
 * and passes the number to RegisterSettingPasswordActivity as the PhoneNum extra. onCreate
 * inflates the layout, and initView binds the views and wires the title bar, agreement links, next
 * button and checkbox.
 */
package com.mobile.mbank.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.CheckInputUtil;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.widget.MyTitleBar;

/**
 * 个人版注册第一步
 * 输入手机号
 */
public class RegisterPersonalActivity extends BaseActivity {


    EditText ev_input_phone_num;
    TextView tvAgree;
    Button mButton;
    private MyTitleBar titleBar;
    CheckBox checkBox;
    /**
     * Set only by user taps on the checkbox; gotoNextPage reads checkBox.isChecked directly.
     */
    boolean isCheckedbox = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_threetwo);

        initView();
    }

    private void initView() {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("个人注册");
        titleBar.setRightContent("企业注册");
        titleBar.setRightTextBackGround(R.drawable.bg_rightmenu);
        titleBar.setRightTextSize(24);

        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens company registration on top of this screen without finishing it.
        titleBar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterPersonalActivity.this, RegisterForCompanyActivity.class));
            }
        });
        ev_input_phone_num = (EditText) findViewById(R.id.ev_input_phone_num);
        tvAgree = (TextView) findViewById(R.id.tvAgree);
        mButton = (Button) findViewById(R.id.btn_next);
        // Same agreement text as company registration; setTextLink and LinkMovementMethod make the
        // links tappable.
        String conent = "注册即同意<a href='https://portal.bank.example:443/html5/app/protocol.html'>《智慧村居用户协议》</a>及<a href='https://portal.bank.example:443/html5/app/privacy.html'>《智慧村居隐私权保护声明》</a>";
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(CommonUtil.setTextLink(this, conent, new CommonUtil.OnClickGotoUrlListener() {
            @Override
            public void gotoUrl(String url) {
                if ("https://portal.bank.example:443/html5/app/privacy.html".equals(url)) {
                    CommonUtil.gotoWebH5Page(RegisterPersonalActivity.this, url);
                } else {
                    CommonUtil.gotoWebH5Page(RegisterPersonalActivity.this, url);

                }
            }
        }));

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNextPage();
            }
        });

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed ignores changes made from code, so only taps update isCheckedbox.
                if (buttonView.isPressed()) {
                    if (checkBox.isChecked()) {
                        isCheckedbox =true;
                    } else {
                        isCheckedbox = false;
                    }
                }
            }
        });
    }

    /**
     * Checks, in order, for an empty number, then the format via checkPhone, then the agreement
     * box, and the first failure shows its toast and starts nothing. For example, an empty field
     * reports the missing number even when the box is unticked.
     */
    public void gotoNextPage() {
        if (TextUtils.isEmpty(ev_input_phone_num.getText().toString())) {
            ToastUtils.showInCenter(this,"请输入手机号码");
        } else if (!CheckInputUtil.checkPhone(ev_input_phone_num.getText().toString())) {
            ToastUtils.showInCenter(this,"请输入正确的手机号码！");
        } else if (!checkBox.isChecked()) {
            showToast("请同意隐私协议");
        }else {
            Intent intent = new Intent(this, RegisterSettingPasswordActivity.class);
            intent.putExtra("PhoneNum", ev_input_phone_num.getText().toString());
            startActivity(intent);
        }
    }
}
