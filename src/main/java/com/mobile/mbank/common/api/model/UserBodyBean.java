/*
 * User profile body carried in a UserBean response. name and mobile_no are public fields. Every
 * other field is private with a matching getter and setter, through which a bean-based JSON mapper
 * can fill and read it. All values are strings except three nested parts: currentRoleInfoList
 * holds a single CurrentUserInfo, not a list, while menuInfoVOList and roleList are lists. No
 * accessor converts or checks anything, so absent values stay null.
 */
package com.mobile.mbank.common.api.model;

import java.util.List;

public class UserBodyBean {
    /**
     * Public and also wrapped by getName and setName, so both routes read and write the same
     * field.
     */
    public String name;
    /**
     * Public like name, with getMobile_no and setMobile_no as a second route to the same value.
     */
    public String mobile_no;
    private String user_id;
    private String fs_agency_code;
    private String st_agency_code;
    /**
     * The capital L carries into the accessor names getCountry_Level and setCountry_Level.
     */
    private String country_Level;
    private String workflow_order_status;
    /**
     * A separate field from real_addr_name and addr_name, so setting one leaves the others
     * unchanged.
     */
    private String realAddr;
    /**
     * Distinct from version_code further down, and each has its own accessors, so the two values
     * can differ.
     */
    private String versionCode;
    private String user_name;
    private String partyAuthorFlag;
    private String verifyAuthAdmin;
    /**
     * Same name as the mp_sId field in HeaderBean, but the two are not linked, and this copy
     * changes only through its own setter.
     */
    private String mp_sId;
    private String user_nick_name;
    /**
     * The three role codes are independent strings, declared out of numeric order; nothing ties
     * one to another.
     */
    private String role_code_1;
    private String role_code_3;
    private String role_code_2;
    private String bak03;
    private String userType;
    /**
     * Both is_pwd and is_authenticate are string flags, not booleans, so callers compare text.
     */
    private String is_pwd;
    private String is_authenticate;
    private String role_name;
    /** A registration's answer: "1" when the new user is in the whitelist. */
    private String is_whitelist_register;
    private String addr_code;
    private String addr_name;
    private String real_addr_name;
    private String user_first_name;
    private String user_last_name;

    private String company_name;
    private String version_code;

    /**
     * One object despite the list-like name, whereas roleList below holds several CurrentRoleInfo
     * entries.
     */
    private CurrentUserInfo currentRoleInfoList;

    private List<MenuInfoBean> menuInfoVOList;

    private List<CurrentRoleInfo> roleList;

    public String getMp_sId() {
        return mp_sId;
    }

    public void setMp_sId(String mp_sId) {
        this.mp_sId = mp_sId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The social counters are strings, so arithmetic on them needs parsing first and must handle
     * null when a response omits them.
     */
    private String favour_count;
    private String threads_count;
    private String follow_count;
    private String fans_count;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBak03() {
        return bak03;
    }

    public void setBak03(String bak03) {
        this.bak03 = bak03;
    }

    public String getRealAddr() {
        return realAddr;
    }

    public void setRealAddr(String realAddr) {
        this.realAddr = realAddr;
    }


    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getAddr_code() {
        return addr_code;
    }

    public void setAddr_code(String addr_code) {
        this.addr_code = addr_code;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public String getCountry_Level() {
        return country_Level;
    }

    public void setCountry_Level(String country_Level) {
        this.country_Level = country_Level;
    }

    public String getReal_addr_name() {
        return real_addr_name;
    }

    public void setReal_addr_name(String real_addr_name) {
        this.real_addr_name = real_addr_name;
    }

    public String getUser_first_name() {
        return user_first_name;
    }

    public void setUser_first_name(String user_first_name) {
        this.user_first_name = user_first_name;
    }

    public String getUser_last_name() {
        return user_last_name;
    }

    public void setUser_last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getFavour_count() {
        return favour_count;
    }

    public void setFavour_count(String favour_count) {
        this.favour_count = favour_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getThreads_count() {
        return threads_count;
    }

    public void setThreads_count(String threads_count) {
        this.threads_count = threads_count;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRole_code_1() {
        return role_code_1;
    }

    public void setRole_code_1(String role_code_1) {
        this.role_code_1 = role_code_1;
    }

    public String getRole_code_2() {
        return role_code_2;
    }

    public void setRole_code_2(String role_code_2) {
        this.role_code_2 = role_code_2;
    }

    public String getRole_code_3() {
        return role_code_3;
    }

    public void setRole_code_3(String role_code_3) {
        this.role_code_3 = role_code_3;
    }

    public String getWorkflow_order_status() {
        return workflow_order_status;
    }

    public void setWorkflow_order_status(String workflow_order_status) {
        this.workflow_order_status = workflow_order_status;
    }

    public String getIs_whitelist_register() {
        // Returns the raw string with no conversion to a boolean.
        return is_whitelist_register;
    }

    public void setIs_whitelist_register(String is_whitelist_register) {
        this.is_whitelist_register = is_whitelist_register;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getFs_agency_code() {
        return fs_agency_code;
    }

    public void setFs_agency_code(String fs_agency_code) {
        this.fs_agency_code = fs_agency_code;
    }

    public String getIs_pwd() {
        return is_pwd;
    }

    public void setIs_pwd(String is_pwd) {
        this.is_pwd = is_pwd;
    }

    public String getPartyAuthorFlag() {
        return partyAuthorFlag;
    }

    public void setPartyAuthorFlag(String partyAuthorFlag) {
        this.partyAuthorFlag = partyAuthorFlag;
    }

    public String getSt_agency_code() {
        return st_agency_code;
    }

    public void setSt_agency_code(String st_agency_code) {
        this.st_agency_code = st_agency_code;
    }

    public String getVerifyAuthAdmin() {
        return verifyAuthAdmin;
    }

    public void setVerifyAuthAdmin(String verifyAuthAdmin) {
        this.verifyAuthAdmin = verifyAuthAdmin;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public CurrentUserInfo getCurrentRoleInfoList() {
        // Returns the stored object itself, so the caller's changes show up in this bean.
        return currentRoleInfoList;
    }

    public void setCurrentRoleInfoList(CurrentUserInfo currentRoleInfoList) {
        this.currentRoleInfoList = currentRoleInfoList;
    }

    public List<MenuInfoBean> getMenuInfoVOList() {
        // Returns the held list itself, not a copy, so edits by the caller change this bean's menu
        // entries.
        return menuInfoVOList;
    }

    public void setMenuInfoVOList(List<MenuInfoBean> menuInfoVOList) {
        // Keeps the caller's list reference, so later changes to that list are visible here.
        this.menuInfoVOList = menuInfoVOList;
    }

    public List<CurrentRoleInfo> getRoleList() {
        // Like the menu list, the role list is handed out by reference and can be null when the
        // response carries none.
        return roleList;
    }

    public void setRoleList(List<CurrentRoleInfo> roleList) {
        this.roleList = roleList;
    }

    public String getIs_authenticate() {
        // A string flag like is_pwd, with no default value.
        return is_authenticate;
    }

    public void setIs_authenticate(String is_authenticate) {
        this.is_authenticate = is_authenticate;
    }

    public String getUser_name() {
        // Distinct from name, user_nick_name and the first and last name fields; nothing here
        // derives one from another.
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
