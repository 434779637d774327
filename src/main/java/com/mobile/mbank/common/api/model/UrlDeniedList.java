/*
 * Details for one denied URL: the level, a description, tip title, message and style, two button
 * labels, and numeric id and authId.
 */
package com.mobile.mbank.common.api.model;

//cim 参数（未授权返回的信息参数）

public class UrlDeniedList {

    public String deniedLevel;
    public String urlDesc;
    public String tipsButton1;
    public String tipsMessage;
    public String tipsStyle;
    public String tipsTitle;
    public String tipsButton;
    /**
     * These are ints, so a missing id or authId reads as 0, not null.
     */
    public int id;
    public String url;
    public int authId;


    @Override
    public String toString() {
        return "UrlDeniedList{" +
                "deniedLevel='" + deniedLevel + '\'' +
                ", urlDesc='" + urlDesc + '\'' +
                ", tipsButton1='" + tipsButton1 + '\'' +
                ", tipsMessage='" + tipsMessage + '\'' +
                ", tipsStyle='" + tipsStyle + '\'' +
                ", tipsTitle='" + tipsTitle + '\'' +
                ", tipsButton='" + tipsButton + '\'' +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", authId=" + authId +
                '}';
    }
}
