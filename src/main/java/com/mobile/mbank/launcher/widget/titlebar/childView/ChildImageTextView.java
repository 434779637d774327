/*
 * Builds a horizontal row holding an icon and a text label from a TemplateChildInfo, with an
 * optional text colour for each of two display states. init inflates the layout and copies the
 * picture URLs and title. It keeps the colours only when they pass a hex check, then shows the
 * default state. setViewAlpha later flips between the default state (picUrl, fieldset1) and the
 * alternate one (picUrl2, fieldset2).
 */
package com.mobile.mbank.launcher.widget.titlebar.childView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 模板：带有图标+文字
 */

public class ChildImageTextView extends LinearLayout {

    private Context mContext;
    private int position;//标识

    private ImageView im_icon;
    private TextView tv_text;
    private String picUrl;
    private String picUrl2;
    private String title;
    private String fieldset1;
    private String fieldset2;

    public ChildImageTextView(Context context) {
        super(context);
        mContext = context;
        init(context, null, null);
    }

    public ChildImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, null, null);
    }

    public ChildImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, null, null);
    }

    public ChildImageTextView(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo, int position) {
        super(context);
        this.mContext = context;
        this.position = position;
        init(context, mGroupInfo, mChildInfo);
    }

    private void init(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo) {
        if (context != null) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_custom_child_im_text, this);
            im_icon = (ImageView) findViewById(R.id.im_icon);
            tv_text = (TextView) findViewById(R.id.tv_text);
            // Without child data the method stops here. picUrl and picUrl2 then stay null, so
            // setViewAlpha hands null to ImageUtil.loadImage, and the label text is left unset.
            if (mChildInfo == null) return;

            picUrl = (TextUtils.isEmpty(mChildInfo.picUrl) ? "" : mChildInfo.picUrl);
            picUrl2 = (TextUtils.isEmpty(mChildInfo.picUrl2) ? "" : mChildInfo.picUrl2);
            title = (TextUtils.isEmpty(mChildInfo.title) ? "" : mChildInfo.title);
            // A colour is kept only as "#" followed by 6 or 8 hex digits, the #RRGGBB and
            // #AARRGGBB forms that Color.parseColor accepts, so the later parse calls cannot
            // throw. "#FF8800" (length 7) passes, while "#F80" (length 4) or "#GG0000" is dropped
            // and leaves the field null.
            if (!TextUtils.isEmpty(mChildInfo.fieldset1) && mChildInfo.fieldset1.startsWith("#") && (mChildInfo.fieldset1.length() == 7 || mChildInfo.fieldset1.length() == 9) && mChildInfo.fieldset1.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset1 = mChildInfo.fieldset1;
            }
            if (!TextUtils.isEmpty(mChildInfo.fieldset2) && mChildInfo.fieldset2.startsWith("#") && (mChildInfo.fieldset2.length() == 7 || mChildInfo.fieldset2.length() == 9) && mChildInfo.fieldset2.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset2 = mChildInfo.fieldset2;
            }

            ImageUtil.loadImage(im_icon, "", picUrl);
            tv_text.setText(title);
            if (!TextUtils.isEmpty(fieldset1)) tv_text.setTextColor(Color.parseColor(fieldset1));
        }
    }

    /**
     * When isRTLFull is "1", the alternate picture, the fieldset2 colour and the caller's alpha
     * apply; otherwise picUrl, fieldset1 and opacity 255 apply. A missing colour leaves the
     * current text colour unchanged. For example, with no fieldset2 the label keeps the fieldset1
     * colour in the alternate state.
     */
    public void setViewAlpha(String isRTLFull, int alpha) {
        if (!TextUtils.isEmpty(isRTLFull) && "1".equals(isRTLFull)) {

            ImageUtil.loadImage(im_icon, "", picUrl2);
            if (!TextUtils.isEmpty(fieldset2)) tv_text.setTextColor(Color.parseColor(fieldset2));
            im_icon.setImageAlpha(alpha);

        } else {

            ImageUtil.loadImage(im_icon, "", picUrl);
            if (!TextUtils.isEmpty(fieldset1)) tv_text.setTextColor(Color.parseColor(fieldset1));
            im_icon.setImageAlpha(255);

        }
    }

}
