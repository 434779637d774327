/*
 * Registration result that nests the user's details in a static DataBean under data: ids, names,
 * address, role codes, agency codes and flags. Every DataBean field has a getter and a setter. The
 * fields are package-private except is_whitelist_register, which is private, so code outside this
 * package reaches them only through the accessors.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

/**
 * 注册成功
 */
public class RegisterResponse {

    /**
     * Null until populated, so callers must check it before reading any DataBean field.
     */
    public DataBean data;

    /**
     * Declared static, so it can be created on its own without an enclosing RegisterResponse
     * instance.
     */
    public static class DataBean {

        /**
         * Stored as strings even where they hold flags or codes, such as is_pwd or
         * partyAuthorFlag, so callers compare text values; any field left unset is null.
         */
        String is_pwd;
        String version_code;
        String user_id;
        String addr_name;
        String addr_code;
        String user_name;
        String country_level;
        /**
         * The only private field, so same-package code must go through its getter and setter,
         * while it can read the other fields directly.
         */
        private String is_whitelist_register;
        List<String> role_list;
        String user_first_name;
        String user_last_name;
        String user_nick_name;
        String real_addr;
        String real_addr_name;
        String bak03;
        /**
         * A primitive boolean, so it reads false whenever it was never set and cannot tell unset
         * apart from false.
         */
        boolean verifyAuthAdmin;
        String partyAuthorFlag;
        /**
         * The three numbered role codes sit beside role_code and role_name, and nothing here
         * enforces any link between them.
         */
        String role_code_1;
        String role_code_2;
        String role_code_3;
        String role_name;
        String fs_agency_code;
        String st_agency_code;
        String role_code;

        /**
         * Accessors return and store values as they are, with no trimming, validation or null
         * handling.
         */
        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getIs_whitelist_register() {
            return is_whitelist_register;
        }

        public void setIs_whitelist_register(String is_whitelist_register) {
            this.is_whitelist_register = is_whitelist_register;
        }

        public String getIs_pwd() {
            return is_pwd;
        }

        public void setIs_pwd(String is_pwd) {
            this.is_pwd = is_pwd;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAddr_name() {
            return addr_name;
        }

        public void setAddr_name(String addr_name) {
            this.addr_name = addr_name;
        }

        public String getAddr_code() {
            return addr_code;
        }

        public void setAddr_code(String addr_code) {
            this.addr_code = addr_code;
        }

        /**
         * The version code is a string, so any version comparison needs the caller to parse it.
         */
        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public String getCountry_level() {
            return country_level;
        }

        public void setCountry_level(String country_level) {
            this.country_level = country_level;
        }

        /**
         * Returns the stored list itself rather than a copy, and returns null if it was never set.
         */
        public List<String> getRole_list() {
            return role_list;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through this bean.
         */
        public void setRole_list(List<String> role_list) {
            this.role_list = role_list;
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

        public String getReal_addr() {
            return real_addr;
        }

        public void setReal_addr(String real_addr) {
            this.real_addr = real_addr;
        }

        public String getReal_addr_name() {
            return real_addr_name;
        }

        public void setReal_addr_name(String real_addr_name) {
            this.real_addr_name = real_addr_name;
        }

        public String getBak03() {
            return bak03;
        }

        public void setBak03(String bak03) {
            this.bak03 = bak03;
        }

        /**
         * Uses the is- prefix for this boolean getter, following bean naming for verifyAuthAdmin.
         */
        public boolean isVerifyAuthAdmin() {
            return verifyAuthAdmin;
        }

        public void setVerifyAuthAdmin(boolean verifyAuthAdmin) {
            this.verifyAuthAdmin = verifyAuthAdmin;
        }

        public String getPartyAuthorFlag() {
            return partyAuthorFlag;
        }

        public void setPartyAuthorFlag(String partyAuthorFlag) {
            this.partyAuthorFlag = partyAuthorFlag;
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

        /**
         * The two agency codes are separate strings, and setting one does not change the other.
         */
        public String getFs_agency_code() {
            return fs_agency_code;
        }

        public void setFs_agency_code(String fs_agency_code) {
            this.fs_agency_code = fs_agency_code;
        }

        public String getSt_agency_code() {
            return st_agency_code;
        }

        public void setSt_agency_code(String st_agency_code) {
            this.st_agency_code = st_agency_code;
        }

        public String getRole_code() {
            return role_code;
        }

        public void setRole_code(String role_code) {
            this.role_code = role_code;
        }



    }
}
