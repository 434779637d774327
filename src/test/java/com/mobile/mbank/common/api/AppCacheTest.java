/*
 * Checks AppCache across a simulated process restart from CommonTestSupport. Entries put with the
 * storage flag set come back from the database after restart() drops the singletons. Memory-only
 * entries and memory lookups are gone after the restart. Preference-backed state is checked the
 * same way, with the user bean set again before the stored value is read.
 */
package com.mobile.mbank.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.LocationInfo;
import com.mobile.mbank.common.api.model.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * App cache and storage: memory first, greenDAO ("appDataGreen.db") when asked, and what was stored
 * is there again after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCacheTest extends CommonTestSupport {

    @Test
    public void storedValuesSurviveRestartMemoryOnesDoNot() throws Exception {
        LocationInfo info = new LocationInfo();
        info.cityName = "杭州市";
        info.latitude = "30.27";
        // The third argument chooses where the value goes: true also writes it to storage, false
        // keeps it only in the memory map, as the lookups after restart() show.
        AppCache.getInstance().putCache("loc", info, true);
        AppCache.getInstance().putCache("draft", "only in memory", false);
        // assertSame shows the memory path hands back the very object that was put, not one
        // rebuilt from storage.
        assertSame(info, AppCache.getInstance().getCache("loc", LocationInfo.class, false));
        assertEquals("only in memory", AppCache.getInstance().getCache("draft", false));

        restart();
        // After restart the memory map is new, so "draft" is null even when storage is asked for,
        // because it was never written there.
        assertNull(AppCache.getInstance().getCache("draft", true));
        assertNull(AppCache.getInstance().getCache("loc", LocationInfo.class, false));
        // Reading with true goes to storage and builds a new LocationInfo, so its fields are
        // compared by value.
        LocationInfo back = AppCache.getInstance().getCache("loc", LocationInfo.class, true);
        assertEquals("杭州市", back.cityName);
        assertEquals("30.27", back.latitude);

        // storing null deletes the stored row
        AppCache.getInstance().putCache("loc", (Object) null, true);
        restart();
        assertNull(AppCache.getInstance().getStorageData("loc"));
    }

    @Test
    public void preferenceBackedStateIsReadAgainAfterRestart() throws Exception {
        AppCache.getInstance().setUserBean(new UserBean());
        AppCache.getInstance().setChinaLifeState("Y");
        restart();
        // After the restart the state reads "N" while no user bean is set; once one is set again,
        // the stored "Y" is returned.
        assertEquals("N", AppCache.getInstance().getChinaLifeState());
        AppCache.getInstance().setUserBean(new UserBean());
        assertEquals("Y", AppCache.getInstance().getChinaLifeState());
    }
}
