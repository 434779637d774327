/*
 * Concrete child-row adapter that the style 6 group creates for every one of its types. It adds no
 * behaviour of its own: the row layout is passed in per style, and binding comes entirely from the
 * base adapter.
 */
package com.mobile.mbank.template.api.imgtext.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;

public class TemplateImgText61Adapter extends TemplateImgText6BaseAdapter {

    public TemplateImgText61Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(RelativeLayout rootRl, ImageView iconIv, TextView titleTv, TextView descTv, TextView timeTv, TextView flagTv, TemplateChildInfo item) {
        super.setDataToUI(rootRl, iconIv, titleTv, descTv, timeTv, flagTv, item);
    }
}
