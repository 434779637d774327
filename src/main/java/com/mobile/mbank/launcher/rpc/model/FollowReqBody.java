/*
 * Request body for a follow action; all three strings start as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class FollowReqBody {
    public String user_id;
    public String follow_id;
    public String inter_version ;
}
