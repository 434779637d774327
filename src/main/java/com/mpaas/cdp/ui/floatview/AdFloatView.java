/*
 * A floating ad view attached over an Activity's content. init stores the space and object info,
 * picks Lottie or image content, creates the child view and starts loading it. The load success
 * callback posts show to the UI thread. show runs only if AdHelper accepts the activity and no
 * view tagged with the space code exists yet. It then sizes the view, installs drag handling, adds
 * itself to a FrameLayout content root at the spot from AdFloatViewLocation, and reports the show.
 * Dragging is bounded vertically between a top padding and a limit above any tab bar. A release
 * snaps the view to the nearer side in 500 ms, and a tap runs the action URL.
 */
package com.mpaas.cdp.ui.floatview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.impl.AdHelper;
import com.mpaas.cdp.impl.AdSpaceBehaviorManager;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.layer.AbstractLayer;
import com.mpaas.cdp.ui.layer.substance.ILayoutContent;
import com.mpaas.cdp.ui.layer.substance.ILayoutContentLoadCallback;
import com.mpaas.cdp.ui.layer.substance.SubstanceCreator;
import com.mpaas.cdp.util.AdLog;

public class AdFloatView extends AUFrameLayout {

    private SpaceInfo mSpaceInfo;
    private SpaceObjectInfo mSpaceObjectInfo;
    /**
     * Must be an Activity; initView throws otherwise, and the show and touch code cast it.
     */
    private Context mContext;
    private String mTraceId;
    /**
     * Child built by the content object; the drag listener is attached to it rather than to this
     * frame.
     */
    private View imageView;

    /**
     * 显示上下padding
     */
    private static final int TOP_PADDING = 72;
    /**
     * The bottom padding is subtracted in raw pixels in maxY, while TOP_PADDING goes through
     * dip2px.
     */
    private static final int BOTTOEM_PADDING = 80;
    /**
     * Default size used when the space height is zero or negative.
     */
    public static final int LOTTIE_WIDTH = 144;
    public static final int LOTTIE_HEIGHT = 144;

    /**
     * 实质内容
     */
    private ILayoutContent mILayoutContent;

    /**
     * LOTTIE only when contentType equals the Lottie constant; any other value, null included,
     * gives IMAGE.
     */
    protected AbstractLayer.ResType resType;

    public AdFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public AdFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AdFloatView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Must run once before the view is used; soi must be non-null because its contentType is read
     * at once.
     */
    public void init(String traceId, SpaceInfo spaceInfo, SpaceObjectInfo soi) {
        this.mSpaceInfo = spaceInfo;
        this.mSpaceObjectInfo = soi;
        this.mTraceId = traceId;

        this.resType = TextUtils.equals(mSpaceObjectInfo.contentType, CdpConstant.CONTENT_TYPE_LOTTIE) ? AbstractLayer.ResType.LOTTIE : AbstractLayer.ResType.IMAGE;

        initView();
    }

    private void initView() {
        if (!(mContext instanceof Activity)) {
            throw new IllegalArgumentException("AdFloatView must use activity context");
        }


        // The same content object creates the child and later loads it.
        mILayoutContent = SubstanceCreator.create(resType);


        this.imageView = mILayoutContent.createView(mContext, mSpaceInfo, mSpaceObjectInfo);
        addView(imageView);

        // Loading starts right away; the view is added to the screen only from the success
        // callback.
        loadImage(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }


    private void initTouchMoveDetector() {
        TouchMoveDetector tm = new TouchMoveDetector(new TouchMoveDetector.Callback() {
            @Override
            public void onPressDown(View v, MotionEvent event) {

            }

            @Override
            public void onMove(View v, MotionEvent event, int offsetX, int offsetY) {

            }

            @Override
            public void onRelease(View v, MotionEvent event) {
                // The view center is compared with half the screen width. With a 1080 px screen, x
                // = 700 and width 144, the center is 772, which is over 540, so the view snaps
                // right to leftMargin 1080 - 144 = 936.
                float centerX = getX() + getWidth() / 2;
                final int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                if (centerX > screenWidth / 2) {
                    int mMarginRight = 0;
                    // Expects MarginLayoutParams, which holds once show has added the view with
                    // FrameLayout params.
                    ViewGroup.MarginLayoutParams rParams = (MarginLayoutParams) AdFloatView.this.getLayoutParams();
                    mMarginRight = screenWidth - AdFloatView.this.getWidth();
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(rParams.leftMargin, mMarginRight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each animation frame writes leftMargin and sets the params again so
                            // the layout moves the view.
                            ViewGroup.MarginLayoutParams rParams = (MarginLayoutParams) AdFloatView.this.getLayoutParams();
                            rParams.leftMargin = (int) animation.getAnimatedValue();
                            AdFloatView.this.setLayoutParams(rParams);
                            AdFloatView.this.invalidate();
                        }
                    });
                    valueAnimator.setDuration(500);
                    valueAnimator.start();

                } else {
                    // The left half animates leftMargin back to 0, the left edge.
                    int mMarginRight = 0;
                    ViewGroup.MarginLayoutParams rParams = (MarginLayoutParams) AdFloatView.this.getLayoutParams();
                    mMarginRight = 0;
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(rParams.leftMargin, mMarginRight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ViewGroup.MarginLayoutParams rParams = (MarginLayoutParams) AdFloatView.this.getLayoutParams();
                            rParams.leftMargin = (int) animation.getAnimatedValue();
                            AdFloatView.this.setLayoutParams(rParams);
                            AdFloatView.this.invalidate();
                        }
                    });
                    valueAnimator.setDuration(500);
                    valueAnimator.start();

                }
            }

            @Override
            public void onClick(View v) {
                // The action and the click feedback run only when an action URL is present; the
                // log line below runs on every click.
                if ((mSpaceObjectInfo != null) && !TextUtils.isEmpty(mSpaceObjectInfo.actionUrl)) {
                    // 执行动作
                    AdMisc.executeAction(mSpaceInfo, mSpaceObjectInfo, mSpaceObjectInfo.actionUrl);
                    // 执行投放行为
                    AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdClick", mSpaceInfo.spaceCode, mSpaceObjectInfo.objectId);
                }
                AdLog.d("AdFloatView clicked!objectid:" + mSpaceObjectInfo.objectId);
            }

            @Override
            public void onLongClick(View v, MotionEvent event) {

            }
        });

        Rect rect = new Rect();
        // The tab bar is looked up inside the content view, and its height, when present, lowers
        // the vertical limit.
        View tabView = ((Activity) mContext).findViewById(android.R.id.content).findViewById(android.R.id.tabs);
        ((Activity) mContext).findViewById(android.R.id.content).getDrawingRect(rect);
        // Worked example: rect.bottom 1800, height 144, padding 80 and no tabs give maxY 1576.
        // floatViewHeight must already be set, which show does before calling this.
        int maxY = rect.bottom - floatViewHeight - BOTTOEM_PADDING - (tabView == null ? 0 : tabView.getHeight());
        int minY = DensityUtil.dip2px(mContext, TOP_PADDING);
        // Horizontal range runs from the content left edge to its right edge minus the view width.
        tm.setBorder(rect.left, rect.right - floatViewWidth, minY, maxY);
        imageView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) v.getParent();
                return tm.onTouch(v, event, parent);
            }
        });
    }

    /**
     * 加载图片
     */
    protected void loadImage(final int width, final int height) {
        // This callback handles only success, so the view is never added to the screen unless
        // loading succeeds.
        mILayoutContent.loadImage(width, height, imageView, mSpaceObjectInfo.getHrefUrl(), new ILayoutContentLoadCallback() {
            @Override
            public void onSuccess(AbstractLayer.ContentSize realSize) {
                // show changes the view hierarchy, so it is posted to the UI thread.
                AdExecutorService.getInstance().excuteOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
            }
        });
    }

    void show() {
        if (AdHelper.checkMainActivity((Activity) mContext, mSpaceInfo)) {
            ViewGroup parentView = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
            // The spaceCode tag keeps a second float view for the same space from being added to
            // the content root.
            if (parentView.findViewWithTag(mSpaceInfo.spaceCode) == null) {
                setTag(mSpaceInfo.spaceCode);
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int screenHeight = displayMetrics.heightPixels;
                int screenWidth = displayMetrics.widthPixels;

                // Width and height both come from mSpaceInfo.height, so the view is square.
                floatViewHeight = mSpaceInfo.height;
                floatViewWidth = mSpaceInfo.height;

                if (floatViewHeight <= 0) floatViewHeight = LOTTIE_HEIGHT;
                if (floatViewWidth <= 0) floatViewWidth = LOTTIE_WIDTH;

                // Set up after the size is known, because the drag border uses floatViewWidth and
                // floatViewHeight.
                this.initTouchMoveDetector();

                // 仅当parentView为FrameLayout时添加
                if (parentView instanceof FrameLayout) {
                    // If the content root is not a FrameLayout, nothing is added, but the steps
                    // after this block still record and report the show.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(floatViewWidth, floatViewHeight);
                    params.gravity = Gravity.NO_GRAVITY;
                    params.topMargin = AdFloatViewLocation.locationTop(screenHeight, mSpaceInfo.location);
                    params.leftMargin = AdFloatViewLocation.locationLeft(screenWidth, floatViewWidth, mSpaceInfo.location);
                    parentView.addView(this, params);
                    // Invalidates the parent only when it is already marked dirty.
                    if (parentView.isDirty()) {
                        parentView.invalidate();
                    }
                }
                AdHelper.recordLastFloatViewInMainActivity((Activity) mContext, this);
                AdLog.d("AdFloatView show!objectid:" + mSpaceObjectInfo.objectId + ", width: " + floatViewWidth + ", height: " + floatViewHeight);
                AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdShow", mSpaceInfo.spaceCode,
                        mSpaceObjectInfo.objectId);

                //记录展示
                FloatViewManager.ShowingFloatViewInfo info = new FloatViewManager.ShowingFloatViewInfo();
                // The showing entry is keyed by space code.
                info.spaceInfo = mSpaceInfo;
                FloatViewManager.addShowingInfo(mSpaceInfo.spaceCode, info);
            }
        }
    }

    /**
     * Assigned in show; zero until then.
     */
    int floatViewHeight;
    int floatViewWidth;

    /**
     * Returns true when the target differs by SpaceInfo.equals. With no current space, only a
     * non-null target counts as new; when both are null it returns false.
     */
    public boolean isNewSpaceInfo(SpaceInfo targetSpace) {
        if (this.mSpaceInfo == null) {
            return targetSpace==null?false:true;
        }
        return this.mSpaceInfo.equals(targetSpace)?false:true;
    }

    /**
     * Reports another show for the same object without adding the view again.
     */
    public void notifyHasShowed() {
        AdLog.d("layer notifyHasShowed!objectid:" + mSpaceObjectInfo.objectId);
        AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdShow", mSpaceInfo.spaceCode,
                mSpaceObjectInfo.objectId);
    }
}
