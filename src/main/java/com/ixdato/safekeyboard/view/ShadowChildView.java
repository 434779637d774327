/*
 * A TextView that renders a key shadow on behalf of ShadowParentView. When an AttributeSet is
 * given, initAttributes reads the offset, extra top and left offsets, blur, color, alpha and
 * corner radius from the "ixdatoShadowView" styleable, which is looked up by name at runtime. It
 * then turns them into a white fill Paint with a shadow layer. In every case it sets a rounded
 * background in the view color. drawShadow uses that paint to draw a circle or a rounded rectangle
 * over the given area, and can draw a second shadow shifted up and left. With the one-argument
 * constructor, no shadow layer is applied until setShadowColor is called.
 */
package com.ixdato.safekeyboard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Px;

import com.ixdato.safekeyboard.kit.IxdatoTool;
import com.ixdato.safekeyboard.kit.ResourceUtilX;
import com.ixdato.safekeyboard.kit.ShapeUtil;

//安全键盘的阴影的渲染点
public class ShadowChildView extends TextView implements ShadowParentView.ShadowI {
    /**
     * Replaced by a fresh Paint in initAttributes, so this initial value is never used for
     * drawing.
     */
    private Paint paint = new Paint();
    /**
     * shadowX and shadowY are the main shadow offset. shadowLeft and shadowTop only drive the
     * extra up-left layer in drawShadow.
     */
    private float shadowY, shadowX, shadowTop, shadowLeft;
    private float radius;
    /**
     * The blur radius used every time the shadow layer is applied. It stays 0 unless
     * initAttributes had an AttributeSet.
     */
    private float shadowRadius;
    private int shadowColor;
    /**
     * Chooses a circle over a rounded rectangle in drawShadow.
     */
    private boolean circle;

    public ShadowChildView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public ShadowChildView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public ShadowChildView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Reapplies the layer with the current blur and offsets. postInvalidate allows this to be
     * called from threads other than the UI thread.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        paint.setShadowLayer(this.shadowRadius, shadowX, shadowY, shadowColor);
        this.postInvalidate();
    }

    /**
     * Takes effect on the next drawShadow call; no redraw is requested here.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    //初始化阴影渲染的参数
    private void initAttributes(Context context, AttributeSet attributeSet) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);

        // Defaults when no attribute overrides them: square corners, white view color, black
        // shadow, a 1px offset right and down, no extra up-left layer, blur 1 and full opacity.
        radius = 0;
        int viewRemoteColor = Color.WHITE;
        shadowColor = Color.BLACK;

        shadowX = 1;
        shadowLeft = 0;
        shadowTop = 0;
        shadowY = 1;
        // This local hides the field, and it is copied into the field only in the AttributeSet
        // branch below.
        float shadowRadius = 1;
        float opacity = 1;

        if (attributeSet != null) {
            // If the styleable is not found, every attribute is skipped, but the white paint,
            // shadow layer and alpha are still applied.
            int[] IxdatoShadowViewStyleables = ResourceUtilX.findStyleableArray(context, "ixdatoShadowView");
            if (IxdatoShadowViewStyleables != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, IxdatoShadowViewStyleables);

                final int ShadowViewStyleablesIndex_shadowX = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "shadowX");
                final int ShadowViewStyleablesIndex_shadowY = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "shadowY");
                final int ShadowViewStyleablesIndex_shadowYTop = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "shadowYTop");
                final int ShadowViewStyleablesIndex_shadowXleft = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "shadowXleft");
                final int ShadowViewStyleablesIndex_ShadowColor = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "ixdatoShadowColor");
                final int ShadowViewStyleablesIndex_ViewColor = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "viewColor");
                final int ShadowViewStyleablesIndex_shadowRadius = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "shadowRadius");
                final int ShadowViewStyleablesIndex_ViewRadius = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "viewRadius");
                final int ShadowViewStyleablesIndex_shadowAlpha = ResourceUtilX.findStyleableId(context, "ixdatoShadowView", "shadowAlpha");

                // Each hasValue check keeps the default when the attribute is absent.
                if (typedArray.hasValue(ShadowViewStyleablesIndex_ShadowColor))
                    shadowColor = typedArray.getColor(ShadowViewStyleablesIndex_ShadowColor, shadowColor);

                if (typedArray.hasValue(ShadowViewStyleablesIndex_ViewColor))
                    viewRemoteColor = typedArray.getColor(ShadowViewStyleablesIndex_ViewColor, viewRemoteColor);

                // Offsets are rounded to whole pixels by getDimensionPixelSize, while the blur
                // below is read with getDimension and keeps its fraction.
                if (typedArray.hasValue(ShadowViewStyleablesIndex_shadowX))
                    shadowX = typedArray.getDimensionPixelSize(ShadowViewStyleablesIndex_shadowX, (int) shadowX);

                if (typedArray.hasValue(ShadowViewStyleablesIndex_shadowY))
                    shadowY = typedArray.getDimensionPixelSize(ShadowViewStyleablesIndex_shadowY, (int) shadowY);

                if (typedArray.hasValue(ShadowViewStyleablesIndex_shadowRadius))
                    shadowRadius = typedArray.getDimension(ShadowViewStyleablesIndex_shadowRadius, (int) shadowRadius);

                if (typedArray.hasValue(ShadowViewStyleablesIndex_shadowAlpha))
                    opacity = typedArray.getFloat(ShadowViewStyleablesIndex_shadowAlpha, opacity);

                // These two are read without hasValue, but the default argument keeps 0 when they
                // are absent.
                shadowTop = typedArray.getDimensionPixelSize(ShadowViewStyleablesIndex_shadowYTop, (int) shadowTop);
                shadowLeft = typedArray.getDimensionPixelSize(ShadowViewStyleablesIndex_shadowXleft, (int) shadowLeft);

                // Out-of-range opacity is reset to fully opaque; for example, 1.5 or -0.2 become
                // 1, which gives alpha 255.
                if (opacity > 1 || opacity < 0) opacity = 1;
                if (typedArray.hasValue(ShadowViewStyleablesIndex_ViewRadius))
                    radius = typedArray.getDimensionPixelSize(ShadowViewStyleablesIndex_ViewRadius, (int) radius);
                // The TypedArray is recycled once every value has been read, as the framework
                // requires.
                typedArray.recycle();
            }

            paint.setColor(Color.WHITE);
            // 第一个参数radius为阴影的模糊范围
            // 第二个参数dx为阴影在X轴上的偏移量
            // 第三个参数dy为阴影在Y轴上的偏移量
            // 第四个参数color为阴影的颜色
            this.shadowRadius = shadowRadius;
            // The later alpha is opacity times 255, truncated; for example, opacity 0.5 gives
            // alpha 127.
            paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            //设置阴影颜色透明度
            paint.setAlpha((int) (opacity * 255));
        }
        //设置阴影视图绘制背景区域
        Drawable shapeSelector = ShapeUtil.createShapeDrawable(context, viewRemoteColor, 0.0, 0, 0, 0, 0, IxdatoTool.pxToDp(context, radius));
        // The background uses the view color and the corner radius converted from pixels to dp, so
        // it matches the rounded shape drawn in drawShadow.
        setBackgroundDrawable(shapeSelector);
    }

    @Override
    public void drawShadow(Canvas canvas, @Px int left, @Px int top, float width, float height) {
        // A circle is centered on the given area, and its radius is the corner radius, not half
        // the width.
        if (circle) {
            canvas.drawCircle(left + width / 2, top + height / 2, radius, paint);
        } else {
            // The area runs from left and top by width and height; for example, left 10, top 5,
            // width 100 and height 40 give the rectangle (10, 5, 110, 45).
            RectF rectF = new RectF(left, top, left + width, top + height);

            // When top or left offsets are positive, an extra shadow is first drawn shifted up and
            // left. For example, shadowLeft 2 and shadowTop 3 give dx -2 and dy -3. The layer is
            // then reset to the main offset before the main draw. Both layers here use the shadow
            // radius as blur.
            if (shadowLeft > 0 || shadowTop > 0) {
                paint.setShadowLayer(shadowRadius, -shadowLeft, -shadowTop, shadowColor);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }

            // The main shadow uses the shadowX and shadowY offsets restored above, with the same
            // corner radius as the background.
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
    }
}
