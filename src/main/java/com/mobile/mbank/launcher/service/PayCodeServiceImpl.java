/*
 * Opens the payment-code page for the current user. openPayCode stores the activity and listener
 * in fields shared with the helper methods, and sends the user to login when not logged in.
 * Otherwise it shows a no-cards dialog or, when the card list has entries, sends the Mp5443 RPC. A
 * reply with header errorCode "0" goes to openCradPay, which writes a JSON payload to AppCache
 * storage and opens the H5 payment-code page; other replies and failures go to openFailDialog. The
 * listener gets dialogDismiss, onFinish or onFailed depending on the path.
 */
package com.mobile.mbank.launcher.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.service.PayCodeService;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.Mp5443BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp5443ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCodeServiceImpl extends PayCodeService{

    /**
     * openCradPay, openFailDialog and every listener call read these fields, so a later
     * openPayCode call changes which activity and listener a still-pending reply uses.
     */
    Activity activity =null;
    PayCodeServiceImpl.PayCodeCallBackListener listener =null;

    @Override
    public void openPayCode(final Activity activity, final PayCodeCallBackListener payCodeCallBackListener) {
        this.activity = activity;
        this.listener = payCodeCallBackListener;
        // If LoginService is not found, the method does not return here and goes on to the card
        // check.
        if (!AppCache.getInstance().isLogin()) {
            LoginService loginService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LoginService.class.getName());
            if (loginService != null) {
                loginService.loginStartForResult(activity, null);
                listener.dialogDismiss();
                return;
            }
        }
        // The RPC branch runs only when this list has entries; with none, the no-cards dialog
        // below is shown instead.
        final List cardList = new ArrayList();

        if (cardList.size() > 0) {
            if (activity != null) {
                RpcTaskHelper.getInstance().performTask(RpcRequestModel.getMp5443Request(activity), Mp5443ResultBean.class, new IResponseCallback<Mp5443ResultBean>() {
                    @Override
                    public void onResponse(Mp5443ResultBean mp5443ResultBean) {
                        // Stops before any UI work when the listener or activity is missing or the
                        // activity is finishing.
                        if (listener == null || activity == null || activity.isFinishing()) {
                            return;
                        }
                        listener.dialogDismiss();
                        String tips = "请求失败";
                        if (mp5443ResultBean != null) {
                            // Success needs a header whose errorCode is "0". Any other reply shows
                            // the header's errorMsg, or "请求失败" when the bean or header is null.
                            if (mp5443ResultBean.header != null && mp5443ResultBean.header.errorCode.equals("0")) {
                                openCradPay(mp5443ResultBean.body, cardList);
                                return;
                            }
                            if (mp5443ResultBean.header != null) {
                                tips = mp5443ResultBean.header.errorMsg;
                            }
                        }
                        openFailDialog(tips);
                    }

                    @Override
                    public void onFailure(int resultCode, String msg) {
                        if (listener == null || activity == null || activity.isFinishing()) {
                            return;
                        }
                        listener.dialogDismiss();
                        openFailDialog("请求失败");
                    }
                });
            }

        }else{
            if (activity != null && !activity.isFinishing() && listener != null) {
                // The dialog cannot be cancelled, so the user must pick a button. Add card opens
                // the add-card H5 page and reports onFinish; cancel reports onFailed.
                BaseDialog noCardsDiaog = new BaseDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setContent("您尚无符合条件的卡片，请先添加")
                        .setRightButton("添加银行卡", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService)
                                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                                                H5NebulaHeplerService.class.getName());
                                h5NebulaHeplerService.startH5Page(activity, "/ynet_card/card/addCard.html", false);
                                dialog.dismiss();
                                listener.onFinish();
                            }
                        })
                        .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                listener.onFailed();
                            }
                        }).create();
                noCardsDiaog.setCancelable(false);
                noCardsDiaog.show();
            }
        }
    }

    private void openCradPay(Mp5443BodyResultBean mp5443ResultBean,List cardList) {
        if (activity == null || activity.isFinishing() || listener == null) {
            return;
        }
        // Both branches store a JSON string of the form {key: "__PAGE_RECEIPT_MENU_DATA__", data:
        // ...} under that same storage key and open the same page; they differ only in data. With
        // stopFlag "0", the response body itself is reused, so the card list, device uuid and IP
        // are written onto the response object. Otherwise data is a new map holding only those
        // three entries.
        if ("0".equals(mp5443ResultBean.stopFlag)) {
            JSONObject resMP5443 =  new JSONObject();
            Mp5443BodyResultBean paramsdata=mp5443ResultBean;
            paramsdata.cardList=cardList;
            paramsdata.uuid=DeviceUtil.getUUID(activity);
            paramsdata.sourceIP=DeviceUtil.getIPAddress(activity);
            resMP5443.put("key","__PAGE_RECEIPT_MENU_DATA__");
            resMP5443.put("data", paramsdata);
            AppCache.getInstance().putStorageData("__PAGE_RECEIPT_MENU_DATA__",com.alibaba.fastjson.JSONObject.toJSONString(resMP5443));
            H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService)
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                            H5NebulaHeplerService.class.getName());
            h5NebulaHeplerService.startH5Page(activity,
                    "/ynet_qrcode_scan/qrcode_scanning/paymentcode_open.html",
                    false);
        } else {
            Map<String,Object> paramsdata=new HashMap<>();
            paramsdata.put("cardList",cardList);
            paramsdata.put("uuid",DeviceUtil.getUUID(activity));
            paramsdata.put("sourceIP",DeviceUtil.getIPAddress(activity));
            com.alibaba.fastjson.JSONObject resMP5443 =   new com.alibaba.fastjson.JSONObject();
            resMP5443.put("key","__PAGE_RECEIPT_MENU_DATA__");
            resMP5443.put("data", paramsdata);
            AppCache.getInstance().putStorageData("__PAGE_RECEIPT_MENU_DATA__", com.alibaba.fastjson.JSONObject.toJSONString(resMP5443));
            H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService)
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                            H5NebulaHeplerService.class.getName());
            h5NebulaHeplerService.startH5Page(activity,
                    "/ynet_qrcode_scan/qrcode_scanning/paymentcode_open.html",
                    false);
        }
        // Reached after both branches, but when the activity is gone or finishing, the early
        // return skips it and the listener gets no call.
        listener.onFinish();
    }

    /**
     * Uses the activity and listener fields. The dialog is not cancelable, so the confirm button,
     * which calls onFailed, is the only way to close it.
     */
    private void openFailDialog(String tips) {
        BaseDialog errorDiaog = new BaseDialog.Builder(activity)
                .setTitle("提示")
                .setContent(tips)
                .setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onFailed();
                    }
                }).create();
        errorDiaog.setCancelable(false);
        errorDiaog.show();
    }


    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }
}
