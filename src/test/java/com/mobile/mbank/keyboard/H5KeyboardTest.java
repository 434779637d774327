package com.mobile.mbank.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.passguard.SynKeyboardInput;
import cn.passguard.doAction;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.h5service.H5TestSupport;
import com.mobile.mbank.keyboard.passguard.PassGuardManager;
import com.mobile.mbank.keyboard.pipeline.PassguardInit;
import com.mobile.mbank.launcher.rpc.IfpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The H5 keyboard actions as a page sends them through its bridge: the launcher's plugin finds the
 * service that assets/metainfo/keyboard.xml registers. The PassGuard keypad stops at its licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5KeyboardTest extends H5TestSupport {
    private ActivityController<H5Activity> page;

    @Before
    public void openPage() {
        h5.startH5Page(app, "02", "https://bank.example/pay.html", false);
        page = openedPage();
    }

    /** showPaymentPad: randomKey is required; the PIN dialog shows the transaction; closing it is reported. */
    @Test
    public void paymentPadShowsTheTransactionAndReportsItsClose() {
        assertEquals("1000", call(page, "showPaymentPad", "{\"title\":\"确认付款\"}").get(0).getString("error"));
        List<JSONObject> results = call(page, "showPaymentPad", "{\"randomKey\":\"3f9a2c7e51b84d06\",\"title\":\"确认付款\","
                + "\"accountName\":\"张三\",\"accountCardId\":\"6222 **** 1234\",\"money\":\"100.00\"}");
        idle(20);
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

    /**
     * showPaymentPad, from where the PassGuard licence leaves a licensed user: each key of its pad puts a digit
     * into the PIN box; after the sixth the page gets success with the randomKey, and the dialog closes.
     */
    @Test
    public void paymentPadReportsSuccessAfterTheSixthKey() {
        List<JSONObject> results = call(page, "showPaymentPad", "{\"randomKey\":\"3f9a2c7e51b84d06\",\"money\":\"100.00\"}");
        idle(20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = dialog.findViewById(R.id.tpet_transact_password);
        for (int key = 1; key <= 6; key++) {
            assertTrue(results.isEmpty() && dialog.isShowing());
            box.getText().insert(box.getSelectionStart(), "1");
        }
        assertFalse(dialog.isShowing());
        assertEquals("0", results.get(0).getString("error"));
        assertEquals("3f9a2c7e51b84d06", results.get(0).getString("randomKey"));
    }

    /** showPaymentPad: a tips entry without its size is shown in the default size. */
    @Test
    public void paymentPadShowsATipWithoutASize() {
        call(page, "showPaymentPad", "{\"randomKey\":\"3f9a2c7e51b84d06\",\"contents\":[{\"content\":\"手续费 0.00 元\"}]}");
        idle(20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("手续费 0.00 元", text(dialog, R.id.tv_trans_tips));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** showKeyboard: keyboardType is required, an encrypting keyboard needs a randomKey; a valid request stops at the licence; hideKeyboard. */
    @Test
    public void keyboardRequestIsCheckedThenStopsAtTheLicence() {
        assertEquals("1000", call(page, "showKeyboard", "{\"isEncry\":false}").get(0).getString("error"));
        assertEquals("randomKey入参异常", call(page, "showKeyboard", "{\"keyboardType\":\"1\",\"isEncry\":true}")
                .get(0).getString("errorMessage"));

        assertTrue(call(page, "showKeyboard", "{\"keyboardType\":\"1\",\"isEncry\":true,\"randomKey\":\"3f9a2c7e51b84d06\"}").isEmpty());
        assertEquals("安全键盘未授权", ShadowToast.getTextOfLatestToast());

        assertEquals("0", call(page, "hideKeyboard", "{}").get(0).getString("error"));
    }

    /** showKeyboard: a max that is not a number is refused like any other malformed parameter. */
    @Test
    public void keyboardRequestWithATextMaxIsRefused() {
        assertEquals("1000", call(page, "showKeyboard", "{\"keyboardType\":\"1\",\"isEncry\":false,\"max\":\"six\"}")
                .get(0).getString("error"));
    }

    /**
     * showKeyboard, from where the PassGuard licence leaves a licensed user: as its keypad does, each key goes into
     * the field PassGuardManager made and to the listener it set; keys and a backspace reach the page as input
     * events with the field's value, and closing the keypad as hide.
     */
    @Test
    public void keyboardSendsKeysAndBackspaceToThePage() {
        List<JSONObject> events = call(page, "showKeyboard", "{\"keyboardType\":\"1\",\"isEncry\":false}");
        PassGuardManager keyboard = PassGuardManager.getInstance();
        EditText field = ReflectionHelpers.<EditText>getField(keyboard, "passGuardEdit");
        SynKeyboardInput keys = ReflectionHelpers.<SynKeyboardInput>getField(keyboard, "synKeyboardInput");
        field.append("7");
        keys.synKeyboardInput("7");
        field.append("3");
        keys.synKeyboardInput("3");
        field.getText().delete(1, 2);
        keys.synKeyboardInput("backspace");
        ReflectionHelpers.<doAction>getField(keyboard, "closeAction").doActionFunction();

        assertEquals(Arrays.asList("input 7", "input 73", "input 7", "hide null"), events.stream()
                .map(e -> e.getString("action") + " " + e.getString("value")).collect(Collectors.toList()));
    }

    /** The init pipeline asks com.alnoria.UR0051 (gateway answer) for the cipher key and caches it. */
    @Test
    public void initPipelineCachesTheCipherKey() throws Exception {
        RpcTaskHelper.getInstance().addRpcClient(IfpClient.class);
        new PassguardInit().run();
        waitFor(() -> AppCache.getInstance().getStorageData("passguard_cipherkey") != null);
        assertEquals("3f9a2c7e51b84d06", AppCache.getInstance().getStorageData("passguard_cipherkey"));
    }
}
