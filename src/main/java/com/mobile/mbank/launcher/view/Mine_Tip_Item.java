/*
 * Compound LinearLayout that shows a bold title, a count and an optional left icon. Every
 * constructor chains to the three-argument one. That constructor inflates mine_tip_layout into
 * this view, copies the Count_Tilte attributes into fields, releases the TypedArray and then
 * applies the fields to the inflated children. After that, setCountText replaces the count with a
 * bold number.
 */
package com.mobile.mbank.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;

public class Mine_Tip_Item extends LinearLayout {
    private Context context;
    private TextView tv_countText;
    private TextView tv_titleText;
    private int countTextSize;
    private int titleTextSize;
    private String countText;
    private String titleText;
    private int titleTextColor;
    private int countTextColor;
    private int titleDrawable;
    private int titleDrawablePadding;
    private ImageView img_leftdraw;

    public Mine_Tip_Item(Context context) {
        this(context, null);
    }

    public Mine_Tip_Item(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mine_Tip_Item(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot set to true, the layout's children become children of this
        // LinearLayout, which is why initView's findViewById calls can find them.
        LayoutInflater.from(context).inflate(R.layout.mine_tip_layout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Count_Tilte);
        initTypeArray(typedArray);
        // Recycling before initView is fine because every value it needs has already been copied
        // into fields.
        typedArray.recycle();
        initView();
    }

    // 按 Count_Tilte 样式属性的下标读取
    private void initTypeArray(TypedArray typedArray) {
        // Sizes are read as plain integers that default to 10 and are passed to setTextSize, which
        // treats them as sp. Colors default to 0, which is fully transparent.
        countTextSize = typedArray.getInt(3, 10);
        titleTextSize = typedArray.getInt(2, 10);
        countText = typedArray.getString(5);
        titleText = typedArray.getString(4);
        titleTextColor = typedArray.getColor(0, 0);
        countTextColor = typedArray.getColor(1, 0);
        titleDrawable = typedArray.getResourceId(6, 0);
        titleDrawablePadding = typedArray.getInt(7, 5);
    }

    private void initView() {
        tv_countText = (TextView) findViewById(R.id.tv_count);
        tv_titleText = (TextView) findViewById(R.id.tv_title);
        img_leftdraw = (ImageView) findViewById(R.id.img_leftdraw);

        tv_titleText.setTextSize(titleTextSize);
        tv_titleText.setTextColor(titleTextColor);
        // If the title attribute is absent, getString returns null and the concatenation displays
        // the text null in bold.
        tv_titleText.setText(Html.fromHtml("<b>" + titleText + "</b>"));

        tv_countText.setTextSize(countTextSize);
        tv_countText.setTextColor(countTextColor);
        tv_countText.setText(countText);
        // A resource id of 0, the default, leaves the ImageView as the layout defines it.
        if (titleDrawable != 0) {
            img_leftdraw.setImageResource(titleDrawable);
        }
    }


    public void setCountText(int count){
        // A count of 12 becomes <b>12</b>, so this count shows in bold, unlike the plain count
        // text set from the attributes.
        tv_countText.setText(Html.fromHtml("<b>" + String.valueOf(count) + "</b>"));
    }
}
