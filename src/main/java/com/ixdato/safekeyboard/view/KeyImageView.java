/*
 * An ImageView used as a key. bind stores its KeyConfig, setDrawable shows the key image, and
 * setText is ignored. setBackgroundDrawable always records the drawable, but passes it on to the
 * view only when shadows are disabled or forceDrawBg is set. The constructor sets forceDrawBg to
 * true and nothing in this class clears it, so backgrounds set after construction are applied even
 * with shadows on.
 */
package com.ixdato.safekeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.kit.ScaleRatioKit;
import com.ixdato.safekeyboard.kit.ShadowUtil;

public class KeyImageView extends ImageView implements ITarget,IShadowHolder {

    KeyConfig keyConfig;
    private boolean forceDrawBg;
    private Drawable background;
    private ShadowHelper shadowHelper;

    public KeyImageView(Context context) {
        super(context);
        initShadow(context);
    }

    private void initShadow(Context context) {
        // The helper is built for this view and handed out through getShadowHelper to
        // shadow-drawing code.
        shadowHelper = new ShadowHelper.Builder().build(context, this);
        forceDrawBg = true;
    }

    @Override
    public ShadowHelper getShadowHelper() {
        return shadowHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        // The drawable is stored first, so it is kept even when the return below skips applying it
        // to the view.
        if (ShadowUtil.isShadowEnabled(this) && !forceDrawBg) return;
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setDrawable(Drawable d) {
        super.setImageDrawable(d);
    }


    /**
     * An image key shows no label, so text is dropped.
     */
    @Override
    public void setText(String text) {
        //什么都不做
    }

    //able to a key view
    @Override
    public void bind(KeyConfig keyConfig, ScaleRatioKit scaleRatio) {
        // The scale ratio is not used, because this view has no spacing or padding to scale.
        this.keyConfig = keyConfig;
    }

    @Override
    public KeyConfig getKeyInfo() {
        return keyConfig;
    }


}
