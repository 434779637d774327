/*
 * Shows a single picture inside a horizontal, vertically centred container built from an inflated
 * layout and fed by a TemplateChildInfo. init stores two picture URLs and displays the first.
 * setViewAlpha then swaps to the second with an opacity given by the caller, or goes back to the
 * first at full opacity.
 */
package com.mobile.mbank.launcher.widget.titlebar.childView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 模板：图片
 */

public class ChildImageView extends LinearLayout {

    private Context mContext;
    private int position;//标识

    private ImageView im_content;
    private String picUrl;
    private String picUrl2;

    public ChildImageView(Context context) {
        super(context);
        mContext = context;
        init(context, null, null);
    }

    public ChildImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, null, null);
    }

    public ChildImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, null, null);
    }

    public ChildImageView(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo, int position) {
        super(context);
        this.mContext = context;
        this.position = position;
        init(context, mGroupInfo, mChildInfo);
    }

    private void init(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo) {
        if (context != null) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_custom_child_image, this);
            im_content = (ImageView) findViewById(R.id.im_content);

            // Both URLs become "" when the child data or the field is null or empty. As a result,
            // neither the XML constructors nor missing fields leave null for later setViewAlpha
            // calls.
            picUrl = mChildInfo == null || TextUtils.isEmpty(mChildInfo.picUrl) ? "" : mChildInfo.picUrl;
            picUrl2 = mChildInfo == null || TextUtils.isEmpty(mChildInfo.picUrl2) ? "" : mChildInfo.picUrl2;
            ImageUtil.loadImage(im_content, "", picUrl);

        }
    }

    /**
     * Only isRTLFull equal to "1" picks picUrl2 and applies alpha. The ImageView range is 0 to
     * 255, so 128 makes the picture about half visible. Any other value reloads picUrl and resets
     * the opacity to 255.
     */
    public void setViewAlpha(String isRTLFull, int alpha) {
        if (!TextUtils.isEmpty(isRTLFull) && "1".equals(isRTLFull)) {

            ImageUtil.loadImage(im_content, "", picUrl2);
            im_content.setImageAlpha(alpha);

        } else {

            ImageUtil.loadImage(im_content, "", picUrl);
            im_content.setImageAlpha(255);

        }
    }

}
