/*
 * Shows one text label built from a single template child entry. init inflates the layout, takes
 * the title and two checked hex colours from the entry, and applies the first colour. setViewAlpha
 * later switches the text between that default colour and the alternate fieldset2 colour.
 */
package com.mobile.mbank.launcher.widget.titlebar.childView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class ChildTextView extends LinearLayout {
    private Context       mContext;
    private String        title;
    private String        fieldset1;
    private String        fieldset2;
    private int           position;
    private TextView      tv_text;

    public ChildTextView(Context context) {
        super(context);
        mContext = context;
        init(context, null, null);
    }

    public ChildTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, null, null);
    }

    public ChildTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, null, null);
    }

    public ChildTextView(Context context, TemplateGroupInfo parentInfo, TemplateChildInfo childInfo, int position) {
        super(context);
        mContext = context;
        this.position = position;
        init(context, parentInfo, childInfo);
    }

    private void init(Context context, final TemplateGroupInfo parentInfo, final TemplateChildInfo childInfo) {
        if (context != null) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_custom_child_text, this);

            tv_text = (TextView) findViewById(R.id.tv_text);
            // Constructors without a child entry pass null and stop here. The inflated TextView
            // then keeps the layout's own text and colour, and fieldset1 and fieldset2 stay null,
            // so setViewAlpha changes nothing.
            if (childInfo == null) {
                return;
            }

            title = TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title;
            // colors are only accepted as #RRGGBB or #AARRGGBB
            if (!TextUtils.isEmpty(childInfo.fieldset1)
                    && childInfo.fieldset1.startsWith("#")
                    && (childInfo.fieldset1.length() == 7 || childInfo.fieldset1.length() == 9)
                    && childInfo.fieldset1.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset1 = childInfo.fieldset1;
            }
            // fieldset2 is stored here only for setViewAlpha's alternate look. For example,
            // "#80FFFFFF" (length 9) passes, while "#FFFFF" (length 6) does not.
            if (!TextUtils.isEmpty(childInfo.fieldset2)
                    && childInfo.fieldset2.startsWith("#")
                    && (childInfo.fieldset2.length() == 7 || childInfo.fieldset2.length() == 9)
                    && childInfo.fieldset2.substring(1).matches("[0-9a-fA-F]+")) {
                fieldset2 = childInfo.fieldset2;
            }
            tv_text.setText(title);
            // Without a valid fieldset1, the text keeps the colour from the layout.
            if (!TextUtils.isEmpty(fieldset1)) {
                tv_text.setTextColor(Color.parseColor(fieldset1));
            }
        }
    }

    /**
     * Only the text colour changes: pageChange "1" applies fieldset2, and any other value, null
     * included, applies fieldset1. An unset colour leaves the current one, so after a "1" call
     * with no fieldset1, the text keeps the fieldset2 colour.
     */
    public void setViewAlpha(String pageChange, float alphaValue) {
        if (!TextUtils.isEmpty(pageChange) && "1".equals(pageChange)) {
            if (!TextUtils.isEmpty(fieldset2)) {
                tv_text.setTextColor(Color.parseColor(fieldset2));
            }
        } else {
            if (!TextUtils.isEmpty(fieldset1)) {
                tv_text.setTextColor(Color.parseColor(fieldset1));
            }
        }
    }
}
