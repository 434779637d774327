/*
 * onCreate pushes a new session and then its page, each under its stack's lock, and shows and
 * loads the page; resume and destroy are forwarded to that page.
 */
package com.alipay.mobile.nebulacore.ui;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.core.H5SessionImpl;

/**
 * Stand-in for the container's page activity: shows one H5 page (extra EXTRA_PARAMS: "url",
 * "appId", "title", "showTitleBar"...) in a new session on top of the service's session stack.
 */
public class H5Activity extends H5BaseActivity {

    public static final String EXTRA_PARAMS = "h5.params";
    private H5PageImpl page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra(EXTRA_PARAMS);
        H5Service service = MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
        H5Session session = new H5SessionImpl();
        synchronized (service.getSessions()) {
            service.getSessions().push(session);
        }
        page = new H5PageImpl(this, session, params);
        synchronized (session.getPages()) {
            session.getPages().push(page);
        }
        setContentView(page.getRootView());
        page.load();
    }

    public H5Page getH5Page() {
        return page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onDestroy() {
        page.release();
        super.onDestroy();
    }
}
