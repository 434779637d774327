package com.mpaas.cdp.trigger;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.mpaas.cdp.util.AdLog;

/**
 * Page plugin: when an H5 page has loaded, ads that wait for it are shown and the ads configured
 * for its URL are checked; a resumed page is checked again. The events pass on to other plugins.
 */
public class AdViewH5Plugin extends H5SimplePlugin {

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("h5PageFinished");
        filter.addAction("h5PageResume");
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        if (!(event.getTarget() instanceof H5Page)) {
            return false;
        }
        H5Page page = (H5Page) event.getTarget();
        String action = event.getAction();
        AdLog.d("AdViewH5Plugin " + action + " " + page.getUrl());
        if ("h5PageFinished".equals(action)) {
            DelayShowWebViewTrigger.postNotify(action, page, page.getUrl());
        }
        CheckAdInH5Trigger.check(page, page.getUrl());
        return false;
    }
}
