/*
 * Mutable request body for UR0059; all fifteen fields are public Strings that stay null until a
 * caller assigns them.
 */
package com.mobile.mbank.face.rpc.model;

public class UR0059ReqBody {

    public String biz_no;
    public String sign_version;
    public String comparison_type;
    public String uuid;
    public String image_ref1;
    public String idcard_name;
    public String idcard_number;
    public String fileName;
    public String security_level;
    public String sign;
    public String verbose;
    public String liveness_type;
    public String liveness_action_count;
    public String liveness_timeout;
    public String force_compare;
}
