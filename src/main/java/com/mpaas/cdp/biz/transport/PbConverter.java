/*
 * Translates between the ad service's protobuf RPC models and the module's own structures, in both
 * directions. convert2SpaceQueryReqPB copies a request into its PB form and turns the ext map into
 * a key/value entry list. convert2SpaceQueryResult goes the other way, walking each space, its
 * local rules, its objects and each object's behaviours. Along the way PBEnumConvertUtil maps enum
 * codes to names and toExtMap turns entry lists into maps. Missing collections become empty ones
 * in some places and stay null in others, as noted at each step.
 */
package com.mpaas.cdp.biz.transport;

import com.alipay.mcdp.biz.rpc.model.pb.EntryPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceInfoPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceObjectBehaviorInfoPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceObjectInfoPBPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceQueryReqPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceQueryRespPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceRuleInfoPBPB;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;
import com.mpaas.cdp.structure.SpaceRuleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PbConverter {

    /**
     * Returns null for a null element, and convertSpaceInfoList then adds that null to its result
     * list unchanged.
     */
    private static SpaceInfo convertSpaceInfo(SpaceInfoPBPB spaceInfoPB) {
        if (spaceInfoPB == null) {
            return null;
        }
        SpaceInfo spaceInfo = new SpaceInfo();
        //广告位code
        spaceInfo.spaceCode = spaceInfoPB.zoneCode;
        //App
        spaceInfo.appId = "";
        //广告位androidViewId
        spaceInfo.androidViewId = spaceInfoPB.androidViewId;
        //广告位h5ViewId
        spaceInfo.h5ViewId = spaceInfoPB.h5ViewId;
        //广告位轮播时间
        spaceInfo.rotationTime = spaceInfoPB.rotationTime;
        //广告位宽
        spaceInfo.width = spaceInfoPB.width;
        //广告位可展示最多的图片数量
        spaceInfo.displayMaxCount = spaceInfoPB.displayMaxCount;
        //广告位高
        spaceInfo.height = spaceInfoPB.height;
        //广告位显示坐标
        spaceInfo.location = PBEnumConvertUtil.getLocation(spaceInfoPB.location);
        //最多请求间隔
        spaceInfo.reqRpcTime = spaceInfoPB.reqRpcTime;
        //可展示多个图构成的样式
        spaceInfo.multiStyle = PBEnumConvertUtil.getMultiStyle(spaceInfoPB.multiStyle);
        //广告位扩展信息
        spaceInfo.extInfo = toExtMap(spaceInfoPB.extInfo);
        // The rule list is assigned even when the PB has no rules, so a converted space always has
        // a non-null, possibly empty localRuleList.
        List<SpaceRuleInfo> localRuleList = new ArrayList<>();
        if (spaceInfoPB.localRuleList != null && spaceInfoPB.localRuleList.size() > 0) {
            for (SpaceRuleInfoPBPB spaceRuleInfoPb : spaceInfoPB.localRuleList) {
                SpaceRuleInfo spaceRuleInfo = new SpaceRuleInfo();
                spaceRuleInfo.extInfo = toExtMap(spaceRuleInfoPb.extInfo);
                spaceRuleInfo.ruleType = PBEnumConvertUtil.getRuleType(spaceRuleInfoPb.ruleType);
                localRuleList.add(spaceRuleInfo);
            }
        }
        spaceInfo.localRuleList = localRuleList;
        List<SpaceObjectInfoPBPB> spaceObjectInfoPBList = spaceInfoPB.spaceObjectList;
        // Unlike the rules, spaceObjectList keeps SpaceInfo's default when the PB object list is
        // null or empty.
        if (spaceObjectInfoPBList != null && spaceObjectInfoPBList.size() != 0) {
            List<SpaceObjectInfo> spaceObjectInfoList = new ArrayList<>();
            for (SpaceObjectInfoPBPB spaceObjectInfoPB : spaceObjectInfoPBList) {
                spaceObjectInfoList.add(convert2SpaceObjectInfo(spaceObjectInfoPB));
            }
            spaceInfo.spaceObjectList = spaceObjectInfoList;
        }
        return spaceInfo;
    }

    /**
     * Copies one PB object field by field. A null contentHeight becomes 0 and a null selfAdapt
     * becomes false. widgetId and mrpRuleId are set to empty strings, timeSensitive is fixed to
     * false, and each behaviour goes through convertBehavior.
     */
    public static SpaceObjectInfo convert2SpaceObjectInfo(SpaceObjectInfoPBPB spaceObjectInfoPB) {
        SpaceObjectInfo spaceObjectInfo = new SpaceObjectInfo();
        // Colours arrive as a single entry list and are read below by fixed keys; toExtMap returns
        // an empty map rather than null, so a key missing from the list just leaves that colour
        // null.
        Map<String, String> colors = toExtMap(spaceObjectInfoPB.colors);
        //广告物料内容
        spaceObjectInfo.content = spaceObjectInfoPB.content;
        //广告物料指定的跳转URL
        spaceObjectInfo.actionUrl = spaceObjectInfoPB.actionUrl;
        //资源调用地址
        spaceObjectInfo.setHrefUrl(spaceObjectInfoPB.hrefUrl);
        //广告物料字体颜色
        spaceObjectInfo.fgColor = colors.get("fgColor");
        //广告背景颜色
        spaceObjectInfo.bgColor = colors.get("bgColor");
        //广告物料投放开始时间
        spaceObjectInfo.gmtStart = spaceObjectInfoPB.gmtStart;
        //广告物料投放结束时间
        spaceObjectInfo.gmtEnd = spaceObjectInfoPB.gmtEnd;
        //广告物料id
        spaceObjectInfo.objectId = String.valueOf(spaceObjectInfoPB.objectId);
        //广告物料优先级
        spaceObjectInfo.priority = spaceObjectInfoPB.priority;
        //广告物料文字颜色
        spaceObjectInfo.textColor = colors.get("textColor");
        //广告物料内容类型
        spaceObjectInfo.contentType = PBEnumConvertUtil.getContentType(spaceObjectInfoPB.contentType);
        //广告物料卡块颜色
        spaceObjectInfo.widgetColor = colors.get("widgetColor");
        //广告物料模版id
        spaceObjectInfo.widgetId = "";
        //广告物料对应mrp规则id
        spaceObjectInfo.mrpRuleId = "";
        //短图地址
        spaceObjectInfo.setShortImgUrl(spaceObjectInfoPB.shortImgUrl);
        //业务透传扩展信息
        spaceObjectInfo.bizExtInfo = toExtMap(spaceObjectInfoPB.bizExtInfo);
        //广告物料指定的高度
        spaceObjectInfo.contentHeight = spaceObjectInfoPB.contentHeight == null ? 0 : spaceObjectInfoPB.contentHeight.intValue();
        //定时投放列表
        spaceObjectInfo.crontabList = spaceObjectInfoPB.crontabList;
        //是否时间敏感，固定为false
        spaceObjectInfo.timeSensitive = false;
        //离线export需要的日志信息等字段
        spaceObjectInfo.logExtInfo = toExtMap(spaceObjectInfoPB.logExtInfo);
        //广告物料内部是否自适应
        spaceObjectInfo.selfAdapt = spaceObjectInfoPB.selfAdapt == null ? false : spaceObjectInfoPB.selfAdapt.booleanValue();
        //最小适配的客户端版本
        spaceObjectInfo.clientMinVersion = spaceObjectInfoPB.clientMinVersion;
        //最大适配的客户端版本
        spaceObjectInfo.clientMaxVersion = spaceObjectInfoPB.clientMaxVersion;
        //广告物料的投放行为列表
        if (spaceObjectInfoPB.behaviors != null && spaceObjectInfoPB.behaviors.size() > 0) {
            // behaviors is assigned only when the PB carries at least one; otherwise it keeps
            // SpaceObjectInfo's default.
            List<SpaceObjectBehavior> behaviors = new ArrayList<>();
            for (SpaceObjectBehaviorInfoPBPB pb : spaceObjectInfoPB.behaviors) {
                SpaceObjectBehavior behavior = convertBehavior(pb);
                behaviors.add(behavior);
            }
            spaceObjectInfo.behaviors = behaviors;
        }

        return spaceObjectInfo;
    }

    /**
     * 转为内部结构体
     */
    private static SpaceObjectBehavior convertBehavior(SpaceObjectBehaviorInfoPBPB spaceObjectBehaviorInfoPB) {
        // The behaviour name comes from PBEnumConvertUtil, which maps an unknown code to
        // DELIVERY_PER_DAYS; the counters, update time and user flags are copied as they are.
        SpaceObjectBehavior behavior = new SpaceObjectBehavior();
        //行为
        behavior.behavior = PBEnumConvertUtil.getSpaceObjectBehavior(spaceObjectBehaviorInfoPB.behavior);
        //目标展示次数，为空时取0
        try {
            // A null showTimes makes intValue() throw, and the catch turns that into 0 instead of
            // aborting the whole conversion.
            behavior.showTimes = spaceObjectBehaviorInfoPB.showTimes.intValue();
        } catch (Exception e) {
            behavior.showTimes = 0;
        }
        //已展示次数
        behavior.hadShowedTimes = spaceObjectBehaviorInfoPB.hadShowedTimes;
        //投放更新时间
        behavior.behaviorUpdateTime = spaceObjectBehaviorInfoPB.behaviorUpdateTime;
        //用户操作广告关闭
        behavior.closedByUser = spaceObjectBehaviorInfoPB.closedByUser;
        //用户跳转到落地页
        behavior.jumpedByUser = spaceObjectBehaviorInfoPB.jumpedByUser;
        return behavior;
    }

    /**
     * 转化为数据接口结构体
     */
    public static SpaceQueryReqPB convert2SpaceQueryReqPB(SpaceQueryReq req) {
        // Fields are assigned directly, so reference-typed ones such as spaceCodeList point to the
        // same objects held by req.
        SpaceQueryReqPB reqPB = new SpaceQueryReqPB();
        //广告位代码列表
        reqPB.spaceCodeList = req.spaceCodeList;
        //用户ID
        reqPB.userId = req.userId;
        //设备ID
        reqPB.utdid = req.utdid;
        //产品编号
        reqPB.productId = req.productId;
        //当前产品版本
        reqPB.productVersion = req.productVersion;
        //操作系统版本
        reqPB.osVersion = req.osVersion;
        //手机设备品牌
        reqPB.mobileBrand = req.mobileBrand;
        //手机设备型号
        reqPB.mobileModel = req.mobileModel;
        //用户地理位置-经度
        reqPB.longitude = req.longitude;
        //用户地理位置-纬度
        reqPB.latitude = req.latitude;
        //扩展信息
        reqPB.extInfo = toEntryList(req.extInfo);

        // extInfo is null here when req.extInfo was null or empty, because toEntryList returns
        // null in those cases.
        return reqPB;
    }

    /**
     * 转化API结果为 对外结构体
     */
    public static SpaceQueryResp convert2SpaceQueryResult(SpaceQueryRespPB resultPB) {
        // resultPB is dereferenced without a null check, so callers must pass a response object.
        SpaceQueryResp result = new SpaceQueryResp();
        //结果码
        result.resultCode = resultPB.resultCode;
        //结果描述
        result.resultDesc = resultPB.resultDesc;
        //信息列表
        result.spaceInfoList = convertSpaceInfoList(resultPB.spaceInfoList);

        // spaceInfoList is null, not an empty list, when the response contained no spaces.
        return result;
    }

    private static List<SpaceInfo> convertSpaceInfoList(List<SpaceInfoPBPB> spaceInfoPBList) {
        List<SpaceInfo> spaceInfoList = null;

        // A null or empty input returns null rather than an empty list.
        if (spaceInfoPBList == null || spaceInfoPBList.size() == 0) {
            return spaceInfoList;
        }

        spaceInfoList = new ArrayList<SpaceInfo>();
        // Order is preserved: the i-th PB space becomes the i-th SpaceInfo.
        for (SpaceInfoPBPB spaceInfoPB : spaceInfoPBList) {
            spaceInfoList.add(convertSpaceInfo(spaceInfoPB));
        }

        return spaceInfoList;

    }

    private static Map<String, String> toExtMap(List<EntryPBPB> mss) {
        Map<String, String> map;
        // Both branches create a new HashMap, so callers always get a non-null map they can query
        // with get.
        if (mss == null || mss.size() == 0) {
            map = new HashMap<String, String>();
        } else {
            map = new HashMap<String, String>();
            for (EntryPBPB ms : mss) {
                // Null entries are skipped, and a repeated key keeps its last value; for example,
                // entries (fgColor, a), null, (fgColor, b) give {fgColor=b}.
                if (ms != null) {
                    map.put(ms.key, ms.value);
                }
            }
        }
        return map;
    }

    private static List<EntryPBPB> toEntryList(Map<String, String> map) {
        List<EntryPBPB> mss = null;
        // Returns null rather than an empty list for a null or empty map, the opposite of the
        // choice made by toExtMap.
        if (map != null && map.size() != 0) {
            mss = new ArrayList<EntryPBPB>();
            EntryPBPB entryPB = null;
            // Entries are emitted in whatever order the given map iterates.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                entryPB = new EntryPBPB();
                entryPB.key = entry.getKey();
                entryPB.value = entry.getValue();
                mss.add(entryPB);
            }
        }

        return mss;
    }


}
