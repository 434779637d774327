/*
 * Drives face liveness end to end under Robolectric, as an H5 page would start it. Each test first
 * queues gateway answers for the token and verification calls and may point the camera.image
 * property at a picture. It then calls recognize, which starts the registered FaceService and
 * pumps the main looper until the callback adds one result line. Results collect in one list
 * across all calls in a test, so the n-th recognize is checked at index n. Each line joins code,
 * serial and message with single spaces, so an empty serial or message leaves doubled or trailing
 * spaces.
 */
package com.mobile.mbank.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.mobile.mbank.common.api.CommonTestSupport;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.service.FaceService;
import com.mobile.mbank.launcher.rpc.IfpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Face liveness as an H5 page starts it: the service registered in metainfo/ocr.xml asks for the
 * permissions, gets a biz token (UR0059), runs the liveness SDK, whose camera sees the image of the
 * setting camera.image, and has the result verified (UR0060).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceTest extends CommonTestSupport {
    /**
     * Holds one "code serial msg" string per finished recognition, in the order they finished.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Runs after each test so that a camera image set by one test does not feed the liveness
     * camera of the next one.
     */
    @After
    public void noCamera() {
        System.clearProperty("camera.image");
    }

    /**
     * Builds a fresh host page, initialises the service on it and starts recognition, then waits
     * for exactly one new result or fails after ten seconds.
     */
    private void recognize(String name, String idNo) throws Exception {
        // The permissions are granted before the service starts, because it asks for camera and
        // storage access before it reaches the gateway.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RpcTaskHelper.getInstance().addRpcClient(IfpClient.class);
        H5BaseActivity page = Robolectric.buildActivity(H5BaseActivity.class).setup().get();
        FaceService face = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(FaceService.class.getName());
        face.faceServiceInit(page);
        // The size before the call marks where this run's result will land, so results from
        // earlier runs in the same test do not end the wait.
        int before = results.size();
        face.faceRecognizeStart(page, name, idNo, (serial, ext, code, msg) -> results.add(code + " " + serial + " " + msg));
        // Polls every 10 ms of real time; each pass advances the main looper by 100 ms so posted
        // callbacks run, and the assertion fails the test once ten real seconds have passed.
        for (long end = System.currentTimeMillis() + 10000; results.size() == before; Thread.sleep(10)) {
            assertTrue("no result", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void livenessPassesAndIsVerified() throws Exception {
        // Both calls succeed here: the token call yields tok-1, and verification reports
        // result_code 1000 with serial SN-7, which the caller receives as "1 SN-7 验证成功".
        answer("com.alnoria.UR0059", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"biz_token\":\"tok-1\"}}");
        answer("com.alnoria.UR0060", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"result_code\":\"1000\",\"businessSerialNo\":\"SN-7\"}}");
        System.setProperty("camera.image", "src/test/resources/ocr/face.png");
        recognize("王小明", "330106199001051234");
        assertEquals("1 SN-7 验证成功", results.get(0));
        assertEquals("tok-1", AppPreference.getInstance().getSharePreferences("faceBizToken", ""));
        // The picture is encoded as Base64 without line wraps, so its exact text can be searched
        // for in the logged verification request.
        String face = Base64.encodeToString(Files.readAllBytes(new File("src/test/resources/ocr/face.png").toPath()), Base64.NO_WRAP);
        // Gateway requests are logged under the "Gateway" tag, and the joined log must carry the
        // ID number, the token and the image.
        String requests = ShadowLog.getLogsForTag("Gateway").toString();
        assertTrue(requests.contains("\"idcard_number\":\"330106199001051234\""));
        assertTrue(requests.contains("\"biz_token\":\"tok-1\""));
        assertTrue(requests.contains(face));
    }

    @Test
    public void failuresReachTheCallerWithTheirCodes() throws Exception {
        // No answers are queued, so the token step fails and the caller gets 5000 with an empty
        // serial and message, hence the two trailing spaces.
        recognize("王小明", "330106199001051234");
        assertEquals("5000  ", results.get(0));

        // There is a token but no camera image, so liveness fails and the caller is expected to
        // get 3000 with the message 错误.
        answer("com.alnoria.UR0059", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"biz_token\":\"tok-2\"}}");
        recognize("李四", "110101198002023456");
        assertEquals("3000  错误", results.get(1));

        // With an image and a verification result_code of 1001, the caller is expected to get 1002
        // with 失败.
        answer("com.alnoria.UR0060", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"result_code\":\"1001\"}}");
        System.setProperty("camera.image", "src/test/resources/ocr/face.png");
        recognize("李四", "110101198002023456");
        assertEquals("1002  失败", results.get(2));
    }

    @Test
    public void answersWithoutAHeaderReachTheCallerAsFailures() throws Exception {
        // A token answer that lacks a header reaches the caller as 5999 with no message.
        answer("com.alnoria.UR0059", "{}");
        recognize("王小明", "330106199001051234");
        assertEquals("5999  ", results.get(0));

        answer("com.alnoria.UR0059", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"biz_token\":\"tok-3\"}}");
        // A header-less verification answer after liveness passed on the image also gives 5999,
        // but this time with the message 失败.
        answer("com.alnoria.UR0060", "{}");
        System.setProperty("camera.image", "src/test/resources/ocr/face.png");
        recognize("王小明", "330106199001051234");
        assertEquals("5999  失败", results.get(1));
    }
}
