package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

/**
 * Models one comment entry. It carries the author, the content, the like state, a list of replies
 * as CommentBean entries, and detail_list, a nested list of the same type. All fields are public
 * and start as null, and no method reads or checks them here.
 */
public class CommentListBean {
    public String content;

    /**
     * 用户登录ID
     */
    public String user_id;

    /**
     * 用户名称
     */
    public String user_name;

    /**
     * 用户图标
     */
    public String user_icons;

    /**
     * 评论用户地址
     */
    public String addr_name;

    /**
     * 用户回复的帖子
     */
    public List<CommentBean> reply_list;

    /**
     * 发布时间
     */
    public String create_time;

    /**
     * 点赞人登录ID
     */
    public List<String> comment_list;

    /**
     * 评论最新时间
     */
    public String comment_newest_time;
    /**
     * 点赞信息列表
     */
    public List<CommentListBean> detail_list;

    /**
     * 评论 id
     */
    public String comment_code;
    /**
     * 评论内容
     */
    public String comment_context;

    /**
     * 点赞
     */
    public String comment_liked;

    /**
     * 是否点赞(0-不点赞,1-点赞)
     */
    public String isLiked;

    /**
     * These author fields are separate from user_icons, user_name and user_nick_name above; each
     * pair is filled on its own.
     */
    public String comment_user_icon;
    /**
     * Kept under this name as a string with no further handling.
     */
    public String bak03;
    public String comment_user_name;
    public String comment_user_nick_name;
    public String user_nick_name;

    /**
     * 用户角色列表
     */
    public List<UserRoleBean> user_role_list;
    /**
     * 用户角色
     */
    public String role_name;
    /**
     * 用户角色CODE
     */
    public String role_code;

    /**
     * A string rather than an int, so a count must be parsed before any arithmetic.
     */
    public String replyTotal;

    public String user_last_name;
    public String user_first_name;

    public String pub_time;

    /**
     * A separate field from comment_context, and likewise commet_code is separate from
     * comment_code; one may be set while the other stays null.
     */
    public String commet_context;

    public String commet_code;
}
