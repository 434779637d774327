/*
 * Declares the upgrade calls: register an outcome callback, check, set the check interval, and
 * update or install from a check answer.
 */
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.framework.service.CommonService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/** Stand-in for the upgrade service API (see MPaaSCheckVersionServiceImpl). */
public abstract class MPaaSCheckVersionService extends CommonService {

    /** Outcomes of a version check. */
    public interface MPaaSCheckCallBack {
        void startCheck();

        void isUpdating();

        void onException(Throwable e);

        void dealDataInValid(Activity activity, ClientUpgradeRes res);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes res);

        void alreadyDownloaded(Activity activity, ClientUpgradeRes res, boolean persist);

        void showUpgradeDialog(Activity activity, ClientUpgradeRes res, boolean persist);

        void onLimit(Activity activity, ClientUpgradeRes res, String reason);
    }

    public abstract void setMPaaSCheckCallBack(MPaaSCheckCallBack callBack);

    public abstract void checkNewVersion(Activity activity);

    public abstract void setIntervalTime(long intervalMillis);

    public abstract void update(ClientUpgradeRes res);

    public abstract void update(ClientUpgradeRes res, TransportCallback callback);

    public abstract void installApk(ClientUpgradeRes res);
}
