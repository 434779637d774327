/*
 * Abstract external service whose single operation opens a mini app by id with an extra Bundle.
 */
package com.mobile.mbank.common.api.service;

import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class MiniAppService extends ExternalService {

    public abstract void openMiniApp(String appId, Bundle bundle);

}
