/*
 * Shows a full-screen splash ad inside the host Activity and closes it by skip button, countdown
 * or click-through. The constructor picks an image or Lottie content view, then initView parses
 * the ad's behaviors into a ShowType, positions a skip button, starts the countdown and asks the
 * content loader to load the resource. Only when loading succeeds does show() attach the layer to
 * the activity's content view, so nothing is visible before the content is ready. Closing and
 * jumping both finish the Activity, and the finish result decides which of AdClick and AdClose
 * gets reported.
 */
package com.mpaas.cdp.ui.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.DeviceInfo;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.impl.AdHelper;
import com.mpaas.cdp.impl.AdSpaceBehaviorManager;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.R;
import com.mpaas.cdp.ui.layer.AbstractLayer;
import com.mpaas.cdp.ui.layer.substance.ILayoutContent;
import com.mpaas.cdp.ui.layer.substance.ILayoutContentLoadCallback;
import com.mpaas.cdp.ui.layer.substance.SubstanceCreator;
import com.mpaas.cdp.util.AccessibilityUtil;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.DeviceUtil;
import com.mpaas.cdp.util.TimeUtil;

import java.util.List;

/**
 * 普通开屏广告
 */
public class NormalSplash extends RelativeLayout {
    /**
     * Bit flags that setBehaviors ORs together into ShowType.showType, so one value can hold
     * several behaviors at once.
     */
    public static final int STYLE_HIDE_NONE = 0x01;//0001
    public static final int STYLE_HIDE_BY_CLICK_CLOSE = 0x02;//0010
    public static final int STYLE_HIDE_AUTO = 0x04;//0100
    public static final int STYLE_HIDE_BY_CLICK = 0x08;//1000

    /**
     * Bits above the hide styles; the count-down bit is set by default in every ShowType.
     */
    public static final int STYLE_JUMP_ENABLE = 0x10;//0001 0000
    public static final int STYLE_COUNT_DOWN = 0x20;//0010 0000

    private static final String COUNTDOWN_TAG = "#cdtime#";

    /**
     * 图片实际宽
     */
    protected final int IMG_WIDTH = 253;
    /**
     * 图片实际高
     */
    protected final int IMG_HEIGHT = 316;
    protected final int TEXT_HEIGHT = 53;
    protected final int CLOSE_BTN_WIDTH = 30;
    protected final int CLOSE_LINE_HEIGHT = 28;
    final String BACKGROUND_COLOR = "#c0000000";
    /**
     * Filled in by the load callback with the size the content actually loaded at.
     */
    protected AbstractLayer.ContentSize contentRealSize;
    protected AbstractLayer.ResType resType;
    protected ImageView closeBtn;
    protected View contentView;
    protected LinearLayout centerContainer;
    protected RelativeLayout.LayoutParams centerContainerParam;
    protected Activity ctx;
    protected SpaceInfo spaceInfo;
    protected SpaceObjectInfo spaceObjectInfo;
    /**
     * Holds the default ShowType until setBehaviors replaces it, which happens only when the
     * behavior list is non-empty.
     */
    private ShowType type;
    private ISplashCallback mSplashCallback;
    /**
     * Milliseconds when the countdown first started; zero means not yet started.
     */
    private long startTime;
    /**
     * Countdown length in seconds, copied from ShowType only when the count-down bit is set.
     */
    private int hoverTime = 0;
    /**
     * Format for the skip label, filled with the whole seconds left.
     */
    private String contentString = "跳过 %s";
    private ILayoutContent mILayoutContent;

    public NormalSplash(Activity ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
        super(ctx);
        type = new ShowType();
        this.ctx = ctx;
        this.spaceInfo = spaceInfo;
        this.spaceObjectInfo = spaceObjectInfo;
        // Lottie is chosen only for an exact content-type match; any other value, including null,
        // falls back to an image.
        this.resType = TextUtils.equals(spaceObjectInfo.contentType, CdpConstant.CONTENT_TYPE_LOTTIE) ? AbstractLayer.ResType.LOTTIE : AbstractLayer.ResType.IMAGE;
        setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
        centerContainer = new LinearLayout(ctx);
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        centerContainerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerContainerParam.addRule(CENTER_HORIZONTAL);
        centerContainerParam.addRule(CENTER_VERTICAL);
        centerContainer.setPadding(0, DensityUtil.dip2px(ctx, 58), 0, 0);
        closeBtn = new ImageView(ctx);
        // The content helper must exist before initView, which later calls its loadImage through
        // loadRes.
        mILayoutContent = SubstanceCreator.create(resType);
        this.contentView = mILayoutContent.createView(ctx, spaceInfo, spaceObjectInfo);
        //防点透
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 无障碍适配
        AccessibilityUtil.setContentDesc(this, "全屏广告");
        // 无障碍适配，锁定按钮焦点
        lockAccessibilityFocus();
        // Runs last, because it needs contentView, the callback-free fields and the parsed
        // spaceObjectInfo set above.
        initView();
    }

    /**
     * 无障碍适配，锁定按钮焦点
     */
    private void lockAccessibilityFocus() {
        // Failures while setting the traversal order are only logged, so the constructor goes on.
        try {
            // Traversal-order setters exist only from API 22; this links the layer, container and
            // close button into a before/after cycle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // 当前控件
                setAccessibilityTraversalAfter(centerContainer.getId());
                centerContainer.setAccessibilityTraversalAfter(closeBtn.getId());
                closeBtn.setAccessibilityTraversalAfter(getId());
                // 当前控件
                setAccessibilityTraversalBefore(closeBtn.getId());
                closeBtn.setAccessibilityTraversalBefore(centerContainer.getId());
                centerContainer.setAccessibilityTraversalBefore(getId());
            }
        } catch (Throwable throwable) {
            AdLog.e("lockAccessibilityFocus", throwable);
        }
    }

    /**
     * The countdown reaching zero takes the same path as a manual skip, so AdClose is reported
     * too.
     */
    private void autoCloseSplash() {
        closeThisSplash();
    }

    private void initView() {
        // 解析所有行为，加载各个行为信息
        setBehaviors(spaceObjectInfo.behaviors);
        // setBehaviors has just set type, which setShowType reads further down.
        int screenWidth = DeviceInfo.getInstance(getContext())
                .getScreenWidth();
        int screenHeight = DeviceInfo.getInstance(getContext())
                .getScreenHeight();
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(imgParam);
        imgParam.gravity = Gravity.CENTER_HORIZONTAL;
        // The content fills the whole layer, and the skip button is added afterwards so it draws
        // on top.
        addView(contentView, imgParam);
        skipTextView = createSkipTextView();
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        skipParams.rightMargin = DensityUtil.dip2px(ctx, 20);
        // Puts the skip button 84dp above the bottom of the screen, minus the navigation bar; for
        // example, a 2000px screen at density 3 with a 120px bar gives 2000 - 252 - 120 = 1628px.
        skipParams.topMargin = screenHeight - DensityUtil.dip2px(ctx, 84) - DeviceUtil.getNavigationBarHeight(MCdpApi.API.api().getApplicationContext());
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(skipTextView, skipParams);

        // 用于关闭广告
        setCloseView(skipTextView);
        // 用于跳转
        setJumpView(this);
        // 用于设置开屏的显示时长
        setShowType();
        setAccessibility();

        // Loading is asynchronous; the layer is attached only in the success callback.
        loadRes(screenWidth, screenHeight);
    }

    /**
     * The whole layer is the jump target, so a tap anywhere except the skip button (which has its
     * own listener) triggers it.
     */
    private void setJumpView(View normalSplash) {
        if (normalSplash != null) {
            normalSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must run before closeThisSplash: if the jump already finished the Activity,
                    // closeThisSplash finds it finishing and reports no AdClose.
                    onClickJumpView();
                    //关闭
                    closeThisSplash();
                }
            });
        }
    }

    /**
     * 跳转处理
     */
    private void onClickJumpView() {
        // Without a callback no jump happens, and the following close reports AdClose.
        if (mSplashCallback == null) {
            AdLog.d("splash call back is null ,so not jump" + spaceObjectInfo.objectId);
        } else {
            // Only a callback that returns true counts as a click: it reports AdClick and finishes
            // the Activity.
            if (mSplashCallback.onJump(spaceInfo)) {
                reportAd("layer clicked!objectid:", "AdClick");
                justFinishSplash();
            }
        }

    }

    private void reportAd(String logPrefix, String behavior) {
        AdLog.d(logPrefix + spaceObjectInfo.objectId);
        AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback(behavior, spaceInfo.spaceCode, spaceObjectInfo.objectId);
    }

    private void setCloseView(TextView skipTextView) {
        skipTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeThisSplash();
            }
        });
    }

    /**
     * Reports AdClose and notifies the callback only when this call actually finished the
     * Activity, so repeated closes don't report twice.
     */
    private void closeThisSplash() {
        if (!justFinishSplash()) {
            AdLog.d("justFinishSplash return false ,please check activity");
        } else {
            //关闭
            reportAd("layer closeBtn clicked!objectid:", "AdClose");
            if (mSplashCallback != null) {
                mSplashCallback.onClose(spaceInfo);
            }
        }
    }

    /**
     * Returns true only when ctx is non-null and not already finishing; a second call returns
     * false.
     */
    private boolean justFinishSplash() {
        boolean finished = false;
        if (ctx != null) {
            if (!ctx.isFinishing()) {
                ctx.finish();
                finished = true;
            }
        }
        return finished;
    }

    private TextView skipTextView;

    private TextView createSkipTextView() {
        TextView textView = new TextView(getContext());
        // Color.parseColor throws IllegalArgumentException for a string it can't parse.
        if (!TextUtils.isEmpty(spaceObjectInfo.textColor)) {
            textView.setTextColor(Color.parseColor(spaceObjectInfo.textColor));
        } else {
            textView.setTextColor(Color.parseColor("#000041"));
        }

        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setBackgroundResource(R.drawable.mcp_splash_round_img);
        return textView;
    }

    private void setShowType() {
        // Because ShowType starts with the count-down bit and setBehaviors only ORs bits in, the
        // countdown path is the one taken here.
        int showType = type.showType;
        if ((showType & STYLE_COUNT_DOWN) == STYLE_COUNT_DOWN) {
            hoverTime = type.hoverTime;
            countDownTime();
        } else {
            skipTextView.setVisibility(GONE);
        }

    }

    private boolean isCanJump(int showType) {
        return (showType & STYLE_JUMP_ENABLE) == STYLE_JUMP_ENABLE;
    }

    private void countDownTime() {
        // No moment-close behavior leaves hoverTime at 0, so the button shows a plain skip label
        // and no timer is posted.
        if (hoverTime <= 0) {
            AdLog.e("count less than 0");
            skipTextView.setText("跳过");
        } else {
            // Keeps the first start time if this is called again, so the remaining time is never
            // reset.
            if (startTime <= 0) {
                startTime = TimeUtil.currentTimeMillis();
            }
            if (startTime > 0L) {
                // Whole seconds elapsed, truncated: with hoverTime 5 and 2300 ms passed, elipsedS
                // is 2 and the label reads 跳过 3.
                int elipsedS = (int) (TimeUtil.currentTimeMillis() - startTime) / 1000;
                int showIdx = hoverTime - elipsedS;
                if (showIdx < 0) {
                    showIdx = 0;
                }
                skipTextView.setText(String.format(contentString, showIdx));
                postDelayed(countDownLoop, 1000);
            }
        }

    }

    /**
     * Re-posts itself each second while time remains and closes the splash once the label reaches
     * 0; onDetachedFromWindow cancels it.
     */
    private Runnable countDownLoop = new Runnable() {
        @Override
        public void run() {
            int elipsedS = (int) (TimeUtil.currentTimeMillis() - startTime) / 1000;
            int showIdx = hoverTime - elipsedS;
            if (showIdx < 0) {
                showIdx = 0;
            }
            skipTextView.setText(String.format(contentString, showIdx));
            // Posting stops at 0, so autoCloseSplash runs once per countdown.
            if (showIdx > 0) {
                postDelayed(this, 1000);
            } else {
                autoCloseSplash();
            }
        }
    };

    /**
     * Maps each behavior string to a style bit; unknown strings are ignored.
     */
    private void setBehaviors(List<SpaceObjectBehavior> behaviors) {
        if (behaviors != null && !behaviors.isEmpty()) {
            // A new ShowType again starts with the count-down bit, which the loop below never
            // clears.
            ShowType type = new ShowType();
            for (SpaceObjectBehavior sob :
                    behaviors) {
                if (CdpConstant.BEHAVIOR_ALWAYS.equals(sob.behavior)) {
                    //always显示
                    type.showType |= STYLE_HIDE_NONE;
                } else if (CdpConstant.BEHAVIOR_CLOSE_AFTER_SHUT.equals(sob.behavior) ||
                        CdpConstant.BEHAVIOR_CLOSE_AFTER_CLOSE.equals(sob.behavior) ||
                        CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLOSE.equals(sob.behavior)) {
                    //手动点击关闭shut
                    type.showType |= STYLE_HIDE_BY_CLICK_CLOSE;
                } else if ("CLOSE_AFTER_JUMP".equals(sob.behavior)) {
                    //点击后关闭
                    type.showType |= STYLE_HIDE_BY_CLICK;
                } else if (CdpConstant.BEHAVIOR_CLOSE_AFTER_MOMENT.equals(sob.behavior)) {
                    //系统倒计时关闭
                    type.showType |= STYLE_HIDE_AUTO;
                    // With several moment-close behaviors, the last one's showTimes wins.
                    type.hoverTime = sob.showTimes;
                }
            }
            //判断跳转链接是否为空
            if (!TextUtils.isEmpty(spaceObjectInfo.actionUrl)) {
                // The jump bit is set only when there is an action URL.
                type.showType |= STYLE_JUMP_ENABLE;
            }
            // Replaces the default only here, so null or empty behaviors keep the default
            // ShowType.
            this.type = type;
        }
    }

    protected void setAccessibility() {
        if (null != closeBtn) {
            AccessibilityUtil.setContentDesc(closeBtn, "关闭");
        }

        if (null != contentView) {
            AdMisc.setAccessibilityInfo(contentView, spaceObjectInfo);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so it can't close or finish the Activity after the layer is removed.
        removeAllCallbacks();
    }

    private void removeAllCallbacks() {
        removeCallbacks(countDownLoop);
    }

    protected void loadImage(final int screenWidth, final int screenHeight, final View contentView) {
        // The callback handles success only; contentRealSize is stored before show() runs.
        mILayoutContent.loadImage(screenWidth, screenHeight, contentView, spaceObjectInfo.getHrefUrl(), new ILayoutContentLoadCallback() {
            @Override
            public void onSuccess(AbstractLayer.ContentSize contentRealSize) {
                NormalSplash.this.contentRealSize = contentRealSize;
                // AdShow is reported only when show() actually attached the layer.
                if (!show()) {
                    AdLog.w("layer had show " + spaceInfo.spaceCode);
                } else {
                    AdLog.d("layer show!objectid:" + spaceObjectInfo.objectId);
                    AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdShow",
                            spaceInfo.spaceCode,
                            spaceObjectInfo.objectId);
                }
            }
        });

    }

    protected void loadRes(final int screenWidth, final int screenHeight) {
        loadImage(screenWidth, screenHeight, this.contentView);
    }

    /**
     * Attaches the layer only when AdHelper accepts the activity and no view tagged with this
     * space code is already present, so one splash per space code shows at a time.
     */
    boolean show() {
        boolean result = false;
        if (AdHelper.checkMainActivity(ctx, spaceInfo)) {
            ViewGroup parentView = (ViewGroup) ctx.findViewById(android.R.id.content);
            // The tag set just below is what later calls find, which keeps duplicates out.
            View popupAdView = parentView.findViewWithTag(spaceInfo.spaceCode);
            if (popupAdView == null) {
                setTag(spaceInfo.spaceCode);
                parentView.addView(this);
                // 记录最后一个显示的弹出广告
                AdHelper.recordLastPopupAdInMainActivity(ctx, this);
                result = true;
            }
        }
        return result;

    }

    public ISplashCallback getSplashCallback() {
        return mSplashCallback;
    }

    public void setSplashCallback(ISplashCallback splashCallback) {
        mSplashCallback = splashCallback;
    }

    /**
     * Host hooks for jumping and closing; the splash works without one.
     */
    public interface ISplashCallback {
        /**
         * Returns true when the jump was handled, which makes the splash report AdClick and finish
         * the Activity.
         */
        boolean onJump(SpaceInfo spaceInfo);

        void onClose(SpaceInfo spaceInfo);
    }

    private static class ShowType {
        /**
         * The count-down bit is on by default, so the skip button is shown even without behaviors.
         */
        int showType = STYLE_COUNT_DOWN;//默认展示跳过按钮
        int hoverTime;
    }
}
