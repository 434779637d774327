/*
 * Holds two private string flags reached through their getters and setters. Both are text and not
 * booleans, so callers must compare them as strings, with a null result when the field is absent.
 */
package com.mobile.mbank.launcher.rpc.model;

public class IsShowNoticeBean {

    /**
     * show_flag : Y
     * jump_sign : true
     */

    private String show_flag;
    /**
     * A string, so a value like "true" is never parsed into a boolean here.
     */
    private String jump_sign;
    public String getJump_sign() {
        return jump_sign;
    }

    public void setJump_sign(String jump_sign) {
        this.jump_sign = jump_sign;
    }
    public String getShow_flag() {
        return show_flag;
    }

    public void setShow_flag(String show_flag) {
        this.show_flag = show_flag;
    }
}
