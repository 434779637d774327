/*
 * Every login entry point ends in loginStart(Activity, Intent) or loginStartForResult, both of
 * which route through loginIntent to point an intent at LoginActivity.
 */
package com.mobile.mbank.launcher.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.launcher.activity.LoginActivity;

/**
 * The login service that the other bundles find by its interface (registered in
 * assets/metainfo/launcher.xml): it opens the launcher's login screen.
 */
public class LoginServiceImpl extends LoginService {

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }

    @Override
    public void finishLoginActivity() {
        // A null top activity fails the instanceof test, so nothing is finished; any other screen
        // on top is left open as well.
        Activity top = getMicroApplicationContext().getTopActivity().get();
        if (top instanceof LoginActivity) {
            top.finish();
        }
    }

    @Override
    public void loginStart(Activity activity) {
        loginStart(activity, (Intent) null);
    }

    /**
     * The boolean, loginId and isFrom arguments of these overloads are not passed on: each starts
     * the plain login screen with no extras.
     */
    @Override
    public void loginStart(Activity activity, boolean isFromHome) {
        loginStart(activity, (Intent) null);
    }

    @Override
    public void loginStart(Activity activity, String loginId) {
        loginStart(activity, (Intent) null);
    }

    @Override
    public void loginStart(Activity activity, String loginId, String isFrom) {
        loginStart(activity, (Intent) null);
    }

    @Override
    public void loginStart(Activity activity, Intent intent) {
        activity.startActivity(loginIntent(activity, intent));
    }

    @Override
    public void loginStartForResult(Activity activity, Intent intent) {
        // The result comes back to the caller's onActivityResult with request code 0.
        activity.startActivityForResult(loginIntent(activity, intent), 0);
    }

    private static Intent loginIntent(Activity activity, Intent intent) {
        // Copying the caller's intent keeps its extras and flags while setClass below changes only
        // the copy, so the passed intent keeps its own target.
        Intent login = intent == null ? new Intent() : new Intent(intent);
        return login.setClass(activity, LoginActivity.class);
    }
}
