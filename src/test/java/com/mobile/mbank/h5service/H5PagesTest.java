/*
 * Opens H5 pages the ways the app does, through the helper h5 on the application app, and inspects
 * the page each start opens. Checks cover the page's URL, parameters, title bar, web view and
 * error handling. Offline pages and mini apps are opened only after the preset pipelines have run.
 * The mini-app test sends title-bar actions through the page's bridge with call and checks that
 * the bar follows them.
 */
package com.mobile.mbank.h5service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.common.api.service.MiniAppService;
import com.mobile.mbank.h5service.pipeline.AppsParamPipeline;
import com.mobile.mbank.h5service.pipeline.PresetAmrPipeline;
import com.mobile.mbank.h5service.view.H5TitleViewImpl;
import com.mobile.mbank.launcher.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/** Opening H5 pages through the H5 helper service that assets/metainfo/h5.xml registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5PagesTest extends H5TestSupport {

    /** An online link ("02") opens unescaped, with the app's title bar, web content and user agent. */
    @Test
    public void onlinePageOpensWithTheAppsTitleBarAndUserAgent() {
        // The "&amp;" in the link is unescaped before loading, so the page URL carries two
        // parameters, a=1 and b=2.
        h5.startH5Page(app, "02", "https://bank.example/notice.html?a=1&amp;b=2", false);
        H5PageImpl page = page(openedPage());
        assertEquals("https://bank.example/notice.html?a=1&b=2", page.getUrl());
        assertTrue(page.getH5TitleBar() instanceof H5TitleViewImpl);
        // The content class is matched by name suffix, and its simple name serves as the failure
        // message.
        assertTrue(page.getContentView().getClass().getSimpleName(), page.getContentView().getClass().getName()
                .endsWith("H5CustomWebContentImpl"));
        // The web view's user agent has the app's marker appended after a space.
        assertTrue(((WebView) page.getWebView()).getSettings().getUserAgentString().endsWith(" ynetBank"));
    }

    /** An offline link ("01") opens from the preset package that its path names, with its page parameters. */
    @Test
    public void offlinePageOpensFromThePresetPackage() {
        // Both pipelines run first; the appId, defaultBack and st parameters and the local file
        // checked below come from what they prepare.
        new AppsParamPipeline().run();
        new PresetAmrPipeline().run();
        h5.startH5Page(app, "/ynet_message_center/message_center/index.html", false);
        H5PageImpl page = page(openedPage());
        assertEquals("20200001", page.getParams().getString("appId"));
        assertEquals("back_white", page.getParams().getString("defaultBack"));
        assertTrue(page.getParams().getBoolean("st"));
        File f = new File(page.getUrl().substring("file://".length()));
        assertTrue(f.getPath(), f.isFile() && f.getPath().endsWith("nebula/20200001/1.0.0.0/ynet_message_center/message_center/index.html"));
    }

    /** A page that needs login opens the login screen for a visitor, not the page. */
    @Test
    public void pageNeedingLoginOpensTheLoginScreenForAVisitor() {
        // For a visitor the login screen is started from the given activity, and nothing is
        // started on the application, so no page opens.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        h5.startH5Page(home, "02", "https://bank.example/account.html", true);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A mini app opens from its preset package; its page and an online page opened after it take the title-bar actions. */
    @Test
    public void miniAppAndLaterPagesTakeTheTitleBar() {
        new PresetAmrPipeline().run();
        MiniAppService mini = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MiniAppService.class.getName());
        mini.openMiniApp("2019121610480001", null);
        ActivityController<H5Activity> m = openedPage();
        assertEquals("2019121610480001", page(m).getParams().getString("appId"));
        assertTrue(page(m).getUrl().endsWith("nebula/2019121610480001/1.0.0.0/index.html"));
        h5.startH5Page(app, "02", "https://bank.example/after.html", false);
        // The mini app's page and the online page opened after it must both honour the same
        // title-bar actions.
        for (ActivityController<H5Activity> c : Arrays.asList(m, openedPage())) {
            H5TitleViewImpl bar = (H5TitleViewImpl) page(c).getH5TitleBar();
            // setMiddleTitle answers "0" and sets the main title, while setRightMenu with no menus
            // answers "1000". setTitle and setOptionMenu then set the title and the option text,
            // and hideOptionMenu hides the container that setOptionMenu showed.
            assertEquals("0", call(c, "setMiddleTitle", "{\"title\":\"转账\"}").get(0).getString("error"));
            assertEquals("转账", bar.getMainTitleView().getText().toString());
            assertEquals("1000", call(c, "setRightMenu", "{}").get(0).getString("error"));
            call(c, "setTitle", "{\"title\":\"账户\"}");
            call(c, "setOptionMenu", "{\"text\":\"帮助\"}");
            assertEquals("账户", bar.getTitle());
            assertEquals("帮助", bar.btText.getText().toString());
            assertTrue(bar.getOptionMenuContainer().isShown());
            call(c, "hideOptionMenu", "{}");
            assertFalse(bar.getOptionMenuContainer().isShown());
        }
    }

    /** A page that fails to load shows the app's error page. */
    @Test
    public void failedPageShowsTheErrorPage() {
        h5.startH5Page(app, "02", "https://bank.example/missing.html", false);
        ActivityController<H5Activity> c = openedPage();
        WebView web = (WebView) page(c).getWebView();
        // A main-frame request for the missing page, handed to the page's WebViewClient together
        // with error -2 and a name-not-resolved description.
        WebResourceRequest main = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://bank.example/missing.html"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, main, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // A main-frame error makes the web view load the error page from the app's assets.
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
