/*
 * Checks the login screen's two paths, SMS code and password, each ending on the main screen. The
 * first test stores a different present login account beforehand. Its last assertion therefore
 * shows that the new login replaced that account. The second test reads back the user the login
 * answer leaves in AppCache.
 */
package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.PreferencesUtils;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.LoginActivity;
import com.mobile.mbank.launcher.h5nebula.plugins.loginplugin.LoginPlugin;
import com.mobile.mbank.launcher.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared start: a first run through splash and guide to the start-login screen, then its login
     * button. It returns the Phone with the login screen on top.
     */
    private static Phone toLogin() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonLogin).next(LoginActivity.class);
        return p;
    }

    /** SMS-code login: a wrong number is refused, the code is sent (type 002), the login opens the main screen and keeps its account first. */
    @Test
    public void smsCodeLoginOpensTheMainScreen() {
        Phone p = toLogin();
        // An older account is stored first, so the check at the end proves this login overwrote
        // it.
        PreferencesUtils.setPresentLoginAccount("13900139000");
        // Ten digits starting with 2: the screen refuses the number and sends no code.
        p.type(R.id.etAccountphone, "2380013800").tap(R.id.tvGetVertifyCode);
        assertEquals("请输入正确的手机号码", Phone.toast());

        p.type(R.id.etAccountphone, "13800138000").tap(R.id.tvGetVertifyCode);
        // Type 002 marks the code as one for logging in.
        assertTrue(Phone.request("com.alnoria.sendMessage").contains("\"registorLogin\":\"002\""));
        p.type(R.id.etVertifyCode, "246810").tap(R.id.checkbox).tap(R.id.buttonLogin);
        // The request must carry the same number and the code typed just before.
        String login = Phone.request("com.alnoria.vercode_login");
        assertTrue(login, login.contains("\"mobileNum\":\"13800138000\"") && login.contains("\"vercode\":\"246810\""));
        p.next(IndexActivity_.class);
        // The login leaves the user id 10001 in the launcher's preferences under userId.
        assertEquals("10001", SPUtils.getString(RuntimeEnvironment.getApplication(), "userId", ""));
        assertEquals("13800138000", LoginPlugin.getPresentLoginAccount());
    }

    /** Password login: an empty password is refused; typed on the secure keyboard, the login carries number and password, opens the main screen and caches the user. */
    @Test
    public void passwordLoginOpensTheMainScreen() {
        Phone p = toLogin();
        // btn_pwd_login switches to the password form. The password is left empty here to get the
        // refusal toast.
        p.tap(R.id.btn_pwd_login).type(R.id.etAccountName, "13800138000").tap(R.id.checkbox).tap(R.id.buttonLogin);
        assertEquals("密码不能为空", Phone.toast());

        // Only the password is typed now; the number and the ticked checkbox from the failed try
        // are kept.
        p.keys(R.id.etPassWord, "pass1234").tap(R.id.buttonLogin);
        String login = Phone.request("com.alnoria.login");
        assertTrue(login, login.contains("\"mobileNum\":\"13800138000\"") && login.contains("\"password\":\"pass1234\""));
        p.next(IndexActivity_.class);
        // The session id is read back through the body of the UserBean that AppCache holds after
        // the login.
        assertEquals("S-10001", AppCache.getInstance().getUserBean().body.getMp_sId());
    }
}
