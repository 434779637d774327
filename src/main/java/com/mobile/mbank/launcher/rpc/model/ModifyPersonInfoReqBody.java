/*
 * Request body of public strings for a profile change, each starting as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class ModifyPersonInfoReqBody {
    public String user_id;
    public String real_addr;
    public String user_name;
    public String changeType;
    public String newPassword;
}
