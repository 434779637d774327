/*
 * Holds one saved login account (account name, password, server and app key) and converts it to
 * and from a flat JSON object that uses the same four key names. AccountManager uses this form to
 * store accounts in shared preferences. The account name has no setter and is the value the
 * manager matches entries on.
 */
package com.mobile.mbank.smartservice.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录帐号数据格式
 */
public class AccountItem {
    private String account;
    private String password;
    private String server;
    private String appKey;

    public AccountItem(String account, String password, String server, String appkey) {
        this.account = account;
        this.password = password;
        this.server = server;
        this.appKey = appkey;
    }

    /**
     * optString returns an empty string for a missing key, so an item read from partial JSON has
     * "" fields rather than nulls.
     */
    public AccountItem(JSONObject jsonObject) {
        this.account = jsonObject.optString("account");
        this.password = jsonObject.optString("password");
        this.server = jsonObject.optString("server");
        this.appKey = jsonObject.optString("appKey");
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * In org.json, putting a null value removes the key, so a null field is left out here and
     * comes back as "" when read through the JSONObject constructor.
     */
    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            jsonObject.put("server", server);
            jsonObject.put("appKey", appKey);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws; the empty string signals that serialization failed.
        return "";
    }
}
