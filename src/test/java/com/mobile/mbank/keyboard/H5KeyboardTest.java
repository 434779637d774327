package com.mobile.mbank.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Event;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.keyboard.pipeline.PassguardInit;
import com.mobile.mbank.launcher.h5nebula.plugins.H5KeyboradApiPlugin;
import com.mobile.mbank.launcher.rpc.IfpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The H5 keyboard actions as a page sends them: the launcher's plugin finds the service that
 * assets/metainfo/keyboard.xml registers. The PassGuard keypad stops at its licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5KeyboardTest {
    private Activity activity;
    private final List<JSONObject> results = new ArrayList<>();
    private final H5BridgeContext page = new H5BridgeContext() {
        public boolean sendBridgeResult(JSONObject r) { return results.add(r); }
        public boolean sendBridgeResultWithCallbackKept(JSONObject r) { return results.add(r); }
        public boolean sendError(int code, String message) { return false; }
        public boolean sendError(H5Event event, H5Event.Error error) { return false; }
        public void sendToWeb(String event, JSONObject data, H5CallBack callBack) { }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void jsapi(String action, Object... kv) {
        JSONObject param = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            param.put((String) kv[i], kv[i + 1]);
        }
        new H5KeyboradApiPlugin().handleEvent(new H5Event(action, param, null, activity), page);
    }

    /** showPaymentPad: the PIN dialog shows the transaction; closing it is reported. */
    @Test
    public void paymentPadShowsTheTransactionAndReportsItsClose() {
        jsapi("showPaymentPad", "randomKey", "3f9a2c7e51b84d06", "title", "确认付款", "accountName", "张三",
                "accountCardId", "6222 **** 1234", "money", "100.00");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认付款", text(dialog, R.id.tv_keyboard_title));
        assertEquals("张三", text(dialog, R.id.tv_receiver_info));
        assertEquals("6222 **** 1234", text(dialog, R.id.tv_bankNum));
        assertEquals("100.00", text(dialog, R.id.tv_amount));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_trans_tips).getVisibility());
        assertEquals("安全键盘未授权", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("2000", results.get(0).getString("error"));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** showKeyboard: an encrypting keyboard needs a randomKey; a valid request stops at the licence; hideKeyboard. */
    @Test
    public void keyboardRequestIsCheckedThenStopsAtTheLicence() {
        jsapi("showKeyboard", "keyboardType", "1", "isEncry", true);
        assertEquals("randomKey入参异常", results.get(0).getString("errorMessage"));

        jsapi("showKeyboard", "keyboardType", "1", "isEncry", true, "randomKey", "3f9a2c7e51b84d06");
        assertEquals("安全键盘未授权", ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.size());

        jsapi("hideKeyboard");
        assertEquals("0", results.get(1).getString("error"));
    }

    /** The init pipeline asks com.alnoria.UR0051 (gateway answer) for the cipher key and caches it. */
    @Test
    public void initPipelineCachesTheCipherKey() throws InterruptedException {
        RpcTaskHelper.getInstance().addRpcClient(IfpClient.class);
        new PassguardInit().run();
        for (int i = 0; i < 100 && AppCache.getInstance().getStorageData("passguard_cipherkey") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3f9a2c7e51b84d06", AppCache.getInstance().getStorageData("passguard_cipherkey"));
    }
}
