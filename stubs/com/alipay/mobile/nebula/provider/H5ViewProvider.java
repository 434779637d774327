package com.alipay.mobile.nebula.provider;

import android.content.Context;

import com.alipay.mobile.h5container.api.H5WebContentImpl;
import com.alipay.mobile.nebula.view.H5TitleView;

/** Stand-in for the custom view provider: the title bar and web content area of each new page. */
public interface H5ViewProvider {

    H5TitleView createTitleView(Context context);

    H5WebContentImpl createWebContentView(Context context);
}
