package com.mpaas.cdp.biz.misc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;

import java.util.List;

/**
 * Keeps each ad's behavior rules with their counters (shown, clicked, closed) on the device, by
 * space code and ad id, so fatigue survives refreshes of the space data.
 */
public final class BehaviorRuleMgr {
    private static final BehaviorRuleMgr INSTANCE = new BehaviorRuleMgr();

    private BehaviorRuleMgr() {
    }

    public static BehaviorRuleMgr getInstance() {
        return INSTANCE;
    }

    private static APSharedPreferences prefs() {
        return SharedPreferencesManager.getInstance(MCdpApi.API.api().getApplicationContext(), "cdp_behavior_rule");
    }

    private static String key(String spaceCode, SpaceObjectInfo soi) {
        return spaceCode + "_" + soi.objectId;
    }

    /**
     * The stored rules as JSON, or null when none are stored.
     */
    public String getCacheBehaviorRule(String spaceCode, SpaceObjectInfo soi) {
        if (TextUtils.isEmpty(spaceCode) || soi == null) {
            return null;
        }
        return prefs().getString(key(spaceCode, soi), null);
    }

    /**
     * The rules fatigue is checked against: the stored ones, or null for an ad never seen.
     */
    public String queryBehavior(String spaceCode, SpaceObjectInfo soi) {
        return getCacheBehaviorRule(spaceCode, soi);
    }

    public synchronized void cacheBehaviorRule(String spaceCode, SpaceObjectInfo soi) {
        if (TextUtils.isEmpty(spaceCode) || soi == null || soi.behaviors == null) {
            return;
        }
        APSharedPreferences sp = prefs();
        sp.putString(key(spaceCode, soi), JSON.toJSONString(soi.behaviors));
        sp.commit();
    }

    /**
     * Stores the rules of newly received ads; ads already stored keep their counters.
     */
    public void cacheBehaviorRules(List<SpaceInfo> spaceInfos) {
        for (SpaceInfo spaceInfo : spaceInfos) {
            if (spaceInfo == null || spaceInfo.spaceObjectList == null) {
                continue;
            }
            for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
                if (soi != null && getCacheBehaviorRule(spaceInfo.spaceCode, soi) == null) {
                    cacheBehaviorRule(spaceInfo.spaceCode, soi);
                }
            }
        }
    }
}
