/*
 * Checks the AR recognition manager's behaviour under Robolectric, using the helpers in
 * FalconExample for the host, model files and status waits. The first test steps through
 * recognition and tracking with frames whose seen model is chosen by the falcon.sees property. It
 * counts the callbacks each stage gives and checks the brain status after each stage. The second
 * test checks that an asset copy left incomplete is copied again.
 */
package com.alipay.android.phone.falcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.android.phone.falcon.ar.brain.FrameInfo;
import com.alipay.android.phone.falcon.arplatform.FalconARKitRecManager;
import com.alipay.android.phone.falcon.arplatform.FalconARKitTargetCallback;
import com.alipay.android.phone.falcon.arplatform.FalconARTarget;
import com.alipay.android.phone.falcon.arplatform.FalconRecObjInfo;
import com.alipay.android.phone.falcon.arplatform.FalconTrackObjInfo;
import com.alipay.android.phone.falcon.arplatform.FalconTrackTarget;
import com.alipay.android.phone.falcon.common.FalconFileUtil;
import com.alipay.android.phone.falcon.common.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FalconARKitRecManagerTest {

    @Test
    public void recognisesTheSeenModelOnceThenReportsALostTrackOnceEveryThreeFrames() throws Exception {
        // The host framework must be set up before initFalconEngine, so host() is used here
        // instead of the bare application.
        Application app = FalconExample.host();
        final List<FalconRecObjInfo> recs = new ArrayList<>();
        final List<FalconTrackObjInfo> tracks = new ArrayList<>();
        FalconARKitRecManager manager = new FalconARKitRecManager();
        manager.initFalconEngine(app, 90, new FalconARKitTargetCallback() {
            public void onARTargetRecognize(FalconRecObjInfo info) { recs.add(info); }
            public void onARTargetTrack(FalconTrackObjInfo info) { tracks.add(info); }
        });
        FalconARTarget target = new FalconARTarget();
        target.path = FalconExample.model("obj_cup_7.dat").getParent();
        manager.attachTarget(target);
        // Attaching loads models on another thread, so the status is polled before it is asserted.
        FalconExample.waitStatus(manager, 2);
        assertEquals(2, manager.getBrainStatus());

        FrameInfo bad = new FrameInfo();
        bad.width = 64;
        bad.height = 48;
        // This 3072-byte buffer is refused, while the 4608-byte buffer below (width×height×3/2, a
        // 4:2:0 YUV frame) is taken.
        bad.data = new byte[64 * 48];
        assertFalse(manager.analyzeFrame(bad, null));
        FrameInfo frame = new FrameInfo();
        frame.width = 64;
        frame.height = 48;
        frame.data = new byte[64 * 48 * 3 / 2];
        // A model that is not attached gives one callback with isSuccess false.
        System.setProperty("falcon.sees", "obj_pen_7.dat");
        assertTrue(manager.analyzeFrame(frame, null));
        assertEquals(1, recs.size());
        assertFalse(recs.get(0).isSuccess);
        System.setProperty("falcon.sees", "obj_cup_7.dat");
        // Two frames that see the attached cup add only one callback, and the status becomes 3.
        manager.analyzeFrame(frame, null);
        manager.analyzeFrame(frame, null);
        System.clearProperty("falcon.sees");
        assertEquals(2, recs.size());
        assertEquals("cup", recs.get(1).objectName);
        assertEquals(3, manager.getBrainStatus());
        manager.reStartScan(); // status 2 again, so the wait below is for the tracker's 3

        FalconTrackTarget track = new FalconTrackTarget();
        track.trackMode = FalconTrackTarget.FalconTrackMode.FalconTrack2D;
        track.modelPaths = Collections.singletonList(FalconExample.model("marker.dat").getAbsolutePath());
        assertTrue(manager.startTracking(track));
        // Tracking starts asynchronously, like attaching.
        FalconExample.waitStatus(manager, 3);
        for (int i = 0; i < 5; i++) {
            manager.analyzeFrame(frame, null);
        }
        // Five frames give one failed track callback, so reports come no more than once every
        // three frames.
        assertEquals(1, tracks.size());
        assertFalse(tracks.get(0).isSuccess);
        manager.releaseFalconEngine();
        // Release brings the status back to 0.
        assertEquals(0, manager.getBrainStatus());
    }

    @Test
    public void aModelFileLeftByAnInterruptedCopyIsCopiedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The expected checksum comes from the real asset, so only a complete copy matches it.
        String md5 = Md5Util.getMd5FromByteArray(Files.readAllBytes(Paths.get("src/main/assets/appList.json")));
        File model = new File(new File(app.getFilesDir(), "falcon"), "appList.json");
        model.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(model);
        // A one-byte file stands where an interrupted copy would have left part of the asset.
        out.write(new byte[]{'['});
        out.close();
        // The first check finds the checksum wrong and returns an empty string.
        assertEquals("", FalconFileUtil.CheckFaceModel(app, "appList.json", "falcon", md5));
        // The second check returns the path, so the first call rewrote the file with the full
        // asset.
        assertEquals(model.getAbsolutePath(), FalconFileUtil.CheckFaceModel(app, "appList.json", "falcon", md5));
    }
}
