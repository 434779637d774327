/*
 * Drives a code scan under Robolectric: a plain activity asks the scan service, found through the
 * framework context, to start scanning, and the intent it starts is built into the scan screen.
 * Listener callbacks are recorded in order in a shared list, which each test compares as text. One
 * test sets the code the camera sees and advances the main looper. The other checks back press and
 * a refused camera permission. The code property is cleared after each test.
 */
package com.mobile.mbank.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.CommonTestSupport;
import com.mobile.mbank.common.api.service.ScanService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Code scan: the service registered in metainfo/ocr.xml opens the scan screen, whose camera sees the
 * code of the setting scan.code; the listener gets the code, the cancel or the failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanTest extends CommonTestSupport {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in each test
     * but is shared by every scan() call within one test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Runs after each test, including a failing one, so a code set here cannot reach a later
     * test's camera.
     */
    @After
    public void noCode() {
        System.clearProperty("scan.code");
    }

    /**
     * Each call starts a new scan whose callbacks append to events, so a test with two scans sees
     * both outcomes in order.
     */
    private CustomScanActivity scan() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ScanService scanService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ScanService.class.getName());
        scanService.scanStart(page, new ScanService.ScanResultBackListener() {
            public void onSuccess(String result) {
                events.add("success " + result);
            }

            public void onCancel() {
                events.add("cancel");
            }

            public void onFail() {
                events.add("fail");
            }
        });
        // The service must have started the scan screen from this page; this call also removes the
        // intent from the queue.
        Intent started = shadowOf(page).getNextStartedActivity();
        // setup runs create through resume, so the camera permission is checked here and must be
        // granted or denied before the call.
        return Robolectric.buildActivity(CustomScanActivity.class, started).setup().get();
    }

    @Test
    public void theCodeInViewGoesToTheListener() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("scan.code", "https://bank.example/qr?flowno=88&ewmtype=true");
        CustomScanActivity scan = scan();
        // Moves the main looper's clock one second ahead so that posted and delayed main-thread
        // work up to then can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Exactly one callback came, the success, carrying the whole code unchanged.
        assertEquals("[success https://bank.example/qr?flowno=88&ewmtype=true]", events.toString());
        assertTrue(scan.isFinishing());
        // Besides the listener, the screen also returns the code to its caller as an OK result
        // with the extra "result".
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("https://bank.example/qr?flowno=88&ewmtype=true", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void backCancelsAndNoPermissionFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Back on a granted screen ends the scan with exactly one cancel, before any code was
        // seen.
        scan().onBackPressed();
        assertEquals("[cancel]", events.toString());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CustomScanActivity scan = scan();
        // With the permission denied, the screen asks for the camera at setup.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        // Hands the refusal back the way the system would.
        scan.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The cancel from the first scan stays, followed by this scan's fail.
        assertEquals("[cancel, fail]", events.toString());
        assertEquals("没有相机权限，无法扫码", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }
}
