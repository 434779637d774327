/*
 * A floating notice strip: a left icon, one line of text cut with an ellipsis, and a 32 dp close
 * area on the right. When attached to a window, it scales in vertically over 500 ms and, if the
 * STYLE_HIDE_AUTO bit was given through setType, schedules an auto-hide. When the hide animation
 * ends, the view is set to gone and the CDP advertisement service is asked for the next
 * "CDP_NOTIFY" space; any result is shown on the UI thread. Taps on the strip call onJump on the
 * shared callback interface, and taps on the close area hide the strip and call
 * onCloseButtonClick.
 */
package com.mpaas.cdp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.impl.CdpAdvertisementServiceImpl;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

public class APNotifyView extends AUFrameLayout {

    public static final String COLORNORMAL             = "#801b1b11";
    public static final String DEFAULT_NOTIFY_SPACECODE = "CDP_NOTIFY";

    private APSelfDrawIconButton    mRightBtn;
    private APAnnouncementView.UserBehaviorCallBack callBack;
    private AUTextView              mContentView;
    private AUImageView             mIconView;
    /**
     * Style bits read in onAttachedToWindow, so setType must be called before the view is
     * attached.
     */
    private int                     showType;
    /**
     * Display length in seconds; zero or negative values are treated as 1 when the auto-hide is
     * scheduled.
     */
    private int                     showTimes;
    private ScaleAnimation          showAnimation;
    private ScaleAnimation          hideAnimation;

    public APNotifyView(Context context) {
        super(context);
        initView(context, null);
    }

    public APNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mIconView = new AUImageView(context);
        FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 18));
        mlp.leftMargin = DensityUtil.dip2px(context, 14);
        mlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mIconView.setImageResource(R.drawable.mdefault_notice_icon);
        addView(mIconView, mlp);

        mContentView = new AUTextView(context);
        FrameLayout.LayoutParams mlp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin of 42 dp clears the 14 dp icon margin plus the 18 dp icon with a 10 dp
        // gap. The right margin of 32 dp matches the width of the close container.
        mlp1.leftMargin = DensityUtil.dip2px(context, 42);
        mlp1.rightMargin = DensityUtil.dip2px(context, 32);
        mlp1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mContentView.setTextColor(Color.parseColor("#ffffff"));
        mContentView.setTextSize(12);
        mContentView.setSingleLine(true);
        mContentView.setEllipsize(TruncateAt.END);
        addView(mContentView, mlp1);

        // Holds the 8 dp close button centred in a 32 dp full-height box, and that box is what
        // receives close taps.
        FrameLayout relativeLayout = new FrameLayout(context);

        mRightBtn = new APSelfDrawIconButton(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 8));
        lp.gravity = Gravity.CENTER;
        mRightBtn.setColor(Color.WHITE);
        relativeLayout.addView(mRightBtn, lp);

        FrameLayout.LayoutParams mlp2 = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 32), ViewGroup.LayoutParams.MATCH_PARENT);
        mlp2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(relativeLayout, mlp2);

        ((View)mRightBtn.getParent()).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing hides the strip at once, with no hide animation, and does not ask for
                // further notices.
                setVisibility(View.GONE);
                if (callBack != null) {
                    callBack.onCloseButtonClick();
                }
            }
        });

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onJump();
                }
            }
        });

        // Scales only the Y axis from the default top-left pivot: the show animation grows from 0
        // to full height, and the hide animation shrinks back to 0.
        showAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
        showAnimation.setDuration(500);

        hideAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the animated hide path reaches here, so only that path chains to the next
                // notice.
                setVisibility(View.GONE);
                checkHasMoreNotify();
            }
        });
    }

    /**
     * Requests space info for "CDP_NOTIFY" without a cache flag and returns quietly when the
     * service is missing or the space has no objects. The callback may arrive off the main thread,
     * so display is posted with runOnUiThread, and the cast requires an Activity context.
     */
    public void checkHasMoreNotify() {
        AdLog.d("checkHasMoreNotify");
        CdpAdvertisementService cdpAdvertisementService = MCdpApi.API.api().getCdpAdvertisementService();
        if(cdpAdvertisementService == null) {
            AdLog.w("cdpAdvertisementService == null");
            return;
        }
        cdpAdvertisementService.getSpaceInfoByCode(DEFAULT_NOTIFY_SPACECODE, null, false, new CdpAdvertisementService.IAdGetSingleSpaceInfoCallBack(){
            @Override
            public void onSuccess(final SpaceInfo spaceInfo) {
                if(spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.size() == 0) {
                    return;
                }
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The show method exists only on the concrete implementation, so other
                        // service types are skipped.
                        if (cdpAdvertisementService instanceof CdpAdvertisementServiceImpl) {
                            ((CdpAdvertisementServiceImpl)cdpAdvertisementService).showDynamicAdvertisement((Activity)getContext(),spaceInfo);
                        }
                    }
                });
            }
            @Override
            public void onFail()
            {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The delay is 500 ms short so that the 500 ms hide animation ends at showTimes seconds.
        // For example, 3 starts hiding at 2500 ms, and 0 starts hiding at 500 ms.
        if ((showType & APAnnouncementView.STYLE_HIDE_AUTO) == APAnnouncementView.STYLE_HIDE_AUTO) {
            postDelayed(autoHideRunnable, ((showTimes <= 0 ? 1 : showTimes) * 1000 - 500));
        }
        startAnimation(showAnimation);
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    public void setContentColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mContentView.setTextColor(Color.parseColor(color));
    }


    public void setRightIconColor(String color) {
        mRightBtn.setColor(Color.parseColor(color));
    }

    public void setColseBtnVisable(boolean isShow) {
        if (isShow) {
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the close button only when the 0x2 close bit is set, and stores the type and time for
     * use when the view is attached.
     */
    public void setType(int type, int showTimes) {
        setColseBtnVisable((type & APAnnouncementView.STYLE_HIDE_BY_CLICK_CLOSE) == APAnnouncementView.STYLE_HIDE_BY_CLICK_CLOSE);
        showType = type;
        this.showTimes = showTimes;
    }

    public void setIcon(int res) {
        mIconView.setImageResource(res);
    }

    public void setCallBack(APAnnouncementView.UserBehaviorCallBack callBack) {
        this.callBack = callBack;
    }

    private Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Animates out only when the top Activity has the same class as this view's context;
            // otherwise the strip is simply set to gone, with no animation and no follow-up
            // notice.
            if(getVisibility() == VISIBLE) {
                Activity activity = (Activity)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
                if(activity != null && activity.getClass().equals(getContext().getClass())) {
                    startAnimation(hideAnimation);
                } else {
                    setVisibility(GONE);
                }
            }
        }
    };;

    /**
     * Same state order as APAnnouncementView: pressed or focused while enabled gives the pressed
     * colour, other enabled states give normal, and everything else falls through to normal or the
     * focused entry.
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


}
