/*
 * Checks the fetch paths of the ad service against answer files in the gateway folder. A single
 * fetch by code stores the whole answer. A space never asked for by name can then still be read
 * from the local store once the gateway folder is gone, and a batch call passing false is served
 * from there too. The initial fetch reads the answer of its own operation. Refresh re-requests the
 * spaces that have a registered view callback and reports the new data to it.
 */
package com.mpaas.cdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mpaas.cdp.biz.IAdDataChangeCallBack;
import com.mpaas.cdp.biz.logic.pool.DataPoolManager;
import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.Content;
import com.mpaas.cdp.proto.MultiStyle;
import com.mpaas.cdp.structure.SpaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Fetching ad spaces: the gateway's answer, then the local store (database) without a request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdpFetchTest extends CdpTestSupport {

    @Test
    public void fetchesFromGatewayThenFromLocalStore() throws Exception {
        // Both spaces sit in one answer; only F_NOTICE is requested, yet F_LIST is found in the
        // store below.
        answerQuery(space("F_NOTICE", "x.Page", AdPosition.BOTTOM, MultiStyle.ANNOUNCEMENT, ad(11, Content.TEXT, "hello", null, null)),
                space("F_LIST", "x.Page", AdPosition.BOTTOM, MultiStyle.LIST, ad(12, Content.TEXT, "two", null, null)));
        final SpaceInfo[] got = new SpaceInfo[1];
        // onFail also counts down, so a failure ends the wait at once and then fails on the empty
        // result.
        final CountDownLatch done = new CountDownLatch(1);
        service.getSpaceInfoByCode("F_NOTICE", null, true, new CdpAdvertisementService.IAdGetSingleSpaceInfoCallBack() {
            @Override
            public void onSuccess(SpaceInfo spaceInfo) {
                got[0] = spaceInfo;
                done.countDown();
            }

            @Override
            public void onFail() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("F_NOTICE", got[0].spaceCode);
        assertEquals("hello", got[0].spaceObjectList.get(0).content);
        // The enum value in the answer arrives as its name.
        assertEquals("ANNOUNCEMENT", got[0].multiStyle);

        // no gateway any more: what was answered is read from the local store
        System.setProperty("gateway.dir", new File(gateway, "none").getAbsolutePath());
        SpaceInfo cached = service.queryCachedSpaceInfo("F_LIST");
        assertNotNull(cached);
        // The long id 12 of the answer comes back as the string "12".
        assertEquals("12", cached.spaceObjectList.get(0).objectId);
        // A code that no answer held gives null.
        assertNull(service.queryCachedSpaceInfo("F_OTHER"));

        final List<String> codes = new ArrayList<String>();
        final CountDownLatch batch = new CountDownLatch(1);
        // Passes false while the gateway folder is missing, so both spaces must come from the
        // local store; containsAll leaves their order unchecked.
        service.batchGetSpaceInfoByCode(Arrays.asList("F_NOTICE", "F_LIST"), null, false, new CdpAdvertisementService.IAdGetSpaceInfoCallBack() {
            @Override
            public void onSuccess(List<SpaceInfo> spaceInfos) {
                for (SpaceInfo s : spaceInfos) {
                    codes.add(s.spaceCode);
                }
                batch.countDown();
            }

            @Override
            public void onFail(List<String> spaceCodes) {
                batch.countDown();
            }
        });
        assertTrue(batch.await(10, TimeUnit.SECONDS));
        assertTrue(codes.containsAll(Arrays.asList("F_NOTICE", "F_LIST")));
    }

    @Test
    public void initialFetchHandsTheSpacesToTheCallback() throws Exception {
        // This fetch reads the answer of the initSpaceInfo operation, not the query answer.
        answer("alipay.mcdp.space.initSpaceInfo", space("F_INIT", "x.Page", AdPosition.BOTTOM, MultiStyle.ANNOUNCEMENT, ad(31, Content.TEXT, "init", null, null)));
        final List<String> codes = new ArrayList<String>();
        DataPoolManager.API.initialSpaceInfo(null, new CdpAdvertisementService.IAdGetSpaceInfoCallBack() {
            @Override
            public void onSuccess(List<SpaceInfo> spaceInfos) {
                for (SpaceInfo s : spaceInfos) {
                    codes.add(s.spaceCode);
                }
            }

            @Override
            public void onFail(List<String> spaceCodes) {
                codes.add("failed");
            }
        });
        // Asserted with no wait, so the test expects the callback to have run before
        // initialSpaceInfo returns; the "failed" entry makes a failure show up in the mismatch.
        assertEquals(Arrays.asList("F_INIT"), codes);
    }

    @Test
    public void refreshRequestsRegisteredSpacesAndNotifiesTheirViews() throws Exception {
        answerQuery(space("F_REFRESH", "x.Page", AdPosition.TOP, MultiStyle.BANNER, ad(21, Content.TEXT, "new", null, null)));
        final SpaceInfo[] changed = new SpaceInfo[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The key joins the answered space code and its view id with '+'.
        service.registerAdvertisementViewCallBack("F_REFRESH+x.Page", new IAdDataChangeCallBack() {
            @Override
            public void onChange(SpaceInfo spaceInfo) {
                changed[0] = spaceInfo;
                done.countDown();
            }
        });
        final boolean[] ended = new boolean[2];
        // Lets work queued by the registration finish before refresh starts.
        drainExecutors();
        service.refresh(new CdpAdvertisementService.IRefreshZoneCallBack() {
            @Override
            public void onStart() {
                ended[0] = true;
            }

            @Override
            public void onEnd() {
                ended[1] = true;
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("new", changed[0].spaceObjectList.get(0).content);
        // The start and end flags are checked only after the change has arrived.
        assertTrue(ended[0] && ended[1]);
    }
}
