/*
 * Counters are sent as strings, and all four fields start as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0303ReqBody {
    public String csvvShareNum;//分享次数
    public String csvvCommentNum;//评论数
    public String csvvThumbsNum;//点赞数
    public String csviId;//	视频基本信息ID
}
