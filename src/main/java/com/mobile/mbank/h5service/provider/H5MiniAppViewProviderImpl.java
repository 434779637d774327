package com.mobile.mbank.h5service.provider;

import android.content.Context;

import com.alipay.mobile.h5container.api.H5WebContentImpl;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * 小程序使用容器默认的标题栏和网页内容视图
 */
public class H5MiniAppViewProviderImpl implements H5ViewProvider {

    @Override
    public H5TitleView createTitleView(Context context) {
        return null;
    }

    @Override
    public H5WebContentImpl createWebContentView(Context context) {
        return null;
    }
}
