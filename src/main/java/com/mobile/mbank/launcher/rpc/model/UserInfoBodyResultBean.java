/*
 * Holds the user profile returned inside UserInfoResultBean: address, names, verification and
 * order status text, activity counts, company, role codes and a CurrentRoleInfo list. Every field
 * is private and reached through a plain getter and setter pair that reads or stores it unchanged,
 * with no validation, defaulting or copying. No field has an initializer, so any value never set
 * stays null.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.CurrentRoleInfo;

import java.util.List;

public class UserInfoBodyResultBean {
    /**
     * Address code of the user; the class never links or cross-checks it against addrName,
     * realAddr or realAddrName.
     */
    private String addrCode;
    /**
     * Field names mix underscore and camel case, and each accessor repeats the spelling exactly,
     * as getUser_name and getIs_farming show.
     */
    private String user_name;
    private String userLastName;
    /**
     * Both is_ fields are text rather than boolean, so callers compare string values instead of
     * testing true or false.
     */
    private String is_authenticate;
    private String is_farming;
    private String workflowOrderStatus;
    private String addrName;
    private String realAddrName;
    private String realAddr;
    /**
     * The three counts, like favourCount, are strings; arithmetic needs parsing, and the caller
     * must handle null or non-numeric text.
     */
    private String threadsCount;
    private String followCount;
    private String fansCount;
    private String companyName;
    /**
     * Three fixed role code slots sit beside roleList; nothing here keeps them consistent with
     * each other.
     */
    private String roleCode1;
    private String roleCode2;
    private String roleCode3;
    private String roleName;

    private String userFirstName;
    private String userNickName;
    private String favourCount;
    private String bak03;
    private List<CurrentRoleInfo> roleList;

    /**
     * Returns the held list itself, so changes a caller makes to it show through this bean.
     */
    public List<CurrentRoleInfo> getRoleList() {
        return roleList;

    }

    /**
     * Stores the given reference as is; a null list stays null.
     */
    public void setRoleList(List<CurrentRoleInfo> roleList) {
        this.roleList = roleList;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIs_farming() {
        return is_farming;
    }

    public void setIs_farming(String is_farming) {
        this.is_farming = is_farming;
    }

    public String getIs_authenticate() {
        return is_authenticate;
    }

    public void setIs_authenticate(String is_authenticate) {
        this.is_authenticate = is_authenticate;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getWorkflowOrderStatus() {
        return workflowOrderStatus;
    }

    public void setWorkflowOrderStatus(String workflowOrderStatus) {
        this.workflowOrderStatus = workflowOrderStatus;
    }

    public String getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(String favourCount) {
        this.favourCount = favourCount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getRealAddr() {
        return realAddr;
    }

    public void setRealAddr(String realAddr) {
        this.realAddr = realAddr;
    }

    public String getRealAddrName() {
        return realAddrName;
    }

    public void setRealAddrName(String realAddrName) {
        this.realAddrName = realAddrName;
    }

    /**
     * Returns the count exactly as held, for example the text "12", or null when unset.
     */
    public String getThreadsCount() {
        return threadsCount;
    }

    public void setThreadsCount(String threadsCount) {
        this.threadsCount = threadsCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getRoleCode1() {
        return roleCode1;
    }

    public void setRoleCode1(String roleCode1) {
        this.roleCode1 = roleCode1;
    }

    public String getRoleCode2() {
        return roleCode2;
    }

    public void setRoleCode2(String roleCode2) {
        this.roleCode2 = roleCode2;
    }

    public String getRoleCode3() {
        return roleCode3;
    }

    public void setRoleCode3(String roleCode3) {
        this.roleCode3 = roleCode3;
    }

    public String getBak03() {
        return bak03;
    }

    public void setBak03(String bak03) {
        this.bak03 = bak03;
    }

    /**
     * Returns the stored address code, or null when setAddrCode was never called.
     */
    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }
}
