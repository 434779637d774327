/*
 * Base for MVP presenters: it holds the view through a weak reference and wraps RpcTaskHelper
 * requests so that results reach an OnTaskCallback, with or without a progress dialog. attachView
 * must come before requests if the view is to show dialogs or toasts. Every view access goes
 * through getView, which returns null once the view is detached or collected. Failures go first to
 * the caller's onFailure, and only when that returns false does taskErrorProcess turn the code
 * into a toast on the view's context. Private helpers also check a response header for fixed error
 * codes and, while logged in, show a tips dialog that sends a local broadcast when confirmed.
 */
package com.mobile.mbank.common.api.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.dialog.LoginTipsDailog;
import com.mobile.mbank.common.api.model.BaseResponseBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.common.api.view.IBaseView;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class BasePresenter<V extends IBaseView> {

    /**
     * 登录状态失效处理
     */
    public static final String LOGIN_INVALID_ACTION = "LOGIN_INVALID_ACTION";

    /**
     * 登录状态失效踢出广播
     */
    public static final String LOGIN_TICK_OUT = "LOGIN_TICK_OUT_ACTION";

    private static final String TAG = "BasePresenter";
    /**
     * Holds the last dialog built by showTipsDialog, so that a second one is not shown while this
     * one is still showing.
     */
    private BaseDialog baseDialog;
    /**
     * 顶级基类，使用弱引用关联View，当控制器和View互相引用时，能回收JVM的GC内存回收。
     */
    private Reference<V> mView;

    /**
     * Page name set by setTdPageName; it is public and starts empty.
     */
    public String tdName = "";

    /**
     * 数据回调接口
     * <p>
     * 说明：目前定义两个方法，可根据不同的功能再细分。
     */
    public interface OnTaskCallback<T> {

        /**
         * 数据请求失败
         *
         * @param errorCode    返回的失败码
         * @param errorMessage 返回的失败描述
         * @return false 使用全局的公用error提示，true 会先走这里的错误判断
         */
        boolean onFailure(int errorCode, String errorMessage);

        /**
         * 数据返回回调
         *
         * @param data 返回的数据实体
         */
        void onResponse(T data);
    }

    /**
     * 关联View
     *
     * @param mView 持有View的引用
     */
    public void attachView(V mView) {
        // A weak reference, so the presenter does not keep the view alive; each call replaces the
        // earlier reference.
        this.mView = new WeakReference(mView);
    }

    /**
     * 与view解除绑定
     */
    public void detachView() {
        if (mView != null) {
            mView.clear();
            // Nulling the field as well as clearing it makes getView and isViewAttached report no
            // view at once.
            mView = null;
        }
    }

    /**
     * 判断是View是关联的,是否可以调用
     *
     * @return 关联为true，否则为false
     */
    public boolean isViewAttached() {
        return mView != null && mView.get() != null;
    }

    /**
     * 使用Mvp中的闭包（持有view 引用）
     *
     * @return V 泛型的子类
     */
    public V getView() {
        return mView != null ? mView.get() : null;
    }

    /**
     * 单请求数据
     * <p>
     * 不显示进度框
     */
    public void performTaskNProgress(@NonNull BaseRequest request, @NonNull final Class responseClass, @NonNull final OnTaskCallback onTaskCallback) {
        // No progress dialog here, and the result object is handed to the callback as
        // RpcTaskHelper delivers it.
        RpcTaskHelper.getInstance().performTask(request, responseClass, new IResponseCallback() {
            @Override
            public void onResponse(Object o) {
                onTaskCallback.onResponse(o);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // If the caller's onFailure returns true, the shared toast handling is skipped.
                if (!onTaskCallback.onFailure(errorCode, errorMessage))
                    taskErrorProcess(errorCode, errorMessage);
            }
        });
    }

    /**
     * 单个数据请求附带进度框
     *
     * @param request        请求参数实体
     * @param responseClass  返回值的泛型
     * @param onTaskCallback 返回数据回调的接口
     */
    public void performTaskForProgress(@NonNull BaseRequest request, @NonNull final Class responseClass, @NonNull final OnTaskCallback onTaskCallback) {

        // The dialog is shown before the request starts; with no view attached, no dialog appears
        // but the request still runs.
        if (getView() != null) {
            getView().showProgressDialog();
        }

        // Fallback dismissal after 15 seconds, posted whether or not the request finishes sooner.
        // It is not cancelled on a response, so dismissProgressDialog can run a second time.
        HandlerUtil.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
            }
        }, TimeUnit.SECONDS.toMillis(15));


        RpcTaskHelper.getInstance().performTask(request, responseClass, new IResponseCallback() {
            @Override
            public void onResponse(Object result) {

                // The dialog is dismissed before the result is delivered, so the callback runs
                // with it already gone.
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }

                onTaskCallback.onResponse(result);

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                if (getView() != null) {
                    getView().dismissProgressDialog();
                }

                if (!onTaskCallback.onFailure(errorCode, errorMessage))
                    taskErrorProcess(errorCode, errorMessage);
            }
        });
    }


    /**
     * 错误消息统一处理
     *
     * @param errorCode    错误码，TinyError处理码
     * @param errorMessage 错误信息
     */
    private void taskErrorProcess(int errorCode, String errorMessage) {
        // With no view there is no context, so the error is dropped without any toast.
        if (getView() != null)
            showTipsToast(getView().getParentContext(), errorMessage, errorCode);
    }

    private void isLoginInvalid(Object response) {
        if (response == null) return;
        if (response instanceof BaseResponseBean) {
            final BaseResponseBean baseResponseBean = (BaseResponseBean) response;
            // Objects that are not BaseResponseBean, and headers without an error code, are
            // ignored.
            if (baseResponseBean != null && baseResponseBean.header != null && !TextUtils.isEmpty(baseResponseBean.header.errorCode)) {
                // Acts only while the view exists and AppCache reports a logged-in user, so a
                // logged-out session never sees this dialog.
                if (baseResponseBean.header.errorCode.equals("MP100007") && getView() != null && AppCache.getInstance().isLogin()) {

                    LoginTipsDailog.getInstance(getView().getParentContext()).showTips(baseResponseBean.header.errorMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MPLogger.debug(TAG, LOGIN_INVALID_ACTION);
                            //发一个本地广播
                            Intent intent = new Intent(LOGIN_INVALID_ACTION);
                            intent.putExtra("data", LOGIN_INVALID_ACTION);
                            // getView is read again at click time for the context. The broadcast
                            // is local, so only receivers registered with LocalBroadcastManager
                            // for LOGIN_INVALID_ACTION in this process get it.
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getView().getParentContext());
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * 判断是否被踢出
     */
    private void isTickout(Object response) {
        if (response == null) return;
        if (response instanceof BaseResponseBean) {
            final BaseResponseBean baseResponseBean = (BaseResponseBean) response;
            if (baseResponseBean != null && baseResponseBean.header != null && !TextUtils.isEmpty(baseResponseBean.header.errorCode)) {
                // Same flow as isLoginInvalid but for a different fixed code, and it broadcasts
                // LOGIN_TICK_OUT.
                if (baseResponseBean.header.errorCode.equals("800") && getView() != null && AppCache.getInstance().isLogin()) {


                    LoginTipsDailog.getInstance(getView().getParentContext()).showTips(baseResponseBean.header.errorMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MPLogger.debug(TAG, LOGIN_TICK_OUT);
                            //发一个本地广播
                            Intent intent = new Intent(LOGIN_TICK_OUT);
                            // The extra holds "LOGIN_TICK_OUT", which differs from the action
                            // string. The invalid-login broadcast uses the same string for both.
                            intent.putExtra("data", "LOGIN_TICK_OUT");
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getView().getParentContext());
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    });


                }
            }
        }
    }


    /**
     * 提示对话框
     *
     * @param msg 提示的消息
     */
    private void showTipsDialog(String msg) {
        // Convenience overload whose button only dismisses the dialog.
        showTipsDialog(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 提示Toast和错误日志
     *
     * @param msg     错误信息
     * @param context
     * @param errCode
     */
    private void showTipsToast(Context context, String msg, int errCode) {
        // Only the small codes listed below are matched here; the range checks after the switch
        // handle codes of 400 and up, so one code gives at most one toast. Codes not listed and
        // below 400, such as 11 or 17, show nothing.
        switch (errCode) {

            case 0://ERROR_CODE_RPC_ERROR: rpc请求的时候出错
            case 1://ERROR_CODE_UNKNOWN
            case 6://ERROR_CODE_BIZ_FAILED
            case 7://ERROR_CODE_INVALID_RESPONSE_DATA
            case 8:
            case 9:
            case 10:
            case 13:
                // Only this group is also logged, with the code and message joined by a colon.
                MPLogger.error(TAG, errCode + ":" + msg);
                ToastUtil.showToast(context, 2, "网络出错，请稍后再试");
                break;

            case 2://ERROR_CODE_NETWORK_ERROR
            case 15://ERROR_CODE_CONNECT_TIMEOUT: 客户端建立连接超时
                ToastUtil.showToast(context, 2, "网络无法连接");
                break;
            case 3:  //ERROR_CODE_SSL_ERROR
                ToastUtil.showToast(context, 2, "客户端证书有误，请检查手机的时间设置是否准确。");
                break;

            case 4:  //ERROR_CODE_REQ_TIMEOUT
            case 5: //ERROR_CODE_PARSER_ERROR
                ToastUtil.showToast(context, 2, "网络不给力");
                break;

            case 16://ERROR_CODE_GW_OVERLOAD_ERROR ：当前网络拥塞
                ToastUtil.showToast(context, 2, "网络无法连接，请稍后再试");
                break;
            case 18://ERROR_CODE_CLIENT_LIMITATION：多次连接失败后触发限流
                ToastUtil.showToast(context, 2, "网络限流，请稍后再试");
                break;

            default:
                break;
        }

        // Example: 404 falls to the default case above and then shows the connection toast here.
        // 503 passes the else-if and its inner check. 500 and 600 show nothing.
        if (errCode >= 400 && errCode < 500) {
            ToastUtil.showToast(context, 2, "网络无法连接");
        } else if (400 < errCode && errCode >= 100) {
            if (500 < errCode && errCode < 600) {
                ToastUtil.showToast(context, 2, "网络无法连接，请稍后再试");
            }
        }

    }

    /**
     * Synchronized and guarded so that at most one dialog from this presenter shows at a time;
     * empty messages and a missing view are ignored. Each call that gets past the guards builds a
     * new dialog and overwrites baseDialog.
     */
    private synchronized void showTipsDialog(String msg, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(msg)) return;
        if (getView() == null) return;
        if (baseDialog != null && baseDialog.isShowing()) return;

        BaseDialog.Builder baseDialogBuilder = new BaseDialog.Builder(getView().getParentContext());
        baseDialog = baseDialogBuilder.setTitle(R.string.title_tips)
                .setContent(msg)
                .setRightButton(R.string.confirm, listener)
                .create();
        baseDialog.show();
    }


    public void setTdPageName(String tdPageName) {
        this.tdName = tdPageName;
    }

}
