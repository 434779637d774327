/*
 * Plain mutable holder for one chat message: the text content, the sender's id and name, type and
 * direction codes, whether the current user sent it, and file details (size, thumbnail path and
 * URI). It has no logic of its own. The int codes for type and direction mean whatever callers
 * assign them, and every field stays null, 0 or false until it is set.
 */
package com.mobile.mbank.smartservice.model;

/**
 * 消息bean.
 */
public class MessageBean {

    private String content;
    private String senderPhone; // 发送消息用户标识
    private int type;
    /**
     * isSelf and direction are set separately, and nothing here keeps the two consistent.
     */
    private boolean isSelf;
    private int direction;
    private int fileSize;
    private String thumbPath;
    private String fileUri;
    private String senderName;  //发送消息用户名字

    public String getContent() {
        return content;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }


    public int getDirection() {
        return direction;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getThumbPath() {
        return thumbPath;
    }



    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
