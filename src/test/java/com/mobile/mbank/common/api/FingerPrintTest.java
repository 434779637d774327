/*
 * Checks that FingerPrintControl.startVerify reports a missing device precondition through the
 * failed callback before any scan starts. On a bare Robolectric device it fails with one code.
 * Once the fingerprint feature, detected hardware and a secure keyguard are all switched on, it
 * gets past those checks and fails with another code.
 */
package com.mobile.mbank.common.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.mobile.mbank.common.api.fingerprint.FingerPrintControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Fingerprint verification as far as the device allows: the checks before the scan. (The scan
 * itself needs the Android key store, which the JVM under Robolectric does not have.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerPrintTest extends CommonTestSupport {

    @Test
    public void verificationStopsAtTheFirstMissingDeviceFeature() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records only the failure code; success and close stay empty because neither
        // is expected here.
        final int[] code = {0};
        FingerPrintControl.VerifyCallBack callBack = new FingerPrintControl.VerifyCallBack() {
            @Override
            public void success() {
            }

            @Override
            public void close() {
            }

            @Override
            public void failed(int c, String error) {
                code[0] = c;
            }
        };
        new FingerPrintControl(activity).startVerify(callBack);
        assertEquals(4402, code[0]);

        // All three device settings are turned on together, so the test shows only that the code
        // changes once every one is set, not which check each code belongs to.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(activity.getSystemService(Context.FINGERPRINT_SERVICE))).setIsHardwareDetected(true);
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        new FingerPrintControl(activity).startVerify(callBack);
        assertEquals(4404, code[0]);
    }
}
