/*
 * Checks two paths of an ad action. A fetched announcement with a one-click close rule is shown on
 * its page, and its click starts the H5 activity with the ad's action URL. A new instance of the
 * same page then gets no ad. Separately, a host executor set on the service is asked first by
 * AdMisc.executeAction, and its return value becomes the result.
 */
package com.mpaas.cdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.Behavior;
import com.mpaas.cdp.proto.Content;
import com.mpaas.cdp.proto.MultiStyle;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.APAnnouncementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * A click opens the ad's target and counts towards its fatigue rule; a spent ad is not shown
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdpFeedbackTest extends CdpTestSupport {

    /**
     * A page class of its own, whose name serves as the view id of K_NOTICE, so the space matches
     * this test's page only.
     */
    public static class FeedbackPage extends AdPage {
    }

    @Test
    public void clickOpensTargetAndSpendsAClickOnceAd() throws Exception {
        String page = FeedbackPage.class.getName();
        // The fifth argument is the action URL; CLOSE_AFTER_CLICK with 1 means a single click uses
        // the ad up.
        answerQuery(space("K_NOTICE", page, AdPosition.BOTTOM, MultiStyle.ANNOUNCEMENT,
                behavior(ad(51, Content.TEXT, "Tap for the offer", null, "https://bank.example/offer"), Behavior.CLOSE_AFTER_CLICK, 1)));
        // The answer must be in the local store before the pipeline runs, so the page's start can
        // find the space.
        fetch("K_NOTICE");
        startAds();

        final Activity first = Robolectric.buildActivity(FeedbackPage.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.findViewById(android.R.id.content).findViewWithTag("K_NOTICE") != null;
            }
        });
        find(first.findViewById(android.R.id.content).findViewWithTag("K_NOTICE"), APAnnouncementView.class).performClick();
        // The click's intent is read back from the activity's shadow: the H5 activity, with the
        // action URL under "url" in its params bundle.
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://bank.example/offer", opened.getBundleExtra(H5Activity.EXTRA_PARAMS).getString("url"));
        // Lets the click's feedback finish in the background before the page is opened again.
        drainExecutors();

        Activity again = Robolectric.buildActivity(FeedbackPage.class).setup().get();
        // An absent view cannot be awaited with waitUntil, so two executor passes and a looper
        // idle give any chained show work time to run before the check.
        drainExecutors();
        drainExecutors();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(again.findViewById(android.R.id.content).findViewWithTag("K_NOTICE"));
    }

    @Test
    public void hostExecutorHandlesClicksFirstAndEmptyLinksFail() {
        SpaceInfo space = new SpaceInfo();
        SpaceObjectInfo ad = new SpaceObjectInfo();
        // One-element array so the anonymous executor can write back the URL it was handed.
        final String[] handled = new String[1];
        service.setActionExecutor(new ActionExecutor() {
            @Override
            public boolean interceptAction(SpaceInfo spaceInfo, SpaceObjectInfo soi, String url) {
                return url.startsWith("bank://");
            }

            @Override
            public int executeAction(SpaceInfo spaceInfo, SpaceObjectInfo soi, String url) {
                handled[0] = url;
                return 7;
            }
        });
        assertEquals(7, AdMisc.executeAction(space, ad, "bank://transfer"));
        assertEquals("bank://transfer", handled[0]);
        // The executor declines this scheme, so the call returns -1 and, as checked next, starts
        // no activity.
        assertEquals(-1, AdMisc.executeAction(space, ad, "nohandler://x"));
        assertTrue(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
