/*
 * Builds the outgoing request objects for the calendar's five backend transactions: FC0004,
 * FC0006, FC0007, FC0008 and FC0012. Each static builder follows the same steps. It creates its
 * DoPostReq, sets an operation type, and passes the header to assemblyRequestCommonParam, which
 * fills in session, app, device, network, timestamp and location fields. It then writes the
 * transaction code and body fields and returns the request as a BaseRequest. The shared values
 * come from AppCache and the device utility classes at the moment each builder runs, and the class
 * keeps no state of its own.
 */
package com.mobile.mbank.financialcalendar.rpc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.LocationInfo;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.model.request.CommonHeader;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.YnetAppUtils;
import com.mobile.mbank.financialcalendar.rpc.model.FC0004Param;
import com.mobile.mbank.financialcalendar.rpc.model.FC0004ReqBody;
import com.mobile.mbank.financialcalendar.rpc.model.FC0006Param;
import com.mobile.mbank.financialcalendar.rpc.model.FC0006ReqBody;
import com.mobile.mbank.financialcalendar.rpc.model.FC0007Param;
import com.mobile.mbank.financialcalendar.rpc.model.FC0007ReqBody;
import com.mobile.mbank.financialcalendar.rpc.model.FC0008Param;
import com.mobile.mbank.financialcalendar.rpc.model.FC0008ReqBody;
import com.mobile.mbank.financialcalendar.rpc.model.FC0012Param;
import com.mobile.mbank.financialcalendar.rpc.model.FC0012ParamBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0012ReqBody;
import com.mobile.mbank.financialcalendar.rpc.request.FC0004DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0006DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0007DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0008DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0012DoPostReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 理财万年历 request
 */
public final class FinanceRpcRequestModel {
    /**
     * 理财万年历收益到账 FC0004
     */
    public static BaseRequest getFC0004Request(Context context, String userId, String noticeTimeBegin, String noticeTimeEnd) {
        FC0004DoPostReq fc0004 = new FC0004DoPostReq();
        fc0004.setOperationType("com.alnoria.FC0004");
        assemblyRequestCommonParam(fc0004._requestBody.header, context);
        fc0004._requestBody.header.transCode = "FC0004";
        fc0004._requestBody.body.userId = userId ;
        fc0004._requestBody.body.noticeTimeBegin = noticeTimeBegin;
        fc0004._requestBody.body.noticeTimeEnd = noticeTimeEnd;
        // Only the first page is requested, with at most 100 entries, and both values are sent as
        // strings. Entries past the hundredth in the time range are not fetched by this call.
        fc0004._requestBody.body.currentPage = "1";
        fc0004._requestBody.body.pageSize = "100";
        fc0004._requestBody.body.bizChannel = "MB";
        return fc0004;
    }
    /**
     * 理财万年历定期到期 本月动态 FC0007
     */
    public static BaseRequest getFC0007Request(Context context, String userId, String noticeTimeBegin, String noticeTimeEnd) {
        // Unlike FC0004, this request sets header.platform to "android" and sends no bizChannel,
        // because FC0007ReqBody has no such field.
        FC0007DoPostReq fc0007 = new FC0007DoPostReq();
        fc0007.setOperationType("com.alnoria.FC0007");
        assemblyRequestCommonParam(fc0007._requestBody.header, context);
        fc0007._requestBody.header.transCode = "FC0007";
        fc0007._requestBody.header.platform = "android";
        fc0007._requestBody.body.userId = userId;
        fc0007._requestBody.body.noticeTimeBegin = noticeTimeBegin;
        fc0007._requestBody.body.noticeTimeEnd = noticeTimeEnd;
        fc0007._requestBody.body.currentPage = "1";
        fc0007._requestBody.body.pageSize = "100";
        return fc0007;
    }
    /**
     * 宿主传多月数据给理财万年历 FC0008
     */
    public static BaseRequest getFC0008Request(Context context,String userId, String noticeTimeBegin, String noticeTimeEnd) {
        // Sets both header.platform and bizChannel, where FC0004 and FC0007 each set only one of
        // them. The paging is the same fixed first page of up to 100 entries.
        FC0008DoPostReq fc0008 = new FC0008DoPostReq();
        fc0008.setOperationType("com.ifp.FC0008");
        assemblyRequestCommonParam(fc0008._requestBody.header, context);
        fc0008._requestBody.header.transCode = "FC0008";
        fc0008._requestBody.header.platform = "android";
        fc0008._requestBody.body.userId = userId;
        fc0008._requestBody.body.noticeTimeBegin = noticeTimeBegin;
        fc0008._requestBody.body.noticeTimeEnd = noticeTimeEnd;
        fc0008._requestBody.body.currentPage = "1";
        fc0008._requestBody.body.pageSize = "100";
        fc0008._requestBody.body.bizChannel = "MB";
        return fc0008;
    }
    /**
     * 理财万年历 修改完成状态 FC0006
     */
    public static BaseRequest getFC0006Request(Context context,String toDoEventId, String noticeTime, String eventTypeId, String eventTitle) {
        // Identifies the single event to mark as done by its id, notice time, type id and title,
        // each copied as-is into the body. No paging is involved.
        FC0006DoPostReq fc0006 = new FC0006DoPostReq();
        fc0006.setOperationType("com.alnoria.FC0006");
        assemblyRequestCommonParam(fc0006._requestBody.header, context);
        fc0006._requestBody.header.transCode = "FC0006";
        fc0006._requestBody.header.platform = "android";
        fc0006._requestBody.body.toDoEventId = toDoEventId;
        fc0006._requestBody.body.noticeTime = noticeTime;
        fc0006._requestBody.body.eventTypeId = eventTypeId;
        fc0006._requestBody.body.eventTitle = eventTitle;
        fc0006._requestBody.body.bizChannel = "MB";
        return fc0006;
    }

    /**
     * 首页更新 小红点 的接口
     * @param list 事件列表
     */
    public static BaseRequest getFC0012Request(Context context,List<FC0012ParamBean> list) {
        FC0012DoPostReq fc0012 = new FC0012DoPostReq();
        fc0012.setOperationType("com.alnoria.FC0012");
        assemblyRequestCommonParam(fc0012._requestBody.header, context);
        fc0012._requestBody.header.transCode = "FC0012";
        fc0012._requestBody.header.platform = "android";
        // The caller's list is stored by reference, not copied, so later changes to that list are
        // seen through the request body.
        fc0012._requestBody.body.eventList = list ;
        return fc0012;
    }

    /**
     * Fills the shared header fields in place, and a null header is skipped without error. Some
     * pairs and triples hold the same value, each from its own call: deviceId and srcDeviceID,
     * macValue and clientMac, and osVersion, systemVersion and deviceSystem. isCrack is "1" when
     * isRoot() is true and "0" otherwise.
     */
    public static void assemblyRequestCommonParam(CommonHeader head, Context context) {
        if (head != null) {
            head.mp_sId = AppCache.getInstance().getSessionID();
            head.appVersion = YnetAppUtils.getVersionName(context);
            head.netWorkType = YnetAppUtils.getNetworkType(context);
            head.deviceId = DeviceUtil.getUtdid(context);
            head.srcDeviceID = DeviceUtil.getUtdid(context);
            head.osVersion = DeviceUtil.getDeviceSystemVersion();
            head.resolution = YnetAppUtils.getWeithAndHeight(context);
            head.mobileType = YnetAppUtils.getSystemModel();
            head.srcIP = YnetAppUtils.getIP(context);
            head.macValue = DeviceUtil.getMacAddress(context);
            head.clientMac = DeviceUtil.getMacAddress(context);
            head.systemVersion = DeviceUtil.getDeviceSystemVersion();
            head.deviceSystem = DeviceUtil.getDeviceSystemVersion();
            head.carrierName = YnetAppUtils.getOperator(context);
            head.deviceName = YnetAppUtils.getSystemModel();
            head.deviceBrand = DeviceUtil.getDeviceBrand();
            head.deviceModel = DeviceUtil.getDeviceModel();
            head.mainBoard = DeviceUtil.getDeviceBoard();
            head.isCrack = DeviceUtil.isRoot() ? "1" : "0";
            // 获取经纬度
            String storagedata = AppCache.getInstance().getStorageData(LocationInfo.class.getName());

            // A single Date keeps transDate and transTime on the same instant, so the two can't
            // straddle midnight. The date has eight digits and the time nine, in the default time
            // zone; for example, 14:05:09.123 gives "140509123".
            Date now = new Date();
            head.transDate = new SimpleDateFormat("yyyyMMdd").format(now);
            head.transTime = new SimpleDateFormat("HHmmssSSS").format(now);

            // The stored location text is parsed with fastjson, and only a non-null result is
            // assigned. Otherwise the header keeps the locationInfo it already had.
            LocationInfo locationInfo = JSON.parseObject(storagedata, LocationInfo.class);
            if (locationInfo != null) {
                head.locationInfo=locationInfo;
            }
        }
    }
    // flag 1:返回日期  other: 返回时间
    public static String getTimeNOW(String flag) {
        // flag must not be null, since equals is called on it. A flag of "1" gives yyyyMMdd and
        // any other value gives HHmmssSSS, the same formats as the header. A new formatter is
        // built on each call.
        String TimeNOW = "";
        long time = System.currentTimeMillis();
        if (flag.equals("1")){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date curDate = new Date(time);// 获取当前时间
            TimeNOW = formatter.format(curDate);
        }else {
            SimpleDateFormat formatter = new SimpleDateFormat("HHmmssSSS");
            Date curDate = new Date(time);// 获取当前时间
            TimeNOW = formatter.format(curDate);
        }
        return TimeNOW;
    }
}
