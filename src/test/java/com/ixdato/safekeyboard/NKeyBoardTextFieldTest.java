package com.ixdato.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.values.ValueFactory;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NKeyBoardTextFieldTest {

    /** The login screen's password field, as the app builds it. */
    private NKeyBoardTextField field() {
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return activity.findViewById(R.id.etPassWord);
    }

    private static String tapAndReadDialog(NKeyBoardTextField field) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Tapping the field shows only the licence dialog: no key is set, and the native check refuses any key. */
    @Test
    public void tapShowsTheLicenceDialogInsteadOfTheKeyboard() {
        NKeyBoardTextField field = field();
        assertFalse(field.getShowSoftInputOnFocus());
        assertEquals("请先设置授权码", tapAndReadDialog(field));
        assertFalse(field.keyboardIsShow());

        assertEquals(-6, NKeyBoardTextField.setNlicenseKey("").getStatusCode());
        assertEquals(-2, NKeyBoardTextField.setNlicenseKey("any-licence-key").getStatusCode());
        assertEquals("授权码无效,错误码:-2", tapAndReadDialog(field));
        assertFalse(field.keyboardIsShow());
        assertEquals("", field.getNKeyboardText());
    }

    /** assets/ixdato/ixdato.bin is plain JSON: native decryption fails and the text is parsed as it is. */
    @Test
    public void keyboardLayoutLoadsFromTheAsset() {
        NKeyBoardTextField field = field();
        assertTrue(field.reloadConfigFromAsset());
        assertEquals(2, field.getKeyBoardCount());
        assertEquals("字母", field.getKeyboardRemark(0));
        assertEquals("数字", field.getKeyboardRemark(1));
        assertEquals(0, field.getCurrentKeyboardIndex());
        assertFalse(field.keyboardIsShow());
    }

    /** The field hands out the keyboard the layout built: the header with its done key, the body with the letters page. */
    @Test
    public void fieldHandsOutTheBuiltKeyboard() {
        NKeyBoardTextField field = field();
        assertTrue(field.reloadConfigFromAsset());
        ViewGroup header = field.getKeyBoardHeader();
        assertEquals(1, header.getChildCount());
        assertEquals("完成", ((ITarget) header.getChildAt(0)).getKeyInfo().getText());
        assertEquals("q", ((ITarget) field.getKeyBoardBody().getChildAt(0)).getKeyInfo().getText());
    }

    /** The layout's pages are not random and have the press effect: each state is reported as it is set. */
    @Test
    public void reportsTheRandomLayoutApartFromThePressEffect() {
        NKeyBoardTextField field = field();
        assertTrue(field.reloadConfigFromAsset());
        assertFalse(field.currentIsRandom());
        assertTrue(field.currentIsLight());
        field.setNKeyboardRandom(ValueFactory.buildAllTrue());
        assertTrue(field.currentIsRandom());
    }
}
