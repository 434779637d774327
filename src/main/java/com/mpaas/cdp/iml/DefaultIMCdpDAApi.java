/*
 * Forwards share calls to a DA implementation that is instantiated once, under a class-level lock,
 * the first time share runs.
 */
package com.mpaas.cdp.iml;

import com.mpaas.cdp.api.IMcdpDAApi;
import com.mpaas.cdp.api.MCdpApi;

/**
 * 通过反射加载 da sdk 的实现类，未导入 da sdk 时也不会出现compile错误
 */
class DefaultIMCdpDAApi implements IMcdpDAApi {

    private static  String className =DefaultIMCdpDAApi.class.getName();

  private IMcdpDAApi impl ;//存储da sdk的实现类

    @Override
    public void share(String zoneId, String justShareJson) {
        if(null==impl ) {//双重检查锁定
            synchronized (DefaultIMCdpDAApi.class) {
                if(null ==impl) {
                    try {
                        // 反射创建实现类
                        Class factoryClazz = Class.forName("com.mpaas.cdp.api.iml.DefaultDAApiIml");
                       impl = (IMcdpDAApi) factoryClazz.newInstance();
                    } catch (Exception ex) {
                        // Only the exception message is logged; impl stays null, so this share
                        // does nothing and the next call tries the reflection again.
                        MCdpApi.API.api().getCdpLogApi().e(className,ex.getMessage());
                    }
                }
            }
        }
        if(null !=impl){
            impl.share( zoneId,  justShareJson);
        }
    }
}
