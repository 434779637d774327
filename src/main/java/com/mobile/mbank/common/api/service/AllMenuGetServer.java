package com.mobile.mbank.common.api.service;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.mobile.mbank.common.api.Listener.AllMenuGetListener;
import com.mobile.mbank.common.api.model.AppMenuBean;

import java.util.List;

/**
 * The list of all menus: fetched (answer through the listener) or read from the cache.
 */
public abstract class AllMenuGetServer extends ExternalService {

    public abstract void gerAllMenuList(AllMenuGetListener allMenuGetListener);

    public abstract List<AppMenuBean> gerAllMenuList();
}
