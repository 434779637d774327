/*
 * Connects an H5 container plugin to a presenter in a model-view-presenter split. When the
 * container initializes the plugin, it takes the hosting Activity from the page, asks the subclass
 * for a presenter through CreatePresenter, and attaches itself as that presenter's view. onRelease
 * detaches the view again. The plugin is also the view: it shows a loading dialog on the host
 * Activity, while the toast, finish and activity-result callbacks are empty for subclasses to
 * override. The context and activity fields are only set in onInitialize, so the dialog methods do
 * nothing useful before it has run.
 */
package com.mobile.mbank.common.api.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.mobile.mbank.common.api.dialog.LoadingProgressDialog;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.view.IBaseView;

/**
 * 基类presenter
 */
public abstract class BasePresenterPlugin <V extends IBaseView, T extends BasePresenter<V>> extends H5SimplePlugin implements IBaseView,
        OnH5ActivityResult {

    /**
     * Created in onInitialize. A subclass may return null, which skips both attach and detach.
     */
    protected T mPresenter;
    private Context context;
    private Activity activity;
    private Dialog progressDialog;

    public void onInitialize(H5CoreNode coreNode) {
        super.onInitialize(coreNode);
        H5Page h5Page = (H5Page) coreNode;
        // Precondition: the page's context must be an Activity, because the next line casts it
        // without a check.
        context = h5Page.getContext().getContext();
        activity = (Activity) context;
        // Runs after context and activity are set, so a subclass can already use getParentContext
        // inside CreatePresenter.
        mPresenter = CreatePresenter();
        if (mPresenter != null) {
            // The cast is unchecked and only holds if the concrete subclass implements V.
            mPresenter.attachView((V) this);
        }
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
    }

    public void onRelease() {
        super.onRelease();
        if (mPresenter != null) {//释放资源
            // Mirrors attachView in onInitialize, so the presenter no longer refers to this plugin
            // after release.
            mPresenter.detachView();
        }
    }

//创建Presenter--抽象方法用以子类不同的实现

    protected abstract T CreatePresenter();

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        return super.handleEvent(event, bridgeContext);
    }

    @Override
    public void finishSel() {

    }

    @Override
    public void showToast(int resid) {

    }

    @Override
    public void showToast(CharSequence text) {

    }

    @Override
    public void showLongToast(int resid) {

    }

    @Override
    public void showLongToast(CharSequence text) {

    }

    @Override
    public void showProgressDialog(String messageId) {
        // Returns without showing anything if the Activity is destroyed or finishing. isDestroyed
        // exists only from API 17, hence the version guard.
        if (context != null && context instanceof  Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
            if(activity.isFinishing()){
                return;
            }
            // Each call creates a new dialog and overwrites the field, so dismissProgressDialog
            // can only reach the most recently shown one.
            progressDialog = LoadingProgressDialog.create(activity, messageId, false);
            progressDialog.show();
        }
    }

    @Override
    public void showProgressDialog() {
        // Same guard as above, but it tests the activity field directly, and the dialog gets a
        // null message.
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
            if(activity.isFinishing()){
                return;
            }
            progressDialog = LoadingProgressDialog.create(activity, null, false);
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever shown or the last one is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public Context getParentContext() {
        return context;
    }
}
