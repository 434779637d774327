/*
 * Records Lottie behaviour events. Each overload fills a Behavor with a fixed seed ID, the action
 * as user case ID and any non-empty values, then passes it to the MDAP API reached through MCdpApi
 * under the event name "event".
 */
package com.mpaas.mobile.beehive.lottie;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.mpaas.cdp.api.MCdpApi;

import java.util.Map;

public class TraceUtils {

    /**
     * 行为打点记录
     *
     * @param actionId 操作类型
     * @param source   代码id
     */
    public static void trace(String actionId, String source) {
        // The null address resolves to the all-String overload because the third argument is a
        // String, so only param1 is set, to the code id.
        trace(actionId, null, source);
    }

    /**
     * 行为打点记录
     *
     * @param actionId 操作类型
     * @param source   源动画地址
     * @param sourceId 代码id
     */
    public static void trace(String actionId, String source, String sourceId) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("LottieComponent");
        behavor.setUserCaseID(actionId);
        // Null or empty values are skipped and leave their param unset; here the code id goes to
        // param1 and the address to param2, the reverse of the map overload below.
        if (!TextUtils.isEmpty(sourceId)) {
            behavor.setParam1(sourceId);
        }
        if (!TextUtils.isEmpty(source)) {
            behavor.setParam2(source);
        }

        MCdpApi.API.api().getMdapApi().event("event", behavor);
    }

    /**
     * 行为打点记录
     *
     * @param actionId  操作类型
     * @param source    源动画地址
     * @param extParams 扩展字段
     */
    public static void trace(String actionId, String source, Map<String, String> extParams) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("LottiePlayer");
        behavor.setUserCaseID(actionId);
        if (!TextUtils.isEmpty(source)) {
            behavor.setParam1(source);
        }
        // Extra fields are merged into the behaviour's own ext map only when the map is non-null
        // and non-empty.
        if (null != extParams && !extParams.isEmpty()) {
            behavor.getExtParams().putAll(extParams);
        }

        MCdpApi.API.api().getMdapApi().event("event", behavor);
    }
}
