package com.mobile.mbank.common.api.activity;

import android.os.Bundle;

import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.view.IBaseView;

/**
 * Screen with a presenter (MVP): the presenter made by CreatePresenter is attached to this view in
 * onCreate and detached in onDestroy. A screen without one returns null.
 */
public abstract class BasePresenterActivity<V extends IBaseView, T extends BasePresenter<V>> extends BaseActivity
        implements IBaseView {

    protected T mPresenter;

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
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
