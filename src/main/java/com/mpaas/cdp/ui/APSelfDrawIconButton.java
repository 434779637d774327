/*
 * Draws a small icon made of two stroked lines on a canvas: an "x" that spans the whole view
 * diagonally, or a ">" chevron. The size comes from the bounds cached in onLayout, and onDraw
 * reads that size together with the paint's colour and the current icon type. While the view is
 * pressed the paint is drawn at about half opacity.
 */
package com.mpaas.cdp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.antui.basic.AUView;
import com.mpaas.cdp.R;

/**
 * 自绘图标按钮，提供关闭（x）、箭头（>）
 */

public class APSelfDrawIconButton extends AUView {

    /**
     * 关闭图标
     */
    public static final int ICON_CLOSE = 0;

    /**
     * 箭头
     */
    public static final int ICON_ARROW = 1;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * x、>的颜色
     */
    private int color = Color.rgb(248, 88, 0);

    /**
     * 宽度
     */
    private int width;

    /**
     * 高度
     */
    private int height;

    /**
     * Selects the shape drawn in onDraw; a value that is neither ICON_CLOSE nor ICON_ARROW draws
     * nothing. The change is picked up on the next draw.
     */
    private int type = ICON_CLOSE;

    public APSelfDrawIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public APSelfDrawIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public APSelfDrawIconButton(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Caches the laid-out size so onDraw can use it as the line end points; until the first
        // layout both are 0 and every line collapses to the origin.
        if (right - left != width || bottom - top != height) {
            // 尺寸改变了
            width = right - left;
            height = bottom - top;
        }
    }

    private void init() {
        paint = new Paint();
        // Stroke thickness comes from a dimension resource, so it scales with screen density.
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.mcdp_selfdraw_line_width));
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    /**
     * 设置颜色
     *
     * @param flag 颜色值
     */
    public void setColor(int flag) {
        color = flag;
        paint.setColor(color);
    }

    /**
     * 根据传入的type设置需要打印的图标 </br>
     * type为ICON_CLOSE表示叉 type为ICON_ARROW表示箭头
     */
    public void setType(int type) {
        // 当type为1 的时候表示箭头形状
        this.type = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha 127 gives roughly 50% opacity as pressed feedback; 255 restores full opacity for
        // the normal state.
        if (isPressed()) {
            paint.setAlpha(127);
        } else {
            paint.setAlpha(255);
        }
        if (getVisibility() == View.VISIBLE) {
            if (type == ICON_CLOSE) {
                canvas.drawLine(0, 0, width, height, paint);
                canvas.drawLine(width, 0, 0, height, paint);
            } else if (ICON_ARROW == type) {
                // The chevron is inset 4px horizontally. For example, width 40 and height 30 give
                // the lines (4,0)-(36,15) and (36,15)-(4,30).
                canvas.drawLine(4, 0, width - 4, height / 2, paint);
                canvas.drawLine(width - 4, height / 2, 4, height, paint);
            }
        }
    }
}
