/*
 * Turns a parsed key description into a positioned Android view and later repaints existing key
 * views. buildKeyView scales the key's design coordinates through ScaleRatioKit into FrameLayout
 * sizes and margins. It then picks an image view or a text-wrapping view by key type and passes
 * the view to applyBackgroundWithSwitch and applyShadow. applyTextColor, applyBackgroundImage,
 * applyNormalBackground and applyBackgroundStates are the shared painting steps, and
 * refreshKeyViews reuses them on a container's children. The owning board's switching flag decides
 * whether type-7 keys use their alternate backgrounds, and styling problems the code checks for
 * are logged with a keyboard/page/group suffix.
 */
package com.ixdato.safekeyboard.kit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.fix.Except;
import com.ixdato.safekeyboard.jsonparse.JSONFetchUtil;
import com.ixdato.safekeyboard.jsonparse.JSONTypeUtil;
import com.ixdato.safekeyboard.jsonparse.interfaces.INode;
import com.ixdato.safekeyboard.jsonparse.interfaces.IPicBackground;
import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.jsonparse.keymodel.BaseKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.FunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyContainerBroadConfig;
import com.ixdato.safekeyboard.test.ILove;
import com.ixdato.safekeyboard.view.ISetText;
import com.ixdato.safekeyboard.view.IShadowHolder;
import com.ixdato.safekeyboard.view.KeyImageView;
import com.ixdato.safekeyboard.view.KeyWrapView;
import com.ixdato.safekeyboard.view.ShadowHelper;

import java.io.File;

public class KeyWithViewHelper {
    /**
     * Entry point for a key built outside any board: the position indices are -1/0/0 for log
     * messages. With no board config the switching flag is false, so type-7 keys get their normal
     * background.
     */
    public static View createKeyView(Context context,
                                     final KeyConfig keyInfo,
                                     final ScaleRatioKit scaleRatioKit) {

        return buildKeyView(context, keyInfo, scaleRatioKit, -1, 0, 0, null);
    }

    /**
     * Returns a clickable view with FrameLayout layout params; the margins and gravity only take
     * effect in a FrameLayout parent. Width and x scale with screen width, while height and y
     * scale with the computed keyboard height. Example with a 1080-px-wide screen and height
     * 1920.96: x 75 becomes a 216 px margin and height 50 becomes 144 px.
     */
    public static View buildKeyView(Context context,
                                    final KeyConfig keyInfo,
                                    final ScaleRatioKit scaleRatioKit,
                                    int keyboardIndex,
                                    int pageIndex,
                                    int groupIndex, KeyContainerBroadConfig broadConfig) {
        // The int casts truncate fractional pixels, so 215.9 becomes 215.
        int width = (int) scaleRatioKit.scaleWidth((float) keyInfo.getWidth());
        int height = (int) scaleRatioKit.scaleHeight((float) keyInfo.getHeight());
        int left = (int) scaleRatioKit.scaleWidth((float) keyInfo.getX());
        int top = (int) scaleRatioKit.scaleHeight((float) keyInfo.getY());

        //type为0的键在对齐布局时宽度自适应内容
        int alignedWidth = width;
        // The wrap-content width is used only in the aligned branch below; the unaligned branch
        // keeps the fixed scaled width even for type 0.
        if (keyInfo.getType() == 0) {
            alignedWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        FrameLayout.LayoutParams layoutParams = null;
        // A non-null textAlign switches to gravity-based placement, where x becomes a distance
        // from the left or right edge, or is dropped for center. A string matching no case leaves
        // gravity unset and the side margins at zero, so only the top margin is applied.
        if (keyInfo.getTextAlign() != null) {
            layoutParams
                = new FrameLayout.LayoutParams(
                alignedWidth,
                height);

            switch (keyInfo.getTextAlign()) {
                case "left":
                    layoutParams.gravity = Gravity.LEFT;

                    layoutParams.leftMargin = left;

                    break;
                case "right":

                    layoutParams.gravity = Gravity.RIGHT;

                    // For right alignment the design x is reused as the distance from the parent's
                    // right edge.
                    layoutParams.rightMargin = (left);

                    break;
                case "center":
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    //用了左右，就算设置居中，还是会靠右或者靠左
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = (0);
                    break;
            }

            layoutParams.topMargin = top;

        } else {
            // Without alignment the key is placed absolutely at its scaled x/y with its scaled
            // size, whatever its type.
            layoutParams
                = new FrameLayout.LayoutParams(
                width,
                height);

            layoutParams.leftMargin = left;

            layoutParams.topMargin = top;
        }

        View textView = null;


        // Type 1 keys become a bare image view. Unlike the image-key branch below, no background
        // or shadow is applied here, and refreshKeyViews also skips their text color.
        if (keyInfo.getType() == 1) {
            KeyImageView imageView = new KeyImageView(context);
            textView = imageView;
            imageView.bind(keyInfo, scaleRatioKit);

            //定只能用居中，或者这样setScaleType(FIT_XY)
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Drawable backgroundImage =
                JSONFetchUtil.getKeyImage(context, keyInfo);

            // When no image is found, the view is left without one instead of failing.
            if (backgroundImage != null) {
                imageView.setImageDrawable(backgroundImage);

            }
        } else
            if (JSONTypeUtil.isImageKey(keyInfo)) {
            // Image keys get the same image setup as type 1, plus background and shadow.
            KeyImageView imageView = new KeyImageView(context);
            textView = imageView;
            imageView.bind(keyInfo, scaleRatioKit);

            //定只能用居中，或者这样setScaleType(FIT_XY)
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            Drawable backgroundImage =
                JSONFetchUtil.getKeyImage(context, keyInfo);

            if (backgroundImage != null) {
                imageView.setImageDrawable(backgroundImage);

            }

            // The board's switching flag is read only when a board config is given; otherwise
            // false is passed.
            applyBackgroundWithSwitch(context, keyInfo, keyboardIndex, pageIndex, groupIndex, textView,
                broadConfig != null ? broadConfig.isSwithing(): false);

            applyShadow(context, keyInfo, scaleRatioKit, keyboardIndex, pageIndex, groupIndex, textView);

        } else {
            // Every remaining key becomes a KeyWrapView, which is bound and given its optional
            // side drawable in each of the three branches. Font, text and color are then applied
            // through textView_.
            KeyWrapView textView_ = null;

            if (keyInfo instanceof FunKeyInfo) {
                if (JSONTypeUtil.isIconTextKey(keyInfo)) {
                    textView_ = new KeyWrapView(context);
                    textView = textView_;
                    textView_.bind(keyInfo, scaleRatioKit);

                    Drawable drawable = JSONFetchUtil.getKeyImage(context, keyInfo);
                    if (drawable != null) {

                        textView_.setDrawableLeftOrRight(drawable);

                    }
                } else {
                    textView_ = new KeyWrapView(context);

                    textView = textView_;

                    textView_.bind(keyInfo, scaleRatioKit);

                    Drawable drawable = JSONFetchUtil.getKeyImage(context, keyInfo);
                    if (drawable != null) {

                        textView_.setDrawableLeftOrRight(drawable);

                    }
                }
            } else {
                textView_ = new KeyWrapView(context);

                textView = textView_;

                textView_.bind(keyInfo, scaleRatioKit);

                Drawable drawable = JSONFetchUtil.getKeyImage(context, keyInfo);
                if (drawable != null) {

                    textView_.setDrawableLeftOrRight(drawable);

                }
            }
            ((ITarget) textView).bind(keyInfo, scaleRatioKit);

            // Without font info the text size is never set, so the view keeps its default size and
            // a warning is logged.
            FontInfo font = keyInfo.getFont();
            if (font != null) {
                float size = (float) keyInfo.getFont().getSize();

                String fontName = font.getName();

                // The font is loaded from fonts/<name>.ttf through FontCacheUtil and stored in the
                // static typeface field before being applied. If loading fails, the failure is
                // logged, the key keeps its current typeface, and the size below is still set.
                if (!TextUtils.isEmpty(fontName)) {
                    try {
                        typeface = FontCacheUtil.getTypeface(
                            "fonts" + File.separator
                                + fontName + ".ttf", context);

                        textView_.setTypeface(typeface);
                    } catch (Exception e) {
                        CommonConstant.logWarning(
                            keyInfo.getText()
                                + "控件设置的字体/assets/fonts/"
                                + font.getName() + ".ttf加载失败" + describePosition(keyboardIndex, pageIndex, groupIndex)
                                + e.toString());
                    }
                }

                // The size is set in raw pixels on the same scale as heights: size 16 with
                // keyboard height 1920.96 gives 16*2/1334*1920.96 ≈ 46.08 px.
                textView_.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleRatioKit.scalePixelHeight(size));

            } else {
                String describePosition = describePosition(keyboardIndex, pageIndex, groupIndex);

                CommonConstant.logWarning(
                    keyInfo.getText() + "控件没有设置字体,"
                        + describePosition);
            }

            applyTextColor(keyInfo, textView_);

            // Null or empty text is shown as an empty string.
            textView_.setText(
                TextUtils.isEmpty(keyInfo.getText()) ? "" : keyInfo.getText());

            textView_.setGravity(Gravity.CENTER);

            applyBackgroundWithSwitch(context, keyInfo, keyboardIndex, pageIndex, groupIndex, textView,
                broadConfig != null ? broadConfig.isSwithing(): false);

            applyShadow(context, keyInfo, scaleRatioKit, keyboardIndex, pageIndex, groupIndex, textView);
        }

        // Every key view is made clickable, including image-only keys.
        textView.setClickable(true);

        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * With a pressed text color, a ColorStateList is built from the normal and touch colors;
     * otherwise one plain color is set.
     */
    private static void applyTextColor(final KeyConfig keyInfo, final ISetText textView_) {
        if (keyInfo.hasTouchPressTextColorEffect()) {
            String textColor = keyInfo.getTextColor();
            String textColor_touch = keyInfo.getTextColor_touch();

            textView_.setTextColor(
                ShapeUtil.createColorStateList(
                    (Except.parseColor(textColor, keyInfo)), Except.parseColor(textColor_touch, keyInfo)));
        } else {

            textView_.setTextColor(Except.parseColor(keyInfo.getTextColor(), keyInfo));
        }
    }

    /**
     * Holds the last typeface loaded by buildKeyView; because it is static, one value is shared by
     * all calls.
     */
    private static Typeface typeface;
    /**
     * A background image, when present, is set first through IPicBackground, and color backgrounds
     * are applied independently afterwards, so a key may receive both. The switching type-7 case
     * needs the key to be a FunKeyInfo, since the cast throws otherwise. That case uses only the
     * alternate backgrounds: with no alternate background, no color background is set even if a
     * normal one exists.
     */
    public static void applyBackgroundWithSwitch(Context context, final KeyConfig keyInfo, int keyboardIndex, int pageIndex, int groupIndex, View textView, boolean blSwithing) {
        if (JSONTypeUtil.hasValue(keyInfo.getBackgroundImag())) {

            applyBackgroundImage(context, keyInfo, textView, "无法设置背景图片,因为当前空间不只支持哈!uiName:" + textView.getClass().getName() +
                describePosition(keyboardIndex, pageIndex, groupIndex));

        }

        if (blSwithing
            &&
            //只有type是7，才处理
            keyInfo.getType() == 7) {
            FunKeyInfo functionKeyInfo = (FunKeyInfo) keyInfo;
            if (JSONTypeUtil.hasValue(functionKeyInfo.getBackground_b())) {
                applyBackgroundStates(context, keyInfo, textView,
                    functionKeyInfo.getBackground_b(),
                    functionKeyInfo.getBackground_b_touch());
            } else if (!KeyTypeUtil.isFunctionKeyType(keyInfo.getType())) {
                //nothing
            }
        } else {
            if (JSONTypeUtil.hasValue(keyInfo.getBackground())) {

                applyNormalBackground(context, keyInfo, textView);
            } else if (!KeyTypeUtil.isFunctionKeyType(keyInfo.getType())) {
                //nothing
            }
        }
    }

    private static void applyShadow(Context context, final KeyConfig keyInfo_, final ScaleRatioKit scaleRatioKit,
                                    int keyboardIndex, int pageIndex, int groupIndex, View view) {
        // Shadows are drawn only for keys that have no background image and do have shadow data,
        // and whose view implements IShadowHolder; any other view only gets an error log.
        if (TextUtils.isEmpty(keyInfo_.getBackgroundImag())) {
            if (keyInfo_.hasShadow()) {
                if(view instanceof IShadowHolder) {
                    ShadowHelper shadowHelper = ((IShadowHolder)view).getShadowHelper();
                    // Radius and vertical offset scale with keyboard height, the horizontal offset
                    // with screen width, and each is truncated to int.
                    int radius_ = (int) scaleRatioKit.scaleHeight((float) keyInfo_.getShadow().getRadius());

                    int shadow_x = (int) scaleRatioKit.scaleWidth(keyInfo_.getShadow().getOffsetX());

                    int shadow_y = (int) scaleRatioKit.scaleHeight(keyInfo_.getShadow().getOffsetY());

                    // The helper's shadow color is seeded from the key's own background when it
                    // has one.
                    if (!TextUtils.isEmpty(keyInfo_.getBackground())) {
                        shadowHelper.setShadowColor(Except.parseColor(keyInfo_.getBackground()));

                    } else if (keyInfo_.getParent() != null) {
                        // Without a background, the loop climbs to the root node, and a color is
                        // seeded only if that root is a BaseKeyConfig. The key's own background is
                        // read again there, so while it is still empty the color falls back to
                        // white and a warning is logged. A key with no parent gets no seeded
                        // color.
                        INode iNode = keyInfo_.getParent();
                        while (iNode.getParent() != null) {
                            iNode = iNode.getParent();
                        }
                        if (iNode instanceof BaseKeyConfig) {
                            String bkgdColor_ = keyInfo_.getBackground();
                            if (!TextUtils.isEmpty(bkgdColor_)) {
                                shadowHelper.setShadowColor(Except.parseColor(bkgdColor_, keyInfo_));

                            } else {
                                shadowHelper.setShadowColor(Color.WHITE);

                                ILove.logWarn("KeyWithViewHelper", "not set background color, so set color wrhite,ignore ,"
                                    + keyInfo_ + describePosition(keyboardIndex, pageIndex, groupIndex));
                            }
                        }
                    }

                    // The corner radius goes through dip2px, while the other shadow values use
                    // ScaleRatioKit.
                    shadowHelper.setCornerRadius(IxdatoTool.dip2px(context, keyInfo_.getCornerRadius()));

                    shadowHelper.setAlphaScale(keyInfo_.getShadow().getAlphaScale());

                    // Draws the shadow with the shadow's own parsed color and the radius and
                    // offsets computed above.
                    shadowHelper.applyShadowWithRefresh(radius_, shadow_x, shadow_y, Except.parseColor(keyInfo_.getShadow().getColor()), false);
                } else {
                    CommonConstant.logError("无法设置shadow,因为" + view.getClass()
                        .getName() + "不是IShadowHolder的实例" + describePosition(keyboardIndex, pageIndex, groupIndex));
                }


            }
        }
    }

    /**
     * With a touch background effect the pressed-state image drawable is used; otherwise a state
     * drawable is built from the plain image name with no pressed image. A null drawable is
     * ignored. A view that cannot take an image background only logs msg, which each caller builds
     * with its own position details.
     */
    private static void applyBackgroundImage(Context context, KeyConfig keyInfo, View textView, String msg) {
        Drawable backgroundImage=null;

        if (keyInfo.hasTouchPressBackgroundEffect()) {

            backgroundImage = JSONFetchUtil.getKeyBackgroundImage(context, keyInfo);

        } else {
            backgroundImage =

                JSONFetchUtil.createStateDrawable(context, keyInfo.getBackgroundImag(), null);
        }


        if (backgroundImage != null) {

            if (textView instanceof IPicBackground) {

                ((IPicBackground) textView).setKeyImageBackgroud(backgroundImage);
            } else {
                CommonConstant.logError(msg);
            }

        }


    }

    /**
     * 刷新容器内非功能键的背景和文字颜色
     * @param mainContainer 键盘容器
     */
    public static void refreshKeyViews(final ViewGroup mainContainer) {
        // Only direct children are visited; nested containers are not descended into.
        int childCount = mainContainer.getChildCount();

        for (int j = 0; j < childCount; j++) {

            View childAt = mainContainer.getChildAt(j);
            // Children that are not ITarget are left untouched, and function-key types are skipped
            // before any repaint.
            if (childAt instanceof ITarget) {
                ITarget target =  (ITarget) childAt;
                KeyConfig keyInfo = target.getKeyInfo();

                if (KeyTypeUtil.isFunctionKeyType(keyInfo.getType())) {

                    continue;
                }

                // A background image takes precedence over color here, unlike
                // applyBackgroundWithSwitch, which can apply both.
                if (JSONTypeUtil.hasValue(keyInfo.getBackgroundImag())) {

                    String msg= "无法设置背景图片,因为当前空间不只支持哈 " + "父view "+mainContainer.getClass().getName()+",childIndex:"+j;
                    applyBackgroundImage(childAt.getContext(), keyInfo, childAt, msg);

                } else if (JSONTypeUtil.hasValue(keyInfo.getBackground())) {
                    boolean blSwiching = false;
                    // For type 7 the switching flag comes from the nearest KeyContainerBroadConfig
                    // ancestor and stays false if there is none. Example: key, then group, then a
                    // board config with switching true selects the alternate backgrounds.
                    if (keyInfo.getType() == 7) {
                        INode parent = keyInfo.getParent();

                        while (parent != null) {
                            if (parent instanceof KeyContainerBroadConfig) {

                                break;
                            }
                            parent = parent.getParent();
                        }
                        if (parent != null) {
                            KeyContainerBroadConfig keyContainerBroadConfig = (KeyContainerBroadConfig) parent;
                            blSwiching = keyContainerBroadConfig.isSwithing();
                        }

                    }
                    // The alternate backgrounds need both switching and a FunKeyInfo; otherwise
                    // the normal and touch colors are used.
                    if (blSwiching
                        &&
                        keyInfo instanceof FunKeyInfo) {
                        FunKeyInfo functionKeyInfo = (FunKeyInfo) keyInfo;

                        applyBackgroundStates(childAt.getContext(), keyInfo, childAt,
                            functionKeyInfo.getBackground_b(),
                            functionKeyInfo.getBackground_b_touch());
                    } else {
                        applyNormalBackground(childAt.getContext(), keyInfo, childAt);
                    }

                } else if (!KeyTypeUtil.isFunctionKeyType(keyInfo.getType())) {
                    //nothing
                }

                // Text color is refreshed only for keys that are neither type 1 nor image keys,
                // are held in a KeyWrapView, and whose inner TextView implements ISetText.
                if (keyInfo.getType() != 1) {
                    if (!JSONTypeUtil.isImageKey(keyInfo) && target instanceof KeyWrapView) {
                        KeyWrapView keyWrapView = (KeyWrapView) target;

                        TextView textView = keyWrapView.getTextView();
                        if (textView instanceof ISetText)
                            applyTextColor(keyInfo, (ISetText) textView);
                    }
                }

            }
        }
    }

    /**
     * Shorthand for applyBackgroundStates with the key's normal and touch background colors.
     */
    public static void applyNormalBackground(Context context, KeyConfig keyInfo_, View childAt) {

        applyBackgroundStates(context, keyInfo_, childAt,
            keyInfo_.getBackground(),
            keyInfo_.getBackground_touch());

    }

    /**
     * Builds rounded-rect shapes from the key's border width, border color, border alpha and
     * corner radius. With a touch effect, the normal and touch shapes go into a pressed-state
     * drawable; otherwise only the normal color is used and backgroundTouch is ignored.
     */
    public static void applyBackgroundStates(Context context, KeyConfig keyInfo_,
                                             View childAt,
                                             String backgroundNormal, String backgroundTouch) {
        if (keyInfo_.hasTouchPressBackgroundEffect()) {
            double borderWidth = keyInfo_.getBorderWidth();
            int borderColor = keyInfo_.getBorderColor();
            int borderColorAlpha255 = keyInfo_.getBorderColorAlpha255();
            int cornerRadius = keyInfo_.getCornerRadius();
            childAt.setBackgroundDrawable(
                ShapeUtil.createPressedStateDrawable(
                    ShapeUtil.createShape(context, Except.parseColor(backgroundNormal),
                        borderWidth,
                        borderColor,
                        borderColorAlpha255,
                        0,
                        0,
                        cornerRadius
                        ),
                    ShapeUtil.createShape(context, Except.parseColor(backgroundTouch),
                        (float) keyInfo_.getBorderWidth(),
                        keyInfo_.getBorderColor(),
                        keyInfo_.getBorderColorAlpha255(),
                        0,
                        0,
                        keyInfo_.getCornerRadius()
                        )
                )
            );

        } else {



            childAt.setBackgroundDrawable(
                ShapeUtil.createShape(context, Except.parseColor(backgroundNormal),
                    keyInfo_.getBorderWidth(),
                    keyInfo_.getBorderColor(),
                    keyInfo_.getBorderColorAlpha255(),
                    0,
                    0,
                    keyInfo_.getCornerRadius()));
        }

    }

    /**
     * Builds the position suffix for log messages from the three indices, for example -1, 0 and 0
     * for keys made by createKeyView.
     */
    private static String describePosition(int keyboardIndex, int pageIndex, int groupIndex) {
        return "在键盘第" + keyboardIndex + "页" + "第" + pageIndex + "个键盘"+",第"+groupIndex+"组";
    }

}
