/*
 * Holds the last known device coordinates as strings, filled asynchronously by a location request,
 * and offers rule checks used when filtering ads. latitude and longitude stay null until the
 * location listener fires, so readers must handle null. versionRuleCheck compares the logging
 * context's product version with an ad's bounds through compareVersion, which treats each dotted
 * part as a number.
 */
package com.mpaas.cdp.biz.misc;

import android.text.TextUtils;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.structure.SpaceRuleInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.List;

/**
 * Local rules of a space: the device location sent with queries (LBS), rule lookup and the
 * client version range of an ad.
 */
public final class SpaceLocalRuleHelper {
    /**
     * volatile because the listener writes these on the location callback while query code may
     * read them on other threads; the two are written one after the other, so a reader may briefly
     * see a new latitude with the old longitude.
     */
    private static volatile String latitude;
    private static volatile String longitude;

    private SpaceLocalRuleHelper() {
    }

    /**
     * Asks the location service once; the answer is kept for the following queries.
     */
    public static void queryCurrentLBSInfo() {
        // A failed request only logs, leaving any earlier coordinates in place.
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(MCdpApi.API.api().getApplicationContext(), false,
                new LBSLocationListener() {
                    @Override
                    public void onLocationUpdate(LBSLocation location) {
                        latitude = String.valueOf(location.getLatitude());
                        longitude = String.valueOf(location.getLongitude());
                        AdLog.d("queryCurrentLBSInfo " + latitude + "," + longitude);
                    }

                    @Override
                    public void onLocationFailed(int errorCode) {
                        AdLog.w("queryCurrentLBSInfo failed " + errorCode);
                    }
                }, 0, 30000, true, "cdp", false, "F");
    }

    public static String latitude() {
        return latitude;
    }

    public static String longitude() {
        return longitude;
    }

    /**
     * A null list or null entries are skipped; TextUtils.equals also matches a null ruleType
     * against a rule with a null type.
     */
    public static boolean hasRule(List<SpaceRuleInfo> rules, String ruleType) {
        if (rules != null) {
            for (SpaceRuleInfo rule : rules) {
                if (rule != null && TextUtils.equals(ruleType, rule.ruleType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the product version lies within the ad's clientMinVersion..clientMaxVersion; an
     * empty bound is open.
     */
    public static boolean versionRuleCheck(SpaceObjectInfo soi) {
        String version = LoggerFactory.getLogContext().getProductVersion();
        // Without a known product version no ad is filtered out.
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        // Both bounds are inclusive: for version 10.1.2, min 10.1 and max 10.1.2 pass, while max
        // 10.1.1 fails because the third parts compare 2 against 1.
        boolean ok = (TextUtils.isEmpty(soi.clientMinVersion) || compareVersion(version, soi.clientMinVersion) >= 0)
                && (TextUtils.isEmpty(soi.clientMaxVersion) || compareVersion(version, soi.clientMaxVersion) <= 0);
        if (!ok) {
            AdLog.w("versionRuleCheck failed,adid:" + soi.objectId + " version:" + version);
        }
        return ok;
    }

    /**
     * Compares dotted versions part by part as numbers: "1.10" is above "1.9".
     */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Missing parts count as 0, so 1.2 equals 1.2.0; for 1.10 against 1.9 the second parts 10
        // and 9 decide, giving 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        // Keeps only the leading digits: 3beta becomes 3, and a part starting with a non-digit
        // such as rc1 becomes 0; a digit run beyond int range makes parseInt throw.
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
