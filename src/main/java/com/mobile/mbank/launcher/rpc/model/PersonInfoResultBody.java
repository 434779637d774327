/*
 * Holds a user name and an address name, each behind a plain getter and setter, and each null
 * until set.
 */
package com.mobile.mbank.launcher.rpc.model;

public class PersonInfoResultBody {
    private String user_name;
    private String addr_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }
}
