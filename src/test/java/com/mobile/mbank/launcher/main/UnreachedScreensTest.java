/*
 * Opens two screens directly with intents after a normal start: the avatar crop and the OCR test
 * screen. It also shows the sign-in guide dialog. Each test checks the visible result: the
 * activity's finishing state and result, a stored preference, or the OCR log tag. No state is
 * shared between tests other than what Screens keeps, which tearDown clears.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.ImageFilterCropActivity_;
import com.mobile.mbank.launcher.activity.TestActivity_;
import com.mobile.mbank.launcher.service.GuideDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The avatar crop and the OCR test screen: no screen of the app opens them, so the test opens them
 * (after the start) as an intent would.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @After
    public void tearDown() {
        Screens.done();
    }

    @Test
    public void cropReturnsTheClippedPictureAndNeedsOne() throws Exception {
        Screens.savedUser(MainScreenTest.USER);
        Screens.start();
        // A 300 × 200 solid red PNG in the cache directory is the picture handed to the crop
        // screen.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFilterCropActivity_.class);
        // Without the imgpath extra, the crop screen finishes at once.
        ActivityController<ImageFilterCropActivity_> none = Robolectric.buildActivity(ImageFilterCropActivity_.class, intent).setup();
        assertTrue(none.get().isFinishing());

        ActivityController<ImageFilterCropActivity_> crop = Robolectric.buildActivity(ImageFilterCropActivity_.class,
                new Intent(intent).putExtra("imgpath", picture.getPath())).setup();
        Activity a = crop.get();
        assertTrue(Screens.shows(a.getWindow().getDecorView(), "编辑图片"));
        a.findViewById(R.id.img_clip_go).performClick();
        // The clip button returns result code 1 and a clippath extra naming a file that exists.
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(new File(shadowOf(a).getResultIntent().getStringExtra("clippath")).exists());
    }

    /** The sign-in guide (nothing opens it): 不再提醒 keeps the user's name and phone number. */
    @Test
    public void guideNotRemindKeepsTheUsersPhone() {
        Screens.savedUser(MainScreenTest.USER);
        Screens s = Screens.start();
        // Built with the current top activity and the "Gesture" type, then shown directly.
        GuideDialog guide = new GuideDialog(s.top(), "Gesture");
        guide.show();
        s.tap(guide.findViewById(R.id.iv_not_remind));
        // The stored value ends with a colon and the saved user's phone number.
        assertTrue(AppPreference.getInstance().getSharePreferences("NotRemindSet", "").endsWith(":13800138000"));
    }

    @Test
    public void ocrTestStopsAtTheLicence() {
        Screens.savedUser(MainScreenTest.USER);
        Screens s = Screens.start();
        // Camera permission is granted first, so the ID-card button goes on to the OCR step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        s.top().startActivity(new Intent(s.top(), TestActivity_.class));
        s.settle();
        s.tap(s.top(TestActivity_.class).findViewById(R.id.bt_idcard_front));
        // 1.5 s gives the OCR step time to log its licence check on the mpaas_ocr tag.
        s.waitFor(1500);
        boolean refused = false;
        for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogsForTag("mpaas_ocr")) {
            refused |= l.msg.contains("License 校验失败");
        }
        assertTrue(refused);
        // A failed licence leaves the OCR test screen on top.
        assertTrue(s.top() instanceof TestActivity_);
    }
}
