/*
 * Mutable data holder for one comment, with a getter and setter per field and no validation.
 * CommentPopWindow passes a list of these to its CommentAdapter. creatTime_m and gmtCreate are
 * kept as raw strings, never parsed. The int fields status, currentPage and turnPageShowNum stay 0
 * when never set.
 */
package com.mobile.mbank.common.api.popupwindow;

public class CommentBean {
    //评论内容
    private String ccsvlId;//评论id
    private String userHeadImg;//头像
    private String bizChannel;
    /**
     * currentPage and turnPageShowNum are stored on each comment alongside its content. Nothing
     * here checks them, so zero or negative values pass through unchanged.
     */
    private int currentPage;
    private int turnPageShowNum;
    private String userName;//昵称
    private String creatTime_m;//创建时间
    /**
     * Stored as a plain int. This class gives no meaning to particular values.
     */
    private int status;//点赞状态
    /**
     * A separate field from ccsvlId. The two names differ by only a few letters, so check which
     * one a caller reads or writes.
     */
    private String csviId;
    private String videoName;//视频名称
    private String videoId;
    private String userId;
    private String gmtCreate;
    private String userType;
    private String content;//内容

    public String getCcsvlId() {
        return ccsvlId;
    }

    public void setCcsvlId(String ccsvlId) {
        this.ccsvlId = ccsvlId;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getBizChannel() {
        return bizChannel;
    }

    public void setBizChannel(String bizChannel) {
        this.bizChannel = bizChannel;
    }

    public String getCsviId() {
        return csviId;
    }

    public void setCsviId(String csviId) {
        this.csviId = csviId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTurnPageShowNum() {
        return turnPageShowNum;
    }

    public void setTurnPageShowNum(int turnPageShowNum) {
        this.turnPageShowNum = turnPageShowNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatTime_m() {
        return creatTime_m;
    }

    public void setCreatTime_m(String creatTime_m) {
        this.creatTime_m = creatTime_m;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order. String fields are wrapped in single
        // quotes and ints are bare, so an unset string prints as 'null'.
        return "CommentBean{" +
                "ccsvlId='" + ccsvlId + '\'' +
                ", userHeadImg='" + userHeadImg + '\'' +
                ", bizChannel='" + bizChannel + '\'' +
                ", currentPage=" + currentPage +
                ", turnPageShowNum=" + turnPageShowNum +
                ", userName='" + userName + '\'' +
                ", creatTime_m='" + creatTime_m + '\'' +
                ", status=" + status +
                ", csviId='" + csviId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoId='" + videoId + '\'' +
                ", userId='" + userId + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", userType='" + userType + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
