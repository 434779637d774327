/*
 * Sends CDP behavior records through the logging library's behavior logger; the provider uses this
 * class when the newer MpaasLogger behavior method is not found. openPage, event and exposure all
 * go through the logger's event method under fixed names, while click uses the logger's own click
 * method.
 */
package com.mpaas.cdp.iml;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.mpaas.cdp.api.IMCdpMdapApi;

import java.lang.reflect.Method;

public class NoMPaasMdapApi implements IMCdpMdapApi {

    @Override
    public void openPage(Behavor behavor) {
        LoggerFactory.getBehavorLogger().event("openPage",behavor);
    }

    @Override
    public void event(String eventId, Behavor behavor) {
        LoggerFactory.getBehavorLogger().event("event", behavor);
    }

    @Override
    public void click(Behavor behavor) {
        LoggerFactory.getBehavorLogger().click(behavor);
    }

    @Override
    public void exposure(Behavor behavor) {
        LoggerFactory.getBehavorLogger().event("exposure", behavor);
    }

    /**
     * Returns true only when the MpaasLogger class loads and the runtime logger exposes a public
     * behavior(Behavor, BizType, String, String) method; any Throwable, such as
     * ClassNotFoundException or NoSuchMethodException, yields false.
     */
    public static boolean isNewMapVersion() {
        try {

            Class<?> mpaasLoggerCls = Class
                    .forName("com.alipay.mobile.common.logging.api.behavior.MpaasLogger");
            if (mpaasLoggerCls != null) {
                // 如果有新增方法，直接获取
                Method method = LoggerFactory.getMpaasLogger().getClass().getMethod("behavior", Behavor.class, BizType.class, String.class, String.class);
                if (method != null) {
                    return true;
                }
            }
        } catch (Throwable e) {

        }
        return false;

    }

    public static void main(String[] args){
        System.out.print(isNewMapVersion());
    }

}
