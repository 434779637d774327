/*
 * Holds one ad space's configuration and content as returned by the ad service, with value
 * equality defined on its text form. toString writes every field in a fixed order, and
 * normalizedText strips volatile entries from that text, so equals and hashCode ignore fields such
 * as iOSViewId and reqRpcTime. compareTo ranks spaces by how generic they are, isLauncher
 * recognises the start-page space, identifier hashes a chosen subset of fields, and a static
 * helper reads one key from a content item's extension map.
 */
package com.mpaas.cdp.structure;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SpaceInfo implements Serializable, Comparable<SpaceInfo> {

    /**
     * 广告位编码，广告业务在广告系统配置的唯一标识，可以用该编码获取对应的广告内容
     */
    public String                       spaceCode;
    /**
     * iOS 广告位顶层控件ID
     */
    public String                       iOSViewId;
    /**
     * Android 广告位顶层控件ID
     */
    public String                       androidViewId;
    /**
     * H5 广告位顶层控件 ID
     */
    public String                       h5ViewId;
    /**
     * 应用id
     */
    public String                       appId;


    /**
     * 广告内容
     */
    public List<SpaceObjectInfo>        spaceObjectList;

    /**
     * 广告位地理位置
     */
    public String                       location;

    /**
     * 广告位默认高度
     */
    public int                          height;

    /**
     * 是否具备占位功能
     */
    public boolean                      hasPlaceholder;

    /**
     * 是否优先使用缓存中的广告
     */
    public boolean                      useCacheFirst;

    /**
     * 广告位默认宽度
     */
    public int                          width;
    /**
     * 发起rpc时间
     */
    public long                         reqRpcTime;

    /**
     * Included in the text compared by equals and in identifier.
     */
    public String                       multiStyle;

    /**
     * 轮播间隔时间
     */
    public int                          rotationTime;

    /**
     * 是否关闭
     */
    public boolean                      close;

    /**
     * 最大展示次数
     */
    public int                          displayMaxCount     = 0;
    /**
     * 广告位信息的修改时间
     */
    public long                         modifyTime;

    /**
     * 广告位本地规则
     */
    public List<SpaceRuleInfo>          localRuleList;

    /**
     * 配置项扩展字段
     */
    public Map<String, String>          extInfo;

    /**
     * Field order here is relied on by normalizedText, whose patterns strip an entry up to the
     * following ", ", so reordering or renaming entries changes what equals treats as equal.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SpaceInfo{");
        sb.append("spaceCode='").append(spaceCode).append('\'');
        sb.append(", iOSViewId='").append(iOSViewId).append('\'');
        sb.append(", androidViewId='").append(androidViewId).append('\'');
        sb.append(", h5ViewId='").append(h5ViewId).append('\'');
        sb.append(", appId='").append(appId).append('\'');
        sb.append(", spaceObjectList=").append(spaceObjectList);
        sb.append(", location='").append(location).append('\'');
        sb.append(", height=").append(height);
        sb.append(", hasPlaceholder=").append(hasPlaceholder);
        sb.append(", useCacheFirst=").append(useCacheFirst);
        sb.append(", width=").append(width);
        sb.append(", reqRpcTime=").append(reqRpcTime);
        sb.append(", multiStyle='").append(multiStyle).append('\'');
        sb.append(", rotationTime=").append(rotationTime);
        sb.append(", close=").append(close);
        sb.append(", displayMaxCount=").append(displayMaxCount);
        sb.append(", modifyTime=").append(modifyTime);
        sb.append(", localRuleList=").append(localRuleList);
        sb.append(", extInfo=").append(extInfo);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided on normalized text rather than field by field, so two instances
        // match when their strings differ only in the stripped entries.
        if (o == null || getClass() != o.getClass()) return false;
        String json1 = toString();
        String json2 = o.toString();
        if (json1 == null || json2 == null) return false;
        return normalizedText(json1).equals(normalizedText(json2));
    }

    @Override
    public int hashCode() {
        // Hashes the same stripped toString text that equals compares.
        return normalizedText(toString()).hashCode();
    }

    /**
     * Removes iOSViewId and reqRpcTime entries together with their trailing ", ", and any
     * behaviorUpdateTime, hadShowedTimes, reqId and " type=" entries that appear in the nested
     * text of the list fields. For example "iOSViewId='a', androidViewId='b'" becomes
     * "androidViewId='b'".
     */
    private static String normalizedText(String s) {
        s = s.replaceAll("iOSViewId=.*?, ", "");
        s = s.replaceAll("reqRpcTime=.*?, ", "");
        s = s.replaceAll("behaviorUpdateTime=[0-9]*", "");
        s = s.replaceAll("hadShowedTimes=[0-9]*", "");
        s = s.replaceAll("reqId=[0-9a-zA-Z]*", "");
        return s.replaceAll(" type=.*?, ", " ");
    }

    /*** 数字越大优先级越高 */
    @Override
    public int compareTo(SpaceInfo another) {
        // An empty appId adds 10 and an androidViewId of "*" (any case) adds 1. A space with both
        // scores 11 and a fully specific one scores 0, so comparing the first to the second
        // returns 11 and an ascending sort puts the specific space first.
        int anotherOrder = 0;
        int thisOrder = 0;
        if (TextUtils.isEmpty(another.appId)) {
            anotherOrder = anotherOrder + 10;
        }
        if ("*".equalsIgnoreCase(another.androidViewId)) {
            anotherOrder = anotherOrder + 1;
        }
        if (TextUtils.isEmpty(appId)) {
            thisOrder = thisOrder + 10;
        }
        if ("*".equalsIgnoreCase(androidViewId)) {
            thisOrder = thisOrder + 1;
        }
        return thisOrder - anotherOrder;
    }

    /*** 是否启动页 */
    public static boolean isLauncher(SpaceInfo adSpaceInfo) {
        // A null instance or an empty code never counts as the start page.
        if (adSpaceInfo == null || TextUtils.isEmpty(adSpaceInfo.spaceCode)) {
            return false;
        }
        return adSpaceInfo.spaceCode.equalsIgnoreCase("STARTPAGE");
    }

    /**
     * Order-dependent 31-based hash over the space code, view ids, app id, location, request time,
     * style, rotation, close flag and display limit. It leaves out iOSViewId, the content and rule
     * lists, size and extInfo, so instances that differ only in those fields share an identifier.
     */
    public int identifier() {
        int result = (spaceCode != null ? spaceCode.hashCode() : 0);
        result = 31 * result + (androidViewId != null ? androidViewId.hashCode() : 0);
        result = 31 * result + (h5ViewId != null ? h5ViewId.hashCode() : 0);
        result = 31 * result + (appId != null ? appId.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        // Folds the 64-bit request time into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (reqRpcTime ^ (reqRpcTime >>> 32));
        result = 31 * result + (multiStyle != null ? multiStyle.hashCode() : 0);
        result = 31 * result + rotationTime;
        result = 31 * result + (close ? 1 : 0);
        result = 31 * result + displayMaxCount;
        return result;
    }


    /**
     * 扩展字段
     */
    public static String spaceObjectInfoExtInfo(SpaceObjectInfo spaceObjectInfo, String key) {
        // Returns null both when the item or its map is absent and when the key is missing.
        if (spaceObjectInfo == null || spaceObjectInfo.bizExtInfo == null) {
            return null;
        }
        return spaceObjectInfo.bizExtInfo.get(key);
    }

}
