/*
 * Describes one navigation tab: its name and id, a target URL with its type, normal and
 * highlighted images with their sizes, a login requirement and timestamps. Each value is a private
 * string behind its own getter and setter pair.
 */
package com.mobile.mbank.launcher.rpc.model;

@SuppressWarnings("unused")
public class MC1014TabBean {

    private String modifiedTime; //最后更新时间
    private String createTime; //创建时间
    private String urlType; //地址类型：内网、外网
    private String navId; //导航栏ID
    private String highPic; //高亮图片
    private String navName; //导航栏名称
    private String loginFlag; //是否需要登录标志：T  T为需要登陆才可以跳转，F为不需要登录即可跳转
    private String normalPic; //默认图片
    private String navUrl; //导航栏地址
    private String interactionStyle; //交互样式
    private String normalPicSize; //默认图片大小
    private String highPicSize; //高亮图片大小

    /**
     * Timestamps are plain strings, and this class does not check their format.
     */
    public String getModifiedTime() {
        return modifiedTime;
    }

    /**
     * Setters store the given value directly, accept null and overwrite any earlier value.
     */
    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The URL type is returned verbatim, so any choice between address kinds happens only where a
     * caller compares this string.
     */
    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getHighPic() {
        return highPic;
    }

    public void setHighPic(String highPic) {
        this.highPic = highPic;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    /**
     * Returns the raw flag string without normalising it, so callers compare it exactly against
     * "T" or "F"; a lowercase, missing or other value matches neither.
     */
    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getNormalPic() {
        return normalPic;
    }

    public void setNormalPic(String normalPic) {
        this.normalPic = normalPic;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }

    public String getInteractionStyle() {
        return interactionStyle;
    }

    public void setInteractionStyle(String interactionStyle) {
        this.interactionStyle = interactionStyle;
    }

    /**
     * Sizes are strings as well, and nothing here parses them, so a malformed size only shows up
     * where a caller converts it.
     */
    public String getNormalPicSize() {
        return normalPicSize;
    }

    public void setNormalPicSize(String normalPicSize) {
        this.normalPicSize = normalPicSize;
    }

    public String getHighPicSize() {
        return highPicSize;
    }

    public void setHighPicSize(String highPicSize) {
        this.highPicSize = highPicSize;
    }

    /**
     * Lists all twelve fields in declaration order, each one quoted; a null field prints as 'null'
     * between the quotes.
     */
    @Override
    public String toString() {
        return "MC1014TabBean{" +
                "modifiedTime='" + modifiedTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", urlType='" + urlType + '\'' +
                ", navId='" + navId + '\'' +
                ", highPic='" + highPic + '\'' +
                ", navName='" + navName + '\'' +
                ", loginFlag='" + loginFlag + '\'' +
                ", normalPic='" + normalPic + '\'' +
                ", navUrl='" + navUrl + '\'' +
                ", interactionStyle='" + interactionStyle + '\'' +
                ", normalPicSize='" + normalPicSize + '\'' +
                ", highPicSize='" + highPicSize + '\'' +
                '}';
    }
}
