/*
 * Gives the container the app's own title bar, H5TitleViewImpl, and web content view,
 * H5CustomWebContentImpl. Each call builds a new instance for the given context.
 */
package com.mobile.mbank.h5service.provider;

import android.content.Context;

import com.alipay.mobile.h5container.api.H5WebContentImpl;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.mobile.mbank.h5service.view.H5TitleViewImpl;

/**
 * 自定义标题栏和网页内容视图
 */
public class H5ViewProviderImpl implements H5ViewProvider {

    @Override
    public H5TitleView createTitleView(Context context) {
        return new H5TitleViewImpl(context);
    }

    @Override
    public H5WebContentImpl createWebContentView(Context context) {
        return new H5CustomWebContentImpl(context);
    }
}
