/*
 * Base for native screens: a framework fragment activity that joins the Fragmentation library
 * through a SupportActivityDelegate, to which root-fragment loading is forwarded. It keeps one
 * progress dialog reference, reused while showing and replaced otherwise, and dismisses it in
 * onDestroy. Toasts are shown centered through ToastUtil, with short or long duration, from text
 * or a string resource.
 */
package com.mobile.mbank.common.api.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.mobile.mbank.common.api.dialog.LoadingProgressDialog;
import com.mobile.mbank.common.api.utils.ToastUtil;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;

/**
 * Base of the app's native screens: a framework activity that loads root fragments and shows the
 * app's progress dialog and toasts.
 */
public abstract class BaseActivity extends BaseFragmentActivity implements ISupportActivity {

    /**
     * Shared by getSupportDelegate and both loadRootFragment overloads, so all fragment loading
     * goes through this one delegate.
     */
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    private Dialog mProgressDialog;

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnim);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a still-showing dialog is not left on a destroyed
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    public void finishSel() {
        finish();
    }

    public Context getParentContext() {
        return this;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // A dialog already showing is kept, so a second call with a different msg does not change
        // its text; otherwise a new dialog replaces the old reference.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = LoadingProgressDialog.create(this, msg, true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(CharSequence toastContent) {
        // A null message is passed on as null rather than the string "null".
        ToastUtil.showCenterToast(this, toastContent == null ? null : toastContent.toString());
    }

    public void showToast(int id) {
        ToastUtil.showCenterToast(this, getString(id));
    }

    public void showLongToast(CharSequence toastContent) {
        ToastUtil.showCenterToast(this, toastContent == null ? null : toastContent.toString(), Toast.LENGTH_LONG);
    }

    public void showLongToast(int id) {
        ToastUtil.showCenterToast(this, getString(id), Toast.LENGTH_LONG);
    }
}
