/*
 * Process-wide access point for login data: a lazily created singleton keeps the application
 * context passed to init and reads the user from AppCache or stored preferences. init should run
 * before anything reads mContext.
 */
package com.mobile.mbank.launcher.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.launcher.utils.SPUtils;

import java.io.Serializable;

public class LoginManager implements Serializable {

    public static final String LOGIN_INFO = "login_info";
    public Context mContext;

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates the instance lazily and only once.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return LoginManager.SingletonHolder.instance;
    }

    public void init(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("context not is null!!!");
        }
        this.mContext = application.getApplicationContext();
    }


    /**
     * Reads the string stored under "userId", with an empty string as the default.
     */
    public static String getUserId(Context context) {
        return SPUtils.getString(context, "userId", "");
    }


    public UserBean getLoginEnity() {
       UserBean userBean=AppCache.getInstance().getUserBean();
        return userBean;
    }


    public String getAddrCode() {
        UserBean loginUser = getLoginEnity();
        // When no user is cached, a fixed default code is returned.
        return loginUser != null ? loginUser.body.getAddr_code() : "371324";
    }



}
