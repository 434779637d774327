/*
 * A notice bar: a speaker glyph on the left, one scrolling line of text in the middle, and an
 * optional arrow or close glyph on the right. The caller sets the text with setAnnouncement, then
 * calls setAnnouncementType with style bit flags, a hover time in seconds and a show delay in
 * milliseconds. Those flags decide which right glyph appears, whether the close glyph hides the
 * bar, and whether the bar hides itself after the hover time. They also decide whether a countdown
 * tag in the text is rewritten every second. Three posted runnables share the type, hoverTime,
 * startTime and contentString fields, and all three are cancelled when the view detaches or the
 * type is set again.
 */
package com.mpaas.cdp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.utils.StringUtils;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.impl.AdContent;
import com.mpaas.cdp.util.AccessibilityUtil;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class APAnnouncementView extends AURelativeLayout {

    public static final String COLORPRESS  = "#FEF7D5";
    public static final String COLORNORMAL = "#FEFCEC";

    /**
     * Style values are single bits meant to be OR-ed together and tested with &. For example, 0x4
     * | 0x20 asks for auto-hide plus a countdown.
     */
    public static final int STYLE_HIDE_AUTO        = 0x4;
    public static final int STYLE_HIDE_BY_CLICK    = 0x8;
    public static final int STYLE_HIDE_BY_CLICK_CLOSE = 0x2;
    public static final int STYLE_JUMP_ENABLE      = 0x10;
    public static final int STYLE_COUNT_DOWN       = 0x20;
    public static final int STYLE_HIDE_NONE        = 0x1;

    private static final int    ICON_ARROW_SIZE = 13;
    private static final int    ICON_X_SIZE     = 10;
    /**
     * Fixed view ids that give the RIGHT_OF and LEFT_OF rules in createView their anchors, so the
     * text box sits between the two glyphs.
     */
    private static final int    RESID_SPEAKERICON = 0x321;
    private static final int    RESID_RIGHTICON = 0x322;
    /**
     * Literal marker in the announcement text that the countdown branch replaces with a
     * zero-padded %d format.
     */
    private static final String COUNTDOWN_TAG = "#cdtime#";

    /**
     * Static, so it is shared by every instance for the life of the process; each font file is
     * loaded from assets at most once per name.
     */
    private static Map<String, Typeface> iconFontTypeFaces = new HashMap<String, Typeface>();

    private String contentString;
    /**
     * Read by onLayout even before any setAnnouncementType call, so the default keeps the enlarged
     * close-button touch area active.
     */
    private int type = STYLE_HIDE_BY_CLICK_CLOSE;
    private int hoverTime = 0;
    /**
     * Base for the countdown: the remaining seconds are hoverTime minus the whole seconds elapsed
     * since this moment.
     */
    private long startTime;

    /**
     * right icon
     */
    private AUTextView      rightIcon;
    private UserBehaviorCallBack   callBack;
    private AUTextView             speakerIcon;
    private AUTextView             content;

    public APAnnouncementView(Context context) {
        super(context);
        initView(context, null);
    }

    public APAnnouncementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public APAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public APAnnouncementView(Context context, boolean showDividedLine) {
        super(context);
        AdLog.d("APAnnouncementView showDividedLine:" + showDividedLine);
        initView(context, null);
    }

    /**
     * A StateListDrawable uses the first entry that matches. Pressed or focused while enabled
     * gives the pressed colour, any other enabled state gives normal, and the focused-only entry
     * can therefore match only a disabled view.
     */
    public void setBackgroundColor(int colorNormal, int colorPressed) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable normal = new ColorDrawable(colorNormal);
        ColorDrawable pressed = new ColorDrawable(colorPressed);

        stateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, pressed);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressed);
        stateListDrawable.addState(new int[] {}, normal);
        this.setBackgroundDrawable(stateListDrawable);
    }

    public void setTextColor(int textColor) {
        content.setTextColor(textColor);
    }

    public void setBtnColor(int btnColor) {
        speakerIcon.setTextColor(btnColor);
        rightIcon.setTextColor(btnColor);
    }

    public void setTextEllipsize(TextUtils.TruncateAt where) {
        if (content != null && where != null) {
            content.setEllipsize(where);
        }
    }

    public void setCallBack(UserBehaviorCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * createView must run first because setBackgroundColor and the setters rely on the child views
     * it assigns.
     */
    private void initView(Context context, AttributeSet attrs) {
        createView();
        setBackgroundColor(Color.parseColor(COLORNORMAL), Color.parseColor(COLORPRESS));
        addDividedLine();
    }

    private void createView() {
        speakerIcon = new AUTextView(getContext());
        speakerIcon.setId(RESID_SPEAKERICON);
        speakerIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setIconFont(speakerIcon, "speaker", "\ue6dc");

        LayoutParams lpOfSpeakerIcon = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpOfSpeakerIcon.addRule(ALIGN_PARENT_LEFT);
        lpOfSpeakerIcon.addRule(CENTER_VERTICAL);
        lpOfSpeakerIcon.leftMargin = DensityUtil.dip2px(getContext(), 14);
        lpOfSpeakerIcon.rightMargin = DensityUtil.dip2px(getContext(), 6);

        rightIcon = new AUTextView(getContext());
        rightIcon.setId(RESID_RIGHTICON);
        LayoutParams lpOfrightIcon = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpOfrightIcon.addRule(ALIGN_PARENT_RIGHT);
        lpOfrightIcon.addRule(CENTER_VERTICAL);
        lpOfrightIcon.rightMargin = DensityUtil.dip2px(getContext(), 14);

        content = new AUTextView(getContext());
        LayoutParams lpOfTextview = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpOfTextview.addRule(CENTER_VERTICAL);
        // The text box is bounded by both glyph views through their ids, so its width shrinks when
        // the right glyph is visible.
        lpOfTextview.addRule(RIGHT_OF, RESID_SPEAKERICON);
        lpOfTextview.addRule(LEFT_OF, RESID_RIGHTICON);
        lpOfTextview.rightMargin = DensityUtil.dip2px(getContext(), ICON_ARROW_SIZE);
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        // Marquee scrolling needs single-line text and a selected or focused view; the selection
        // is turned on later in setAnnouncementType.
        content.setEllipsize(TruncateAt.MARQUEE);
        content.setSingleLine();
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        AULinearLayout contentBox = new AULinearLayout(getContext());
        LayoutParams lpOfContentBox = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content view is wrapped in a linear box; the relative-layout rules apply to the box,
        // not to the text view itself.
        contentBox.addView(content, lpOfContentBox);

        this.addView(speakerIcon, lpOfSpeakerIcon);
        this.addView(rightIcon, lpOfrightIcon);
        this.addView(contentBox, lpOfTextview);

        AccessibilityUtil.setDisable(speakerIcon);
        AccessibilityUtil.setDisable(rightIcon);
        AccessibilityUtil.setDisable(this);
    }

    /**
     * Adds one-pixel dividers at the top and bottom edges, each made by AdContent.getDividerLine.
     */
    private void addDividedLine() {
        View topLine = AdContent.getDividerLine(getContext());
        LayoutParams lpOfTopLine = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
        lpOfTopLine.addRule(ALIGN_PARENT_TOP);
        this.addView(topLine, lpOfTopLine);
        View bottomLine = AdContent.getDividerLine(getContext());
        LayoutParams lpOfBottomLine = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
        lpOfBottomLine.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(bottomLine, lpOfBottomLine);
    }

    public void setTextSize(double size) {
        if (null != content && size > 0) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)size);
        }
    }

    /**
     * set Horizontal Margin
     * @param left
     * @param right
     */
    public void setHorizontalMargin(float left, float right) {
        // content's params are the ones it got when added to contentBox, so they are cast to the
        // general margin type rather than to this layout's LayoutParams.
        MarginLayoutParams textLayout = (MarginLayoutParams)content.getLayoutParams();
        if (null != textLayout) {
            textLayout.leftMargin = DensityUtil.dip2px(getContext(), left);
        }

        LayoutParams btnLayout = (LayoutParams)rightIcon.getLayoutParams();
        if (null != btnLayout) {
            btnLayout.rightMargin = DensityUtil.dip2px(getContext(), right);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the auto-hide, countdown and delayed-show runnables so none of them fires
        // against a detached view.
        removeAllCallbacks();
    }

    private void removeAllCallbacks() {
        removeCallbacks(autoHideRunnable);
        removeCallbacks(countDownLoop);
        removeCallbacks(autoShowRunnable);
    }

    public interface UserBehaviorCallBack {

        void onJump();

        void onCloseButtonClick();

        void onAutoHide();
    }

    public void setContentEllipsize(TruncateAt truncateAt) {
        content.setEllipsize(truncateAt);
    }

    /**
     * The raw text is shown at once; the escaped copy becomes the String.format template, so a
     * literal "50%" comes out as "50%" after formatting.
     */
    public void setAnnouncement(String string) {
        this.content.setText(string);
        // The text, with percent signs escaped, is kept as the template that the countdown rewrites.
        contentString = string == null ? null : string.replace("%", "%%");
    }

    /**
     * Fires once after hoverTime seconds when STYLE_HIDE_AUTO is set; the callback is told before
     * the bar is hidden.
     */
    private Runnable autoHideRunnable = new Runnable() {

        @Override
        public void run() {
            if (callBack != null) {
                callBack.onAutoHide();
            }
            hideAnnouncement();
        }
    };;
    /**
     * Runs after the show delay and replays the saved type and hoverTime through the private
     * overload.
     */
    private Runnable autoShowRunnable = new Runnable() {

        @Override
        public void run() {
            setAnnouncementType(type, hoverTime);
        }
    };

    /**
     * Public entry point. It resets the colours, hides the view, records the start time, and then
     * shows the bar at once or after showDelayTime ms.
     */
    public void setAnnouncementType(int type, int hoverTime, int showDelayTime) {
        removeAllCallbacks();

        // This single-argument View.setBackgroundColor replaces the pressed-state drawable set in
        // initView with a plain colour.
        setBackgroundColor(0xfffefcec);
        content.setTextColor(0xfff85800);
        rightIcon.setTextColor(0xfff85800);
        rightIcon.postInvalidate();
        setVisibility(View.GONE);
        this.hoverTime = hoverTime;
        this.type = type;
        // startTime is taken before the delay, so the delay counts against the countdown. For
        // example, a 3000 ms delay with hoverTime 10 first shows about 7.
        startTime = TimeUtil.currentTimeMillis();
        if (showDelayTime > 0) {
            postDelayed(autoShowRunnable, showDelayTime);
        } else {
            setAnnouncementType(type, hoverTime);
        }
    }

    private void setAnnouncementType(int type, int hoverTime) {

        // Clears runnables from any earlier call, so calling this twice does not stack timers.
        removeAllCallbacks();

        setVisibility(View.VISIBLE);

        this.hoverTime = hoverTime;
        this.type = type;

        rightIcon.setVisibility(View.GONE);
        rightIcon.setOnClickListener(null);
        rightIcon.setClickable(false);
        // A tap anywhere on the bar reports onJump; only the close glyph, when set up below, has
        // its own listener.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onJump();
                }
            }
        });
        // The glyph checks run in order and later ones overwrite the glyph and size. With 0x2 |
        // 0x8 the arrow is drawn, but the close listener from the 0x2 branch stays attached.
        if ((type & STYLE_JUMP_ENABLE) == STYLE_JUMP_ENABLE) {
            rightIcon.setVisibility(View.VISIBLE);
            setIconFont(rightIcon, "arrow", "\ue639");
            rightIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ICON_ARROW_SIZE);
        }

        if ((type & STYLE_HIDE_BY_CLICK_CLOSE) == STYLE_HIDE_BY_CLICK_CLOSE) {
            rightIcon.setVisibility(View.VISIBLE);
            setIconFont(rightIcon, "x", "\ue675");
            rightIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ICON_X_SIZE);
            rightIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onCloseButtonClick();
                    }
                    hideAnnouncement();
                }
            });
        }

        AccessibilityUtil.setImportantForAccessibility(rightIcon);
        AccessibilityUtil.setContentDesc(rightIcon, "关闭按钮");

        if ((type & STYLE_HIDE_BY_CLICK) == STYLE_HIDE_BY_CLICK) {
            rightIcon.setVisibility(View.VISIBLE);
            setIconFont(rightIcon, "arrow", "\ue639");
            rightIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ICON_ARROW_SIZE);
        }

        // Negative hover times become 0, so the bar hides on the next message loop pass.
        if ((type & STYLE_HIDE_AUTO) == STYLE_HIDE_AUTO) {
            if (hoverTime < 0) {
                hoverTime = 0;
            }
            postDelayed(autoHideRunnable, hoverTime * 1000);
        }

        // 开启marquee滚动
        content.setSelected(true);
        content.setEllipsize(TruncateAt.MARQUEE);
        content.setMarqueeRepeatLimit(-1);

        // Chooses the pad width from the digit count of hoverTime: 120 gives %03d, 45 gives %02d
        // and 7 gives %d. The replacement is stored back into contentString, so the tag is
        // consumed by the first call.
        if ((type & STYLE_COUNT_DOWN) == STYLE_COUNT_DOWN) {
            if ((hoverTime / 100) > 0) {
                contentString = contentString.replaceFirst(COUNTDOWN_TAG, "%03d");
            } else if ((hoverTime / 10) > 0) {
                contentString = contentString.replaceFirst(COUNTDOWN_TAG, "%02d");
            } else {
                contentString = contentString.replaceFirst(COUNTDOWN_TAG, "%d");
            }
            if (hoverTime > 0) {
                // Normally already set by the public overload; this covers a call path where
                // startTime was never recorded.
                if (startTime <= 0) {
                    startTime = TimeUtil.currentTimeMillis();
                }
                if (startTime > 0) {
                    // The cast applies to the millisecond difference before the division. For
                    // example, 2500 ms elapsed gives 2 s, so hoverTime 10 shows 8.
                    int elipsedS = (int)(TimeUtil.currentTimeMillis() - startTime) / 1000;
                    int showIdx = hoverTime - elipsedS;
                    if (showIdx < 0) {
                        showIdx = 0;
                    }
                    content.setText(String.format(contentString, showIdx));
                    postDelayed(countDownLoop, 1000);
                }
            }
        }
    }

    /**
     * Recomputes the remaining seconds from the clock on every tick instead of decrementing a
     * counter, so late ticks do not drift. It reposts itself each second and hides the bar once
     * the value reaches 0.
     */
    private Runnable countDownLoop = new Runnable() {
        @Override
        public void run() {
            int elipsedS = (int)(TimeUtil.currentTimeMillis() - startTime) / 1000;
            int showIdx = hoverTime - elipsedS;
            if (showIdx < 0) {
                showIdx = 0;
            }
            content.setText(String.format(contentString, showIdx));
            if (showIdx > 0) {
                postDelayed(this, 1000);
            } else {
                hideAnnouncement();
            }
        }
    };

    /**
     * Loads the icon font from "iconfont/com.mpaas.cdp/<name>.ttf" through the static cache, then
     * sets the typeface and the glyph text together. If the font fails to load, the exception is
     * swallowed and the view keeps its previous typeface and text.
     */
    private void setIconFont(TextView tv, String name, String code) {
        if (tv != null && !StringUtils.isEmpty(name) && !StringUtils.isEmpty(code)) {
            try {
                Typeface typeFace;
                if (iconFontTypeFaces.get(name) == null) {
                    typeFace = Typeface.createFromAsset(getResources().getAssets(), "iconfont/com.mpaas.cdp/" + name + ".ttf");
                    iconFontTypeFaces.put(name, typeFace);
                } else {
                    typeFace = iconFontTypeFaces.get(name);
                }

                if (typeFace != null) {
                    tv.setTypeface(typeFace);
                    tv.setText(code);
                }
            } catch (Exception ex) {
            }
        }
    }

    protected void hideAnnouncement() {
        // Hides any view in the host Activity whose id equals this view's hashCode, and then this
        // view. The cast requires the context to be an Activity.
        View announceParentView = ((Activity)getContext()).findViewById(hashCode());
        if (null != announceParentView) {
            announceParentView.setVisibility(View.GONE);
        }
        this.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only in close mode, the view's height b - t is passed as both sizes to
        // AdMisc.adjustTouchDelegate for the close glyph.
        if ((type & STYLE_HIDE_BY_CLICK_CLOSE) == STYLE_HIDE_BY_CLICK_CLOSE) {
            AdMisc.adjustTouchDelegate(rightIcon, b-t, b-t);
        }
    }
    
    /**
     * countDownLoop reads this field on every tick, so changing it mid-countdown shifts the number
     * shown on the next tick.
     */
    public void setHoverTime(int hoverTime) {
        this.hoverTime = hoverTime;
    }

    public void setSpeakerIconVisibility(int visibility) {
        if (speakerIcon != null) {
            speakerIcon.setVisibility(visibility);
        }
    }

}
