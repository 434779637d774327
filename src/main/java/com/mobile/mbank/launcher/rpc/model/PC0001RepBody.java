/*
 * Holds nine string fields, each behind a one-line getter and setter. Nothing is validated or
 * converted: a setter stores the reference it is given and the getter returns it, so sendTime
 * keeps whatever string form the caller supplied, and any field never set reads as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class PC0001RepBody {
    private String appId;
    private String systemId;
    private String channel;
    private String title;
    private String targetUser;
    private String targetUserInfo;
    private String deliveryType;
    private String sendTime;
    private String templateInfo0;

    /**
     * Each accessor is a pass-through; none copies, trims or checks its value.
     */
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getSystemId() { return systemId; }
    public void setSystemId(String systemId) { this.systemId = systemId; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTargetUser() { return targetUser; }
    public void setTargetUser(String targetUser) { this.targetUser = targetUser; }
    public String getTargetUserInfo() { return targetUserInfo; }
    public void setTargetUserInfo(String targetUserInfo) { this.targetUserInfo = targetUserInfo; }
    public String getDeliveryType() { return deliveryType; }
    public void setDeliveryType(String deliveryType) { this.deliveryType = deliveryType; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
    public String getTemplateInfo0() { return templateInfo0; }
    public void setTemplateInfo0(String templateInfo0) { this.templateInfo0 = templateInfo0; }
}
