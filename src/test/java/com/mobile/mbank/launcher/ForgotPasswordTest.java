/*
 * Drives the forgot-password screen, reached from the login screen's password tab. It checks the
 * number and empty-password toasts and the sendMessage and LG0005 requests. The second test writes
 * an LG0005 answer of just {} into a temporary folder and points the gateway.dir system property
 * at it. It then checks the error toast and that the screen stays open. The property is set only
 * inside that test and cleared after every test.
 */
package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.mbank.launcher.activity.ForgetPassWordActivity;
import com.mobile.mbank.launcher.activity.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * JUnit creates this folder for each test and deletes it afterwards, so the answer file never
     * outlives its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clearing the property keeps a later test in the same JVM from reading the empty LG0005
        // answer.
        System.clearProperty("gateway.dir");
    }

    /**
     * Forgot password: a wrong number is refused, the code is sent (type 003); LG0005 carries the new password typed
     * on the secure keyboard and the code, its answer's message is shown and the screen closes.
     */
    @Test
    public void forgotPasswordSetsTheNewPassword() {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonLogin).next(LoginActivity.class);
        p.tap(R.id.btn_pwd_login).tap(R.id.tvGoForget);
        ForgetPassWordActivity forget = p.next(ForgetPassWordActivity.class);
        // The number has ten digits, one fewer than the eleven-digit number accepted below. So no
        // code is sent and the number toast shows.
        p.type(R.id.etFAccountName, "1380013800").tap(R.id.tvGetVertifyCode);
        assertEquals("请输入正确的手机号码", Phone.toast());

        p.type(R.id.etFAccountName, "13600136000").tap(R.id.tvGetVertifyCode);
        String code = Phone.request("com.alnoria.sendMessage");
        // Type 003 goes with the password reset, against 002 for the SMS login and 001 for
        // registration in the other tests.
        assertTrue(code, code.contains("\"mobileNumber\":\"13600136000\"") && code.contains("\"registorLogin\":\"003\""));
        p.type(R.id.etFVertifyCode, "112233").tap(R.id.btnForgetSure);
        // With the code typed but both password fields still empty, confirming is refused before
        // LG0005.
        assertEquals("密码不能为空", Phone.toast());

        p.keys(R.id.etFPassword, "pass1234").keys(R.id.etFConfirmPsw, "pass1234").tap(R.id.btnForgetSure);
        String reset = Phone.request("com.alnoria.LG0005");
        assertTrue(reset, reset.contains("\"newpassword\":\"pass1234\"") && reset.contains("\"vercode\":\"112233\""));
        // Waiting on isFinishing orders the toast check after the answer has been handled. The
        // toast carries the answer's message, success.
        Phone.await(forget::isFinishing);
        assertEquals("success", Phone.toast());
    }

    /** An LG0005 answer without a header: the service-error toast, and the screen stays for another try. */
    @Test
    public void resetAnsweredWithoutAHeaderKeepsTheScreen() throws Exception {
        Phone p = Phone.toStartLogin();
        p.tap(R.id.buttonLogin).next(LoginActivity.class);
        p.tap(R.id.btn_pwd_login).tap(R.id.tvGoForget);
        ForgetPassWordActivity forget = p.next(ForgetPassWordActivity.class);
        File gateway = tmp.newFolder("gateway");
        // The file is named after the operation type and holds only {}, an object with no header.
        Files.write(new File(gateway, "com.alnoria.LG0005.json").toPath(), "{}".getBytes("UTF-8"));
        // The property is set after the screen is open and before the tap, so only the LG0005 call
        // of this test sees the folder.
        System.setProperty("gateway.dir", gateway.getPath());
        // The number and code are set directly, skipping the sendMessage step, and both passwords
        // are typed on the secure keyboard.
        p.type(R.id.etFAccountName, "13600136000").type(R.id.etFVertifyCode, "112233")
                .keys(R.id.etFPassword, "pass1234").keys(R.id.etFConfirmPsw, "pass1234").tap(R.id.btnForgetSure);
        // Waiting for the request line makes sure LG0005 went out before the error toast is
        // awaited.
        Phone.request("com.alnoria.LG0005");
        Phone.await(() -> "服务报错！".equals(Phone.toast()));
        // A failed answer must leave the screen open for another try.
        assertFalse(forget.isFinishing());
    }
}
