/*
 * Custom title bar that inflates a shared layout into itself and fills a left icon, a left text
 * and a right icon from XML attributes. When an attribute is absent, the text falls back to the
 * white color and the AU_TEXTSIZE5 size. The setters change the icons, the text and the right
 * icon's click handler after construction.
 */
package com.mobile.mbank.ocr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonTitleBar extends RelativeLayout {

    ImageView mLeftIcon;
    ImageView mRightIcon;
    TextView mLeftText;
    Context mContext;
    public CommonTitleBar(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    /**
     * Inflates with mContext, so both constructors must set it before calling this. With null
     * attrs, which the code-only constructor passes, both icons and the text stay empty.
     */
    private void initView(AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.common_titlebar,this);
        mLeftIcon = (ImageView) findViewById(R.id.left_icon);
        mRightIcon = (ImageView) findViewById(R.id.right_icon);
        mLeftText = (TextView) findViewById(R.id.left_text);

        Drawable leftIcon = null, rightIcon = null;
        String leftText = null;
        int leftTextColor = getResources().getColor(R.color.white);
        int leftTextSize = getResources().getDimensionPixelOffset(R.dimen.AU_TEXTSIZE5);

        // Each getColor and getDimensionPixelSize call takes the preset value as its default, so a
        // missing attribute keeps the resource value.
        if(attrs != null){
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.CommonTitleBar);
            leftIcon = typedArray.getDrawable(R.styleable.CommonTitleBar_lefticon);
            rightIcon = typedArray.getDrawable(R.styleable.CommonTitleBar_righticon);
            leftText = typedArray.getString(R.styleable.CommonTitleBar_lefttext);
            leftTextColor = typedArray.getColor(R.styleable.CommonTitleBar_lefttextcolor, leftTextColor);
            leftTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_lefttextsize, leftTextSize);
            typedArray.recycle();
        }
        mLeftIcon.setImageDrawable(leftIcon);
        mLeftText.setText(leftText);
        // The size is already in pixels, so it is set as PX to avoid scaling it twice: 16dp at
        // density 3 reads as 48 and is applied as 48px, not 48sp.
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize);
        mLeftText.setTextColor(leftTextColor);
        mRightIcon.setImageDrawable(rightIcon);
        // Padding is horizontal only; top and bottom stay zero so the layout's own height decides
        // the bar height.
        int padding = this.getResources().getDimensionPixelSize(R.dimen.AU_MARGIN_UNIVERSAL);
        this.setPadding(padding,0,padding,0);
    }

    public ImageView getLeftIcon(){
        return  mLeftIcon;
    }
    public void setLeftIcon(int id){
        mLeftIcon.setImageResource(id);
    }
    public void setRightIcon(int id){
        mRightIcon.setImageResource(id);
    }
    public void setRightIconClickListener(View.OnClickListener listener){
        mRightIcon.setOnClickListener(listener);
    }

    public void setLeftText(String text){
        mLeftText.setText(text);
    }
}
