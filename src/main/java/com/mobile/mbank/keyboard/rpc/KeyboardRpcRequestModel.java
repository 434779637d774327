/*
 * Builds the UR0051 request used by keyboard setup. getUr0051Request creates the request object
 * and sets its operation type. It then fills the shared header from session and device data
 * through assemblyRequestCommonParam, and sets the transaction code last. The header-filling
 * method is public, static and takes any CommonHeader, so other requests can fill their headers
 * the same way. The body fields are not set here.
 */
package com.mobile.mbank.keyboard.rpc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.LocationInfo;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.model.request.CommonHeader;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.YnetAppUtils;

public final class KeyboardRpcRequestModel {
	
	public static BaseRequest getUr0051Request(Context context) {
    	// The constructor already creates the param with its header and body, so
    	// _requestBody.header is non-null when it is passed below.
    	UR0051DoPostReq params = new UR0051DoPostReq();
		  //action
		  params.setOperationType("com.alnoria.UR0051");
		  //trascode
		  assemblyRequestCommonParam(params._requestBody.header,context);
		  // Set after the common header is filled; the header's transCode names the same
		  // transaction as the operation type com.alnoria.UR0051.
		  params._requestBody.header.transCode = "UR0051";
		  
		return params;
	}
    
    /**
     * 公共参数赋值
	 * 
	 * @param paramHesder
	 * @param context
     */
    public static void assemblyRequestCommonParam(CommonHeader paramHesder,Context context) {
		// 公共头
		if (paramHesder != null) {
			// A null header is skipped silently.
			paramHesder.mp_sId = AppCache.getInstance().getSessionID();

			// Version and network type come from the passed context, so a null context reaches
			// these helpers unchecked.
			paramHesder.appVersion = YnetAppUtils.getVersionName(context); // 客户端版本号
			paramHesder.netWorkType = YnetAppUtils.getNetworkType(context);//连接类型
			// deviceId and srcDeviceID receive the same value through two separate calls, as
			// macValue and clientMac do below.
			paramHesder.deviceId = DeviceUtil.getUtdid(context);
			paramHesder.srcDeviceID = DeviceUtil.getUtdid(context);
			paramHesder.osVersion = DeviceUtil.getDeviceSystemVersion(); // 操作系统版本号
			paramHesder.resolution = YnetAppUtils.getWeithAndHeight(context);
			paramHesder.mobileType = YnetAppUtils.getSystemModel();
			paramHesder.srcIP = YnetAppUtils.getIP(context);
			paramHesder.macValue = DeviceUtil.getMacAddress(context);
			paramHesder.clientMac = DeviceUtil.getMacAddress(context);
			
			// Three header fields, systemVersion, deviceSystem and osVersion above, all carry the
			// same system version value.
			paramHesder.systemVersion = DeviceUtil.getDeviceSystemVersion();
			paramHesder.deviceSystem = DeviceUtil.getDeviceSystemVersion();
			paramHesder.carrierName = YnetAppUtils.getOperator(context);
			paramHesder.deviceName = YnetAppUtils.getSystemModel();
			paramHesder.deviceBrand = DeviceUtil.getDeviceBrand();
			paramHesder.deviceModel = DeviceUtil.getDeviceModel();
			paramHesder.mainBoard = DeviceUtil.getDeviceBoard();
			// The root check is sent as a string flag: "1" when rooted, otherwise "0".
			paramHesder.isCrack = DeviceUtil.isRoot()?"1":"0";
			// Location is cached as JSON under the LocationInfo class name; when parsing yields
			// null, the header keeps its previous locationInfo.
			LocationInfo locationInfo = JSON.parseObject(AppCache.getInstance().getStorageData(LocationInfo.class.getName()), LocationInfo.class);
			if(locationInfo != null){
				paramHesder.locationInfo = locationInfo;
			}
		}
	}
}
