/*
 * Describes one ad content item within a space: timing, colours, versions, a custom-rendering flag
 * and two string maps for business and log extensions. The static helpers read keys from those
 * maps and return a fallback (null, "", -1 or a caller default) when the item, map or key is
 * absent. The two URL fields are private, and their static readers fall back on each other when
 * one is empty. A boxed prepared flag is kept apart from the serialized text, because toString
 * leaves it out.
 */
package com.mpaas.cdp.structure;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SpaceObjectInfo implements Serializable {

    /**
     * 广告ID
     */
    public String                     objectId;

    /**
     * 广告类型
     */
    public String                     contentType;

    /**
     * 素材高度
     */
    public int                        contentHeight;

    /**
     * Printed by toString, but not read anywhere else in this class.
     */
    public List<String>               crontabList;

    public List<SpaceObjectBehavior>  behaviors;

    /**
     *  插卡组件的packageId
     */
    public String                     widgetId;
    /**
     * 文字类文案
     */
    public String                     content;

    /**
     * 实景类 HrefUrl
     */
    private String                    hrefUrl;
    /**
     * 实景类 短视频 shortImgUrl
     */
    private String                    shortImgUrl;
    /**
     * 实景类 actionUrl
     */
    public String                     actionUrl;
    /**
     * 生效开始时间
     */
    public long                       gmtStart;
    /**
     * 生效结束时间
     */
    public long                       gmtEnd;
    /**
     * 前置文字的颜色
     */
    public String                     fgColor;
    /**
     * 背景色
     */
    public String                     bgColor;
    /**
     * 实景文本的颜色
     */
    public String                     textColor;
    /**
     * 实景插卡的子资源颜色以及边框线的颜色
     */
    public String                     widgetColor;

    /*** 实景类 优先级 */
    public int                        priority;
    /*** MRP 规则ID */
    public String                     mrpRuleId;

    /**
     * 扩展信息
     */
    public Map<String, String>        bizExtInfo;

    /**
     * 是否有时效性
     */
    public boolean                    timeSensitive;

    /**
     * 素材所需客户端最小版本号
     */
    public String                     clientMinVersion;

    /**
     * 素材所需客户端最大版本号
     */
    public String                     clientMaxVersion;

    /**
     * 日志扩展字段
     */
    public Map<String, String>        logExtInfo;
    /**
     * 是否使用自定义渲染
     */
    public boolean                    selfAdapt = false;

    /**
     * Boxed, so the setter accepts null and getPrepared can then return null even though it starts
     * as false.
     */
    private Boolean                      prepared = false;

    /**
     * 最后修改时间
     */
    public static String gmtModified(SpaceObjectInfo spaceObjectInfo){
        // Returns "" when the map is absent but null when the map lacks "gmtModified", so callers
        // must handle both.
        Map<String, String> bizExtInfo = spaceObjectInfo.bizExtInfo;
        if (bizExtInfo == null) return "";
        return bizExtInfo.get("gmtModified");
    }

    @Override
    public String toString() {
        // Prints the private URL fields directly and leaves out prepared.
        final StringBuffer sb = new StringBuffer("SpaceObjectInfo{");
        sb.append("objectId='").append(objectId).append('\'');
        sb.append(", contentType='").append(contentType).append('\'');
        sb.append(", contentHeight=").append(contentHeight);
        sb.append(", crontabList=").append(crontabList);
        sb.append(", behaviors=").append(behaviors);
        sb.append(", widgetId='").append(widgetId).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", hrefUrl='").append(hrefUrl).append('\'');
        sb.append(", shortImgUrl='").append(shortImgUrl).append('\'');
        sb.append(", actionUrl='").append(actionUrl).append('\'');
        sb.append(", gmtStart=").append(gmtStart);
        sb.append(", gmtEnd=").append(gmtEnd);
        sb.append(", fgColor='").append(fgColor).append('\'');
        sb.append(", bgColor='").append(bgColor).append('\'');
        sb.append(", textColor='").append(textColor).append('\'');
        sb.append(", widgetColor='").append(widgetColor).append('\'');
        sb.append(", priority=").append(priority);
        sb.append(", mrpRuleId='").append(mrpRuleId).append('\'');
        sb.append(", bizExtInfo=").append(bizExtInfo);
        sb.append(", timeSensitive=").append(timeSensitive);
        sb.append(", clientMinVersion='").append(clientMinVersion).append('\'');
        sb.append(", clientMaxVersion='").append(clientMaxVersion).append('\'');
        sb.append(", logExtInfo=").append(logExtInfo);
        sb.append(", selfAdapt=").append(selfAdapt);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns -1 when no usable value is present.
     */
    public static int picHeight(SpaceObjectInfo spaceObjectInfo){
        return parseValueFromBizExt(spaceObjectInfo,"picHeight");
    }
    public static int picWidth(SpaceObjectInfo spaceObjectInfo){
        return parseValueFromBizExt(spaceObjectInfo,"picWidth");
    }

    /**
     * Only a non-empty string of plain digits is parsed; "320" gives 320, while "-5", "3.5", an
     * empty value or a missing key give -1. A digit string beyond int range passes isDigitsOnly
     * and makes Integer.parseInt throw NumberFormatException.
     */
    private static int parseValueFromBizExt(SpaceObjectInfo spaceObjectInfo,String picWidth) {
        if (spaceObjectInfo == null || spaceObjectInfo.bizExtInfo == null){
            return -1;
        }
        String width = spaceObjectInfo.bizExtInfo.get(picWidth);
        if (TextUtils.isEmpty(width)
            || TextUtils.isDigitsOnly(width) == false){
            return -1;
        }
        return Integer.parseInt(width);
    }

    public int contentHeight() {
        return contentHeight;
    }

    /***
     * 浮层类型
     * @param spaceObjectInfo
     * @return
     */
    public static String LAYER_TYPE(SpaceObjectInfo spaceObjectInfo) { return spaceObjectInfo.bizExtInfo == null ? null : spaceObjectInfo.bizExtInfo.get("LAYER_TYPE"); }

    /***
     * 广告组
     * @param spaceObjectInfo
     * @return
     */
    public static String groupId(SpaceObjectInfo spaceObjectInfo) {
        // Reads from logExtInfo, not bizExtInfo; "" covers a missing item or map, while a missing
        // key yields null.
        if (spaceObjectInfo == null || spaceObjectInfo.logExtInfo == null) return "";
        return spaceObjectInfo.logExtInfo.get("groupId");
    }

    /***
     * 扩展字段
     * @param spaceObjectInfo
     * @return
     */
    public static String bizExtInfo(SpaceObjectInfo spaceObjectInfo, String key) {
        // Same lookup with null as the default.
        return bizExtInfo(spaceObjectInfo,key,null);
    }

    /***
     * 扩展字段
     * @param spaceObjectInfo
     * @return
     */
    public static String bizExtInfo(SpaceObjectInfo spaceObjectInfo, String key,String defaultStr) {
        // The default covers a missing item, map or key; a key whose value is an empty string
        // returns that empty string.
        if (spaceObjectInfo == null || spaceObjectInfo.bizExtInfo == null) return defaultStr;
        String ext = spaceObjectInfo.bizExtInfo.get(key);
        if (ext == null) {
            return defaultStr;
        }
        return ext;
    }

    public Boolean getPrepared() {
        return prepared;
    }

    public void setPrepared(Boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * 实景类 短视频 地址
     * @param spaceObjectInfo
     * @return
     */
    public static String shortImgUrl(SpaceObjectInfo spaceObjectInfo) {
        // Uses hrefUrl when shortImgUrl is null or empty. With shortImgUrl null and hrefUrl "a",
        // both this and hrefUrl(...) return "a".
        return TextUtils.isEmpty(spaceObjectInfo.shortImgUrl) ? spaceObjectInfo.hrefUrl : spaceObjectInfo.shortImgUrl;
    }

    /**
     * 实景类 页面 地址
     * @param spaceObjectInfo
     * @return
     */
    public static String hrefUrl(SpaceObjectInfo spaceObjectInfo) {
        // Mirror of shortImgUrl(...): falls back to shortImgUrl when hrefUrl is null or empty.
        return TextUtils.isEmpty(spaceObjectInfo.hrefUrl) ? spaceObjectInfo.shortImgUrl : spaceObjectInfo.hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public String getShortImgUrl() {
        return shortImgUrl;
    }

    public void setShortImgUrl(String shortImgUrl) {
        this.shortImgUrl = shortImgUrl;
    }
}
