package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.launcher.activity.FullUserInfoActivty;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.LoginActivity;
import com.mobile.mbank.launcher.activity.RegisterActivity;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.widget.dialog.FirstRegisterInWhiteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static Phone loggedIn() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonLogin).next(LoginActivity.class);
        p.type(R.id.etAccountphone, "13800138000").type(R.id.etVertifyCode, "246810").tap(R.id.checkbox).tap(R.id.buttonLogin);
        p.next(IndexActivity_.class);
        return p;
    }

    /** The login service that other bundles find opens the login screen and closes it again. */
    @Test
    public void loginServiceOpensAndFinishesTheLoginScreen() {
        Phone p = Phone.toStartLogin();
        LoginService service = MicroApplicationContext.get().findServiceByInterface(LoginService.class.getName());
        service.loginStart(p.top, "/some/page.html");
        Activity login = p.next(LoginActivity.class);
        service.finishLoginActivity();
        assertTrue(login.isFinishing());
        service.loginStartForResult(p.top, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(p.top).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Logged out (here by the H5 logout's broadcast): LG0009 is sent, the user id cleared, start-login shown; the main
     * screen opened then as a registration opens it shows no first-entry dialog (nobody signed in).
     */
    @Test
    public void logoutBroadcastReturnsToStartLogin() {
        Phone p = loggedIn();
        LocalBroadcastManager.getInstance(p.top).sendBroadcast(new Intent("LOGIN_OUT_ACTION"));
        Phone.request("com.alnoria.LG0009");
        p.next(StartLoginActivity.class);
        Phone.await(() -> SPUtils.getString(RuntimeEnvironment.getApplication(), "userId", "x").isEmpty());
        ShadowDialog.reset();
        p.top.startActivity(new Intent(p.top, IndexActivity_.class).putExtra("startLogin", true).putExtra("fromRegister", true));
        p.next(IndexActivity_.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The main screen as a registration opens it: in the whitelist its first-entry dialog; not, the one whose
     * 去完善 opens complete profile (WD0011) for 1002: an empty form is refused; a name is sent and kept.
     */
    @Test
    public void registrationsFirstEntryDialogOpensCompleteProfile() {
        Phone p = loggedIn();
        AppCache.getInstance().getUserBean().body.setIs_whitelist_register("1");
        AppCache.getInstance().getUserBean().body.setRole_code_1("004");
        Intent registered = new Intent(p.top, IndexActivity_.class).putExtra("startLogin", true).putExtra("fromRegister", true);
        p.top.startActivity(registered);
        p.next(IndexActivity_.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstRegisterInWhiteList);
        AppCache.getInstance().getUserBean().body.setIs_whitelist_register("0");
        p.top.startActivity(registered);
        p.next(IndexActivity_.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertEquals(1002, shadowOf(p.top).getNextStartedActivityForResult().requestCode);
        Activity profile = p.next(FullUserInfoActivty.class);
        p.tap(R.id.full_push);
        assertEquals("请您完善信息", Phone.toast());

        p.type(R.id.full_firstname, "王五").tap(R.id.full_push);
        assertTrue(Phone.request("com.alnoria.WD0011").contains("\"user_name\":\"王五\""));
        Phone.await(profile::isFinishing);
        assertEquals("王五", AppCache.getInstance().getUserBean().body.getUser_name());
    }

    /** A village picked on complete profile's bind-village page goes with the submit and stays the user's. */
    @Test
    public void completeProfileSendsAndKeepsThePickedVillage() {
        Phone p = loggedIn();
        AppCache.getInstance().getUserBean().body.setIs_whitelist_register("0");
        p.top.startActivity(new Intent(p.top, IndexActivity_.class).putExtra("startLogin", true).putExtra("fromRegister", true));
        p.next(IndexActivity_.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        Activity profile = p.next(FullUserInfoActivty.class);
        com.mobile.mbank.launcher.h5nebula.H5PluginHelper.addH5Plugins(); // as the app's start registers them
        p.tap(R.id.full_bindvillage).next(H5Activity.class);
        ((H5PageImpl) MicroApplicationContext.get().<H5Service>findServiceByInterface(H5Service.class.getName()).getTopH5Page())
                .callJsApi("selectVillage", JSON.parseObject("{\"add_code\":\"110101001001\",\"add_name\":\"东城区\"}"), r -> { });
        p.top.finish();
        p.top = profile;
        p.type(R.id.full_firstname, "赵六").tap(R.id.full_push);
        assertTrue(Phone.request("com.alnoria.WD0011").contains("\"real_addr\":\"110101001001\""));
        Phone.await(profile::isFinishing);
        assertEquals("110101001001", AppCache.getInstance().getUserBean().body.getRealAddr());
    }

    /** RegisterActivity (no caller in the app) shows its form; its back control closes it. */
    @Test
    public void registerActivityClosesOnBack() {
        Phone p = Phone.toStartLogin();
        p.top.startActivity(new Intent(p.top, RegisterActivity.class));
        Activity register = p.next(RegisterActivity.class);
        p.tap(R.id.mytitlebar_left);
        assertTrue(register.isFinishing());
    }
}
