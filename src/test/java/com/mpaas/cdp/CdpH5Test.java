/*
 * Drives the ad bridge of a real H5 page made by the host's H5Service. After
 * AdH5PluginRegister.registerH5lugin, JS API calls on the page return fetched space data, reject a
 * call with no space code, and record a click into the ad's behavior rule. A space whose h5ViewId
 * begins the page URL is shown once the page-finished event is sent. cdpRemoveView then detaches
 * the page's content view.
 */
package com.mpaas.cdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceInfoPBPB;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.mpaas.cdp.biz.misc.BehaviorRuleMgr;
import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.Behavior;
import com.mpaas.cdp.proto.Content;
import com.mpaas.cdp.proto.MultiStyle;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.trigger.AdH5PluginRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The H5 ad actions answered through the page bridge, and the ads of a page's URL shown when the
 * page has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdpH5Test extends CdpTestSupport {

    /**
     * The URL goes into the page params under "url"; the cast gives the tests callJsApi, sendEvent
     * and the page's views.
     */
    private H5PageImpl page(Activity activity, String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(params);
        H5Service h5 = MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
        return (H5PageImpl) h5.createPage(activity, bundle);
    }

    /**
     * Collects every answer but returns only the first; waitUntil fails with an AssertionError if
     * none comes within 10 s.
     */
    private static JSONObject call(H5PageImpl page, String action, String param) throws Exception {
        final List<JSONObject> answers = new ArrayList<JSONObject>();
        page.callJsApi(action, JSON.parseObject(param), new H5CallBack() {
            @Override
            public void onCallBack(JSONObject result) {
                answers.add(result);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        return answers.get(0);
    }

    @Test
    public void actionsAnswerThroughTheBridgeAndFeedbackCounts() throws Exception {
        // A null view id ties the space to no activity; the rule allows three clicks.
        answerQuery(space("H_INFO", null, AdPosition.BOTTOM, MultiStyle.BANNER,
                behavior(ad(71, Content.TEXT, "web offer", null, null), Behavior.CLOSE_AFTER_CLICK, 3)));
        fetch("H_INFO");
        AdH5PluginRegister.registerH5lugin();
        H5PageImpl page = page(Robolectric.buildActivity(Activity.class).setup().get(), "https://bank.example/h5/info.html");

        JSONObject one = call(page, "getCdpSpaceInfo", "{\"spaceCode\":\"H_INFO\"}");
        assertEquals("web offer", one.getJSONArray("spaceObjectList").getJSONObject(0).getString("content"));
        // spaceCodes is a string holding a JSON array, not an array; the answer is an object keyed
        // by space code.
        JSONObject many = call(page, "getCdpSpaceInfos", "{\"spaceCodes\":\"[\\\"H_INFO\\\"]\"}");
        assertEquals("H_INFO", many.getJSONObject("H_INFO").getString("spaceCode"));
        // Params without a spaceCode give an error answer instead of space data.
        assertEquals("INVALID_PARAM", call(page, "getCdpSpaceInfo", "{}").getString("errorMessage"));

        // No callback is given, so drainExecutors is what waits for the click to be recorded.
        page.callJsApi("cdpFeedback", JSON.parseObject("{\"spaceCode\":\"H_INFO\",\"objectId\":\"71\",\"behavior\":\"AdClick\"}"), null);
        drainExecutors();
        // Only the object id is set; together with the space code it is the key the cached rule is
        // looked up by. One AdClick raises hadShowedTimes from 0 to 1.
        SpaceObjectInfo soi = new SpaceObjectInfo();
        soi.objectId = "71";
        List<SpaceObjectBehavior> rules = SpaceObjectBehavior.formArrays(BehaviorRuleMgr.getInstance().getCacheBehaviorRule("H_INFO", soi));
        assertEquals(1, rules.get(0).hadShowedTimes);
    }

    @Test
    public void loadedPageShowsTheAdsOfItsUrlAndMayRemoveItsView() throws Exception {
        SpaceInfoPBPB space = space("H_PAGEAD", null, AdPosition.BOTTOM, MultiStyle.ANNOUNCEMENT, ad(81, Content.TEXT, "page ad", null, null));
        // The page URL used below starts with this value.
        space.h5ViewId = "https://bank.example/h5/";
        answerQuery(space);
        fetch("H_PAGEAD");
        AdH5PluginRegister.registerH5lugin();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5PageImpl page = page(activity, "https://bank.example/h5/list.html");
        // The page root becomes the activity content, so the ad view can be found under
        // android.R.id.content.
        activity.setContentView(page.getRootView());

        // Sending this event is what starts the lookup of the spaces for the page's URL in this
        // test.
        page.sendEvent("h5PageFinished", new JSONObject());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(android.R.id.content).findViewWithTag("H_PAGEAD") != null;
            }
        });
        assertTrue(hasText(activity.findViewById(android.R.id.content).findViewWithTag("H_PAGEAD"), "page ad"));

        // Taken before the remove call so that its detaching can be awaited afterwards.
        View content = page.getContentView();
        page.callJsApi("cdpRemoveView", JSON.parseObject("{\"spaceCode\":\"H_PAGEAD\",\"objectId\":\"81\"}"), null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.getParent() == null;
            }
        });
        assertNull(content.getParent());
    }
}
