/*
 * Covers registration from the start-login screen. The personal flow sends the code as soon as the
 * number passes and finishes with LG0001. The company flow, reached by the title bar's right
 * button, checks the credit code, the code and the two passwords before LG0006. Every test starts
 * with Phone.toStartLogin. Each next call takes the next screen the app started, so the steps
 * cannot be reordered.
 */
package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.RegisterForCompanyActivity;
import com.mobile.mbank.launcher.activity.RegisterPersonalActivity;
import com.mobile.mbank.launcher.activity.RegisterSettingPasswordActivity;
import com.mobile.mbank.launcher.widget.dialog.FirstinWithoutWhitelistDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Personal: the number is checked, the next step sends the code (type 001) at once; the code typed on the
     * secure keyboard goes with LG0001, whose answer (no whitelist) opens the main screen with its first-entry dialog.
     */
    @Test
    public void personalRegistrationOpensTheMainScreen() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonRegister).next(RegisterPersonalActivity.class);
        // Nothing is typed yet, so the first refusal is for the missing phone number.
        p.tap(R.id.btn_next);
        assertEquals("请输入手机号码", Phone.toast());

        // With a valid number and the box ticked, this tap both opens the password screen and
        // sends the code.
        p.type(R.id.ev_input_phone_num, "13900139000").tap(R.id.checkbox).tap(R.id.btn_next);
        p.next(RegisterSettingPasswordActivity.class);
        String code = Phone.request("com.alnoria.sendMessage");
        assertTrue(code, code.contains("\"mobileNumber\":\"13900139000\"") && code.contains("\"registorLogin\":\"001\""));
        // The code button's label is polled until it reads as a countdown, ending in 秒后重新发送.
        Phone.await(() -> ((TextView) p.view(R.id.tvGetVertifyCode)).getText().toString().endsWith("秒后重新发送"));

        // No code typed: the tap is refused before LG0001.
        p.tap(R.id.btRegister);
        assertEquals("请输入验证码", Phone.toast());
        // On this screen the code field has the id ev_input_phone_num and takes the code through
        // its secure keyboard.
        p.keys(R.id.ev_input_phone_num, "135790").tap(R.id.btRegister);
        String register = Phone.request("com.alnoria.LG0001");
        // The request carries the number from the first screen together with the code typed here.
        assertTrue(register, register.contains("\"mobile_number\":\"13900139000\"") && register.contains("\"vercode\":\"135790\""));
        p.next(IndexActivity_.class);
        // Checked by class: the latest dialog shown must be FirstinWithoutWhitelistDialog2.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstinWithoutWhitelistDialog2);
    }

    /** Personal: the password set on the screen goes with LG0001. */
    @Test
    public void personalRegistrationSendsThePassword() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonRegister).next(RegisterPersonalActivity.class);
        p.type(R.id.ev_input_phone_num, "13900139000").tap(R.id.checkbox).tap(R.id.btn_next);
        p.next(RegisterSettingPasswordActivity.class);
        // The two password fields take plain setText, while the code still needs the secure
        // keyboard.
        p.type(R.id.ev_pwd, "pass1234").type(R.id.ev_confirm_pwd, "pass1234").keys(R.id.ev_input_phone_num, "135790").tap(R.id.btRegister);
        String register = Phone.request("com.alnoria.LG0001");
        // Only the password is checked here; the first test covers the number and code.
        assertTrue(register, register.contains("\"password\":\"pass1234\""));
    }

    /**
     * Company: a wrong credit code is refused, the code is sent (type 001); passwords typed on the secure keyboard
     * must match, then LG0006 carries the password and opens the main screen.
     */
    @Test
    public void companyRegistrationOpensTheMainScreen() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonRegister).next(RegisterPersonalActivity.class);
        // The title bar's right button leads from the personal form to the company form.
        p.tap(R.id.mytitlebar_right).next(RegisterForCompanyActivity.class);
        // This code has 17 characters, against 18 for the one accepted below, and is refused with
        // the credit-code toast.
        p.type(R.id.etcompanyname, "东城农业合作社").type(R.id.etcompanyxinyong_code, "91110101MA0000000").tap(R.id.btRegister);
        assertEquals("请输入正确的统一社会信用代码", Phone.toast());

        p.type(R.id.etcompanyxinyong_code, "91110101MA01ABCD2X").type(R.id.et_jingbanren_xing, "李四")
                .type(R.id.et_jingbanren_id_card_num, "110101199001011234").type(R.id.et_jingbanren_phone_num, "13700137000")
                .tap(R.id.tvGetVertifyCode);
        String code = Phone.request("com.alnoria.sendMessage");
        assertTrue(code, code.contains("\"mobileNumber\":\"13700137000\"") && code.contains("\"registorLogin\":\"001\""));
        // The code is typed but both password fields are empty, so the set-password toast shows.
        p.type(R.id.etVertifyCode, "135790").tap(R.id.btRegister);
        assertEquals("请设置密码", Phone.toast());

        // The two passwords differ only in their last digit, which gives the mismatch toast.
        p.keys(R.id.etNewPsw, "pass1234").keys(R.id.etConfirmPsw, "pass1235").tap(R.id.btRegister);
        assertEquals("两次密码输入不一致，请重新输入", Phone.toast());
        // \b presses the delete key to remove the wrong 5, and 4 replaces it, so the confirm field
        // reads pass1234 like the first. The invitation code and the ticked box complete the form.
        p.keys(R.id.etConfirmPsw, "\b4").type(R.id.et_invated_code, "A1B2C3").tap(R.id.checkbox).tap(R.id.btRegister);
        String register = Phone.request("com.alnoria.LG0006");
        // LG0006 carries the password and the agent's number typed for the code.
        assertTrue(register, register.contains("\"password\":\"pass1234\"") && register.contains("\"mobileNum\":\"13700137000\""));
        p.next(IndexActivity_.class);
    }
}
