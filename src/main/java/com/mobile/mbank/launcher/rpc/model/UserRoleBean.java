/*
 * One role record tying a role code and name to a user and an address code, with every value, the
 * modify time included, held as a string.
 */
package com.mobile.mbank.launcher.rpc.model;

public class UserRoleBean {

    /**
     * 角色编码
     */
    public String roleCode;

    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 地址编码
     */
    public String addrCode;

    /**
     * 主键id
     */
    public String id;

    /**
     * 改变时间
     */
    public String gmtModify;

}
