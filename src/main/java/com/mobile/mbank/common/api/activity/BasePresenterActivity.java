package com.mobile.mbank.common.api.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.mobile.mbank.common.api.dialog.LoadingProgressDialog;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.common.api.view.IBaseView;

import android.widget.Toast;

/**
 * Screen with a presenter (MVP): the presenter made by CreatePresenter is attached to this view in
 * onCreate and detached in onDestroy. A screen without one returns null.
 */
public abstract class BasePresenterActivity<V extends IBaseView, T extends BasePresenter<V>> extends BaseActivity
        implements IBaseView {

    protected T mPresenter;
    private Dialog mProgressDialog;

    protected abstract T CreatePresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = CreatePresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finishSel() {
        finish();
    }

    @Override
    public Context getParentContext() {
        return this;
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(null);
    }

    @Override
    public void showProgressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = LoadingProgressDialog.create(this, msg, true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(CharSequence toastContent) {
        ToastUtil.showCenterToast(this, toastContent == null ? null : toastContent.toString());
    }

    @Override
    public void showToast(int id) {
        ToastUtil.showCenterToast(this, getString(id));
    }

    @Override
    public void showLongToast(CharSequence toastContent) {
        ToastUtil.showCenterToast(this, toastContent == null ? null : toastContent.toString(), Toast.LENGTH_LONG);
    }

    @Override
    public void showLongToast(int id) {
        ToastUtil.showCenterToast(this, getString(id), Toast.LENGTH_LONG);
    }
}
