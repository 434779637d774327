/*
 * Collects a company registration form, checks it field by field, and hands the assembled request
 * to the presenter. onCreate inflates the layout, then initMyData binds the views and sets up the
 * title bar, agreement links and password fields, and initMyListener attaches listeners to those
 * bound views, so that order matters. The personType field, switched by the radio buttons, picks
 * which hint and error strings apply to the shared name, ID and phone fields, and is sent as
 * isProxy. The presenter answers through registerSuccess, registerFailed and getFailed, and
 * onResume copies a saved city from SPUtils into addrcode for the request.
 */
package com.mobile.mbank.launcher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdato.safekeyboard.interfaces.encrypttype.XYEncryptionType;
import com.google.gson.Gson;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.model.UserBodyBean;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.RegisterCompanyPresenter;
import com.mobile.mbank.launcher.rpc.model.CommpanyRegisterReqBody;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;
import com.mobile.mbank.launcher.utils.CheckInputUtil;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.IRegisterCompanyView;
import com.mobile.mbank.launcher.widget.EditTextwitdog;
import com.mobile.mbank.launcher.widget.MyTextView1;
import com.mobile.mbank.launcher.widget.MyTitleBar;
import com.mobile.mbank.launcher.widget.popupwindow.DialogPwdTips;
import com.white.countdownbutton.CountDownButton;

/**
 * Serves as the view the presenter calls back and as the listener the two password fields notify
 * when their focus changes.
 */
public class RegisterForCompanyActivity extends BasePresenterActivity<IRegisterCompanyView, RegisterCompanyPresenter> implements IRegisterCompanyView, EditTextwitdog.OnShowPWDTipLinster {

    private static final String TAG = "RegisterForCompanyActivity";
    EditText etcompanyxinyong_code, etcompanyname;
    MyTextView1 tvChooseCountry;
    RadioGroup rg_is_jingbairen;
    RadioButton rb_yes;
    RadioButton rb_no;
    EditText et_jingbanren_name, et_jingbanren_id_card_num, et_jingbanren_phone_num, etVertifyCode;
    EditTextwitdog etNewPsw, etConfirmPsw;
    EditText et_invated_code;
    CountDownButton tvGetVertifyCode;
    Button btRegister;
    TextView tvAgree, tv_psw_reguler_tips;
    EditText et_jingbanren_xing;
    /**
     * JINGBANREN and FAREN are the two personType values, and the chosen one is copied into the
     * request's isProxy as 1 or 2.
     */
    private static final int JINGBANREN = 1;
    private static final int FAREN = 2;
    private MyTitleBar titleBar;
    /**
     * Stays JINGBANREN until a radio button changes it; allDataHave and gotoRegister both read it.
     */
    private int personType = JINGBANREN;
    /**
     * Null until a password field first gains focus; showPwdTips creates a new popup on each show.
     */
    private DialogPwdTips mPopwindow;
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animations suppress the enter transition, and the fullscreen flag is cleared before
        // super.onCreate so the status bar stays visible.
        overridePendingTransition(0, 0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_register);
        // Must run before initMyListener, because the listeners are attached to the views bound
        // here.
        initMyData();
        initMyListener();


    }

    public void initMyData() {
        etcompanyname = (EditText) findViewById(R.id.etcompanyname);
        etcompanyxinyong_code = (EditText) findViewById(R.id.etcompanyxinyong_code);
        tvChooseCountry = (MyTextView1) findViewById(R.id.tvChooseCountry);
        rg_is_jingbairen = (RadioGroup) findViewById(R.id.rg_is_jingbanren);
        rb_yes = (RadioButton) findViewById(R.id.rb_yes);
        rb_no = (RadioButton) findViewById(R.id.rb_no);

        et_jingbanren_name = (EditText) findViewById(R.id.et_jingbanren_name);
        et_jingbanren_id_card_num = (EditText) findViewById(R.id.et_jingbanren_id_card_num);
        et_jingbanren_phone_num = (EditText) findViewById(R.id.et_jingbanren_phone_num);
        etVertifyCode = (EditText) findViewById(R.id.etVertifyCode);

        etNewPsw = (EditTextwitdog) findViewById(R.id.etNewPsw);
        // Both password fields take input from the secure keyboard with key encryption on; the
        // texts later read through getNKeyboardText are what get compared and sent.
        etNewPsw.setNKeyboardKeyEncryption(true);
        etNewPsw.setNKeyboardEncryptTypeData(new XYEncryptionType("1A94EAD1F2C75845D4166E97E070EB0DDB037817BBAF375403AFC6A73DA11D99",
                "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        etConfirmPsw = (EditTextwitdog) findViewById(R.id.etConfirmPsw);
        etConfirmPsw.setNKeyboardKeyEncryption(true);
        etConfirmPsw.setNKeyboardEncryptTypeData(new XYEncryptionType("1A94EAD1F2C75845D4166E97E070EB0DDB037817BBAF375403AFC6A73DA11D99",
                "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));

        et_invated_code = (EditText) findViewById(R.id.et_invated_code);
        tvAgree = (TextView) findViewById(R.id.tvAgree);
        tvGetVertifyCode = (CountDownButton) findViewById(R.id.tvGetVertifyCode);
        et_jingbanren_xing=(EditText) findViewById(R.id.et_jingbanren_xing);
        tv_psw_reguler_tips = (TextView) findViewById(R.id.tv_psw_reguler_tips);
        btRegister = (Button) findViewById(R.id.btRegister);
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("企业注册");
        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard and the tips popup before finishing, so neither stays up over
                // the previous screen.
                hideSoftInput();
                if (mPopwindow != null && mPopwindow.isShowing()) {
                    mPopwindow.dismiss();
                }
                finish();
            }
        });
        titleBar.setTitleSize(18f);
        // Opens personal registration on top of this screen without finishing it.
        titleBar.setRightContent("个人注册");
        titleBar.setRightTextSize(24);
        titleBar.setRightTextBackGround(R.drawable.bg_rightmenu);
        titleBar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterForCompanyActivity.this, RegisterPersonalActivity.class));
            }
        });
        // CommonUtil.setTextLink turns the anchors in this HTML string into clickable spans, and
        // LinkMovementMethod lets the TextView deliver taps on them.
        String conent = "注册即同意<a href='https://portal.bank.example:443/html5/app/protocol.html'>《智慧村居用户协议》</a>及<a href='https://portal.bank.example:443/html5/app/privacy.html'>《智慧村居隐私权保护声明》</a>";
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(CommonUtil.setTextLink(this, conent, new CommonUtil.OnClickGotoUrlListener() {
            @Override
            public void gotoUrl(String url) {
                // Either branch opens the tapped link in the in-app web page.
                if ("https://portal.bank.example:443/html5/app/privacy.html".equals(url)) {
                    CommonUtil.gotoWebH5Page(RegisterForCompanyActivity.this, url);
                } else {
                    CommonUtil.gotoWebH5Page(RegisterForCompanyActivity.this, url);

                }
            }
        }));
        // Placeholder that stays until onResume finds a saved city name.
        tvChooseCountry.setRightContent("请选择");

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out changes made from code, so only user taps update
                // isCheckedbox; gotoRegister reads checkBox.isChecked directly.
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

    public void initMyListener() {
        tvChooseCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an H5 city picker; onResume later reads city_name and city_code from
                // SPUtils to fill this field.
                CommonUtil.gotoH5Page(RegisterForCompanyActivity.this, "/hf_svs_register/improve_info/select_city.html");
            }
        });


        // Applies the same state as the rb_no case in the group listener below.
        rb_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personType = FAREN;
                et_jingbanren_xing.setHint(R.string.farenxing);
                et_jingbanren_id_card_num.setHint(R.string.farencard);
               et_jingbanren_phone_num.setHint(R.string.farenphone);

            }
        });

        // Keeps personType and the hints of the shared name, ID and phone fields in step with the
        // selected button; the hints reuse the strings allDataHave shows as errors.
        rg_is_jingbairen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes:
                        personType = JINGBANREN;
                        et_jingbanren_xing.setHint(R.string.jingbanrenxing);
                        et_jingbanren_id_card_num.setHint(R.string.jingbanrencard);
                        et_jingbanren_phone_num.setHint(R.string.jingbanrenphone);
                        break;
                    case R.id.rb_no:
                        personType = FAREN;
                        et_jingbanren_xing.setHint(R.string.farenxing);
                        et_jingbanren_id_card_num.setHint(R.string.farencard);
                        et_jingbanren_phone_num.setHint(R.string.farenphone);
                        break;
                    default:
                        break;
                }
            }
        });

        // Both password fields report focus changes through onShowPwdTips, which shows or hides
        // the tips popup.
        etNewPsw.setLinster(this);

        etConfirmPsw.setLinster(this);

        tvGetVertifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is disabled before returning so the button does not start counting
                // when no code request is sent.
                if (TextUtils.isEmpty(et_jingbanren_phone_num.getText().toString())) {
                    tvGetVertifyCode.setEnableCountDown(false);
                    ToastUtil.showCenterToast(RegisterForCompanyActivity.this,
                            getResources().getString(R.string.phoneIsNull));
                    return;
                }
                if (CheckInputUtil.checkPhone(et_jingbanren_phone_num.getText().toString())) {

                    // The countdown is enabled before the request so it starts on this same click;
                    // only a number that passes checkPhone reaches the presenter.
                    tvGetVertifyCode.setEnableCountDown(true);
                    mPresenter.getVertifyCodenew(et_jingbanren_phone_num.getText().toString(), "001");
                } else {
                    tvGetVertifyCode.setEnableCountDown(false);
                    ToastUtil.showCenterToast(RegisterForCompanyActivity.this, R.string.phoneIsTrue);
                }
            }
        });

        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRegister();
            }
        });

    }


    /**
     * Set by onResume from city_code; while it is empty, gotoRegister sends 110110 instead.
     */
    String addrcode;
    /**
     * JSON copy of the last request built by gotoRegister; showNormalDialog displays it.
     */
    String textJSON;
    /**
     * Mirrors user taps on the agreement checkbox.
     */
    boolean isCheckedbox=false;
    /**
     * Runs allDataHave first and on failure toasts the errorMsg that check set; otherwise it
     * requires the agreement box to be ticked before building the request from the form and
     * passing it to the presenter.
     */
    public void gotoRegister() {
        if (allDataHave()) {
            if (!checkBox.isChecked()) {
                showToast("请同意隐私协议");
            } else {
                CommpanyRegisterReqBody commpanyRegisterReqBody = new CommpanyRegisterReqBody();
                // allDataHave has already confirmed this text equals the confirmation field's.
                commpanyRegisterReqBody.password = etNewPsw.getNKeyboardText();
                commpanyRegisterReqBody.companyName =etcompanyname.getText().toString();
                commpanyRegisterReqBody.creditCode = etcompanyxinyong_code.getText().toString();
                commpanyRegisterReqBody.inviteCode = et_invated_code.getText().toString();
                // isProxy carries personType directly, 1 or 2.
                commpanyRegisterReqBody.isProxy = personType;
                commpanyRegisterReqBody.mobileNum = et_jingbanren_phone_num.getText().toString();
                commpanyRegisterReqBody.userName = et_jingbanren_xing.getText().toString();
                commpanyRegisterReqBody.vercode = etVertifyCode.getText().toString();
                commpanyRegisterReqBody.userCardId = et_jingbanren_id_card_num.getText().toString();
                // Example: with no city chosen addrcode is null, so 110110 is sent; after a pick,
                // the saved city_code is sent.
                commpanyRegisterReqBody.addrCode = TextUtils.isEmpty(addrcode) ? "110110" : addrcode;
                Gson gson = new Gson();

                textJSON = gson.toJson(commpanyRegisterReqBody);
                mPresenter.register(this, commpanyRegisterReqBody);
            }
        } else {
            ToastUtil.showCenterToast(this, errorMsg);
        }
    }

    /**
     * Shows textJSON in a dialog whose single button only closes it.
     */
    private void showNormalDialog(){
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(textJSON);
        normalDialog.setPositiveButton("隐藏",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Set by allDataHave to the message of the first failed check and read by gotoRegister.
     */
    private String errorMsg = "";

    /**
     * Checks the fields top to bottom and stops at the first failure, so each tap shows one
     * message; for example, an empty company name together with a bad phone number reports only
     * the company name.
     */
    private boolean allDataHave() {
        if (TextUtils.isEmpty(etcompanyname.getText().toString())) {
            errorMsg = "请填写企业名称";
            return false;
        }
        if (TextUtils.isEmpty(etcompanyxinyong_code.getText().toString())) {
            errorMsg = "请填写统一社会信用代码";
            return false;
        }
        // The format check comes after the empty check, so an empty field gets the fill-in message
        // rather than the format message.
        if (!CheckInputUtil.checkBankCode(etcompanyxinyong_code.getText().toString())) {
            errorMsg = "请输入正确的统一社会信用代码";
            return false;
        }



        //经办人   法人判断
        switch (personType) {
            // Both cases test the same three fields and differ only in their messages, which match
            // the hints the radio listeners set.
            case JINGBANREN: // 经办人
                if (TextUtils.isEmpty(et_jingbanren_xing.getText().toString())) {
                    errorMsg = getResources().getString(R.string.jingbanrenxing);
                    return false;
                }
                if (TextUtils.isEmpty(et_jingbanren_id_card_num.getText().toString())) {
                    errorMsg =getResources().getString(R.string.jingbanrencard);
                    return false;
                }
                if (TextUtils.isEmpty(et_jingbanren_phone_num.getText().toString())) {
                    errorMsg = getResources().getString(R.string.jingbanrenphone);
                    return false;
                }
                break;
            case FAREN: // 法人

                if (TextUtils.isEmpty(et_jingbanren_xing.getText().toString())) {
                    errorMsg = getResources().getString(R.string.farenxing);
                    return false;
                }
                if (TextUtils.isEmpty(et_jingbanren_id_card_num.getText().toString())) {
                    errorMsg =getResources().getString(R.string.farencard);
                    return false;
                }
                if (TextUtils.isEmpty(et_jingbanren_phone_num.getText().toString())) {
                    errorMsg = getResources().getString(R.string.farenphone);
                    return false;
                }

                break;
        }
        // Phone format is checked after the switch, which has already ruled out an empty number in
        // either case.
        if (!CheckInputUtil.checkPhone(et_jingbanren_phone_num.getText().toString())) {
            errorMsg = "请输入正确的手机号码";
            return false;
        }
        if (TextUtils.isEmpty(etVertifyCode.getText().toString())) {
            errorMsg = "请输入验证码";
            return false;
        }

        if (TextUtils.isEmpty(etNewPsw.getNKeyboardText())) {
            errorMsg = "请设置密码";
            return false;
        }
        if (TextUtils.isEmpty(etConfirmPsw.getNKeyboardText())) {
            errorMsg = "请再次确认密码";
            return false;
        }
        // The two secure-keyboard texts must match exactly.
        if (!etNewPsw.getNKeyboardText().equals(etConfirmPsw.getNKeyboardText())) {
            errorMsg = "两次密码输入不一致，请重新输入";
            return false;
        }

        // The invite code is required as well; an empty one blocks registration.
        if (TextUtils.isEmpty(et_invated_code.getText().toString())) {
            errorMsg = "请输入邀请码";
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Showing builds a new DialogPwdTips placed at the top of the window through the title bar;
     * hiding dismisses the latest popup only if it is still showing.
     */
    private void showPwdTips(boolean isShow) {
        if (isShow) {
            mPopwindow = new DialogPwdTips(RegisterForCompanyActivity.this);
            mPopwindow.showAtLocation((View) findViewById(R.id.titleBar),
                    Gravity.TOP, 0, 0);
        } else {
            if (mPopwindow.isShowing()) {
                mPopwindow.dismiss();
            }
        }
    }

    @Override
    protected RegisterCompanyPresenter CreatePresenter() {
        return new RegisterCompanyPresenter();
    }

    /**
     * Hides the keyboard of whichever view has focus and does nothing when none has it; any
     * exception is caught and printed.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowPwdTips(boolean hasFocus) {
        showPwdTips(hasFocus);
    }

    @Override
    public void registerSuccess(UserBodyBean bean) {
        // Stores the new user id before navigating, so it is already saved when IndexActivity_
        // starts.
        SPUtils.putString(this, "userId", bean.getUser_id());

        Intent intent = new Intent(this, IndexActivity_.class);
        // If a IndexActivity_ instance already exists in the task, CLEAR_TOP finishes every
        // activity above it, including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("startLogin", true);
        startActivity(intent);

        overridePendingTransition(0, 0);

        // Finishes the login screen through its static instance when one is set.
        if (StartLoginActivity.instance != null) {
            StartLoginActivity.instance.finish();
        }
    }

    @Override
    public void registerFailed(String error) {
        ToastUtil.showCenterToast(this, error);
    }

    @Override
    public void getFailed(String msg) {
        ToastUtil.showCenterToast(this, msg);
    }

    /**
     * Nothing to do here; the countdown already started on the click.
     */
    @Override
    public void getSuccessed(GetVertifyResponse getVertifyResponse) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a non-empty saved city name replaces the placeholder and updates addrcode;
        // otherwise both keep their earlier values.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "city_name", ""))) {
            tvChooseCountry.setRightContent(SPUtils.getString(this, "city_name", ""));
            addrcode = SPUtils.getString(this, "city_code", "");
        }
    }
}
