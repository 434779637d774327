package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

/** Stand-in for the long-link sync message callback. */
public interface ISyncCallback {

    void onReceiveMessage(SyncMessage message);
}
