/*
 * Runs the QR scan flow. startScan takes ScanService from the launcher's service registry and
 * scans with a listener that sorts each result into a preview code, a non-link or an ordinary
 * link. A native preview opens PreviewActivity at once. H5 previews and ordinary links raise a
 * confirm dialog after a 500 ms delay, and non-links raise an invalid-code dialog. Both dialogs
 * pass the same service and listener back to scanStart for a rescan, so one listener serves
 * repeated scans. A confirmed link opens as an H5 page through H5NebulaHeplerService.
 */
package com.mobile.mbank.launcher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.ScanService;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.UrlUtils;
import com.mobile.mbank.launcher.activity.PreviewActivity;
import com.mpaas.mas.adapter.api.MPLogger;

import java.net.URLDecoder;
import java.util.Map;

/**
 * 扫一扫 业务逻辑的处理
 */
public class ScanBusinessUtil {
    private static final String TAG = "ScanBusinessUtil";

    /**
     * Filled lazily by the confirm button in openSkipDialog and reused afterwards; startOnline
     * does its own lookup.
     */
    private static H5NebulaHeplerService h5NebulaHeplerService;

    /**
     * Shared by startScan and the dialogs. startScan replaces it on each call, so a rescan from a
     * dialog reuses the listener from the latest startScan.
     */
    private static ScanService.ScanResultBackListener scanResultBackListener;

    /**
     * 开启扫一扫
     */
    public static void startScan(Context context) {

        // If the service is not registered, nothing happens.
        final ScanService scanService = (ScanService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ScanService.class.getName());
        if (null != scanService) {
            // Clearing it first means the null check below always passes, so each call builds a
            // fresh listener that captures this context.
            scanResultBackListener = null;
            if (scanResultBackListener == null) {
                scanResultBackListener = new ScanService.ScanResultBackListener() {
                    @Override
                    public void onSuccess(String result) {

                        // Only results with an actionType parameter directly after a '?' are
                        // treated as preview codes; all others fall through to the link checks
                        // below.
                        if (result.contains("?actionType=")) {
                            String actionType = "";
                            String pageUrl = "";

                            Bundle bundle = new Bundle();
                            StringBuilder sb = new StringBuilder();
                            // ?xxx=aa&yyy=&xx1=1&yyy1=1
                            try {
                                // Only the text between the first and second '?' is parsed. For
                                // "x?actionType=PREVIEW_H5&pageUrl=p&id=1", the pairs decode to
                                // actionType PREVIEW_H5 and pageUrl p, and sb becomes
                                // "?actionType=PREVIEW_H5&pageUrl=p&id=1".
                                String[] resultList = result.split("\\?");
                                String[] splitArray = resultList[1].split("&");
                                for (int i = 0; i < splitArray.length; i++) {
                                    String element = splitArray[i];
                                    // The -1 limit keeps the empty value of "yyy=" as ["yyy", ""].
                                    // A pair without '=' gives one element, so e[1] throws; a
                                    // malformed percent escape also throws, and either way the
                                    // catch shows the parameter toast and stops.
                                    String[] e = element.split("=", -1);
                                    String key = URLDecoder.decode(e[0]);
                                    String value = URLDecoder.decode(e[1]);

                                    if (!TextUtils.isEmpty(key) && "actionType".equals(key)) {
                                        actionType = TextUtils.isEmpty(value) ? "" : value;
                                    }
                                    if (!TextUtils.isEmpty(key) && "pageUrl".equals(key)) {
                                        pageUrl = TextUtils.isEmpty(value) ? "" : value;
                                    }
                                    // The rebuilt query holds every pair in scanned order, with
                                    // decoded keys and values, including actionType and pageUrl.
                                    if (i == 0) {
                                        sb.append("?" + key + "=" + value);
                                    } else {
                                        sb.append("&" + key + "=" + value);
                                    }

                                    // pageId and pageType are collected only for the native
                                    // preview; a missing value becomes an empty string.
                                    if (!TextUtils.isEmpty(key) && "pageId".equals(key)) {
                                        bundle.putString("pageId", TextUtils.isEmpty(value) ? "" : value);
                                    }
                                    if (!TextUtils.isEmpty(key) && "pageType".equals(key)) {
                                        bundle.putString("pageType", TextUtils.isEmpty(value) ? "" : value);
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "预览参数异常", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Matching ignores case. An actionType that is neither preview kind
                            // does nothing at all.
                            if (!TextUtils.isEmpty(actionType) && "PREVIEW_H5".equalsIgnoreCase(actionType)) {

                                // The rebuilt query is appended to pageUrl, so the example gives
                                // "p?actionType=PREVIEW_H5&pageUrl=p&id=1".
                                final String previewUrl = pageUrl + sb.toString();
                                // The dialog is posted 500 ms later rather than shown inside the
                                // scan callback. The context is cast to Activity, so it must be
                                // one.
                                HandlerUtil.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (context != null)
                                            openSkipDialog((Activity) context, previewUrl, scanService, scanResultBackListener);
                                    }
                                }, 500);
                            } else if (!TextUtils.isEmpty(actionType) && "PREVIEW_NATIVE".equalsIgnoreCase(actionType)) {
                                // The native preview gets only pageId and pageType, wrapped under
                                // the extra key "bundle".
                                Intent intent = new Intent(context, PreviewActivity.class);
                                intent.putExtra("bundle", bundle);
                                ((Activity) context).startActivity(intent);
                            }
                        } else if (!result.contains("http")) {

                            HandlerUtil.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null) {
                                        openInvalidDialog((Activity) context, scanService, scanResultBackListener);
                                    }
                                }
                            }, 500);
                        } else {

                            // Any other result, even one containing "http" in the middle of its
                            // text, is shown unchanged for the user to confirm.
                            HandlerUtil.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null)
                                        openSkipDialog((Activity) context, result, scanService, scanResultBackListener);
                                }
                            }, 500);
                        }
                    }

                    // Failures and cancellations are silent; no dialog or message appears.
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onCancel() {

                    }
                };
            }
            // context is cast to Activity here as well, so startScan requires an Activity context.
            scanService.scanStart((Activity) context, scanResultBackListener);
        }
    }

    /**
     * 根据二维条码结果跳转 H5
     *
     * @param context      当前上下文 {@link Context}
     * @param maScanResult 扫一扫二维码条码结果 {@link String}
     */
    public static void startOnline(Context context, String maScanResult) {
        // The scanned text becomes the url parameter of the page bundle handed to the H5 service.
        Bundle bundle = new Bundle();
        bundle.putString("url", maScanResult);
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        h5NebulaHeplerService.startH5Page(context, bundle);
    }


    /**
     * Shows the invalid-code notice. Its only button restarts scanning with the given service and
     * listener, then dismisses the dialog.
     */
    public static void openInvalidDialog(final Activity currentActivity, final ScanService scanService, final ScanService.ScanResultBackListener scanResultBackListener) {
        try {
            BaseDialog baseDialog = new BaseDialog.Builder(currentActivity)
                    .setTitle("提示")
                    .setContent("无效扫描码")
                    .setClickBgToHide("1")//允许点击外围关闭弹窗
                    .setClicBgToHideListener(new BaseDialog.OnClickBgToHideListener() {
                        @Override
                        public void onClickToHide() {

                        }
                    })
                    .setRightButton("重新扫描", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanService.scanStart(currentActivity, scanResultBackListener);
                            dialog.dismiss();
                        }
                    })
                    .create();
            baseDialog.setCancelable(true);
            baseDialog.show();
        } catch (WindowManager.BadTokenException e) {
            MPLogger.error(TAG, "弹出非法链接对话框错误WindowManager.BadTokenException:" + e);
        } catch (Exception e) {
            MPLogger.error(TAG, "弹出对话框错误:" + e);
        }
    }

    /**
     * Shows the scanned text as the dialog content, with a confirm button that opens it and a
     * rescan button that restarts scanning.
     */
    public static void openSkipDialog(final Activity currentActivity, final String maScanResult, final ScanService scanService, final ScanService.ScanResultBackListener scanResultBackListener) {

        try {
            BaseDialog baseDialog = new BaseDialog.Builder(currentActivity)
                    .setTitle("提示")
                    .setContent(maScanResult)
                    .setClickBgToHide("1")//允许点击外围关闭弹窗
                    .setClicBgToHideListener(new BaseDialog.OnClickBgToHideListener() {
                        @Override
                        public void onClickToHide() {

                        }
                    })
                    .setRightButton("进入链接", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Looked up once and kept in the static field for later confirmations.
                            if (h5NebulaHeplerService == null) {

                                h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                            }
                            Map<String, String> paramMap = UrlUtils.URLRequest(maScanResult);
                            // If the link's parameters carry a non-empty flowno and ewmtype is
                            // exactly "true", the local order page opens instead of the link. For
                            // example, flowno A1 opens
                            // "/ynet_qrcode_scan/qrcode_scanning/qrcodeOrder.html?flowNo=A1".
                            if (!TextUtils.isEmpty(paramMap.get("flowno")) && "true".equals(paramMap.get("ewmtype"))) {
                                h5NebulaHeplerService.startH5Page(currentActivity, String.format("/ynet_qrcode_scan/qrcode_scanning/qrcodeOrder.html?" + "flowNo=%1$s", paramMap.get("flowno")), false);
                                dialog.dismiss();
                            } else {
                                // Any other link opens as scanned through startOnline.
                                startOnline(currentActivity, maScanResult);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setLeftButton("重新扫描", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanService.scanStart(currentActivity, scanResultBackListener);
                            dialog.dismiss();
                        }
                    })
                    .create();
            baseDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            MPLogger.error(TAG, "弹出跳转对话框错误WindowManager.BadTokenException:" + e);
        } catch (Exception e) {
            MPLogger.error(TAG, "弹出跳转对话框错误:" + e);
        }
    }
}
