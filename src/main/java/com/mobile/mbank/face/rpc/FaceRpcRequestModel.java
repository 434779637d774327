/*
 * Builds the request objects for the two face-verification operations. Each builder creates its
 * request type and sets the operation type. It then fills the shared header through
 * assemblyRequestCommonParam, sets the transaction code, and copies caller values and fixed
 * defaults into the body. The common header is assembled from device utilities, the session ID and
 * location data held in AppCache. getTimeNOW formats the current clock as either a date or a time
 * string.
 */
package com.mobile.mbank.face.rpc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.LocationInfo;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.model.request.CommonHeader;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.YnetAppUtils;
import com.mobile.mbank.face.rpc.request.UR0059DoPostReq;
import com.mobile.mbank.face.rpc.request.UR0060DoPostReq;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FaceRpcRequestModel {

    /**
     * UR0059 获取biz_token
     */
    public static BaseRequest getUR0059Request(Context context, String liveness_type, String comparison_type, String force_compare, String sign,
                                               String sign_version, String idcard_name, String idcard_number, String uuid){
        UR0059DoPostReq doPostReq = new UR0059DoPostReq();
        doPostReq.setOperationType("com.alnoria.UR0059");
        FaceRpcRequestModel.assemblyRequestCommonParam(doPostReq._requestBody.header, context);
        // transCode is set after the common header fill, which never touches that field.
        doPostReq._requestBody.header.transCode = "UR0059";
        doPostReq._requestBody.body.sign = sign;
        doPostReq._requestBody.body.sign_version = sign_version;
        doPostReq._requestBody.body.idcard_name = idcard_name;
        doPostReq._requestBody.body.idcard_number = idcard_number;
        doPostReq._requestBody.body.uuid = uuid;
        doPostReq._requestBody.body.liveness_type = liveness_type;
        doPostReq._requestBody.body.comparison_type = comparison_type;
        doPostReq._requestBody.body.force_compare = force_compare;
        doPostReq._requestBody.body.biz_no = "";
        // Fixed values the caller cannot change: a timeout of "10", verbose "0", security level
        // "2" and an action count of "3"; biz_no, fileName and image_ref1 go out empty.
        doPostReq._requestBody.body.liveness_timeout = "10";
        doPostReq._requestBody.body.verbose = "0";
        doPostReq._requestBody.body.security_level = "2";
        doPostReq._requestBody.body.fileName = "";
        doPostReq._requestBody.body.image_ref1 = "";
        doPostReq._requestBody.body.liveness_action_count = "3";
        return doPostReq;
    }

    /**
     * UR0060 检测生物活体内容
     */
    public static BaseRequest getUR0060Request(Context context, String sign, String sign_version, String biz_token, String fileName, String meglive_data){
        UR0060DoPostReq doPostReq = new UR0060DoPostReq();
        doPostReq.setOperationType("com.alnoria.UR0060");
        FaceRpcRequestModel.assemblyRequestCommonParam(doPostReq._requestBody.header, context);
        doPostReq._requestBody.header.transCode = "UR0060";
        // Only this request sets the header platform to "android"; the token request does not set
        // that field.
        doPostReq._requestBody.header.platform = "android";
        doPostReq._requestBody.body.sign = sign;
        doPostReq._requestBody.body.sign_version = sign_version;
        doPostReq._requestBody.body.biz_token = biz_token;
        doPostReq._requestBody.body.fileName = fileName;
        doPostReq._requestBody.body.meglive_data = meglive_data;
        doPostReq._requestBody.body.meglive_data = meglive_data;
        doPostReq._requestBody.body.meglive_data = meglive_data;
        // Both values are read from AppCache storage by key, so whatever an earlier step stored
        // under these keys is sent; nothing here checks that they are present.
        doPostReq._requestBody.body.businessSerialNo = AppCache.getInstance().getStorageData("businessSerialNo");
        doPostReq._requestBody.body.securityToolType = AppCache.getInstance().getStorageData("securityToolType");
        return doPostReq;
    }

    /**
     * 设置请求公共参数
     * @param reqHeader CommonHeader
     */
    public static void assemblyRequestCommonParam(CommonHeader reqHeader, Context context){
        // A null header is skipped, leaving the request unchanged.
        if(reqHeader!=null){
            reqHeader.mp_sId = AppCache.getInstance().getSessionID();
            reqHeader.appVersion = YnetAppUtils.getVersionName(context);
            reqHeader.netWorkType = YnetAppUtils.getNetworkType(context);
            // deviceId and srcDeviceID both carry the same utdid, just as macValue and clientMac
            // share one MAC value and osVersion, systemVersion and deviceSystem share one system
            // version.
            reqHeader.deviceId = DeviceUtil.getUtdid(context);
            reqHeader.srcDeviceID = DeviceUtil.getUtdid(context);
            reqHeader.osVersion = DeviceUtil.getDeviceSystemVersion();
            reqHeader.resolution = YnetAppUtils.getWeithAndHeight(context);
            reqHeader.mobileType = YnetAppUtils.getSystemModel();
            reqHeader.srcIP = YnetAppUtils.getIP(context);
            reqHeader.macValue = DeviceUtil.getMacAddress(context);
            reqHeader.clientMac = DeviceUtil.getMacAddress(context);
            reqHeader.systemVersion = DeviceUtil.getDeviceSystemVersion();
            reqHeader.deviceSystem = DeviceUtil.getDeviceSystemVersion();
            reqHeader.carrierName = YnetAppUtils.getOperator(context);
            reqHeader.deviceName = YnetAppUtils.getSystemModel();
            reqHeader.deviceBrand = DeviceUtil.getDeviceBrand();
            reqHeader.deviceModel = DeviceUtil.getDeviceModel();
            reqHeader.mainBoard = DeviceUtil.getDeviceBoard();
            // A rooted device is sent as "1", otherwise "0".
            reqHeader.isCrack = DeviceUtil.isRoot()?"1":"0";
            // The date and the time are formatted from one clock read, so both name the same
            // instant.
            Date now = new Date();
            reqHeader.transDate = new SimpleDateFormat("yyyyMMdd").format(now);
            reqHeader.transTime = new SimpleDateFormat("HHmmssSSS").format(now);
            // The stored location is JSON saved under the LocationInfo class name; the header
            // field is set only when parsing yields a non-null object, so otherwise locationInfo
            // keeps whatever it already held.
            LocationInfo locationInfo = JSON.parseObject(AppCache.getInstance().getStorageData(LocationInfo.class
                    .getName()),LocationInfo.class);
            if(locationInfo!=null){
                reqHeader.locationInfo = locationInfo;
            }
        }
    }

    /**
     * Reads the clock once; a flag of "1" returns the date as yyyyMMdd, eight digits, and any
     * other flag returns the time as HHmmssSSS, nine digits with milliseconds last. A null flag
     * throws NullPointerException at equals.
     */
    public static String getTimeNOW(String flag){
        long time = System.currentTimeMillis();
        String formatted = "";
        if(flag.equals("1")){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(time);
            formatted=formatter.format(date);
        }else{
            SimpleDateFormat formatter = new SimpleDateFormat("HHmmssSSS");
            Date date = new Date(time);
            formatted=formatter.format(date);
        }
        return formatted;
    }
}
