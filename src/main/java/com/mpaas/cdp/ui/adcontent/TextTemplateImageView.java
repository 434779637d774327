/*
 * Draws the inherited image content and then overlays runs of styled text described by a list of
 * draw items. Each item places a run at a fraction of the view size recorded in onSizeChanged.
 * Each text segment in a run is drawn left to right with its own bold flag, size and color. Any
 * exception while drawing is logged, which ends the overlay for that frame.
 */
package com.mpaas.cdp.ui.adcontent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.alipay.multimedia.widget.APMGifView;
import com.mpaas.cdp.biz.model.DrawItem;
import com.mpaas.cdp.impl.AdContent;
import com.mpaas.cdp.util.AdLog;

import java.util.List;

public class TextTemplateImageView extends APMGifView {

    /**
     * Items to overlay; when null only the inherited content is drawn.
     */
    private List<DrawItem> drawTask;
    /**
     * Last size from onSizeChanged; it stays zero before the first layout, so every run would
     * start at the origin.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    public TextTemplateImageView(Context context, List<DrawItem> drawTask) {
        super(context);
        this.drawTask = drawTask;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.bitmapWidth = w;
        this.bitmapHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.drawTask == null) {
            return;
        }

        try {
            // 使用TextPaint绘制文本
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            for (DrawItem item : drawTask) {
                if (item == null || item.textInfos == null) {
                    continue;
                }

                // 计算绘制位置
                int startX = (int) (item.x * bitmapWidth);
                int startY = (int) (item.y * bitmapHeight);
                int x = startX;

                for (DrawItem.TextInfo textInfo : item.textInfos) {
                    textPaint.setFakeBoldText(textInfo.bold);

                    // The template size is divided by three before being converted from dip to
                    // pixels.
                    textPaint.setTextSize(AdContent.dip2px(getContext(), textInfo.size / 3));

                    textPaint.setColor(Color.parseColor(textInfo.color));

                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

                    // The baseline is raised by the font's bottom extent so that descenders end at
                    // startY instead of hanging below it.
                    int y = (int) (startY - Math.abs(fontMetrics.bottom));

                    canvas.drawText(textInfo.text, x, y, textPaint);

                    // 计算下一个文本的起始位置
                    x = (int) (x + textPaint.measureText(textInfo.text));
                }
            }
        } catch (Exception e) {
            // An unparsable color makes Color.parseColor throw IllegalArgumentException; the
            // remaining items are then skipped for this frame.
            AdLog.e("TextTemplateImageView onDraw ", e);
        }
    }
}
