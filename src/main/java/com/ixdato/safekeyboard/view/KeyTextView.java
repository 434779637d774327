/*
 * A TextView used as a key. bind stores the KeyConfig, and setText resolves the label through
 * DataParseUtil using the key's type. An optional image background, given through
 * setKeyImageBackgroud, is painted centered in draw before the normal TextView rendering, shifted
 * by the shadow builder's offsets. setDrawable is empty, so key icons have no effect on this view.
 */
package com.ixdato.safekeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ixdato.safekeyboard.jsonparse.DataParseUtil;
import com.ixdato.safekeyboard.jsonparse.interfaces.IPicBackground;
import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.kit.ScaleRatioKit;

public class KeyTextView extends TextView implements IPicBackground, ITarget, ISetText, IShadowHolder {
    KeyConfig keyConfig;

    public void setForceDrawBg(boolean forceDrawBg) {
        this.forceDrawBg = forceDrawBg;
    }
    private boolean forceDrawBg;
    private ShadowHelper shadowHelper;

    @Override
    public ShadowHelper getShadowHelper() {
        return shadowHelper;
    }

    /**
     * Icons are ignored; the only images shown come from setKeyImageBackgroud.
     */
    @Override
    public void setDrawable(Drawable d) {
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Builds the shadowHelper that draw uses for an image background.
     */
    protected KeyTextView(Context context) {
        super(context);
        shadowHelper = new ShadowHelper.Builder().build(context, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The image is painted before super.draw, so the view's own background and text land on
        // top of it.
        if (keyImageBackground != null){
            //若存在图片背景的话，y就绘制图片背景。
            int left = 0;
            int top = 0;
            // The offsets are truncated to whole pixels; for example, offsetX 2.7 and offsetY -1.4
            // give left 2 and top -1.
            left = left + (int) shadowHelper.getBuilder().offsetX;
            top = top + (int) shadowHelper.getBuilder().offsetY;
            Paint paint = shadowHelper.createDefaultPaint();
            shadowHelper.drawCenteredDrawable(canvas, this, keyImageBackground, left, top, paint, false);
        }
        super.draw(canvas);
    }

    @Override
    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        super.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

    //able to a key view
    @Override
    public void bind(KeyConfig keyConfig, ScaleRatioKit scaleRatio) {
        this.keyConfig = keyConfig;
    }

    @Override
    public KeyConfig getKeyInfo() {
        return keyConfig;
    }

    /**
     * keyConfig is dereferenced here, so bind must run before setText or the type lookup fails.
     */
    @Override
    public void setText(String text) {
        //文本解析
        super.setText(DataParseUtil.resolveResourceRef(getContext(),keyConfig.getType(),text));
    }

    //image key text---------------------
    private Drawable keyImageBackground;
    @Override
    public void setKeyImageBackgroud(Drawable keyImageBackground) {
        this.keyImageBackground = keyImageBackground;
    }


}
