/*
 * Builds a city badge: a rounded background holding a city-name label and an icon, configured from
 * a TemplateChildInfo. init inflates the layout, stores two picture URLs and the four colours that
 * pass a hex check, and arranges icon and text according to fieldset3. It then tints the
 * background and fills the label from the city name stored in AppCache. setViewAlpha switches
 * picture, text colour and background tint between a default set (picUrl, fieldset1, fieldset4)
 * and an alternate set (picUrl2, fieldset2, fieldset5). setCityName replaces the label text later.
 */
package com.mobile.mbank.launcher.widget.titlebar.childView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.ColorUtil;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 模板：所在城市
 */

public class ChildLocationView extends LinearLayout {

    private Context mContext;
    private int position;//标识

    private RelativeLayout rl_root;
    private TextView tv_city;
    private ImageView im_city;
    private String picUrl;
    private String picUrl2;
    /**
     * fieldset1, fieldset2, fieldset4 and fieldset5 hold colour strings and stay null unless
     * valid. fieldset3 holds the layout choice and is never null once init has run.
     */
    private String fieldset1;
    private String fieldset2;
    private String fieldset3;
    private String fieldset4;
    private String fieldset5;

    public ChildLocationView(Context context) {
        super(context);
        mContext = context;
        init(context, null, null);
    }

    public ChildLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, null, null);
    }

    public ChildLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, null, null);
    }

    public ChildLocationView(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo, int position) {
        super(context);
        this.mContext = context;
        this.position = position;
        init(context, mGroupInfo, mChildInfo);
    }

    private void init(Context context, TemplateGroupInfo mGroupInfo, TemplateChildInfo mChildInfo) {
        if (context != null) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_custom_child_location, this);
            rl_root = (RelativeLayout) findViewById(R.id.rl_root);
            tv_city = (TextView) findViewById(R.id.tv_city);
            im_city = (ImageView) findViewById(R.id.im_city);

            picUrl = (mChildInfo == null || TextUtils.isEmpty(mChildInfo.picUrl) ? "" : mChildInfo.picUrl);
            picUrl2 = (mChildInfo == null || TextUtils.isEmpty(mChildInfo.picUrl2) ? "" : mChildInfo.picUrl2);
            // Each colour field is accepted only as "#" plus 6 or 8 hex digits (e.g. "#1A2B3C" or
            // "#801A2B3C"), the forms Color.parseColor takes. This means the parse calls below and
            // in setViewAlpha cannot throw on these values.
            if (mChildInfo != null && !TextUtils.isEmpty(mChildInfo.fieldset1) && mChildInfo.fieldset1.startsWith("#") && (mChildInfo.fieldset1.length() == 7 || mChildInfo.fieldset1.length() == 9) && mChildInfo.fieldset1.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset1 = mChildInfo.fieldset1;
            }
            if (mChildInfo != null && !TextUtils.isEmpty(mChildInfo.fieldset2) && mChildInfo.fieldset2.startsWith("#") && (mChildInfo.fieldset2.length() == 7 || mChildInfo.fieldset2.length() == 9) && mChildInfo.fieldset2.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset2 = mChildInfo.fieldset2;
            }
            // A missing layout choice defaults to "0", which selects the icon-left arrangement
            // below.
            fieldset3 = (mChildInfo == null || TextUtils.isEmpty(mChildInfo.fieldset3) ? "0" : mChildInfo.fieldset3);
            if (mChildInfo != null && !TextUtils.isEmpty(mChildInfo.fieldset4) && mChildInfo.fieldset4.startsWith("#") && (mChildInfo.fieldset4.length() == 7 || mChildInfo.fieldset4.length() == 9) && mChildInfo.fieldset4.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset4 = mChildInfo.fieldset4;
            }
            if (mChildInfo != null && !TextUtils.isEmpty(mChildInfo.fieldset5) && mChildInfo.fieldset5.startsWith("#") && (mChildInfo.fieldset5.length() == 7 || mChildInfo.fieldset5.length() == 9) && mChildInfo.fieldset5.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset5 = mChildInfo.fieldset5;
            }

            // The rule pointing the other way is removed first, because if both views were placed
            // RIGHT_OF each other RelativeLayout would hit a circular dependency. With "1" the
            // icon sits 4 dp to the right of the text; any other value puts the text 4 dp to the
            // right of the icon.
            if ("1".equals(fieldset3)) {//图标在文字的右边
                RelativeLayout.LayoutParams params_tv = (RelativeLayout.LayoutParams) tv_city.getLayoutParams();
                params_tv.removeRule(RelativeLayout.RIGHT_OF);
                RelativeLayout.LayoutParams params_im = (RelativeLayout.LayoutParams) im_city.getLayoutParams();
                params_im.setMargins(DensityUtil.dp2px(mContext, 4), 0, 0, 0);
                params_im.addRule(RelativeLayout.RIGHT_OF, tv_city.getId());
                im_city.setLayoutParams(params_im);
            } else {//图标在文字的左边
                RelativeLayout.LayoutParams params_im = (RelativeLayout.LayoutParams) im_city.getLayoutParams();
                params_im.removeRule(RelativeLayout.RIGHT_OF);
                RelativeLayout.LayoutParams params_tv = (RelativeLayout.LayoutParams) tv_city.getLayoutParams();
                params_tv.setMargins(DensityUtil.dp2px(mContext, 4), 0, 0, 0);
                params_tv.addRule(RelativeLayout.RIGHT_OF, im_city.getId());
                tv_city.setLayoutParams(params_tv);
            }
            ImageUtil.loadImage(im_city, "", picUrl);
            if (!TextUtils.isEmpty(fieldset4)) {
                // The cast requires the root background set by the layout to be a
                // GradientDrawable, otherwise it throws ClassCastException. The fieldset4 colour
                // goes through ColorUtil.getColorWithAlpha with 0.2f before tinting. Without
                // fieldset4, the layout's own background colour stays.
                GradientDrawable mGroupDrawable = (GradientDrawable) rl_root.getBackground();
                mGroupDrawable.setColor(ColorUtil.getColorWithAlpha(0.2f, Color.parseColor(fieldset4)));
                rl_root.setBackground(mGroupDrawable);
            }
            if (!TextUtils.isEmpty(fieldset1))
                tv_city.setTextColor(Color.parseColor(fieldset1));

            //刷新所在城市
            String cityCommName = AppCache.getInstance().getStorageData("cityName");
            // The city name cached under "cityName" is shown with one trailing 市 removed, so "杭州市"
            // becomes "杭州". An empty or absent value leaves the label text unchanged.
            if (!TextUtils.isEmpty(cityCommName) && tv_city != null) {
                if (cityCommName.endsWith("市")) {
                    tv_city.setText(cityCommName.substring(0, cityCommName.length() - 1));
                } else {
                    tv_city.setText(cityCommName);
                }
            }

        }
    }

    /**
     * Only "1" applies the alternate set, with the caller's alpha on the icon; anything else
     * restores the default set at opacity 255. A null colour field leaves the current text colour
     * or background tint in place, so the previous state's value carries over.
     */
    public void setViewAlpha(String isRTLFull, int alpha) {
        if (!TextUtils.isEmpty(isRTLFull) && "1".equals(isRTLFull)) {

            ImageUtil.loadImage(im_city, "", picUrl2);
            im_city.setImageAlpha(alpha);
            if (!TextUtils.isEmpty(fieldset2))
                tv_city.setTextColor(Color.parseColor(fieldset2));
            if (!TextUtils.isEmpty(fieldset5)) {
                GradientDrawable mGroupDrawable = (GradientDrawable) rl_root.getBackground();
                mGroupDrawable.setColor(ColorUtil.getColorWithAlpha(0.2f, Color.parseColor(fieldset5)));
                rl_root.setBackground(mGroupDrawable);
            }

        } else {

            ImageUtil.loadImage(im_city, "", picUrl);
            im_city.setImageAlpha(255);
            if (!TextUtils.isEmpty(fieldset1))
                tv_city.setTextColor(Color.parseColor(fieldset1));
            if (!TextUtils.isEmpty(fieldset4)) {
                GradientDrawable mGroupDrawable = (GradientDrawable) rl_root.getBackground();
                mGroupDrawable.setColor(ColorUtil.getColorWithAlpha(0.2f, Color.parseColor(fieldset4)));
                rl_root.setBackground(mGroupDrawable);
            }

        }
    }

    /**
     * Sets the label verbatim, without removing 市 as init does. Null or empty input is ignored and
     * the current text is kept.
     */
    public void setCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName) && tv_city != null) {
            tv_city.setText(cityName);
        }
    }
}
