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
 * (`mvn -q test -Dtest=FalconExample`).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FalconExample {

    static Application host() {
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        return app;
    }

    static File model(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return f;
    }

    static void waitStatus(FalconARKitRecManager m, int status) throws InterruptedException {
        for (int i = 0; i < 200 && m.getBrainStatus() != status; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = host();
        FalconARKitRecManager manager = new FalconARKitRecManager();
        manager.initFalconEngine(app, 90, new FalconARKitTargetCallback() {
            @Override
            public void onARTargetRecognize(FalconRecObjInfo info) {
                System.out.println("recognised: success=" + info.isSuccess + " object=" + info.objectName);
            }

            @Override
            public void onARTargetTrack(FalconTrackObjInfo info) {
                System.out.println("tracked: success=" + info.isSuccess + " object=" + info.objectName);
            }
        });
        System.out.println("supports track: " + manager.isSupportTrack() + ", face: " + manager.isSupportFace()
                + ", models at most: " + manager.supportMaxModelNum());
        FalconARTarget target = new FalconARTarget();
        target.path = model("obj_cup_7.dat").getAbsolutePath();
        manager.attachTarget(target);
        waitStatus(manager, 2);
        System.out.println("after attachTarget, status " + manager.getBrainStatus());
        FrameInfo frame = new FrameInfo();
        frame.width = 64;
        frame.height = 48;
        frame.data = new byte[64 * 48 * 3 / 2];
        System.out.println("frame taken: " + manager.analyzeFrame(frame, null));
        FalconTrackTarget track = new FalconTrackTarget();
        track.trackMode = FalconTrackTarget.FalconTrackMode.FalconTrack2D;
        track.modelPaths = Collections.singletonList(model("marker.dat").getAbsolutePath());
        System.out.println("startTracking: " + manager.startTracking(track));
        waitStatus(manager, 3);
        for (int i = 0; i < 3; i++) {
            manager.analyzeFrame(frame, null);
        }
        System.out.println("NN result: " + manager.getNNEngineResult().isSuccess);
        manager.releaseFalconEngine();
        System.out.println("released, status " + manager.getBrainStatus());
    }
}
