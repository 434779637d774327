/*
 * Image pager adapter that adds nothing to its base class; every bind goes through
 * TemplateHFBannerPagerImageNBaseAdapter.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;

public class TemplateHFBannerPagerImageN3Adapter extends TemplateHFBannerPagerImageNBaseAdapter {


    public TemplateHFBannerPagerImageN3Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Delegates straight to the base implementation with no changes.
     */
    @Override
    protected void setDataToUI(FrameLayout rootRl, ImageView iconIv,TemplateChildInfo item, int position) {
        super.setDataToUI(rootRl, iconIv, item, position);
    }
}
