/*
 * Builds a horizontal, vertically centred row from an inflated icon layout and shows one picture
 * taken from a TemplateChildInfo. Only the four-argument constructor supplies data. The other
 * constructors pass null, so the URL stays null and an empty string is handed to
 * ImageUtil.loadImage. After construction, setViewAlpha can be called any number of times to
 * switch between the two stored URLs and set the icon's opacity.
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
 * 模板：带有图标
 */

public class ChildIconListView extends LinearLayout {

    private Context mContext;
    private int position;//标识

    private LinearLayout ll_root;
    private ImageView im_icon;
    /**
     * URL shown in the default state; picUrl2 is the alternate one, used when setViewAlpha
     * receives "1".
     */
    private String picUrl;
    private String picUrl2;

    public ChildIconListView(Context context) {
        super(context);
        mContext = context;
        init(context, null, null);
    }

    public ChildIconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, null, null);
    }

    public ChildIconListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, null, null);
    }

    public ChildIconListView(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo, int position) {
        super(context);
        this.mContext = context;
        this.position = position;
        init(context, mGroupInfo, mChildInfo);
    }

    private void init(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo) {
        if (context != null) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_custom_child_icon_list, this);
            ll_root = (LinearLayout) findViewById(R.id.ll_root);
            im_icon = (ImageView) findViewById(R.id.im_icon);

            if (mChildInfo != null) {
                picUrl = mChildInfo.picUrl;
                picUrl2 = mChildInfo.picUrl2;
            }

            // A null or empty URL is replaced by "" here, so ImageUtil.loadImage is given an empty
            // string rather than null.
            ImageUtil.loadImage(im_icon, "", TextUtils.isEmpty(picUrl) ? "" : picUrl);

        }
    }

    public void setViewAlpha(String isRTLFull, int alpha) {
        // Only the exact string "1" selects the alternate picture with the caller's alpha
        // (setImageAlpha takes 0 to 255). Null, empty or any other value reloads picUrl at full
        // opacity 255, which undoes an earlier "1" call.
        if (!TextUtils.isEmpty(isRTLFull) && "1".equals(isRTLFull)) {

            ImageUtil.loadImage(im_icon, "", TextUtils.isEmpty(picUrl2) ? "" : picUrl2);
            im_icon.setImageAlpha(alpha);

        } else {

            ImageUtil.loadImage(im_icon, "", TextUtils.isEmpty(picUrl) ? "" : picUrl);
            im_icon.setImageAlpha(255);

        }
    }

}
