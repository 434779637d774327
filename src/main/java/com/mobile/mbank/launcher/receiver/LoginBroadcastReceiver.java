/*
 * Reacts to three logout broadcast actions by clearing the stored session and opening the login
 * screen. For each of the three it resets the cached "userinfo" to an empty UserBean, blanks the
 * stored userId and starts StartLoginActivity. Only LOGIN_OUT_ACTION also calls
 * LogOutPresenter.logOut. The receiver attaches itself as that presenter's view, so logoutSuccess
 * repeats the cleanup using the context saved in onReceive. Its other view methods do nothing.
 */
package com.mobile.mbank.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.presenter.LogOutPresenter;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.ILogoutView;
import com.mpaas.mas.adapter.api.MPLogger;

public class LoginBroadcastReceiver extends BroadcastReceiver implements ILogoutView {

    /**
     * Saved on each onReceive so that logoutSuccess can still write SharedPreferences.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.context = context;


        // Any other action is ignored.
        if (action.equals("LOGIN_INVALID_ACTION") || action.equals("LOGIN_TICK_OUT_ACTION") || action.equals("LOGIN_OUT_ACTION")) {
            LogOutPresenter presenter = new LogOutPresenter();
            presenter.attachView(this);

            if (action.equals("LOGIN_OUT_ACTION")) {
                presenter.logOut();
            }
            AppCache.getInstance().putCache("userinfo", new UserBean(), true);
            SPUtils.putString(context, "userId","");
            Intent loginIntent = new Intent(context, StartLoginActivity.class);
            // NEW_TASK is needed because a receiver's context is not an Activity; CLEAR_TOP
            // removes screens above an existing login screen.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        }


    }


    @Override
    public void showToast(int msgRes) {

    }

    @Override
    public void showToast(CharSequence msg) {

    }

    @Override
    public void showLongToast(int msgRes) {

    }

    @Override
    public void showLongToast(CharSequence msg) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public Context getParentContext() {
        return null;
    }

    @Override
    public void logoutSuccess() {
        MPLogger.error("yanbo", "logoutSuccess");
        // Clears AppCache through logoout before writing an empty user again, which repeats what
        // onReceive already did.
        AppCache.getInstance().logoout();
        UserBean bean = new UserBean();
        AppCache.getInstance().putCache("userinfo", bean, true);
        SPUtils.putString(context, "userId","");
    }

    @Override
    public void logoutFailed(String message) {

    }

    @Override
    public void finishSel() {

    }
}
