/*
 * Gives access to framework services and RPC proxies. Service lookups go through a
 * MicroApplicationContext, fetched lazily from LauncherApplicationAgent on first use and kept in a
 * static field. RPC proxies come from a new RpcFactory built by RPC.getDefaultRpcFactory on each
 * call.
 */
package com.mpaas.cdp.util;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.CommonService;
import com.alipay.mobile.framework.service.MicroService;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.mpaas.cdp.api.MCdpApi;

public final class MicroServiceUtil {

    private static MicroApplicationContext microApplicationContext;

    /**
     * Assigns only while the field is null, so once a non-null context is stored it is reused for
     * the rest of the process.
     */
    private static final void ensureContext() {
        if (microApplicationContext == null) {
            microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        }
    }

    public static final <T> T getRpcProxy(Class<T> clazz) {
        ensureContext();
        // The proxy is built with the application context from MCdpApi, not with the stored
        // micro-application context.
        return RPC.getDefaultRpcFactory(MCdpApi.API.api().getApplicationContext()).getRpcProxy(clazz);
    }

    public static final <T> T getBgRpcProxy(Class<T> clazz) {
        ensureContext();
        // Builds the proxy exactly as getRpcProxy does.
        return RPC.getDefaultRpcFactory(MCdpApi.API.api().getApplicationContext()).getRpcProxy(clazz);
    }

    public static final <T extends MicroService> T getMicroService(Class<T> clazz) {
        ensureContext();
        // CommonService types are found with findServiceByInterface and cast unchecked, and
        // ExternalService types use getExtServiceByInterface. CommonService is tested first, so it
        // wins when a class matches both, and a class matching neither gets null.
        if (CommonService.class.isAssignableFrom(clazz)) {
            return (T) microApplicationContext.findServiceByInterface(clazz.getName());
        }
        if (ExternalService.class.isAssignableFrom(clazz)) {
            return microApplicationContext.getExtServiceByInterface(clazz.getName());
        }
        return null;
    }


    public static final <T extends ExternalService> T getExtServiceByInterface(Class<T> clazz) {
        ensureContext();
        return microApplicationContext.getExtServiceByInterface(clazz.getName());
    }

    /**
     * Looks up by a raw class name, so the caller chooses T; because of erasure, a wrong type
     * surfaces only as a ClassCastException where the result is used.
     */
    public static <T extends ExternalService> T getExtServiceByInterface(String className) {
        ensureContext();
        return microApplicationContext.getExtServiceByInterface(className);
    }
}
