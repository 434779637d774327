/*
 * Builds a search bar row from a list of template child entries: init inflates a layout with a
 * left icon, a text over a rounded background and a right icon, then scans the entries and copies
 * image URLs, text, checked colours and style flags into fields. Those fields are read when the
 * view is first drawn and again by setViewAlpha, which switches between a default look and an
 * alternate look (second image URLs, fieldset2 and fieldset4 colours, and a caller-chosen icon
 * alpha). Taps on the three parts go to a registered OnClickSearchListener with a position code
 * and a child entry chosen by list index.
 */
package com.mobile.mbank.launcher.widget.titlebar.childView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.ColorUtil;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public class ChildSearchView extends LinearLayout {
    private Context       mContext;
    /**
     * Position codes handed to OnClickSearchListener.clickView: "0" for the left icon, "1" for the
     * background area and "2" for the right icon.
     */
    private String        POSITION_LEFT      = "0";
    private String        POSITION_CENTER    = "1";
    private String        POSITION_RIGHT     = "2";
    /**
     * Left icon URLs: picUrl is used in the default look and picUrl2 in the alternate look;
     * rightPicUrl and rightPicUrl2 play the same roles for the right icon.
     */
    private String picUrl;
    private String picUrl2;
    private String rightPicUrl;
    private String rightPicUrl2;
    private String        title;
    /**
     * Each colour stays null unless a value passes the hex check in init. fieldset1 and fieldset2
     * are the default and alternate text colours; fieldset3 and fieldset4 are the default and
     * alternate background tints.
     */
    private String        fieldset1;
    private String        fieldset2;
    private String        fieldset3;
    private String        fieldset4;
    private String        fieldset5;
    /**
     * When this equals "0", the background fill is made transparent in both looks and fieldset3
     * and fieldset4 are ignored.
     */
    private String        styleNote;
    private int           position;
    private RelativeLayout rl_search_bg;
    private ImageView     im_search;
    private TextView      tv_search;
    private ImageView     iv_voice;

    public ChildSearchView(Context context) {
        super(context);
        mContext = context;
        init(context, null, null);
    }

    public ChildSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, null, null);
    }

    public ChildSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, null, null);
    }

    public ChildSearchView(Context context, TemplateGroupInfo parentInfo, List<TemplateChildInfo> childInfos, int position) {
        super(context);
        mContext = context;
        this.position = position;
        init(context, parentInfo, childInfos);
    }

    private void init(Context context, final TemplateGroupInfo parentInfo, final List<TemplateChildInfo> childInfos) {
        if (context != null) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_custom_child_search, this);

            rl_search_bg = (RelativeLayout) findViewById(R.id.rl_search_bg);
            im_search = (ImageView) findViewById(R.id.im_search);
            tv_search = (TextView) findViewById(R.id.tv_search);
            iv_voice = (ImageView) findViewById(R.id.iv_voice);

            // Entries are matched by picPosition, not by index: "1" supplies the left icon, text
            // and colours, "2" supplies the right icon URLs, and any other value is skipped. A
            // later "1" entry overwrites the strings, but a colour field is only replaced when the
            // new value passes the check.
            for (int i = 0; i < childInfos.size(); i++) {
                final TemplateChildInfo childInfo = childInfos.get(i);
                if(!TextUtils.isEmpty(childInfo.picPosition) && "1".equals(childInfo.picPosition)){
                    picUrl = TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl;
                    picUrl2 = TextUtils.isEmpty(childInfo.picUrl2) ? "" : childInfo.picUrl2;
                    title = TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title;
                    styleNote = TextUtils.isEmpty(childInfo.styleNote) ? "" : childInfo.styleNote;
                    // colors are only accepted as #RRGGBB or #AARRGGBB
                    if (!TextUtils.isEmpty(childInfo.fieldset1)
                            && childInfo.fieldset1.startsWith("#")
                            && (childInfo.fieldset1.length() == 7 || childInfo.fieldset1.length() == 9)
                            && childInfo.fieldset1.substring(1).matches("[0-9a-fA-F]+")) {
                        // For example, "#1A2B3C" has length 7 and a hex tail, so it is stored.
                        // "#FFF" (length 4) or "blue" (no '#') leaves the field as it was.
                        fieldset1 = childInfo.fieldset1;
                    }
                    if (!TextUtils.isEmpty(childInfo.fieldset2)
                            && childInfo.fieldset2.startsWith("#")
                            && (childInfo.fieldset2.length() == 7 || childInfo.fieldset2.length() == 9)
                            && childInfo.fieldset2.substring(1).matches("[0-9a-fA-F]+")) {
                        fieldset2 = childInfo.fieldset2;
                    }
                    if (!TextUtils.isEmpty(childInfo.fieldset3)
                            && childInfo.fieldset3.startsWith("#")
                            && (childInfo.fieldset3.length() == 7 || childInfo.fieldset3.length() == 9)
                            && childInfo.fieldset3.substring(1).matches("[0-9a-fA-F]+")) {
                        fieldset3 = childInfo.fieldset3;
                    }
                    if (!TextUtils.isEmpty(childInfo.fieldset4)
                            && childInfo.fieldset4.startsWith("#")
                            && (childInfo.fieldset4.length() == 7 || childInfo.fieldset4.length() == 9)
                            && childInfo.fieldset4.substring(1).matches("[0-9a-fA-F]+")) {
                        fieldset4 = childInfo.fieldset4;
                    }
                    // A fieldset5 of "0" hides the right icon and ends the scan, so no later entry
                    // is read, including a "2" entry carrying the right icon URLs. INVISIBLE keeps
                    // the icon's space in the row.
                    if (!TextUtils.isEmpty(childInfo.fieldset5) && "0".equals(childInfo.fieldset5)) {
                            iv_voice.setVisibility(INVISIBLE);
                            break;
                    }else{
                            iv_voice.setVisibility(VISIBLE);
                    }
                }else if(!TextUtils.isEmpty(childInfo.picPosition) && "2".equals(childInfo.picPosition)){
                    rightPicUrl = TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl;
                    rightPicUrl2 = TextUtils.isEmpty(childInfo.picUrl2) ? "" : childInfo.picUrl2;
                }
            }

            // Click targets take their child entry by list position. The left icon and the
            // background send entry 0. The right icon sends entry 1 and only fires when the list
            // has at least two entries.
            im_search.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onClickSearchListener != null && childInfos.size() > 0) {
                        onClickSearchListener.clickView(POSITION_LEFT, childInfos.get(0));
                    }
                }
            });
            rl_search_bg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onClickSearchListener != null && childInfos.size() > 0) {
                        onClickSearchListener.clickView(POSITION_CENTER, childInfos.get(0));
                    }
                }
            });
            iv_voice.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onClickSearchListener != null && childInfos.size() > 1) {
                        onClickSearchListener.clickView(POSITION_RIGHT, childInfos.get(1));
                    }
                }
            });

            // The first render uses the default look; setViewAlpha with any value other than "1"
            // restores this same state.
            ImageUtil.loadImage(im_search, "", picUrl);
            tv_search.setText(title);
            if (!TextUtils.isEmpty(fieldset1)) {
                tv_search.setTextColor(Color.parseColor(fieldset1));
            }
            if (!TextUtils.isEmpty(styleNote) && "0".equals(styleNote)) {
                // The background of rl_search_bg must be a GradientDrawable or this cast throws,
                // and the fill colour is changed on that same drawable. "#00ffffff" has an alpha
                // of 00, so the fill draws nothing.
                GradientDrawable mGroupDrawable =  (GradientDrawable)rl_search_bg.getBackground();
                mGroupDrawable.setColor(Color.parseColor("#00ffffff"));
                rl_search_bg.setBackground(mGroupDrawable);
            } else if(!TextUtils.isEmpty(fieldset3)){
                GradientDrawable mGroupDrawable =  (GradientDrawable)rl_search_bg.getBackground();
                // The fieldset3 colour goes through ColorUtil.getColorWithAlpha with 0.2f before
                // it becomes the fill, so it is not used as is.
                mGroupDrawable.setColor(ColorUtil.getColorWithAlpha(0.2f,Color.parseColor(fieldset3)));
                rl_search_bg.setBackground(mGroupDrawable);
            }
            ImageUtil.loadImage(iv_voice, "", rightPicUrl);
        }
    }

    /**
     * pageChange "1" switches to the alternate look and applies alphaValue, the ImageView alpha
     * from 0 to 255, to both icons. Any other value, null included, returns to the default look at
     * full alpha 255. Each branch only sets the colours it has, so an unset colour leaves whatever
     * the previous call applied.
     */
    public void setViewAlpha(String pageChange, int alphaValue) {
        if (!TextUtils.isEmpty(pageChange) && "1".equals(pageChange)) {
            ImageUtil.loadImage(im_search, "", picUrl2);
            im_search.setImageAlpha(alphaValue);
            if (!TextUtils.isEmpty(fieldset2)) {
                tv_search.setTextColor(Color.parseColor(fieldset2));
            }

            if (!TextUtils.isEmpty(styleNote) && "0".equals(styleNote)) {
                GradientDrawable mGroupDrawable =  (GradientDrawable)rl_search_bg.getBackground();
                mGroupDrawable.setColor(Color.parseColor("#00ffffff"));
                rl_search_bg.setBackground(mGroupDrawable);
            } else if(!TextUtils.isEmpty(fieldset4)){
                GradientDrawable mGroupDrawable =  (GradientDrawable)rl_search_bg.getBackground();
                mGroupDrawable.setColor(ColorUtil.getColorWithAlpha(0.2f,Color.parseColor(fieldset4)));
                rl_search_bg.setBackground(mGroupDrawable);
            }
            // The right icon reloads with its alternate URL before alphaValue is applied, in the
            // same order as the left icon above.
            ImageUtil.loadImage(iv_voice, "", rightPicUrl2);
            iv_voice.setImageAlpha(alphaValue);
        } else {
            ImageUtil.loadImage(im_search, "", picUrl);
            im_search.setImageAlpha(255);
            if (!TextUtils.isEmpty(fieldset1)) {
                tv_search.setTextColor(Color.parseColor(fieldset1));
            }

            if (!TextUtils.isEmpty(styleNote) && "0".equals(styleNote)) {
                GradientDrawable mGroupDrawable =  (GradientDrawable)rl_search_bg.getBackground();
                mGroupDrawable.setColor(Color.parseColor("#00ffffff"));
                rl_search_bg.setBackground(mGroupDrawable);
            } else  if(!TextUtils.isEmpty(fieldset3)){
                GradientDrawable mGroupDrawable =  (GradientDrawable)rl_search_bg.getBackground();
                mGroupDrawable.setColor(ColorUtil.getColorWithAlpha(0.2f,Color.parseColor(fieldset3)));
                rl_search_bg.setBackground(mGroupDrawable);
            }
            ImageUtil.loadImage(iv_voice, "", rightPicUrl);
            iv_voice.setImageAlpha(255);
        }
    }

    /**
     * Holds a single listener that each set call replaces; while it is null, taps do nothing.
     */
    private OnClickSearchListener onClickSearchListener;

    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
        this.onClickSearchListener = onClickSearchListener;
    }

    /**
     * Receives one of the POSITION_ codes and the child entry chosen for the tapped part.
     */
    public  interface OnClickSearchListener{
        void clickView(String position, TemplateChildInfo childInfo);
    }
}
