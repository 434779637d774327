/*
 * Base class of the ad tests. Before each test it sets up the host context, clears the util's
 * cached context, closes the shared store, points the gateway.dir property at a fresh folder and
 * takes the service. After each test it clears the property and closes the store again. Answer
 * builders write JSON files named after the gateway operation into that folder, and fetch loads
 * them into the local store. The wait helpers idle the main looper and the ad executors so tests
 * can check the results of background work.
 */
package com.mpaas.cdp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.mcdp.biz.rpc.model.pb.EntryPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceInfoPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceObjectBehaviorInfoPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceObjectInfoPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceQueryRespPB;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.dao.impl.AdDaoImpl;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.Behavior;
import com.mpaas.cdp.proto.Content;
import com.mpaas.cdp.proto.MultiStyle;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.trigger.AdvertisementPipeTask;
import com.mpaas.cdp.util.MicroServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Host set-up for the ad tests (what the Application does at start), a gateway folder per test,
 * and builders of the gateway's space answers.
 */
public abstract class CdpTestSupport {
    /**
     * A new folder per test, removed afterwards, holding the gateway answers and the picture and
     * zip files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Answer files here are named "<operation>.json".
     */
    protected File gateway;
    protected CdpAdvertisementService service;

    @Before
    public void startHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The context is initialised before the launcher agent attaches to the same application.
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        // each test has a new host; the util keeps the host context it saw first
        Field cached = MicroServiceUtil.class.getDeclaredField("microApplicationContext");
        cached.setAccessible(true);
        // The field is static, so set takes a null receiver; the null value makes the util pick up
        // this test's context.
        cached.set(null, null);
        // Closed both here and in stopHost, so each test begins with the shared DAO closed.
        AdDaoImpl.getInstance().close();
        gateway = tmp.newFolder("gateway");
        // Fetches read their answers from the folder this property names.
        System.setProperty("gateway.dir", gateway.getAbsolutePath());
        // Taken only after the host set-up above.
        service = MCdpApi.API.api().getCdpAdvertisementService();
    }

    @After
    public void stopHost() {
        // Cleared so that this test's folder does not carry into the next test.
        System.clearProperty("gateway.dir");
        AdDaoImpl.getInstance().close();
    }

    /**
     * The ad pipeline, as the host runs it after start.
     */
    protected static void startAds() {
        // Runs the task on the calling thread.
        new AdvertisementPipeTask().run();
    }

    /**
     * A page of the app: the host's base activity, whose resume the ad advice follows.
     */
    public static class AdPage extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // An empty FrameLayout as content; the tests look for ad views under
            // android.R.id.content.
            setContentView(new FrameLayout(this));
        }
    }

    public static class OtherPage extends AdPage {
    }

    /**
     * Depth-first, with the root itself checked first and children in order; returns the first
     * match or null. For a layer holding a frame with an ImageView, ImageView.class finds that
     * ImageView.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean hasText(View root, String text) {
        // A whole-text match by contentEquals, which also accepts styled text; "first" does not
        // match a view reading "first item".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (hasText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void answer(String operation, SpaceInfoPBPB... spaces) throws Exception {
        SpaceQueryRespPB resp = new SpaceQueryRespPB();
        resp.resultCode = "0";
        resp.spaceInfoList = Arrays.asList(spaces);
        // Each call overwrites the file of its operation; answerQuery() with no spaces writes an
        // empty list.
        Files.write(new File(gateway, operation + ".json").toPath(), JSON.toJSONString(resp).getBytes(StandardCharsets.UTF_8));
    }

    protected void answerQuery(SpaceInfoPBPB... spaces) throws Exception {
        answer("alipay.mcdp.space.querySpaceInfo", spaces);
    }

    protected static SpaceInfoPBPB space(String code, String viewId, AdPosition location, MultiStyle style,
                                         SpaceObjectInfoPBPB... ads) {
        SpaceInfoPBPB s = new SpaceInfoPBPB();
        // The space code goes into zoneCode; viewId may be null for spaces tied to no activity.
        s.zoneCode = code;
        s.androidViewId = viewId;
        s.location = location;
        s.multiStyle = style;
        s.reqRpcTime = Long.MAX_VALUE;
        s.spaceObjectList = Arrays.asList(ads);
        return s;
    }

    /**
     * bizExt: key, value pairs.
     */
    protected static SpaceObjectInfoPBPB ad(long id, Content type, String content, String hrefUrl, String actionUrl,
                                            String... bizExt) {
        SpaceObjectInfoPBPB a = new SpaceObjectInfoPBPB();
        a.objectId = id;
        a.contentType = type;
        a.content = content;
        a.hrefUrl = hrefUrl;
        a.actionUrl = actionUrl;
        a.priority = 100;
        a.gmtStart = 1;
        a.gmtEnd = 4102444800000L;
        a.bizExtInfo = new ArrayList<EntryPBPB>();
        // Reads the varargs two at a time; an odd last key has no value and is dropped, so
        // ("LAYER_TYPE", "normal") makes one entry.
        for (int i = 0; i + 1 < bizExt.length; i += 2) {
            EntryPBPB e = new EntryPBPB();
            e.key = bizExt[i];
            e.value = bizExt[i + 1];
            a.bizExtInfo.add(e);
        }
        return a;
    }

    protected static SpaceObjectInfoPBPB behavior(SpaceObjectInfoPBPB ad, Behavior behavior, int showTimes) {
        SpaceObjectBehaviorInfoPBPB b = new SpaceObjectBehaviorInfoPBPB();
        b.behavior = behavior;
        b.showTimes = showTimes;
        // Creates the list on first use, so rules added in turn build up; returns the same ad so
        // it can be nested inside space().
        if (ad.behaviors == null) {
            ad.behaviors = new ArrayList<SpaceObjectBehaviorInfoPBPB>();
        }
        ad.behaviors.add(b);
        return ad;
    }

    /**
     * A small PNG file, as file:/// URL.
     */
    protected String image(String name, int color) throws Exception {
        // newFile fails if the name already exists in this test's folder, so each picture needs
        // its own name.
        File f = tmp.newFile(name);
        // A 40 by 20 bitmap of one color, written as PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.toURI().toString().replace("file:/", "file:///");
    }

    /**
     * Fetches the spaces from the gateway into the local store (the query answer).
     */
    protected List<SpaceInfo> fetch(String... codes) throws Exception {
        final List<SpaceInfo> result = new ArrayList<SpaceInfo>();
        final CountDownLatch done = new CountDownLatch(1);
        // Passes true, as the single gateway fetch in CdpFetchTest does; on failure the list comes
        // back empty, and only the 10 s wait is asserted.
        service.batchGetSpaceInfoByCode(Arrays.asList(codes), null, true, new CdpAdvertisementService.IAdGetSpaceInfoCallBack() {
            @Override
            public void onSuccess(List<SpaceInfo> spaceInfos) {
                result.addAll(spaceInfos);
                done.countDown();
            }

            @Override
            public void onFail(List<String> spaceCodes) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /**
     * Waits for the ad service's queued work to run.
     */
    protected static void drainExecutors() throws Exception {
        // Two markers, one on the execute queue and one on the executeCallback queue; the method
        // returns once both have run, or fails after 10 s.
        final CountDownLatch done = new CountDownLatch(2);
        Runnable count = new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        };
        AdExecutorService.getInstance().execute(count);
        AdExecutorService.getInstance().executeCallback(count);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Runs the main looper and the background threads until the condition holds (10 s at most).
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs what is posted to the main thread, then checks; the 20 ms sleep gives
            // background threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached after 10000 ms without the condition holding, which fails the test.
        throw new AssertionError("condition not reached");
    }
}
