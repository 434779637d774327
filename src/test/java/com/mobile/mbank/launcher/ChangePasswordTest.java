package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.launcher.activity.ChangePasswordActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.LoginActivity;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Needs the launcher's H5 plugins (h5nebula): test-excluded until they compile. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /** Change password, opened by the H5 changePassword action after login: the secure fields stop at their licence. */
    @Test
    public void changePasswordFromH5StopsAtTheLicence() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonLogin).next(LoginActivity.class);
        p.type(R.id.etAccountphone, "13800138000").type(R.id.etVertifyCode, "246810").tap(R.id.checkbox).tap(R.id.buttonLogin);
        p.next(IndexActivity_.class);

        MPNebula.startUrl("about:blank", null);
        p.next(H5Activity.class);
        H5Service h5 = MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
        Phone.await(() -> h5.getTopH5Page() != null);
        ((H5PageImpl) h5.getTopH5Page()).callJsApi("changePassword", new JSONObject(), null);
        p.next(ChangePasswordActivity.class);
        p.tap(R.id.changepsw_btn);
        assertEquals("密码不能为空", Phone.toast());
    }
}
