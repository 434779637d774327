/*
 * A FrameLayout key made of two children. A full-size ImageView holds the image background and
 * stays hidden until setKeyImageBackgroud. A centered single-line ProxyTextView on top shows the
 * label and any icon. Text, typeface, size, color and gravity calls are forwarded to the inner
 * text view. bind has to run before text and icon calls, because it stores the KeyConfig that
 * drives resource resolution, icon side and icon-to-text spacing. Touches on the label toggle the
 * wrapper's pressed state so its background can show a highlight, and child views are blocked from
 * taking focus.
 */
package com.ixdato.safekeyboard.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.jsonparse.DataParseUtil;
import com.ixdato.safekeyboard.jsonparse.interfaces.IPicBackground;
import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.jsonparse.keymodel.FunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.kit.ContextCompatFix;
import com.ixdato.safekeyboard.kit.ScaleRatioKit;

public class KeyWrapView extends FrameLayout implements IPicBackground, ITarget, ISetText,IShadowHolder {

    KeyConfig keyConfig;
    private TextView textView;
    private int spacing;
    private ImageView imageView;
    private FrameLayout.LayoutParams textParams;
    private ShadowHelper shadowHelper;

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public KeyWrapView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        //新建一个imageView
        imageView = new ImageView(context);
        //将imageView完全填充成父视图的
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is stretched by FIT_XY to fill the whole key, whatever its own aspect ratio.
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Kept GONE so an unset background takes no layout and draws nothing; setKeyImageBackgroud
        // makes it visible.
        imageView.setVisibility(View.GONE);
        //gravity是视图相对于父容器的位置,gravity = center 相对于父容器就是中间对齐。不设置这个默认是左边对齐
        imageParams.gravity = Gravity.CENTER;
        //设置imageView的LayoutParams
        imageView.setLayoutParams(imageParams);
        //将imageView添加到父视图中
        addView(imageView);


        // ProxyTextView sends no accessibility events, so the label is not announced on its own.
        textView = new ProxyTextView(context);
        textView.setLines(1);
        textView.setSingleLine(true);
        //设置省略号显示在尾部
        textView.setEllipsize(TextUtils.TruncateAt.END);
        //文字居中
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.VISIBLE);


        //监听按键的touch事件，设置或者取消hightLight
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_DOWN marks the whole key pressed, and UP or CANCEL clears it, so a touch
                // moved off the key still drops the highlight.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        KeyWrapView.this.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        KeyWrapView.this.setPressed(false);
                        break;
                    default:
                        break;
                }
                // The redraw picks up the changed pressed state in the wrapper's background.
                KeyWrapView.this.invalidate();
                // Returning false leaves the event unconsumed by this listener, so the text view's
                // own touch handling still runs.
                return false;
            }
        });


        // The label wraps its width and fills the height, so the icon and text are centered as one
        // group.
        textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;
        addView(textView, textParams);

        // The helper is built for this wrapper, not for the inner text view, and is handed out
        // through getShadowHelper.
        shadowHelper = new ShadowHelper.Builder().build(context, this);
        // 子视图不获取焦点
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * The FrameLayout draws nothing of its own. Its background is still painted by draw, and its
     * children by dispatchDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //什么都不干
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }


    //able to a key view
    @Override
    public void bind(KeyConfig keyConfig, ScaleRatioKit scaleRatio) {
        this.keyConfig = keyConfig;
        // Spacing is scaled and then truncated to pixels; for example, a scaleWidth result of 13.7
        // becomes 13.
        this.spacing = (int) scaleRatio.scaleWidth((float) keyConfig.getSpacing());
        // Must follow the spacing assignment, since the padding is set from the freshly scaled
        // spacing.
        updateTextPadding(keyConfig);
    }


    /**
     * Does nothing; label alignment is set through setGravity, which forwards to the text view.
     */
    @Deprecated
    public void setContentGravity(int gravity) {
        //没用的代码
    }

    @Override
    public KeyConfig getKeyInfo() {
        return keyConfig;
    }

    //关于drawableLeft的信息
    public void setDrawableLeftOrRight(@DrawableRes int id) {
        // The resource id is resolved to a Drawable first, and then handled as a drawable icon.
        setDrawableLeftOrRight(ContextCompatFix.getDrawable(getContext(), id));
    }

    //所有文字按键的图片背景
    public void setDrawableLeftOrRight(Drawable drawable) {
        //参数说明[left, top, right, bottom]
        Drawable[] drawables = textView.getCompoundDrawables();
        //??应该不会出现这种情况
        if (drawables == null) drawables = new Drawable[4];

        if (drawable != null) {
            // Bounds are set to the intrinsic size, matching what
            // setCompoundDrawablesWithIntrinsicBounds applies below.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        KeyConfig keyInfo = getKeyInfo();
        boolean isleft = true;
        // Only FunKeyInfo keys can choose a side. Other keys, a null imgPosition and unknown
        // values all put the icon on the left, and an unknown value also logs a warning.
        if (keyInfo instanceof FunKeyInfo){
            if (keyInfo.getImgPosition() != null){
                switch (keyInfo.getImgPosition()){
                    case "left":
                        isleft = true;
                        break;
                    case "right":
                        isleft = false;
                        break;
                    default:
                        //未定义否则默认就是左图片，右文字
                        isleft = true;
                        CommonConstant.logWarn("不支持设置 图片的依附方式"+keyInfo.getImgPosition());
                        break;
                }
            }
        }
        // Only one slot is replaced and the other sides keep their earlier drawables. If a left
        // icon was set earlier and a later key says "right", both icons show.
        drawables[isleft ? 0 : 2] = drawable;
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setText(String text) {
        // Null or empty text clears the label, even before bind.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }

        // Without a bound KeyConfig the raw text is shown unresolved, and a warning is logged.
        if (keyConfig == null) {
            //开发者错误
            CommonConstant.logWarn("keyconfig must be set before text is set! ");
            textView.setText(text);
            return;
        }
        //keyConfig必须在bind中传值
        textView.setText(DataParseUtil.resolveResourceRef(getContext(),keyConfig.getType(),text));
    }


    @Override
    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }


    @Override
    public void setTextSize(int unit, float size){
        this.textView.setTextSize(unit,size);
    }


    @Override
    public void setTextColor(ColorStateList color) {
        textView.setTextColor(color);
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    @Override
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    /**
     * Decides from the configured key text rather than the text currently shown. A key configured
     * without text gets no gap between icon and label.
     */
    private void updateTextPadding(KeyConfig keyInfo) {
        //没有文字时图片和文字之间无需留缝隙
        if (TextUtils.isEmpty(keyInfo.getText())) {
            textView.setCompoundDrawablePadding(0);
        } else {
            textView.setCompoundDrawablePadding(spacing);
        }
    }



    //image key text---------------------
    //able to a key view
    @Override
    public void setDrawable(Drawable d) {
        setDrawableLeftOrRight(d);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
    }

    @Override
    public ShadowHelper getShadowHelper() {
        return shadowHelper;
    }

    @Override
    public void setKeyImageBackgroud(Drawable d) {
        // Once shown, the image view stays visible; nothing here hides it again, even if d is
        // null.
        imageView.setImageDrawable(d);
        imageView.setVisibility(View.VISIBLE);
    }


}
