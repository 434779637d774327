/*
 * A row with a left text, a right text and an optional arrow image. The three-argument constructor
 * inflates the row layout into this LinearLayout and reads the MyTextView1 styleable attributes
 * into fields. initView then looks up the children and applies those fields, and the other
 * constructors delegate to this path. After construction, the setters act directly on the child
 * views.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;

public class MyTextView1 extends LinearLayout {
    LinearLayout linearLayout;
    TextView textViewLeft;
    TextView textViewRight;
    ImageView imageViewArrow;
    Context context;
    private Drawable llBackground;
    private int textSize;
    private String contentLeft;
    private String contentRight;
    private int colorLeft;
    private int colorRight;
    private Drawable arrowRight;
    private boolean visibleArrow;

    public MyTextView1(Context context) {
        // this(context, null) has already run initView once; this second call applies the same
        // field values again.
        this(context,null);
        initView();
    }

    public MyTextView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTextView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mytextview1_layout,this,true);
        // With null attrs from the one-argument constructor the array holds no values, so every
        // read in initTypeArray falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextView1);
        initTypeArray(typedArray);
        initView();

    }

    private void initTypeArray(TypedArray typedArray) {
        // Reads by raw index, so 0 to 7 must match the attribute order declared in the MyTextView1
        // styleable; reordering those attributes changes which field each value lands in.
        llBackground = typedArray.getDrawable(0);//底色
        // Read as a plain integer, not a dimension; initView applies it in sp, so the default
        // gives 14sp.
        textSize = typedArray.getInt(1,14);//字号
        visibleArrow = typedArray.getBoolean(7,false);//箭头是否显示
        contentLeft = typedArray.getString(2);//左边内容
        contentRight = typedArray.getString(3);//右边内容
        colorLeft = typedArray.getColor(4, context.getResources().getColor(R.color.common_black_text_color));//左边字体颜色
        colorRight = typedArray.getColor(5, context.getResources().getColor(R.color.common_black_text_color));//右边字体颜色
        arrowRight = typedArray.getDrawable(6);//右边图片
        // Recycled only after all eight reads, since the array may not be used after this.
        typedArray.recycle();
    }

    private void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.ll_root);
        textViewLeft = (TextView) findViewById(R.id.textview1_left);
        textViewRight = (TextView) findViewById(R.id.textview1_right);
        imageViewArrow = (ImageView) findViewById(R.id.textview1_right_arrow);
        // With no background attribute llBackground is null, so the root's background is cleared.
        linearLayout.setBackground(llBackground);
        textViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        textViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        textViewLeft.setText(contentLeft);
        textViewLeft.setTextColor(colorLeft);
        textViewRight.setText(contentRight);
        textViewRight.setTextColor(colorRight);
        // Without an arrow attribute the image keeps what the layout gives it. It stays hidden
        // unless the visibility attribute is true.
        if (arrowRight!=null){
            imageViewArrow.setImageDrawable(arrowRight);
        }
        if (visibleArrow){
            imageViewArrow.setVisibility(VISIBLE);
        }else {
            imageViewArrow.setVisibility(GONE);
        }
    }

    /**
     * 设置左侧文本
     *
     * @param content
     */
    public void setLeftContent(String content) {
        textViewLeft.setText(content);
    }

    /**
     * 设置右侧文本
     *
     * @param content
     */
    public void setRightContent(String content) {
        textViewRight.setText(content);
    }

    /**
     * 设置左侧文本颜色
     *
     * @param color
     */
    public void setLeftColor(String color) {
        // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for an unknown color string.
        textViewLeft.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置右侧文本颜色
     *
     * @param color
     */
    public void setRightColor(String color) {
        textViewRight.setTextColor(Color.parseColor(color));
    }

    /**
     * 获取左侧文本
     *
     * @return
     */
    public String getLeftContent() {
        // Returns the displayed text trimmed of surrounding whitespace, e.g. " 12.00 " becomes
        // "12.00".
        String s = textViewLeft.getText().toString().trim();
        if (s == null) {
            s = "";
        }
        return s;
    }

    /**
     * 获取右侧文本
     *
     * @return
     */
    public String getRightContent() {
        String s = textViewRight.getText().toString().trim();
        if (s == null) {
            s = "";
        }
        return s;
    }

    /**
     * 设置箭头图片
     *
     * @param resId
     */
    public void setRightArrow(int resId) {
        imageViewArrow.setImageResource(resId);
    }

    /**
     * 设置箭头是否显示
     *
     * @param isVisible
     */
    public void setArrowVisible(boolean isVisible) {
        if (isVisible) {
            imageViewArrow.setVisibility(VISIBLE);
        } else {
            imageViewArrow.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧图片点击事件监听器
     *
     * @param listener
     */
    public void setRightArrowListener(OnClickListener listener) {
        ((View) imageViewArrow.getParent()).setOnClickListener(listener);
    }
}
