/*
 * Logs in through Phone with an SMS code, opens an H5 page, fires its changePassword action, and
 * then checks the change-password screen's empty-field toast and its LG0007 request. Each
 * Phone.next takes the next activity the app started. So the login screen, the main screen, the H5
 * page and the change-password screen must be taken in this order. A step left out would make the
 * following next see the wrong screen.
 */
package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.launcher.activity.ChangePasswordActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.LoginActivity;
import com.mobile.mbank.launcher.h5nebula.plugins.H5PageApiPlugin;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Change password, opened by the H5 changePassword action after login: LG0007 carries the old and new
     * passwords typed on the secure keyboard, and the change is confirmed.
     */
    @Test
    public void changePasswordFromH5SendsOldAndNew() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonLogin).next(LoginActivity.class);
        p.type(R.id.etAccountphone, "13800138000").type(R.id.etVertifyCode, "246810").tap(R.id.checkbox).tap(R.id.buttonLogin);
        p.next(IndexActivity_.class);

        // The page plugin, registered as ApplicationBase.initH5Nebula does (the start classes wait for the last plugins).
        H5NebulaHeplerService helper = MicroApplicationContext.get().findServiceByInterface(H5NebulaHeplerService.class.getName());
        // The helper gets p.top, which at this point is the main screen. So this must run after
        // next(IndexActivity_) has opened it.
        helper.initH5Service(p.top);
        helper.addH5PluginConfigList(Collections.singletonList(H5PageApiPlugin.getConfig()));
        MPNebula.startUrl("about:blank", null);
        p.next(H5Activity.class);
        H5Service h5 = MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
        // The top page is only there once the H5 page has been set up. Phone.await polls up to 250
        // rounds of 20 ms, about five seconds, running the main looper between checks.
        Phone.await(() -> h5.getTopH5Page() != null);
        ((H5PageImpl) h5.getTopH5Page()).callJsApi("changePassword", new JSONObject(), null);
        p.next(ChangePasswordActivity.class);
        // Tapping with all three password fields empty must be refused with a toast before any
        // LG0007 request goes out.
        p.tap(R.id.changepsw_btn);
        assertEquals("密码不能为空", Phone.toast());

        // keys presses the key views of each field's own secure keyboard, switching page first
        // when a character is not on the shown one. The new password is typed twice, so the repeat
        // field matches the first.
        p.keys(R.id.ed_changepsw_original, "pass1234").keys(R.id.ed_changepsw_first, "word5678")
                .keys(R.id.ed_changepsw_repeat, "word5678").tap(R.id.changepsw_btn);
        // request returns the last logged Gateway line for this operation type, so a failed
        // assertion prints the whole request.
        String change = Phone.request("com.alnoria.LG0007");
        assertTrue(change, change.contains("\"oldPassword\":\"pass1234\"") && change.contains("\"newPassword\":\"word5678\""));
        // The success toast only follows the answer, so it is polled rather than read at once.
        Phone.await(() -> "密码修改成功".equals(Phone.toast()));
    }
}
