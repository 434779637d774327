/*
 * Collects a full name, an optional password typed twice on a secure keyboard, and a region chosen
 * on a web page, then submits them through FullUserInfoPresenter. The submit click validates the
 * fields and calls modifyPersonInfo with the name, the first password and the region code. The
 * presenter reports back through modifySuccess or modifyError. On success the returned user name
 * and the region are written into the user bean held by AppCache, and the activity sets result
 * 1002 and finishes.
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdato.safekeyboard.interfaces.encrypttype.XYEncryptionType;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.FullUserInfoPresenter;
import com.mobile.mbank.launcher.rpc.model.PersonInfoResultBody;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.view.IFulluserInfoView;
import com.mobile.mbank.launcher.widget.EditTextwitdog;
import com.mobile.mbank.launcher.widget.MyTitleBar;
import com.mobile.mbank.launcher.widget.popupwindow.DialogPwdTips;

// 完善资料
public class FullUserInfoActivty extends BasePresenterActivity<IFulluserInfoView,FullUserInfoPresenter> implements IFulluserInfoView {
    EditText edFirstname;
    EditTextwitdog edFirstPWD;
    EditTextwitdog edLastPWD;
    MyTitleBar myTitleBar;
    RelativeLayout rlPush;
    TextView bindvillage;

    /**
     * Password tips popup. A new instance is made each time a password field gains focus, and it
     * is dismissed on focus loss or when the back arrow is tapped.
     */
    private DialogPwdTips mPopwindow;
    /**
     * fn and fp are the values submitted; lp is kept so modifySuccess can tell whether a password
     * was set.
     */
    String fn;
    String fp;
    String ln;
    String lp;
    //地区码
    String add_code;
    //地区名称
    private String add_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0,0 turns off the enter transition, and the fullscreen flag is cleared before
        // super.onCreate.
        overridePendingTransition(0,0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullinfo_activity);

        initMyData();
        initMyListener();
    }

    /**
     * Expects AppCache to hold a user bean with a body. The region code and name are read here,
     * read again on submit (the bind-village page may have changed them) and written back in
     * modifySuccess.
     */
    public void initMyData() {
        //地区码
        add_code = AppCache.getInstance().getUserBean().body.getRealAddr();
        add_name=AppCache.getInstance().getUserBean().body.getReal_addr_name();
        edFirstname = (EditText) findViewById(R.id.full_firstname);
        edFirstPWD = (EditTextwitdog) findViewById(R.id.full_firstpwd);
        // Both password fields get the same key encryption settings, and submit reads their values
        // through getNKeyboardText rather than getText.
        edFirstPWD.setNKeyboardKeyEncryption(true);
        edFirstPWD.setNKeyboardEncryptTypeData(new XYEncryptionType("1A94EAD1F2C75845D4166E97E070EB0DDB037817BBAF375403AFC6A73DA11D99",
                "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        edLastPWD = (EditTextwitdog) findViewById(R.id.full_lastpwd);
        edLastPWD.setNKeyboardKeyEncryption(true);
        edLastPWD.setNKeyboardEncryptTypeData(new XYEncryptionType("1A94EAD1F2C75845D4166E97E070EB0DDB037817BBAF375403AFC6A73DA11D99",
                "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        bindvillage= (TextView) findViewById(R.id.full_bindvillage);
        rlPush = (RelativeLayout) findViewById(R.id.full_push);
        myTitleBar = (MyTitleBar) findViewById(R.id.titleBar);
        // The popup is dismissed first so it does not stay attached to a window that is being
        // finished.
        myTitleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopwindow != null && mPopwindow.isShowing()) {
                    mPopwindow.dismiss();
                }
                finish();
            }
        });

    }
    /**
     * true shows a fresh popup at the top of the title bar; false dismisses the current one, so a
     * false call relies on an earlier true call having set mPopwindow.
     */
    private void showPwdTips(boolean flag) {
        if (flag) {
            mPopwindow = new DialogPwdTips(this);
            mPopwindow.showAtLocation((View) findViewById(R.id.titleBar), Gravity.TOP, 0, 0);
        } else {
            if (mPopwindow.isShowing()) {

                mPopwindow.dismiss();
            }
        }
    }
    private boolean checkEdEmpty(EditText ed) {
        // Spaces are stripped before the test, so " " counts as empty, while " a b " becomes "ab"
        // and does not.
        String str = ed.getText().toString().replaceAll(" ", "");
        return str == null || str.equals("");
    }
    public void initMyListener() {
        // Focus changes on either password field show or hide the same popup.
        edLastPWD.setLinster(new EditTextwitdog.OnShowPWDTipLinster() {
            @Override
            public void onShowPwdTips(boolean isHasFocus) {
                showPwdTips(isHasFocus);
            }
        });
        edFirstPWD.setLinster(new EditTextwitdog.OnShowPWDTipLinster() {
            @Override
            public void onShowPwdTips(boolean isHasFocus) {
                showPwdTips(isHasFocus);
            }
        });
        rlPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_code = AppCache.getInstance().getUserBean().body.getRealAddr();
                add_name = AppCache.getInstance().getUserBean().body.getReal_addr_name();
                // The prompt appears only when the name and both passwords are blank and the
                // region code equals the fixed code here. Any other combination goes on to
                // submission; for example, a filled name with blank passwords is submitted with an
                // empty password.
                if(checkEdEmpty(edFirstname) && checkEdEmpty(edLastPWD) && checkEdEmpty(edFirstPWD) &&
                        !TextUtils.isEmpty(add_code) &&add_code.equals("000000000000")){
                    ToastUtil.showCenterToast(FullUserInfoActivty.this, "请您完善信息");
                }else {
                    fp = edFirstPWD.getNKeyboardText().toString();
                    lp = edLastPWD.getNKeyboardText().toString();
                    // The password checks run only when either keyboard value is non-empty, so
                    // leaving both blank skips them. They run in order: first field blank, repeat
                    // field blank, then mismatch. For example, "abc" and "abd" reach the third
                    // check and stop with a toast.
                    if (!TextUtils.isEmpty(fp) || !TextUtils.isEmpty(lp)) {
                        if (checkEdEmpty(edFirstPWD)) {
                            ToastUtil.showCenterToast(FullUserInfoActivty.this, "密码不能为空");
                            return;
                        } else if (checkEdEmpty(edLastPWD)) {
                            ToastUtil.showCenterToast(FullUserInfoActivty.this, "重复密码不能为空");
                            return;
                        } else if (!TextUtils.isEmpty(lp) && !TextUtils.isEmpty(fp) && !lp.equals(fp)) {
                            ToastUtil.showCenterToast(FullUserInfoActivty.this, "前后密码不一致");
                            return;
                        }
                    }
                    //全名
                    fn=edFirstname.getText().toString();
                    mPresenter.modifyPersonInfo(fn, fp, add_code);
                }
            }
        });
        bindvillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the region picker as a web page with type=2.
                CommonUtil.gotoH5Page(FullUserInfoActivty.this,"/hf_svs_register/improve_info/select_village.html?type=2");
            }
        });
    }

    @Override
    public void modifySuccess(PersonInfoResultBody resultBody) {
        // A blank user name in the response leaves the cached name unchanged.
        if(!TextUtils.isEmpty(resultBody.getUser_name())){
            AppCache.getInstance().getUserBean().body.setUser_name(resultBody.getUser_name());
        }
        // Is_pwd becomes "1" only when the repeat password was non-empty at submit.
        if (!TextUtils.isEmpty(lp)) {
            AppCache.getInstance().getUserBean().body.setIs_pwd("1");
        }
        // The region fields are written only when the response has an addr_name. The values come
        // from add_code and add_name as read on submit, not from the response.
        if (!TextUtils.isEmpty(resultBody.getAddr_name())) {
            //地区码
            AppCache.getInstance().getUserBean().body.setAddr_code(add_code);
            //地区名
            AppCache.getInstance().getUserBean().body.setAddr_name(add_name);
            AppCache.getInstance().getUserBean().body.setReal_addr_name(add_name);
            AppCache.getInstance().getUserBean().body.setRealAddr(add_code);
        }
        // Result code 1002 lets the caller see that the save succeeded.
        setResult(1002);
        finish();
    }

    @Override
    public void modifyError(String error) {
        // On failure the page stays open with the inputs as entered.
        ToastUtil.showCenterToast(this,error);
    }

    @Override
    protected FullUserInfoPresenter CreatePresenter() {
        return new FullUserInfoPresenter(this);
    }
}
