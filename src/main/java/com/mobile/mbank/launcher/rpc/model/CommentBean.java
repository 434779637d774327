/*
 * Holds one comment and its reply as public string fields, plus a list of user roles. The getter
 * and setter pairs cover five of the fields: reply_code, reply_context, reply_user_name, pub_time
 * and user_id. Each accessor reads or writes the same public field, so direct access and accessor
 * access always see the same value. Counts such as Comment_number and Like_number are strings, not
 * numbers, and the fields Comment_number and Like_number keep their capitals.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class CommentBean {
    public String user_id;
    public String addr_name;
    public String comment_user_name;
    public String reply_user_name;
    public String reply_user_nick_name;
    public String comment_user_icon;
    public String commet_context;
    public String reply_context;
    public String pub_time;
    public String Comment_number;
    public String Like_number;
    public String reply_user_icon;
    /**
     * May be null when no roles were supplied; nothing here builds an empty list.
     */
    public List<UserRoleBean> user_role_list;
    public String role_name;
    public String commet_code;
    public String reply_code;
    public String reply_role_name;
    public String commet_liked;

    /**
     * Plain accessor: it returns the public field as is, with no copy or default.
     */
    public String getReply_code() {
        return reply_code;
    }

    public void setReply_code(String reply_code) {
        this.reply_code = reply_code;
    }

    public String getReply_context() {
        return reply_context;
    }

    public void setReply_context(String reply_context) {
        this.reply_context = reply_context;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }


    /**
     * pub_time is passed through unchanged; no trimming is done here, unlike the forum item bean.
     */
    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
