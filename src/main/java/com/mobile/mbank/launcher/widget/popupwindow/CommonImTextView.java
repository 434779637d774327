/*
 * Horizontal row that shows an icon loaded from a URL and a title drawn in a colour, both read
 * from a TemplateChildInfo when the row is created. All four constructors go through init, which
 * inflates the item layout into this LinearLayout and binds the data. Only the constructor that
 * takes a TemplateChildInfo supplies an item; the other three pass null.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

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

public class CommonImTextView extends LinearLayout {

    private Context mContext;
    private ImageView im_icon;
    private TextView tv_text;
    private String picUrl;
    private String title;

    private String fieldset1;
    /**
     * Index of this row in the list it was built from, as given by the caller.
     */
    private int position;

    public CommonImTextView(Context context) {
        super(context);
        this.mContext = context;
        init(context, null);
    }

    public CommonImTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, null);
    }

    public CommonImTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, null);
    }

    public CommonImTextView(Context context, TemplateChildInfo childInfo, int position) {
        super(context);
        this.mContext = context;
        this.position = position;
        init(context, childInfo);
    }

    /**
     * Does nothing when context is null, which leaves the row empty.
     */
    private void init(Context context, TemplateChildInfo childInfo) {
        if (context != null) {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_common_more_im_text, this);
            this.im_icon = (ImageView) findViewById(R.id.im_icon);
            this.tv_text = (TextView) findViewById(R.id.tv_text);
            // Null or empty values are stored as "", so the image loader and setText always get a
            // non-null string.
            this.picUrl = TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl;
            this.title = TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title;
            // Keeps only strings that start with "#" and are 7 or 9 characters long, the #RRGGBB
            // and #AARRGGBB forms that Color.parseColor reads. For example, "#FF6600" is kept,
            // while "red" or "#F60" fall back to "#333333".
            if (TextUtils.isEmpty(childInfo.fieldset1) || !childInfo.fieldset1.startsWith("#")
                    || (childInfo.fieldset1.length() != 7 && childInfo.fieldset1.length() != 9)) {
                fieldset1 = "#333333";
            } else {
                fieldset1 = childInfo.fieldset1;
            }
            //加载图片
            ImageUtil.loadImage(im_icon, "", picUrl);
            tv_text.setText(title);
            if (!TextUtils.isEmpty(fieldset1)) {
                tv_text.setTextColor(Color.parseColor(fieldset1));
            }
        }
    }
}
