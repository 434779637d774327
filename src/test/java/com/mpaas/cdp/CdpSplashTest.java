/*
 * Checks the launch splash. It is not prepared while the answer is only in the gateway folder, and
 * it is prepared after the fetch. doSplash then adds a NormalSplash tagged STARTPAGE with a
 * countdown label. Clicking the label finishes the activity and passes the space to onClosed.
 */
package com.mpaas.cdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.Behavior;
import com.mpaas.cdp.proto.Content;
import com.mpaas.cdp.proto.MultiStyle;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.ui.splash.NormalSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The launch splash: shown only once its ad and picture are on the device, with a countdown
 * that the user may skip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdpSplashTest extends CdpTestSupport {

    @Test
    public void preparedSplashShowsCountdownAndSkipClosesIt() throws Exception {
        // LAUNCHER style with a picture; CLOSE_AFTER_MOMENT 3 is the count the label starts from.
        answerQuery(space("STARTPAGE", null, AdPosition.FULL, MultiStyle.LAUNCHER,
                behavior(ad(61, Content.PIC, null, image("splash.png", Color.RED), "https://bank.example/splash", "LAYER_TYPE", "normal"),
                        Behavior.CLOSE_AFTER_MOMENT, 3)));
        // The answer file alone does not count until the space is fetched.
        assertFalse(service.checkIfSplashPrepared());
        fetch("STARTPAGE");
        assertTrue(service.checkIfSplashPrepared());

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> closed = new ArrayList<String>();
        service.doSplash(activity, null, new CdpAdvertisementService.IAdEventHandler() {
            @Override
            public void onClosed(SpaceInfo spaceInfo) {
                closed.add(spaceInfo.spaceCode);
            }

            @Override
            public void onJump(SpaceInfo spaceInfo) {
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(android.R.id.content).findViewWithTag("STARTPAGE") != null;
            }
        });
        NormalSplash splash = (NormalSplash) activity.findViewById(android.R.id.content).findViewWithTag("STARTPAGE");
        // The label's number is the 3 of the behavior rule.
        assertTrue(hasText(splash, "跳过 3"));
        TextView skip = null;
        // Keeps the last TextView child as the skip control; with none, skip stays null and the
        // click throws.
        for (int i = 0; i < splash.getChildCount(); i++) {
            if (splash.getChildAt(i) instanceof TextView) {
                skip = (TextView) splash.getChildAt(i);
            }
        }
        skip.performClick();
        // Skipping finishes the host activity, and onClosed gets the space code.
        assertTrue(activity.isFinishing());
        assertEquals("STARTPAGE", closed.get(0));
    }
}
