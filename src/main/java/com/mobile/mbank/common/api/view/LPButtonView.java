package com.mobile.mbank.common.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.Utils;

/**
 * A rounded, filled rectangle with centered text and an optional border, drawn on top of the
 * normal TextView drawing.
 */
public class LPButtonView extends TextView {

	/**
	 * paint and the color strings are set only by the second constructor or setType. onDraw needs
	 * them, so a view built from XML must call setType before it is drawn.
	 */
	Paint paint;
	int widht_,height_;
	String bgColor_,value_;
	String valueColor_;
	int textSize_;
	String border_color;
	int alpha_ = 160;
	public LPButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LPButtonView(Context context, String bgColor,int widht,int height, String value,String valueColor,int textSize) {
		super(context);
		widht_ = widht;
		height_ = height;
		bgColor_ = bgColor;
		paint = new Paint();
		value_ = value;
		valueColor_ = valueColor;
		textSize_ = textSize;
	}
	public void setType(Context context, String bgColor,int widht,int height, String value,String valueColor,int textSize,int alpha){
		widht_ = widht;
		height_ = height;
		bgColor_ = bgColor;
		paint = new Paint();
		value_ = value;
		valueColor_ = valueColor;
		textSize_ = textSize;
		alpha_ = alpha;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Color.parseColor throws IllegalArgumentException for an unparsable string.
		paint.setColor(Color.parseColor(bgColor_));
		// An alpha of 0 or less falls back to 160, so the fill can never be fully transparent.
		if(alpha_>0)
		paint.setAlpha(alpha_);
		else
			paint.setAlpha(160);
		RectF rf = new RectF(0, 0,widht_ , height_);  
		canvas.drawRoundRect(rf, Utils.getScaledValueX(getContext(), 5) , Utils.getScaledValueX(getContext(), 5) , paint); 
		// reset clears the fill's alpha and color before the text is drawn.
		paint.reset();
		paint.setColor(Color.parseColor(valueColor_));
		paint.setAntiAlias(true);
		paint.setTextSize(Utils.getScaledValueX(getContext(), textSize_));
		// x centers the text: a width of 200 with text 80 wide gives x = 60. The baseline sits a
		// scaled 15 above the bottom.
		canvas.drawText(value_, (widht_-paint.measureText(value_))/2, height_-Utils.getScaledValueX(getContext(), 15), paint);
		// A null or empty border color draws no border.
		if(border_color!= null && !border_color.equals("")){
			paint.reset();
			RectF rfBorder = new RectF(0, 0, widht_, height_);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor(border_color));
			paint.setStrokeWidth(Utils.getScaledValueX(getContext(), 2));
			canvas.drawRoundRect(rfBorder, Utils.getScaledValueX(getContext(), 5), Utils.getScaledValueX(getContext(), 5), paint);
		}
	}
	/**
	 * Does not invalidate, so the border shows on the next redraw.
	 */
	public void setBorderColor(String border_color){
		this.border_color = border_color;
	}
	public void setValue(String value){
		value_ = value;
		invalidate();
	}
}
