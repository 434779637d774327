/*
 * Exercises the location service found through the micro application context, and the share
 * helpers. With the location permission granted, requestLocation stores a LocationInfo in AppCache
 * and puts it into the common request header. The listener variant hands back the LBSLocation
 * itself. Without the permission the service asks for it and stores nothing. The share test builds
 * content carrying a default icon and sends it to two channels, waiting on the main looper for
 * both completions.
 */
package com.mobile.mbank.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.common.share.ShareException;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.LocationInfo;
import com.mobile.mbank.common.api.model.request.CommonHeadManager;
import com.mobile.mbank.common.api.service.LocationService;
import com.mobile.mbank.common.api.shareService.ShareBundleHepler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The location service (registered in metainfo/common.xml) and the share helpers over the host's
 * share service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationShareTest extends CommonTestSupport {

    /**
     * The service is looked up by interface name on each call, so it comes from the micro
     * application context that CommonTestSupport sets up before every test.
     */
    private static LocationService locationService() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(LocationService.class.getName());
    }

    @Test
    public void fixIsStoredAndSentInTheCommonHeader() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granting fine location on the application before the request lets the service go on to a
        // fix; the permission test below shows that without it the service only asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationService().requestLocation(activity);
        // The fix arrives from another thread; waitFor idles the main looper until AppCache holds
        // an entry under LocationInfo's class name.
        waitFor(() -> AppCache.getInstance().getStorageData(LocationInfo.class.getName()) != null);
        // The header is read once the entry exists, so these values show the same fix was also
        // copied into the common header.
        LocationInfo sent = CommonHeadManager.getSingleton().getCommonHeader().locationInfo;
        assertEquals("杭州市", sent.cityName);
        assertEquals("30.2741", sent.latitude);

        final LBSLocation[] got = new LBSLocation[1];
        // With a listener, the LBSLocation is delivered to the caller, so its own fields such as
        // the district can be checked.
        locationService().requestLocation(activity, new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation location) {
                got[0] = location;
            }

            @Override
            public void onLocationFailed(int code) {
            }
        });
        // The listener is called asynchronously as well, so the test waits until the array slot is
        // filled.
        waitFor(() -> got[0] != null);
        assertEquals("西湖区", got[0].getDistrict());
    }

    @Test
    public void withoutPermissionItAsksFirstAndStoresNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        locationService().requestLocation(activity);
        // No permission was granted in this test, so the service requests it with request code
        // 100, and the storage lookup stays null.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(AppCache.getInstance().getStorageData(LocationInfo.class.getName()));
    }

    @Test
    public void shareGoesToTheChosenChannelWithTheAppIcon() throws Exception {
        ShareContent content = ShareBundleHepler.createShareContent(RuntimeEnvironment.getApplication(),
                "url", "https://bank.example/share", "标题", "内容", null);
        // Even with null as the last argument, the helper puts a default_icon entry into the
        // content's extra info.
        assertNotNull(content.getExtraInfo().get("default_icon"));
        final List<Integer> done = new ArrayList<>();
        ShareService.ShareActionListener listener = new ShareService.ShareActionListener() {
            @Override
            public void onComplete(int channel) {
                done.add(channel);
            }

            @Override
            public void onException(int channel, ShareException e) {
            }
        };
        ShareBundleHepler.shareToWechat(content, listener);
        ShareBundleHepler.shareToSms(content, listener);
        // Both shares complete asynchronously; the assertions expect completions in call order,
        // with channel 8 from the first call and 2 from the second.
        waitFor(() -> done.size() == 2);
        assertEquals(Integer.valueOf(8), done.get(0));
        assertEquals(Integer.valueOf(2), done.get(1));
    }
}
