package com.alipay.mobile.common.share;

import java.util.HashMap;

/** Stand-in for the content of a share. */
public class ShareContent {

    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String contentType;
    private HashMap<String, Object> extraInfo;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public HashMap<String, Object> getExtraInfo() { return extraInfo; }
    public void setExtraInfo(HashMap<String, Object> extraInfo) { this.extraInfo = extraInfo; }

    @Override
    public String toString() {
        return "ShareContent{title=" + title + ", content=" + content + ", url=" + url + ", imgUrl=" + imgUrl
                + ", type=" + contentType + ", extra=" + extraInfo + "}";
    }
}
