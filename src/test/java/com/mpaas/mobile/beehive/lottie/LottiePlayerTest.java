/*
 * Drives the Lottie player view under Robolectric with animation JSON written to a temporary file.
 * The layer name holds a ${title} placeholder, and the data status stays at waiting until
 * fillVariableValue supplies it. The data-status and animation callbacks append to one list, so
 * each assertion checks order as well as count. A third test lays out package folders and checks
 * where DownloadFileUtils.getLottieFolder resolves them. Time moves forward only by idling the
 * main looper in small steps.
 */
package com.mpaas.mobile.beehive.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.common.utils.MD5Util;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mpaas.mobile.beehive.lottie.cube.CubeLottieView;
import com.mpaas.mobile.beehive.lottie.player.ILottieDataStatus;
import com.mpaas.mobile.beehive.lottie.player.LottieParams;
import com.mpaas.mobile.beehive.lottie.util.DownloadFileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A variable animation waits for its values, then plays its frame segments in turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LottiePlayerTest {
    /**
     * A fresh temporary folder for each test, so both tests can create a file named anim.json.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs before each test; the folder test reads getFilesDir through
     * LauncherApplicationAgent.getInstance(), which is attached to the Robolectric application
     * here.
     */
    @Before
    public void startHost() {
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
    }

    @Test
    public void variableAnimationPlaysItsSegmentsOnceFilled() throws Exception {
        File json = tmp.newFile("anim.json");
        // Width 100 and frames 0–30 at 30 fps. The players array splits them into segment 0–10
        // with repeatCount 1 and segment 10–30 with repeatCount 0, and the final assertion expects
        // these to end three times in all.
        Files.write(json.toPath(), ("{\"w\":100,\"h\":50,\"ip\":0,\"op\":30,\"fr\":30,\"assets\":[],"
                + "\"players\":[{\"start\":0,\"end\":10,\"repeatCount\":1},{\"start\":10,\"end\":30,\"repeatCount\":0}],"
                + "\"layers\":[{\"ty\":3,\"nm\":\"${title}\",\"ks\":{\"p\":{\"k\":[0,0]},\"r\":{\"k\":0}}}]}").getBytes(StandardCharsets.UTF_8));
        final List<String> events = new ArrayList<String>();
        CubeLottieView player = new CubeLottieView(RuntimeEnvironment.getApplication());
        player.setLottieDataStatus(new ILottieDataStatus() {
            @Override
            public void onDataLoadReady() {
                events.add("waiting");
            }

            @Override
            public void onDataReady() {
                events.add("ready");
            }

            @Override
            public void onDataFailed(String errorMessage) {
                events.add("failed");
            }
        });
        player.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                events.add("segment");
            }
        });
        LottieParams params = new LottieParams();
        params.setPath("file:" + json.getAbsolutePath());
        player.setLottieParams(params);
        // setLottieParams has already reported loading synchronously, but it has not reported
        // ready, because the ${title} value is still missing.
        assertEquals(Collections.singletonList("waiting"), events);

        player.fillVariableValue(Collections.singletonMap("title", "Hello"));
        player.play();
        // Allows up to 10 s of wall time. Each pass advances the main looper clock by 100 ms, and
        // the short sleep lets work off the main thread progress; the loop stops as soon as five
        // events are in.
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The composition's bounds come from w in the JSON.
        assertEquals(100, player.getComposition().getBounds().width());
        assertEquals(java.util.Arrays.asList("waiting", "ready", "segment", "segment", "segment"), events);
    }

    @Test
    public void stoppedBeforeItsValuesComeItStaysStillOnceFilled() throws Exception {
        File json = tmp.newFile("anim.json");
        Files.write(json.toPath(), ("{\"w\":100,\"h\":50,\"ip\":0,\"op\":30,\"fr\":30,\"assets\":[],"
                + "\"layers\":[{\"ty\":3,\"nm\":\"${title}\",\"ks\":{\"p\":{\"k\":[0,0]},\"r\":{\"k\":0}}}]}").getBytes(StandardCharsets.UTF_8));
        final List<String> events = new ArrayList<String>();
        CubeLottieView player = new CubeLottieView(RuntimeEnvironment.getApplication());
        player.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                events.add("start");
            }
        });
        LottieParams params = new LottieParams();
        params.setPath("file:" + json.getAbsolutePath());
        player.setLottieParams(params);
        // Play and stop both come before the placeholder is filled.
        player.play();
        player.stop();

        player.fillVariableValue(Collections.singletonMap("title", "Hello"));
        long end = System.currentTimeMillis() + 2000;
        // Waits up to 2 s for the composition to be built after the value is filled.
        while (player.getComposition() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A further 500 ms of looper time gives any deferred start the chance to fire before the
        // test asserts that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(100, player.getComposition().getBounds().width());
        assertEquals(Collections.emptyList(), events);
    }

    /** A package with its json and images folder at the top is its own folder, whichever the listing puts first. */
    @Test
    public void packageWithImagesBesideItsJsonIsItsOwnFolder() throws Exception {
        // The names sort on both sides of "images": "anim", "ball" and "data" come before it and
        // "lottie" after, so the json file lands on either side of the images folder in name
        // order. Each folder must be new (mkdirs returns true) and sits under lottie in the files
        // dir, named by MD5Util.encrypt of the name.
        for (String name : new String[]{"data", "anim", "lottie", "ball"}) {
            File folder = new File(LauncherApplicationAgent.getInstance().getFilesDir().getAbsolutePath(), "lottie/" + MD5Util.encrypt(name));
            assertTrue(new File(folder, "images").mkdirs());
            assertTrue(new File(folder, name + ".json").createNewFile());
            assertEquals(folder, DownloadFileUtils.getLottieFolder(name));
        }
    }
}
