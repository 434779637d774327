/*
 * Runs an app version check through the mPaaS upgrade service and turns its callback results into
 * UI: a dialog describing a new version, a prompt to install a package that is already downloaded,
 * or a JSON reply to a waiting H5 bridge call. checkVersion runs checkNewVersion on the background
 * task "checkVersion", and the callbacks reach the screen through the @UiThread methods. The
 * instance flags showUpdate and showInstallApk let each kind of dialog appear at most once, since
 * nothing in this class sets them back to true. setBridgeContext must be called before a check
 * starts for an H5 caller to get a reply.
 */
package com.mobile.mbank.launcher.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.widget.dialog.UpdateDialog;
import com.mpaas.mas.adapter.api.MPLogger;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class UpdateService {
    private static final String TAG = "update";
    private UpdateDialog updateDialog;// 自定义升级对话框
    /**
     * Replaced with a new instance on every checkNewVersion call; the dialog button handlers call
     * update or installApk on whichever instance is current when they run.
     */
    private MPaaSCheckVersionService checkVersionService;
    /**
     * Held only until a "no new version" result replies to it, then cleared so that a later check
     * sends no second reply.
     */
    private H5BridgeContext bridgeContext;
    private NotificationManager mNotificationManager;
    /**
     * Set to false once the new-version dialog has been shown, so later results in the same
     * instance show nothing.
     */
    private boolean showUpdate = true;
    /**
     * Shared by showInstallApkDialog and showIsNewVersion, so whichever of them shows its prompt
     * first stops the other.
     */
    private boolean showInstallApk = true;

    public void setBridgeContext(H5BridgeContext mBridgeContext){
        bridgeContext = mBridgeContext;
    }

    /**
     * AndroidAnnotations runs this off the UI thread, and the id groups the task so that it can be
     * cancelled by that id.
     */
    @Background(id = "checkVersion")
    public void checkVersion(Activity activity){
        checkNewVersion(activity);
    }

    /**
     * Can also be called directly on the current thread; each call installs a fresh service and
     * callback before it starts the check.
     */
    public void checkNewVersion(Activity activity){
        // 第一步，初始化检查更新服务接口
        checkVersionService = new MPaaSCheckVersionServiceImpl();

        // 第二步，设置检查更新回调接口
        checkVersionService.setMPaaSCheckCallBack(new MPaaSCheckVersionService.MPaaSCheckCallBack() {
            @Override
            public void startCheck() {
                MPLogger.debug(TAG, "startCheck");
                MPLogger.error("haoran", "startCheck:");
            }

            @Override
            public void isUpdating() {
                MPLogger.error(TAG, "isUpdating");
                MPLogger.error("haoran", "isUpdating:isUpdating");
            }

            @Override
            public void onException(Throwable e) {
                MPLogger.error(TAG, e.getMessage() + "");
                MPLogger.error("haoran", "升级异常:" + e.getMessage());
            }

            @Override
            public void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes) {
                MPLogger.debug(TAG, "dealDataInValid:" + JSON.toJSONString(clientUpgradeRes));
                MPLogger.error("haoran", "dealDataInValid:" + JSON.toJSONString(clientUpgradeRes));
            }

            @Override
            public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes) {
                MPLogger.debug(TAG, "dealHasNoNewVersion:" + JSON.toJSONString(clientUpgradeRes));
                MPLogger.error("haoran", "dealHasNoNewVersion:" + JSON.toJSONString(clientUpgradeRes));
                // A reply is sent only when an H5 page is waiting, with {"isNew": true}.
                if(bridgeContext != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isNew", true);
                    bridgeContext.sendBridgeResult(jsonObject);
                    bridgeContext = null;
                }
            }

            @Override
            public void alreadyDownloaded(final Activity activity, final ClientUpgradeRes clientUpgradeRes, boolean persist) {
                MPLogger.debug(TAG, "alreadyDownloaded:" + JSON.toJSONString(clientUpgradeRes));
                MPLogger.error("haoran", "alreadyDownloaded:" + JSON.toJSONString(clientUpgradeRes));
                // The toast shows the persist flag and the download URL before the install prompt
                // appears.
                ToastUtil.showCenterToast(activity, "alreadyDownloaded:" + persist + ",url:" + clientUpgradeRes.downloadURL);
                showInstallApkDialog(activity, clientUpgradeRes);
            }

            @Override
            public void showUpgradeDialog(final Activity activity, final ClientUpgradeRes clientUpgradeRes, boolean persist) {
                MPLogger.debug(TAG, "showUpgradeDialog:" + JSON.toJSONString(clientUpgradeRes));
                MPLogger.error("haoran", "showUpgradeDialog:" + JSON.toJSONString(clientUpgradeRes));
                // The callback may arrive off the UI thread; this @UiThread method posts the
                // dialog work to it.
                showCheckVersionDialog(clientUpgradeRes, activity);

            }

            @Override
            public void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String reason) {
                MPLogger.debug(TAG, "reason:" + JSON.toJSONString(clientUpgradeRes));
                MPLogger.error("haoran", "reason:" + JSON.toJSONString(clientUpgradeRes));
            }
        });

        checkVersionService.checkNewVersion(activity);
        checkVersionService.setIntervalTime(-1l);

    }





    /**
     * 有新版本，显示新版本内容弹框
     * @param clientUpgradeRes
     */
    @UiThread
    void showCheckVersionDialog(final ClientUpgradeRes clientUpgradeRes,final Activity activity) {
        // It is unboxed with intValue below, so a null resultStatus would throw a
        // NullPointerException there.
        Integer status = clientUpgradeRes.resultStatus;
        if(!showUpdate){
            return;
        }
        if (!TextUtils.isEmpty(clientUpgradeRes.memo)){
            String title = clientUpgradeRes.memo;
        }
        // The text prefers guideMemo; if that is empty it is formatted from upgradeVersion, e.g.
        // "2.1.0" is inserted in place of %s.
        String desc = "";
        if (!TextUtils.isEmpty(clientUpgradeRes.guideMemo)) {
            desc = clientUpgradeRes.guideMemo;
         } else {
            desc = String.format("智慧村居%s已经发布，欢迎下载！",
                    clientUpgradeRes.upgradeVersion);
        }
        // For status 203 or 206, update with a null second argument starts before the dialog is
        // even built.
        if (status.intValue() == 203 || status.intValue() == 206) {
            checkVersionService.update(clientUpgradeRes, null);

        }

        // Dismissing any dialog still showing keeps only one upgrade dialog on screen.
        if(updateDialog != null && updateDialog.isShowing()){
            updateDialog.dismiss();
            updateDialog = null;
        }

        updateDialog = new UpdateDialog(activity, R.style.dialog, "版本特性", desc, new UpdateDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm stores true under the "update" preference and starts the update. Cancel
                // stores false and saves newestVersion as "NewVersionName".
                if (confirm) {
                    SPUtils.setBooleanPreference(activity, TAG, true);
                    updateDialog.dismiss();
                    checkVersionService.update(clientUpgradeRes);
                } else {
                    updateDialog.dismiss();
                    SPUtils.setBooleanPreference(activity, TAG, false);
                    SPUtils.putString(activity, "NewVersionName", clientUpgradeRes.newestVersion);
                }
            }
        });


        // The cancel text stays clickable only for status 203 or 206, e.g. 203 passes false; any
        // other status passes true.
        updateDialog.setCancelTextUnClickable(status.intValue() != 203 && status.intValue() != 206);
        updateDialog.show();
        // The flag is cleared only after show, so an early return above leaves later results able
        // to show the dialog.
        showUpdate = false;
    }

    @UiThread
    void showInstallApkDialog(final Context context, final ClientUpgradeRes clientUpgradeRes) {
        // A null result returns before the flag is touched, so a later valid result can still
        // prompt.
        if(clientUpgradeRes == null){
            return;
        }
        if(!showInstallApk){
            return;
        }
        String title = "提示";
        String desc = String.format("智慧村居%s已经下载，是否立即安装?", clientUpgradeRes.upgradeVersion);
        final BaseDialog.Builder builder = new BaseDialog.Builder(context);
        builder.setTitle(title).setContent(desc)
                .setLeftButton("取消", (dialog, which) -> dialog.dismiss())
                .setRightButton("立即安装", (dialog, which) -> {
                    dialog.dismiss();
                    // Any notifications are cleared first, then installApk is handed the same
                    // result that was downloaded.
                    if (null != mNotificationManager) {
                        mNotificationManager.cancelAll();
                    }
                    checkVersionService.installApk(clientUpgradeRes);
                });
        BaseDialog dialog = builder.create();
        dialog.show();
        showInstallApk = false;

    }

    @UiThread
    void showIsNewVersion(final Context context, final ClientUpgradeRes clientUpgradeRes) {

        if(clientUpgradeRes == null){
            return;
        }
        if(!showInstallApk){
            return;
        }
        String title = "提示";
        String desc = String.format("智慧村居%s已经下载，是否立即安装?", clientUpgradeRes.upgradeVersion);

        final BaseDialog.Builder builder = new BaseDialog.Builder(context);
        builder.setTitle(title).setContent(desc)
                .setLeftButton("取消", (dialog, which) -> dialog.dismiss())
                .setRightButton("立即安装", (dialog, which) -> {
                    dialog.dismiss();
                    if (null != mNotificationManager) {
                        mNotificationManager.cancelAll();
                    }
                    checkVersionService.installApk(clientUpgradeRes);
                });
        BaseDialog dialog = builder.create();
        dialog.show();
        showInstallApk = false;

    }

    @UiThread
    void showLastestVerisonTips(final Activity context, ClientUpgradeRes result) {
        // With no arguments, String.format returns the text unchanged.
        final String desc = String.format("已是最新版");
        // Under @UiThread this already runs on the UI thread, and runOnUiThread then runs the
        // toast at once.
        context.runOnUiThread(new Runnable() {  // 在UI线程执行
            @Override
            public void run() {
                Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
            }
        });

    }
}
