/*
 * Holds one action entry shown under a video: the icon resource and display name used by the
 * action list, a type id, an offline video URL, and whether the action needs a logged-in user. It
 * is a plain data object with getters and setters and no checks.
 */
package com.aliyun.apsara.alivclittlevideo.view.video;

public class VideoDropupModel {

    private int imageResId;
    private String typeId;
    private String typeName;
    private String offlineUrl;//下载离线视频地址
    private boolean needLogin;  // 该操作是否需要登录后才允许操作  true需要, false不需要

    /**
     * Leaves needLogin at its default of false. The five-argument constructor is for actions that
     * need login.
     */
    public VideoDropupModel(String typeId, int imageResId, String typeName,String offlineUrl) {
        this.typeId = typeId;
        this.imageResId = imageResId;
        this.typeName = typeName;
        this.offlineUrl = offlineUrl;
    }
    public VideoDropupModel(String typeId, int imageResId, String typeName,String offlineUrl,boolean needLogin) {
        this.typeId = typeId;
        this.imageResId = imageResId;
        this.typeName = typeName;
        this.offlineUrl = offlineUrl;
        this.needLogin = needLogin;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
