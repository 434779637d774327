/*
 * A bottom tab button built in code: initView stacks an ImageView above a TextView in this
 * vertical LinearLayout, sized and styled from fields. Those fields come from TabButtonLayout XML
 * attributes in init, or from the setters when the view is built in code. setSelect swaps the
 * image and text color between selected and unselected values. isSelected infers the state from
 * the current text color.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.mbank.launcher.R;

/**
 * 底部按钮，分为上下两段，上面一张图片，下面一段文字；当选中状态变化时，调用setSelect方法改变图片和字体颜色
 *
 */
public class TabButtonLayout extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    private int imageResIdSel;//选中状态时用的图片
    private int imageResIdunSel;//未选中状态时用的图片
    private int imageWidth;
    private int imageHeight;
    private int textColorSel;//选中状态时字体颜色
    private int textColorunSel;//未选中状态时字体颜色
    private String text;//显示字符
    private int textSize;//字号
    private int textMarginTop;//文字和图片间隔

    private  boolean isTextSelBold = false;

    private String imageUrlSel;
    private String imageUrlUnSel;

    private Context mContext;

    public TabButtonLayout(Context context) {
        super(context);
        this.mContext = context;
        init(context, null);
    }

    public TabButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    /**
     * init(context, null) builds nothing because init needs non-null attrs, so with either flag no
     * children exist until initView is called explicitly; setSelect does nothing until then.
     */
    public TabButtonLayout(Context context, boolean isStaticShow) {
        super(context);
        this.mContext = context;
        if (!isStaticShow) {
            init(context, null);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Only the XML constructors get here with attrs; the one-argument constructor passes null
        // and so leaves the view empty.
        if (context !=null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabButtonLayout);
            // Indices 0 to 9 must match the attribute order in the TabButtonLayout styleable; the
            // colors default to 0, which is fully transparent.
            imageResIdSel = ta.getResourceId(0, 0);
            imageResIdunSel = ta.getResourceId(1, 0);
            textColorSel = ta.getColor(4, 0);
            textColorunSel = ta.getColor(5, 0);
            text=ta.getString(2);
            // A dimension converted to pixels, defaulting to 12 pixels, which initView applies in
            // px units.
            textSize = ta.getDimensionPixelSize(3, 12);
            textMarginTop=ta.getDimensionPixelSize(6, 0 );
            imageWidth= ta.getDimensionPixelSize(7, 0);
            imageHeight= ta.getDimensionPixelSize(8, 0);
            isTextSelBold= ta.getBoolean(9, false);
            initView(context);
            ta.recycle();
        }
    }

    /**
     * Each call creates and adds a new image and text pair, so a call after init has built the
     * view adds a second pair.
     */
    public void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(context);
        textView = new TextView(context);

        // Width and height of 0, the attribute defaults, give a zero-size image.
        LinearLayout.LayoutParams ltp = new LinearLayout.LayoutParams(imageWidth, imageHeight);// 图片
        imageView.setLayoutParams(ltp);
        // 设置图片默认的图
        if (imageUrlUnSel == null){
            // A resource is set as the background, while a URL is loaded by Glide into the image
            // content, so the two sources draw on different layers.
            imageView.setBackgroundResource(imageResIdunSel);
        }else {
            Glide.with(imageView.getContext())
                    .load(imageUrlUnSel)
                    .into(imageView);
        }

        addView(imageView);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(0, textMarginTop, 0, 0);

        // An empty or null label leaves the TextView added but GONE; setSelect still changes its
        // color.
        if (!TextUtils.isEmpty(text)) {//文字
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColorunSel);
            textView.setLayoutParams(textLayoutParams);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        addView(textView);
    }

    /**
     * 当选中状态改变时，调用此方法，改变图片和字体颜色
     *
     * @param selected 是否选中
     */
    public void setSelect(boolean selected) {
        if (imageView == null || textView == null) {
            return;
        }

        if (selected) {
            // Bold is toggled only when isTextSelBold is set, so otherwise the label is never made
            // bold.
            if (isTextSelBold) textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(textColorSel);
            if (imageUrlSel == null){
                imageView.setBackgroundResource(imageResIdSel);
            }else {
                Glide.with(imageView.getContext())
                        .load(imageUrlSel)
                        .into(imageView);
            }
        } else {
            if (isTextSelBold) textView.getPaint().setFakeBoldText(false);
            textView.setTextColor(textColorunSel);
            if (imageUrlUnSel == null){
                imageView.setBackgroundResource(imageResIdunSel);
            }else {
                Glide.with(imageView.getContext())
                        .load(imageUrlUnSel)
                        .into(imageView);
            }
        }
    }

    @Override
    public boolean isSelected() {
        // True when the current text color equals textColorSel. If the selected and unselected
        // colors are equal, e.g. both left at the default 0, it reports true in either state. It
        // is false before initView has run.
        return textView != null && textView.getCurrentTextColor() == textColorSel;
    }

    public int getImageResIdSel() {
        return imageResIdSel;
    }

    public void setImageResIdSel(int imageResIdSel) {
        this.imageResIdSel = imageResIdSel;
    }

    public int getImageResIdunSel() {
        return imageResIdunSel;
    }

    public void setImageResIdunSel(int imageResIdunSel) {
        this.imageResIdunSel = imageResIdunSel;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        // Size, text, text size and margin are read only by initView, so changing them later does
        // not resize or relabel existing children.
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getTextColorSel() {
        return textColorSel;
    }

    public void setTextColorSel(int textColorSel) {
        // Colors, image resources, URLs and the bold flag are read by setSelect, so a change shows
        // on its next call.
        this.textColorSel = textColorSel;
    }

    public int getTextColorunSel() {
        return textColorunSel;
    }

    public void setTextColorunSel(int textColorunSel) {
        this.textColorunSel = textColorunSel;
    }

    public int getTextMarginTop() {
        return textMarginTop;
    }

    public void setTextMarginTop(int textMarginTop) {
        this.textMarginTop = textMarginTop;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isTextSelBold() {
        return isTextSelBold;
    }

    public void setTextSelBold(boolean textSelBold) {
        isTextSelBold = textSelBold;
    }

    public String getImageUrlSel() {
        return imageUrlSel;
    }

    public void setImageUrlSel(String imageUrlSel) {
        this.imageUrlSel = imageUrlSel;
    }

    public String getImageUrlUnSel() {
        return imageUrlUnSel;
    }

    public void setImageUrlUnSel(String imageUrlUnSel) {
        // When non-null, this URL replaces imageResIdunSel in both initView and setSelect(false).
        this.imageUrlUnSel = imageUrlUnSel;
    }
}
