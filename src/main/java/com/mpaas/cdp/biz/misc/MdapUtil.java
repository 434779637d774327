/*
 * Builds Behavor records for ad-service events and hands each to the MDAP API of MCdpApi, so a
 * host-set MDAP implementation receives them. Each record gets a behaviour type (Promotion, or for
 * AdSave one derived from the ad's bizExtInfo) and the event id as seed id, and the same id is
 * passed to event. The params carry the object id, space code, or RPC type and step, depending on
 * the event.
 */
package com.mpaas.cdp.biz.misc;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.mpaas.cdp.api.MCdpApi;

import java.util.Map;

/**
 * Behavior events of the ad service (requests, saves, filters) sent through the MDAP API.
 */
public final class MdapUtil {
    private static final String BIZ = "Promotion";

    private MdapUtil() {
    }

    /**
     * param1 is the object id and param3 the space code; each extParams entry becomes an ext
     * param, and a null map adds none.
     */
    public static void event(String eventId, String objectId, String spaceCode, Map<String, String> extParams) {
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro(BIZ);
        behavor.setSeedID(eventId);
        behavor.setParam1(objectId);
        behavor.setParam3(spaceCode);
        if (extParams != null) {
            for (Map.Entry<String, String> entry : extParams.entrySet()) {
                behavor.addExtParam(entry.getKey(), entry.getValue());
            }
        }
        MCdpApi.API.api().getMdapApi().event(eventId, behavor);
    }

    /**
     * type is "init" or "query"; step is RPC_Start, RPC_Success, RPC_Fetch_Success or RPC_Failure.
     */
    public static void reportRpc(String type, String step) {
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro(BIZ);
        behavor.setSeedID("CDP_RPC");
        behavor.setParam1(type);
        behavor.setParam2(step);
        MCdpApi.API.api().getMdapApi().event("CDP_RPC", behavor);
    }

    /**
     * param2 carries the rule id; of extInfo only the CDP_SPM value is forwarded, and only when it
     * is present.
     */
    public static void onAdSave(String objectId, String mrpRuleId, String spaceCode, Map<String, String> bizExtInfo,
                                Map<String, String> extInfo) {
        Behavor behavor = new Behavor();
        // The behaviour type comes from AdMisc.getMdapBizType with Promotion as the base and the
        // ad's bizExtInfo.
        behavor.setBehaviourPro(AdMisc.getMdapBizType(BIZ, bizExtInfo));
        behavor.setSeedID("AdSave");
        behavor.setParam1(objectId);
        behavor.setParam2(mrpRuleId);
        behavor.setParam3(spaceCode);
        if (extInfo != null && extInfo.get("CDP_SPM") != null) {
            behavor.addExtParam("CDP_SPM", extInfo.get("CDP_SPM"));
        }
        MCdpApi.API.api().getMdapApi().event("AdSave", behavor);
    }

    /**
     * Fatigue filtering passes no object id and no extra params, so param1 stays unset.
     */
    public static void reportFilterFatigue(String spaceCode) {
        event("FilterFatigue", null, spaceCode, null);
    }

    /**
     * SPM events go out when the space carries a CDP_SPM id.
     */
    public static boolean needSPM(Map<String, ?> extInfo) {
        // instanceof also rejects null and non-string values, so the cast below cannot fail; an
        // empty string counts as absent.
        return extInfo != null && extInfo.get("CDP_SPM") instanceof String
                && !TextUtils.isEmpty((String) extInfo.get("CDP_SPM"));
    }
}
