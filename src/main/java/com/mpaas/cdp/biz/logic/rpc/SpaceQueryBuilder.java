/*
 * Builds the query sent to the server for space data. It fills in the user id, device id, product
 * id and version, OS and phone details, and location from SpaceLocalRuleHelper. It also adds an
 * ext-info map merged from the caller's map, the screen size and app-wide extras.
 */
package com.mpaas.cdp.biz.logic.rpc;

import android.content.Context;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.misc.SpaceLocalRuleHelper;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.util.AdLog;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class SpaceQueryBuilder {

    public static SpaceQueryReq createSpaceQueryReq(Map<String, String> mpaasRequestMaps) {
        SpaceQueryReq spaceQueryReq = new SpaceQueryReq();
        spaceQueryReq.userId = MCdpApi.API.api().getEnvApi().userId();
        Context context = MCdpApi.API.api().getApplicationContext();
        spaceQueryReq.utdid = UTDevice.getUtdid(context);
        spaceQueryReq.productId = LoggerFactory.getLogContext().getProductId();
        spaceQueryReq.productVersion = LoggerFactory.getLogContext().getProductVersion();
        AdLog.d("productVersion===" + spaceQueryReq.productVersion);
        DeviceInfo deviceInfo = DeviceInfo.createInstance(context);

        spaceQueryReq.osVersion = deviceInfo.getOsVersion();
        spaceQueryReq.mobileBrand = deviceInfo.getmMobileBrand();
        spaceQueryReq.mobileModel = deviceInfo.getmMobileModel();

        //经纬度
        spaceQueryReq.longitude = longitude();
        spaceQueryReq.latitude = latitude();

        //扩展信息
        spaceQueryReq.extInfo = extInfo(mpaasRequestMaps == null ? null : new HashMap<String, String>(mpaasRequestMaps));
        return spaceQueryReq;
    }

    private static String latitude() {
        return SpaceLocalRuleHelper.latitude();
    }

    private static String longitude() {
        return SpaceLocalRuleHelper.longitude();
    }

    private static Map<String, String> extInfo(Map<String, String> extInfo) {
        if (extInfo == null) {
            extInfo = new HashMap<String, String>();
        }
        // Screen sizes are added only when the caller did not supply them, so a value from the
        // caller wins.
        if (!extInfo.containsKey("screenHeight")) {
            extInfo.put("screenHeight", String.valueOf(DeviceInfo.getInstance().getScreenHeight()));
        }
        if (!extInfo.containsKey("screenWidth")) {
            extInfo.put("screenWidth", String.valueOf(DeviceInfo.getInstance().getScreenWidth()));
        }
        //添加通用appEnv
        Map<String, ?> appEnvExt = MCdpApi.API.api().getExportApi().getExtras();
        // App-wide extras are put in last and replace any entry with the same key, including
        // screenHeight or screenWidth. The raw Map cast lets values of any type go into the String
        // map.
        for (Map.Entry<String, ?> it : appEnvExt.entrySet()) {
            ((Map) extInfo).put(it.getKey(), it.getValue());
        }
        return extInfo;
    }
}
