/*
 * Web content provider that behaves as the container's H5WebContentImpl; its getProgress override
 * returns the parent's progress view unchanged.
 */
package com.mobile.mbank.h5service.provider;

import android.content.Context;

import com.alipay.mobile.h5container.api.H5WebContentImpl;
import com.alipay.mobile.nebula.view.H5Progress;

public class H5CustomWebContentImpl extends H5WebContentImpl {

    public H5CustomWebContentImpl(Context context) {
        super(context);
    }

    @Override
    public H5Progress getProgress() {
        return super.getProgress();
    }
}
