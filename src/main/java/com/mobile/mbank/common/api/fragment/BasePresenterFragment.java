package com.mobile.mbank.common.api.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.mobile.mbank.common.api.dialog.LoadingProgressDialog;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.common.api.view.IBaseView;

/**
 * Fragment with a presenter (MVP), attached in onCreate and detached in onDestroy. When it starts,
 * a host that implements BackHandleInterface is told it is the selected fragment, so the host can
 * offer it the back key first (onBackPressed returns true when it used the key).
 */
public abstract class BasePresenterFragment<V extends IBaseView, T extends BasePresenter<V>> extends Fragment
        implements IBaseView {

    protected T mPresenter;
    private Dialog mProgressDialog;

    protected abstract T CreatePresenter();

    public boolean onBackPressed() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = CreatePresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandleInterface) {
            ((BackHandleInterface) getActivity()).onSelectedFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finishSel() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getParentContext() {
        return getActivity();
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(null);
    }

    @Override
    public void showProgressDialog(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = LoadingProgressDialog.create(getActivity(), msg, true);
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
        ToastUtil.showCenterToast(getActivity(), toastContent == null ? null : toastContent.toString());
    }

    @Override
    public void showToast(int id) {
        ToastUtil.showCenterToast(getActivity(), id);
    }

    @Override
    public void showLongToast(CharSequence toastContent) {
        ToastUtil.showCenterToast(getActivity(), toastContent == null ? null : toastContent.toString(), Toast.LENGTH_LONG);
    }

    @Override
    public void showLongToast(int id) {
        if (getActivity() != null) {
            ToastUtil.showCenterToast(getActivity(), getActivity().getString(id), Toast.LENGTH_LONG);
        }
    }
}
