/*
 * Checks that fetched spaces turn into views on the page their view id names, once the ad pipeline
 * runs. The views covered are announcement text, a picture layer, a countdown text, a Lottie layer
 * from a zip, the list, rotation and buoy styles, and the home screen's notice and dialog. Each
 * view is found under the activity content by its space code as tag. A CdpAdvertisementView made
 * from layout attributes fills only when its space was answered. Each test page is an AdPage
 * subclass with a name of its own, so a space matches only its test's page.
 */
package com.mpaas.cdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mpaas.cdp.biz.logic.pool.DataPoolManager;
import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.Behavior;
import com.mpaas.cdp.proto.Content;
import com.mpaas.cdp.proto.MultiStyle;
import com.mpaas.cdp.ui.APAnnouncementView;
import com.mpaas.cdp.ui.floatview.AdFloatView;
import com.mpaas.cdp.ui.layer.NormalLayer;
import com.alipay.mobile.antui.basic.banner.BannerView;
import com.mpaas.mobile.beehive.lottie.CDPLottiePlayer;
import com.alipay.android.phone.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Ads shown on a page's resume by space and activity, and in a CdpAdvertisementView of a layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdpShowTest extends CdpTestSupport {

    /**
     * Returns null if no view in the content carries the tag.
     */
    private static View tagged(Activity activity, String tag) {
        return activity.findViewById(android.R.id.content).findViewWithTag(tag);
    }

    @Test
    public void showsTheSpacesOfThePageOnResume() throws Exception {
        String page = AdPage.class.getName();
        // The LAYER_TYPE normal pair in bizExt makes the full-screen picture a NormalLayer, as the
        // cast below expects; S_ELSEWHERE names another page class.
        answerQuery(space("S_NOTICE", page, AdPosition.BOTTOM, MultiStyle.ANNOUNCEMENT, ad(31, Content.TEXT, "Rates up today", null, null)),
                space("S_POPUP", page, AdPosition.FULL, MultiStyle.BANNER,
                        ad(32, Content.PIC, null, image("popup.png", Color.BLUE), "https://bank.example/popup", "LAYER_TYPE", "normal")),
                space("S_ELSEWHERE", OtherPage.class.getName(), AdPosition.BOTTOM, MultiStyle.ANNOUNCEMENT, ad(33, Content.TEXT, "other page", null, null)));
        fetch("S_NOTICE", "S_POPUP", "S_ELSEWHERE");
        startAds();

        final Activity activity = Robolectric.buildActivity(AdPage.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tagged(activity, "S_NOTICE") != null && tagged(activity, "S_POPUP") != null;
            }
        });
        assertTrue(hasText(find(tagged(activity, "S_NOTICE"), APAnnouncementView.class), "Rates up today"));
        NormalLayer popup = (NormalLayer) tagged(activity, "S_POPUP");
        // A drawable shows that the picture file was loaded into the layer.
        assertNotNull(((ImageView) find(popup, ImageView.class)).getDrawable());
        // OtherPage extends AdPage, yet its space stays off the AdPage instance.
        assertNull(tagged(activity, "S_ELSEWHERE"));
    }

    public static class CountdownPage extends AdPage {
    }

    @Test
    public void countdownAnnouncementWithPercentSignCountsDown() throws Exception {
        // The text holds a % sign and the #cdtime# mark; with CLOSE_AFTER_MOMENT 30 the mark is
        // expected to read 30, giving "3.5% rate, ends in 30s".
        answerQuery(space("S_COUNTDOWN", CountdownPage.class.getName(), AdPosition.BOTTOM, MultiStyle.ANNOUNCEMENT,
                behavior(ad(36, Content.TEXT, "3.5% rate, ends in #cdtime#s", null, null), Behavior.CLOSE_AFTER_MOMENT, 30)));
        fetch("S_COUNTDOWN");
        startAds();

        final Activity activity = Robolectric.buildActivity(CountdownPage.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tagged(activity, "S_COUNTDOWN") != null;
            }
        });
        assertTrue(hasText(tagged(activity, "S_COUNTDOWN"), "3.5% rate, ends in 30s"));
    }

    @Test
    public void layoutViewShowsItsAnsweredSpaceAndNothingForAnUnansweredOne() throws Exception {
        answerQuery(space("S_PIT", "x.Pit", AdPosition.TOP, MultiStyle.BANNER, ad(41, Content.TEXT, "In the pit", null, null)));
        fetch("S_PIT");
        // Overwrites the answer file with an empty answer, so S_NONE gets nothing while S_PIT
        // stays in the local store.
        answerQuery();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet answered = Robolectric.buildAttributeSet().addAttribute(com.mpaas.cdp.R.attr.space_code, "S_PIT").build();
        AttributeSet unanswered = Robolectric.buildAttributeSet().addAttribute(com.mpaas.cdp.R.attr.space_code, "S_NONE").build();
        // Neither view is attached to a window; building it from the space_code attribute is
        // enough to start its load.
        final CdpAdvertisementView pit = new CdpAdvertisementView(activity, answered);
        final CdpAdvertisementView none = new CdpAdvertisementView(activity, unanswered);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pit.getChildCount() > 0;
            }
        });
        // Gives the S_NONE load time to finish before checking that it added no child.
        drainExecutors();
        assertTrue(hasText(pit, "In the pit"));
        assertEquals(0, none.getChildCount());
    }

    public static class LottiePage extends AdPage {
    }

    @Test
    public void lottieLayerPlaysTheAnimationOfItsZip() throws Exception {
        // The archive holds one entry, anim/data.json, a small Lottie composition 120 wide with
        // one shape layer and frames 0 to 6 at 30 per second; the width and layer count are
        // asserted below.
        File zip = tmp.newFile("anim.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("anim/data.json"));
            out.write(("{\"w\":120,\"h\":80,\"ip\":0,\"op\":6,\"fr\":30,\"assets\":[],\"layers\":[{\"ty\":4,\"ind\":1,\"ip\":0,\"op\":6,"
                    + "\"ks\":{\"p\":{\"k\":[0,0]},\"r\":{\"k\":0}},\"shapes\":[{\"ty\":\"el\",\"s\":{\"a\":0,\"k\":[40,40]},\"p\":{\"a\":0,\"k\":[60,40]}},"
                    + "{\"ty\":\"fl\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},\"o\":{\"a\":0,\"k\":100}}]}]}").getBytes("UTF-8"));
        }
        answerQuery(space("S_LOTTIE", LottiePage.class.getName(), AdPosition.FULL, MultiStyle.BANNER,
                ad(35, Content.LOTTIE, null, zip.toURI().toString().replace("file:/", "file:///"), null, "LAYER_TYPE", "normal")));
        fetch("S_LOTTIE");
        startAds();

        final Activity activity = Robolectric.buildActivity(LottiePage.class).setup().get();
        // Waits for the animation view to get a drawable, not only for the layer to appear.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tagged(activity, "S_LOTTIE") != null
                        && find(tagged(activity, "S_LOTTIE"), LottieAnimationView.class).getDrawable() != null;
            }
        });
        CDPLottiePlayer player = find(tagged(activity, "S_LOTTIE"), CDPLottiePlayer.class);
        assertEquals(120, player.getComposition().getBounds().width());
        LottieAnimationView view = find(player, LottieAnimationView.class);
        assertEquals(View.VISIBLE, view.getVisibility());
        // the renderer has the composition's layer and runs its timeline
        LottieDrawable drawable = (LottieDrawable) view.getDrawable();
        // Idling the main looper advances the animation, so its progress moves past 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, drawable.getComposition().getLayers().size());
        assertTrue(drawable.getProgress() > 0);
    }

    public static class StylesPage extends AdPage {
    }

    @Test
    public void listRotationAndBuoyStylesBuildTheirViews() throws Exception {
        String page = StylesPage.class.getName();
        // Two text ads in a list, two pictures in a rotation, and one picture as a buoy at the
        // first-screen bottom right.
        answerQuery(space("S_LIST", page, AdPosition.BOTTOM, MultiStyle.LIST,
                        ad(91, Content.TEXT, "first", null, null), ad(92, Content.TEXT, "second", null, null)),
                space("S_ROTATION", page, AdPosition.FULL, MultiStyle.ROTATION,
                        ad(93, Content.PIC, null, image("r1.png", Color.GREEN), null), ad(94, Content.PIC, null, image("r2.png", Color.YELLOW), null)),
                space("S_BUOY", page, AdPosition.FIRSTSCREENBOTTOMRIGHT, MultiStyle.BUOY, ad(95, Content.PIC, null, image("b.png", Color.CYAN), null)));
        fetch("S_LIST", "S_ROTATION", "S_BUOY");
        startAds();

        final Activity activity = Robolectric.buildActivity(StylesPage.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tagged(activity, "S_LIST") != null && tagged(activity, "S_ROTATION") != null && tagged(activity, "S_BUOY") != null;
            }
        });
        assertTrue(hasText(tagged(activity, "S_LIST"), "first") && hasText(tagged(activity, "S_LIST"), "second"));
        // The rotation's pager holds one page per ad, 2 here.
        assertEquals(2, find(tagged(activity, "S_ROTATION"), BannerView.class).getViewPager().getAdapter().getCount());
        assertTrue(tagged(activity, "S_BUOY") instanceof AdFloatView);
    }

    @Test
    public void homeScreenShowsTheTwoSpacesOfTheGatewayAnswer() throws Exception {
        // With the property cleared, the answer is not one this test wrote; the expected notice
        // and dialog come from the gateway's answer without a folder.
        System.clearProperty("gateway.dir");
        // A null callback; the test waits on the home activity's views instead.
        DataPoolManager.API.initialSpaceInfo(null, null);
        startAds();

        final Activity home = Robolectric.buildActivity(IndexActivity_.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The offer appears in a dialog, not under the content view, so ShadowDialog is
                // checked.
                return tagged(home, "HOME_NOTICE") != null && ShadowDialog.getLatestDialog() != null;
            }
        });
        assertTrue(hasText(tagged(home, "HOME_NOTICE"), "公告：手机银行将于本周日 02:00-04:00 系统升级"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(hasText(offer.getWindow().getDecorView(), "新客专享：七日理财年化 3.5%"));
    }
}
