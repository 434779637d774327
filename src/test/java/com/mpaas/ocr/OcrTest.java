/*
 * Tests the card OCR service and its detect screen under Robolectric. A detect test first gives
 * the phone a back camera whose frames come from an image file (cameraSees). It then plants a
 * pending OCR request in the MMOCRManager singleton, opens DetectActivity for it (detect), fires
 * the preview's surface-available callback (surfaceReady) and advances the main looper. Every
 * OCRResult delivered to the request lands in results, which the assertions read. The bank-card
 * flow also needs draw passes so that its editable result view exists. @After resets the camera,
 * the image setting and the manager.
 */
package com.mpaas.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.CommonTestSupport;
import com.mobile.mbank.common.api.service.OCRmPaaSService;
import com.mpaas.ocr.api.OCRResult;
import com.mpaas.ocr.biz.activity.DetectActivity;
import com.mpaas.ocr.biz.data.IdCardModelParams;
import com.mpaas.ocr.biz.manager.MMOCRManager;
import com.mpaas.ocr.biz.model.identify.bank.data.BankDetectResult;
import com.mpaas.ocr.biz.widget.BankIdentifyView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Card OCR: the service registered in metainfo/ocr.xml stops at the licence check (no licence is
 * shipped); behind it, the detect screen of a pending request with the bank's mask, the camera and
 * the engine, whose camera sees the image of the setting camera.image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = DeviceCamera.class)
public class OcrTest extends CommonTestSupport {
    /**
     * Filled in delivery order by every callback; JUnit makes a new instance for each test, so the
     * list starts empty each time.
     */
    private final List<OCRResult> results = new ArrayList<>();

    @After
    public void noCamera() {
        // The property, the camera info and the manager are static state, so they are reset here
        // or the next test would inherit this test's camera and request.
        System.clearProperty("camera.image");
        ShadowCamera.clearCameraInfo();
        MMOCRManager.getInstance().release();
    }

    /**
     * Finds the OCR service registered in the host's micro application context by its interface
     * name.
     */
    private static OCRmPaaSService service() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(OCRmPaaSService.class.getName());
    }

    @Test
    public void withoutLicenceNoDetectScreenOpens() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        service().scanBankCard(page, results::add);
        service().scanIDCardFront(page, results::add);
        // Neither call may start an activity, leave a pending request or call back.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(MMOCRManager.getInstance().getRequest());
        assertTrue(results.isEmpty());
    }

    @Test
    public void bankCardIsShownEditedAndConfirmed() throws Exception {
        cameraSees("bankcard.png");
        DetectActivity detect = detect(Constant.BIZ_TYPE_BANK_CARD_RECOGNIZE, false).get();
        assertEquals("请将银行卡正面放入框内，并对齐边缘", text(detect, com.mobile.mbank.ocr.R.id.tv_rect_tip));
        // The camera opens only now; 600 ms of looper time lets frames of the image reach the
        // engine.
        surfaceReady(detect);
        idle(600);
        // The recognised number is shown in views built after detection, so draw passes must run
        // before those views can be found.
        draw(detect);
        // The number is split into four editable groups. The last group, 5678, is changed to check
        // that the confirmed result carries the user's edit.
        List<EditText> groups = views(detect.findViewById(R.id.card_number), EditText.class);
        assertEquals(4, groups.size());
        assertEquals("5678", groups.get(3).getText().toString());
        groups.get(3).setText("5679");
        detect.findViewById(R.id.usePhoto).performClick();
        assertEquals(0, results.get(0).code);
        // The result is a single string: the four groups, including the edited one, joined by
        // single spaces.
        assertEquals(Arrays.asList("6222 0202 0000 5679"), results.get(0).ocrResult);
        assertEquals(86, results.get(0).fullBitmap.getWidth());
        assertTrue(detect.isFinishing());
    }

    @Test
    public void cardImageMovesUpWhileTheNumberIsEdited() throws Exception {
        cameraSees("bankcard.png");
        DetectActivity detect = detect(Constant.BIZ_TYPE_BANK_CARD_RECOGNIZE, false).get();
        surfaceReady(detect);
        idle(600);
        draw(detect);
        View card = detect.findViewById(R.id.card_img);
        // The card image's top margin when no group has focus.
        int margin = detect.getResources().getDimensionPixelSize(R.dimen.AU_HEIGHT9);
        EditText group = views(detect.findViewById(R.id.card_number), EditText.class).get(0);
        // While a group has focus the card image sits at top 0; once focus leaves, it returns to
        // the margin. Each change needs a draw so that layout runs.
        group.requestFocus();
        draw(detect);
        assertEquals(0, card.getTop());
        group.clearFocus();
        draw(detect);
        assertEquals(margin, card.getTop());
    }

    /** On a dense screen, so that the tip's pixel size, read from resources, is not scaled again. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void bankCardIsShownInALayoutWithoutBackgroundItsTipAtItsSize() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BankIdentifyView view = new BankIdentifyView(page);
        page.setContentView(view);
        // A 16-digit number and a 100×63 bitmap feed the view directly, with no detect screen or
        // camera involved.
        view.setDetectResult(new BankDetectResult("6222020200005678", Bitmap.createBitmap(100, 63, Bitmap.Config.ARGB_8888)));
        draw(page);
        assertNotNull(page.findViewById(R.id.card_img));
        assertNotNull(page.findViewById(R.id.card_number));
        TextView tip = (TextView) view.getChildAt(view.getChildCount() - 1);
        // The delta of 0 demands that the tip's text size match the resource's pixel offset
        // exactly.
        assertEquals(page.getResources().getDimensionPixelOffset(R.dimen.AU_TEXTSIZE3), tip.getTextSize(), 0);
    }

    @Test
    public void idCardFrontFieldsComeStraightBack() throws Exception {
        cameraSees("idcard_front.png");
        DetectActivity detect = detect(Constant.BIZ_TYPE_IDCARD_RECGNOIZE, true).get();
        assertEquals("请将身份证人像面放入框内，并对齐边缘", text(detect, com.mobile.mbank.ocr.R.id.tv_rect_tip));
        surfaceReady(detect);
        // With the front side there is no confirm step: after the looper runs, the fields are
        // already in results.
        idle(600);
        // Field 0 holds the name and field 5 the ID number.
        assertEquals("王小明", results.get(0).ocrResult.get(0));
        assertEquals("330106199001051234", results.get(0).ocrResult.get(5));
        assertTrue(detect.isFinishing());
    }

    @Test
    public void idCardIsReadAgainOnceStorageIsAllowed() throws Exception {
        cameraSees("idcard_front.png");
        // This first screen opens before storage is allowed and never gets its surface, so it
        // yields no result.
        detect(Constant.BIZ_TYPE_IDCARD_RECGNOIZE, true).get();
        // Write permission and mounted external storage are in place before the second screen
        // opens, so results[0] comes from that screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetectActivity detect = detect(Constant.BIZ_TYPE_IDCARD_RECGNOIZE, true).get();
        surfaceReady(detect);
        idle(600);
        assertEquals("王小明", results.get(0).ocrResult.get(0));
    }

    @Test
    public void cameraFailureAndBackAreReported() throws Exception {
        // Camera permission is granted but no camera info is added, so opening the camera fails
        // once the surface is ready. The failure is reported as code 3 along with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DetectActivity noCamera = detect(Constant.BIZ_TYPE_IDCARD_RECGNOIZE, false).get();
        surfaceReady(noCamera);
        assertEquals(3, results.get(0).code);
        assertEquals("相机打开失败", ShadowToast.getTextOfLatestToast());

        cameraSees("none.png");
        DetectActivity nothingInView = detect(Constant.BIZ_TYPE_BANK_CARD_RECOGNIZE, false).get();
        surfaceReady(nothingInView);
        // Two seconds of frames with nothing recognised add no result; the single entry is still
        // the earlier failure.
        idle(2000);
        assertEquals(1, results.size());
        // Pressing back reports code 1 with an empty result list and finishes the screen.
        nothingInView.onBackPressed();
        assertEquals(1, results.get(1).code);
        assertTrue(results.get(1).ocrResult.isEmpty());
        assertTrue(nothingInView.isFinishing());
    }

    // ---- the phone and the pending request

    private void cameraSees(String image) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A single back camera, id 0, mounted at 90 degrees.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The path is relative, so it resolves against the working directory.
        System.setProperty("camera.image", "src/test/resources/ocr/" + image);
    }

    /** What MMOCRManager.startOCR does once the licence is valid: the request, then the detect screen. */
    private ActivityController<DetectActivity> detect(int bizType, boolean front) {
        MMOCRManager.OCRRequest request = new MMOCRManager.OCRRequest();
        request.bizType = bizType;
        request.bizId = Constant.TAG;
        request.callback = results::add;
        // The cast requires the registered service to be an OCRmPaaSServiceImpl.
        request.mDetectViewProvider = (com.mobile.mbank.ocr.OCRmPaaSServiceImpl) service();
        // Planted by reflection in the manager's field named request.
        ReflectionHelpers.setField(MMOCRManager.getInstance(), "request", request);
        Bundle param = new Bundle();
        // KEY_FRONT picks the ID card side; the bank-card tests pass false.
        param.putBoolean(IdCardModelParams.KEY_FRONT, front);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectActivity.class)
                .putExtra("extra_extension_param", param);
        // setup() takes the activity through create, start and resume, so the screen is showing on
        // return.
        return Robolectric.buildActivity(DetectActivity.class, intent).setup();
    }

    /** The texture of the preview is ready, as the display system reports it. */
    private static void surfaceReady(Activity a) {
        // The first TextureView in the window's tree is the preview, and the screen must already
        // have set its listener.
        TextureView preview = views(a.getWindow().getDecorView(), TextureView.class).get(0);
        // Calls the listener directly with a new texture and a 1080×1920 size.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Two frames: views made while drawing are laid out and drawn in the next. */
    private static void draw(Activity a) {
        for (int i = 0; i < 2; i++) {
            View d = a.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1×1 before the first layout, since createBitmap
            // rejects a zero width or height. The idle call then runs whatever the drawing posted.
            d.draw(new Canvas(Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first in child order with the root included, so index 0 is the first match in
     * tree order.
     */
    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type.isInstance(v)) {
            list.add(type.cast(v));
        }
        // Only view groups are descended into; any other view ends the recursion at itself.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            list.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return list;
    }
}
