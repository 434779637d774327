/*
 * Request body that sets inter_version to 1.0.0 by default; the other three fields start as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class SendLikeReqBody {

    public String inter_version = "1.0.0";
    public String user_id;
    public String laction_flag;
    public String threads_code;
}
