/*
 * Drives the AR recognition manager end to end under Robolectric and prints what it reports
 * instead of asserting. Its static helpers set up the host, write model files and wait for a
 * status, and the manager test uses them too. The run feeds engine settings through system
 * properties and attaches a folder of models. It then scans frames that each see a different
 * model, starts 2D tracking, feeds frames and releases the engine.
 */
package com.alipay.android.phone.falcon;

import android.app.Application;

import com.alipay.android.phone.falcon.ar.brain.FrameInfo;
import com.alipay.android.phone.falcon.arplatform.FalconARKitRecManager;
import com.alipay.android.phone.falcon.arplatform.FalconARKitTargetCallback;
import com.alipay.android.phone.falcon.arplatform.FalconARTarget;
import com.alipay.android.phone.falcon.arplatform.FalconRecObjInfo;
import com.alipay.android.phone.falcon.arplatform.FalconTrackObjInfo;
import com.alipay.android.phone.falcon.arplatform.FalconTrackTarget;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Example of the AR part: recognise and track on made-up frames, on the plain engine stand-ins
 * (`mvn -q test -Dtest=FalconExample`). What the camera sees is the setting falcon.sees (a model
 * file name); 2D tracking stops at the host's missing android-phone-wallet-slam bundle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FalconExample {

    static Application host() {
        // The framework context and launcher agent are attached to the Robolectric application so
        // the manager can reach host services.
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        return app;
    }

    static File model(String name) throws Exception {
        // Files land in the app's files directory, so their parent is the folder handed to
        // attachTarget; a second call with the same name overwrites the file.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        // Three arbitrary bytes are enough, since only the file name selects the model.
        out.write(new byte[]{1, 2, 3});
        out.close();
        return f;
    }

    static void waitStatus(FalconARKitRecManager m, int status) throws InterruptedException {
        // Polls for at most 200 × 10 ms, about 2 s, and then returns without failing; callers
        // check the status themselves.
        for (int i = 0; i < 200 && m.getBrainStatus() != status; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        // as the config server sends them: engines by model suffix (_7 server, _9 the local flower
        // classifier) and the NEON switch
        System.setProperty("config.FALCON_AR_ENGINE_MAP_CONFIG", "{\"7\":\"server\",\"9\":\"flower\"}");
        // Set before host() and initFalconEngine, which need to see them.
        System.setProperty("config.FALCON_AR_PLATFORM_COMPATIBLE_NEON", "{\"0\":\"1\"}");
        Application app = host();
        FalconARKitRecManager manager = new FalconARKitRecManager();
        manager.initFalconEngine(app, 90, new FalconARKitTargetCallback() {
            @Override
            public void onARTargetRecognize(FalconRecObjInfo info) {
                System.out.println("recognised: success=" + info.isSuccess + " object=" + info.objectName
                        + " model=" + info.objectModelPath + " local NN=" + info.isLocalNNEnable);
            }

            @Override
            public void onARTargetTrack(FalconTrackObjInfo info) {
                System.out.println("tracked: success=" + info.isSuccess + " object=" + info.objectName);
            }
        });
        // Printed before any model is attached, so these reflect only the engine's start-up
        // settings.
        System.out.println("supports track: " + manager.isSupportTrack() + ", face: " + manager.isSupportFace()
                + ", models at most: " + manager.supportMaxModelNum());
        model("obj_pen_7.dat");
        model("nn_flower_9.dat");
        FalconARTarget target = new FalconARTarget();
        target.path = model("obj_cup_7.dat").getParent();
        manager.attachTarget(target);
        waitStatus(manager, 2);
        System.out.println("after attachTarget, status " + manager.getBrainStatus());
        FrameInfo frame = new FrameInfo();
        frame.width = 64;
        frame.height = 48;
        frame.data = new byte[64 * 48 * 3 / 2];
        // what the camera sees: two loaded models, then one that is not loaded
        for (String sees : new String[]{"obj_cup_7.dat", "obj_pen_7.dat", "obj_bag_7.dat"}) {
            // Changing the property between frames switches what the next frame sees without a new
            // frame buffer.
            System.setProperty("falcon.sees", sees);
            // Restarting the scan before each frame lets every model be recognised again instead
            // of only the first.
            manager.reStartScan();
            System.out.println("sees " + sees + ": frame taken " + manager.analyzeFrame(frame, null) + ", status " + manager.getBrainStatus());
            // The wait leaves time for the local classifier to finish before its result is read.
            Thread.sleep(100);
            System.out.println("local classifier: label found " + manager.getNNEngineResult().isSuccess);
        }
        // System properties are shared across the whole JVM, so they are cleared before tracking
        // and before other test classes run.
        System.clearProperty("falcon.sees");
        System.clearProperty("config.FALCON_AR_ENGINE_MAP_CONFIG");
        System.clearProperty("config.FALCON_AR_PLATFORM_COMPATIBLE_NEON");
        FalconTrackTarget track = new FalconTrackTarget();
        track.trackMode = FalconTrackTarget.FalconTrackMode.FalconTrack2D;
        track.modelPaths = Collections.singletonList(model("marker.dat").getAbsolutePath());
        System.out.println("startTracking: " + manager.startTracking(track));
        // Tracking starts asynchronously, so frames are sent only after status 3 or after the wait
        // runs out.
        waitStatus(manager, 3);
        // Three frames are enough for one tracking report at the rate the manager test checks.
        for (int i = 0; i < 3; i++) {
            manager.analyzeFrame(frame, null);
        }
        manager.releaseFalconEngine();
        System.out.println("released, status " + manager.getBrainStatus());
    }
}
