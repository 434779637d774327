/*
 * Runs the change-password screen. It reads three secure-keyboard password fields, checks them,
 * and passes the old and new values to the presenter. The cached user flag is_pwd decides two
 * things: whether the original-password row is shown, and whether its field must be filled. "1"
 * means a password is already set and "0" means none. When the presenter reports success through
 * DataSuccess, the flag is set to "1" and the screen closes. Focus callbacks from the password
 * fields show or hide the password-rule tip.
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdato.safekeyboard.interfaces.encrypttype.XYEncryptionType;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.presenter.ChangePasswordPresenter;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.view.IChangePasswordView;
import com.mobile.mbank.launcher.widget.EditTextwitdog;
import com.mobile.mbank.launcher.widget.MyTitleBar;

/**
 * Implements the view interface so the presenter can call DataSuccess back, and the tip-listener
 * interface so each password field can report focus changes through onShowPwdTips.
 */
public class ChangePasswordActivity extends BasePresenterActivity<IChangePasswordView, ChangePasswordPresenter> implements IChangePasswordView, EditTextwitdog.OnShowPWDTipLinster{
    MyTitleBar titleBar;
    EditTextwitdog etOriginalPwd,etNewPwd,etRepeatPwd;
    Button button_changepsw;

    TextView tv_psw_reguler_tips;
    LinearLayout ll_original_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the enter transition and clears the fullscreen flag before super.onCreate and
        // setContentView, so the window is configured before any content is laid out.
        overridePendingTransition(0, 0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        initView();
    }
    public void initView() {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("修改密码");
        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleSize(18);
        etOriginalPwd = (EditTextwitdog) findViewById(R.id.ed_changepsw_original);
        // All three fields get the same key-encryption setting and identical encryption type data,
        // so the new and repeat values compared later come from the same configuration.
        etOriginalPwd.setNKeyboardKeyEncryption(true);
        etOriginalPwd.setNKeyboardEncryptTypeData(new XYEncryptionType("1A99A357C4AE4E580D033849803135BBD3168B44711B501B64539811EA1679D6", "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        // Registers this activity so the field's focus changes reach onShowPwdTips; the same is
        // done for the other two fields.
        etOriginalPwd.setLinster(this);
        etNewPwd = (EditTextwitdog) findViewById(R.id.ed_changepsw_first);
        etNewPwd.setNKeyboardKeyEncryption(true);
        etNewPwd.setNKeyboardEncryptTypeData(new XYEncryptionType("1A99A357C4AE4E580D033849803135BBD3168B44711B501B64539811EA1679D6", "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        etNewPwd.setLinster(this);
        etRepeatPwd = (EditTextwitdog) findViewById(R.id.ed_changepsw_repeat);
        etRepeatPwd.setNKeyboardKeyEncryption(true);
        etRepeatPwd.setNKeyboardEncryptTypeData(new XYEncryptionType("1A99A357C4AE4E580D033849803135BBD3168B44711B501B64539811EA1679D6", "76BD9720C40E4832D8C6235440993C13B904AFA7175B30B5AA188A5C199B2EB5", false, ""));
        etRepeatPwd.setLinster(this);
        button_changepsw = (Button) findViewById(R.id.changepsw_btn);
        button_changepsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //原始密码空间
                //用户是否设置过密码    是=1  否=0
                if (AppCache.getInstance().getUserBean().body.getIs_pwd().equals("1")) {
                    if (CommonUtil.isEmpty(etOriginalPwd.getNKeyboardText())) {
                        Toast.makeText(ChangePasswordActivity.this, ChangePasswordActivity.this.getResources().getString(R.string.pwdIsNull), Toast.LENGTH_SHORT).show();
                    } else {
                        //验证新密码是否为空
                        if (CommonUtil.isEmpty(etNewPwd.getNKeyboardText())) {
                            Toast.makeText(ChangePasswordActivity.this, ChangePasswordActivity.this.getResources().getString(R.string.newPwdIsNull), Toast.LENGTH_SHORT).show();
                        } else {
                            //验证确认密码是否为空
                            if (CommonUtil.isEmpty(etRepeatPwd.getNKeyboardText())) {
                                Toast.makeText(ChangePasswordActivity.this, ChangePasswordActivity.this.getResources().getString(R.string.conPwdIsNull), Toast.LENGTH_SHORT).show();
                            } else {
                                // Example: new text "abc" and repeat text "abd" fail this test, so
                                // the conPwdIsEqualPwd toast appears and the presenter is not
                                // called.
                                if (!etNewPwd.getNKeyboardText().equals(etRepeatPwd.getNKeyboardText())) {
                                    Toast.makeText(ChangePasswordActivity.this, ChangePasswordActivity.this.getResources().getString(R.string.conPwdIsEqualPwd), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Sends the trimmed original and new values. The repeat field
                                    // is used only for the match check above.
                                    mPresenter.getWD0011ChangePassword(ChangePasswordActivity.this, etOriginalPwd.getNKeyboardText().trim(), etNewPwd.getNKeyboardText().trim());

                                }
                            }
                        }
                    }
                } else {
                    //验证新密码是否为空
                    if (CommonUtil.isEmpty(etNewPwd.getNKeyboardText())) {
                        Toast.makeText(ChangePasswordActivity.this, ChangePasswordActivity.this.getResources().getString(R.string.newPwdIsNull), Toast.LENGTH_SHORT).show();
                    } else {
                        //验证确认密码是否为空
                        if (CommonUtil.isEmpty(etRepeatPwd.getNKeyboardText())) {
                            Toast.makeText(ChangePasswordActivity.this, ChangePasswordActivity.this.getResources().getString(R.string.conPwdIsNull), Toast.LENGTH_SHORT).show();
                        } else {
                            if (!etNewPwd.getNKeyboardText().equals(etRepeatPwd.getNKeyboardText())) {
                                Toast.makeText(ChangePasswordActivity.this, ChangePasswordActivity.this.getResources().getString(R.string.conPwdIsEqualPwd), Toast.LENGTH_SHORT).show();
                            } else {


                                // The old password is not checked on this path, but etOriginalPwd's
                                // text is still read, trimmed and passed along.
                                mPresenter.getWD0011ChangePassword(ChangePasswordActivity.this, etOriginalPwd.getNKeyboardText().trim(), etNewPwd.getNKeyboardText().trim());
                            }
                        }
                    }
                }

            }
        });
       // The tip keeps its layout-defined visibility until a password field first reports focus.
       tv_psw_reguler_tips = (TextView)findViewById(R.id.tv_psw_reguler_tips);

        ll_original_pwd = (LinearLayout)findViewById(R.id.ll_original_pwd);
        // Only "0" hides the original-password row; any other value shows it.
        if(AppCache.getInstance().getUserBean().body.getIs_pwd().equals("0")){
            ll_original_pwd.setVisibility(View.GONE);
        }else{
            ll_original_pwd.setVisibility(View.VISIBLE);
        }
    }
    /**
     * GONE rather than INVISIBLE, so the hidden tip takes no space in the layout.
     */
    private void showPwdTips(boolean isShow){
        if(isShow){
            tv_psw_reguler_tips.setVisibility(View.VISIBLE);
        }else{
            tv_psw_reguler_tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected ChangePasswordPresenter CreatePresenter() {
        // The activity is passed twice: once as the context and once as the view callback target.
        return new ChangePasswordPresenter(this,this);
    }

    @Override
    public void DataSuccess() {
        // Updates the cached flag to "1" before closing, so the next time this screen opens it
        // shows the original-password row and requires that field.
        Toast.makeText(ChangePasswordActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
        AppCache.getInstance().getUserBean().body.setIs_pwd("1");
        finish();
    }

    @Override
    public void onShowPwdTips(boolean isHasFocus) {
        showPwdTips(isHasFocus);
    }
}
