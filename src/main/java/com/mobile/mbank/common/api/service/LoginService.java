package com.mobile.mbank.common.api.service;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Login entry points. Each loginStart overload differs only in the extra data handed to the login
 * page.
 */
public abstract class LoginService extends ExternalService {

    public abstract void finishLoginActivity();

    public abstract void loginStart(Activity activity);

    public abstract void loginStart(Activity activity, boolean isFromHome);

    public abstract void loginStart(Activity activity, String loginId);

    public abstract void loginStart(Activity activity, Intent intent);

    /**
     * go to login page and get some is from
     *
     * @param activity activity
     * @param loginId  id
     * @param isFrom   home or login page
     */
    public abstract void loginStart(Activity activity, String loginId, String isFrom);

    /**
     * Takes the same arguments as loginStart(Activity, Intent) but is a separate entry point.
     */
    public abstract void loginStartForResult(Activity activity, Intent intent);

}
