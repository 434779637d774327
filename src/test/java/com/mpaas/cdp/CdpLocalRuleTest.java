/*
 * Checks local rules that need no gateway answer. The space query built after initialized carries
 * a latitude and longitude. AdMisc.filterSpaceInfo drops ads past their end time, outside their
 * schedule, outside their client version range or at their daily cap, and keeps the rest in order.
 */
package com.mpaas.cdp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.biz.logic.rpc.SpaceQueryBuilder;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.structure.SpaceQueryReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Local rules: the device location sent with queries, and an ad's delivery time, schedule,
 * client version range and daily cap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdpLocalRuleTest extends CdpTestSupport {

    /**
     * Builds the stored form directly; with gmtStart 1 and gmtEnd an hour ahead, the ad is inside
     * its time window unless a test changes it.
     */
    private static SpaceObjectInfo ad(String id, String behavior, int showTimes, int hadShowed, long updated) {
        SpaceObjectInfo soi = new SpaceObjectInfo();
        soi.objectId = id;
        soi.priority = 1;
        soi.gmtStart = 1;
        soi.gmtEnd = System.currentTimeMillis() + 3600000;
        SpaceObjectBehavior b = new SpaceObjectBehavior();
        b.behavior = behavior;
        b.showTimes = showTimes;
        b.hadShowedTimes = hadShowed;
        b.behaviorUpdateTime = updated;
        soi.behaviors = new ArrayList<SpaceObjectBehavior>(Arrays.asList(b));
        return soi;
    }

    @Test
    public void queriesCarryTheDeviceLocation() throws Exception {
        // The main looper is idled so that work posted by initialized runs before the request is
        // built.
        service.initialized(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        SpaceQueryReq req = SpaceQueryBuilder.createSpaceQueryReq(null);
        assertEquals("30.2741", req.latitude);
        assertEquals("120.1551", req.longitude);
        // Lets background work started by initialized end inside this test.
        drainExecutors();
    }

    @Test
    public void filtersAdsByTimeScheduleVersionAndDailyCap() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long now = System.currentTimeMillis();
        SpaceObjectInfo plain = ad("plain", "ALWAYS", 0, 0, 0);
        SpaceObjectInfo ended = ad("ended", "ALWAYS", 0, 0, 0);
        ended.gmtEnd = now - 1000;
        SpaceObjectInfo inHours = ad("inHours", "ALWAYS", 0, 0, 0);
        // The third field is the current hour; at 14 h the entry reads "0 * 14 * * ?", and the ad
        // is expected to pass.
        inHours.crontabList = Arrays.asList("0 * " + hour + " * * ?");
        SpaceObjectInfo outOfHours = ad("outOfHours", "ALWAYS", 0, 0, 0);
        // Built from the next hour and the one after, wrapped past 23 by % 24 (at 23 h they are 0
        // and 1); the ad is expected to fail.
        outOfHours.crontabList = Arrays.asList("0 * " + (hour + 1) % 24 + " * * ?", "* " + (hour + 2) % 24 + " * * *");
        SpaceObjectInfo newClient = ad("newClient", "ALWAYS", 0, 0, 0);
        // The expected result needs the client version to be at least 1.5, at most 1.5.6 and below
        // 1.10, so version parts compare as numbers, with 10 above 5.
        newClient.clientMinVersion = "1.10";
        SpaceObjectInfo oldClient = ad("oldClient", "ALWAYS", 0, 0, 0);
        oldClient.clientMinVersion = "1.5";
        oldClient.clientMaxVersion = "1.5.6";
        // Both ads have reached 2 of 2 shows; only the count updated today blocks, so the ad
        // updated two days ago passes.
        SpaceObjectInfo cappedToday = ad("cappedToday", "CLOSE_EVERYDAY_TIMES", 2, 2, now);
        SpaceObjectInfo cappedYesterday = ad("cappedYesterday", "CLOSE_EVERYDAY_TIMES", 2, 2, now - 2 * 86400000L);

        SpaceInfo space = new SpaceInfo();
        space.spaceCode = "R_LIST";
        space.multiStyle = "LIST";
        space.spaceObjectList = new ArrayList<SpaceObjectInfo>(Arrays.asList(plain, ended, inHours, outOfHours,
                newClient, oldClient, cappedToday, cappedYesterday));
        List<String> kept = new ArrayList<String>();
        for (SpaceObjectInfo soi : AdMisc.filterSpaceInfo(space).spaceObjectList) {
            kept.add(soi.objectId);
        }
        // Compared as JSON text, so the order of the kept ids is checked too.
        assertEquals(JSON.toJSONString(Arrays.asList("plain", "inHours", "oldClient", "cappedYesterday")), JSON.toJSONString(kept));
    }
}
