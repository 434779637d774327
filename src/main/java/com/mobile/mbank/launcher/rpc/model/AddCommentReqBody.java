/*
 * Carries the fields of a comment request; inter_version is preset to "1.0.0" and the other fields
 * start as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class AddCommentReqBody {
    public String user_id;
    public String threads_code;
    public String commet_context;
    public String comment_user_name;
    public String inter_version = "1.0.0";
}
