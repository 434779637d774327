/*
 * Pull-to-refresh header with a spinning image and a status text, driven by a RefreshLayout
 * through the RefreshHeader callbacks. init inflates the header layout at the drag-distance height
 * and chooses the text color. As drag positions arrive, onPositionChange switches the text between
 * the pull and release prompts, and to a surprise prompt when a surprise distance is set.
 * refreshing starts the spin, and complete stops it half a second later. getRefreshDragDistance
 * adds the status bar height on concave screens plus a settable top offset, and getType reports 1.
 */
package com.mobile.mbank.launcher.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;

import java.util.concurrent.TimeUnit;

/**
 * desc   : 下拉刷新使用
 */
public class LoadingLinearLayoutFixedHeader extends LinearLayout implements RefreshHeader {
    private Animation rotate;
    private ImageView loadingView;
    private TextView tvTips;
    /**
     * Extra pixels added to the drag distance; 0 unless setOffsetTop is called.
     */
    private int offsetTop;
    /**
     * Extra pull, beyond the release threshold, needed before the surprise prompt appears; 0 or
     * less disables that prompt.
     */
    private int surpriseDistance;
    /**
     * Only the int-color constructor sets this. A value of 0, including a transparent color passed
     * in, falls back to #666666.
     */
    private int textColor;
    public LoadingLinearLayoutFixedHeader(Context context) {
        super(context);
        init(context);
    }

    public LoadingLinearLayoutFixedHeader(Context context,int textColor) {
        super(context);
        // Must be assigned before init, which reads it once to color the text.
        this.textColor = textColor;
        init(context);
    }

    public LoadingLinearLayoutFixedHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLinearLayoutFixedHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_header_layout, null);
        // The inflated view uses the plain dimension, without the status bar height or offset that
        // getRefreshDragDistance adds.
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(lp);
        loadingView = (ImageView) view.findViewById(R.id.lv_loading);
        // Loaded once here and reused on every refresh.
        rotate = AnimationUtils.loadAnimation(getContext(),R.anim.rotate_anim);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        if (textColor != 0){
            tvTips.setTextColor(textColor);
        }else{
            tvTips.setTextColor(Color.parseColor("#666666"));
        }
        addView(view);
    }

    public void setSurpriseDistance(int surpriseDistance) {
        this.surpriseDistance = surpriseDistance;
    }

    @Override
    public void reset() {
        tvTips.setText("下拉刷新");
    }

    @Override
    public void pull() {

    }

    @Override
    public void refreshing() {
        if (rotate != null) {
            loadingView.startAnimation(rotate);
        }
        tvTips.setText("刷新中...");
    }

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshPos,
                                 boolean isTouch, RefreshLayout.State state) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTips.getLayoutParams();
        int height = getRefreshDragDistance();
        // The prompt zone is the last stretch of the drag distance, one text height plus its
        // bottom margin. Example: distance 200, text 40 and margin 10 give a start of 150. At 180,
        // percent is 0.6 and the pull prompt shows; at 210, percent is 1.2 and the release prompt
        // shows.
        float startRefreshPos = height - (tvTips.getHeight() + lp.bottomMargin);
        if (currentPos >= startRefreshPos) {
            float percent = (currentPos - startRefreshPos) / (tvTips.getHeight() + lp.bottomMargin);
            if (Float.compare(1, percent) == -1) {
                // With surpriseDistance 100 in that example, surprisePercent is (currentPos - 150)
                // / 150, so the surprise prompt appears only beyond 300.
                if (surpriseDistance > 0) {
                    float surprisePercent = (currentPos - startRefreshPos) /
                            (tvTips.getHeight() + lp.bottomMargin + surpriseDistance);
                    if (Float.compare(1, surprisePercent) == -1) {
                        tvTips.setText("下拉有惊喜");
                    } else {
                        tvTips.setText("松开刷新");
                    }
                } else {
                    tvTips.setText("松开刷新");
                }
                // Clamped to 1 once the threshold is passed.
                percent = 1;
            } else {
                // Below the threshold, the pull prompt is restored only in the PULL state, so
                // other states keep their text.
                if (state == RefreshLayout.State.PULL) {
                    tvTips.setText("下拉刷新");
                }
            }
            if (Float.compare(1, percent) > 0) {
            }
            if (Float.compare(1, percent) == 0) {
            }
        }
    }

    @Override
    public void complete() {
        tvTips.setText("刷新成功");
        // The Handler binds to the calling thread's looper, so this must run on a looper thread
        // such as the UI thread. The spin is cleared 500 ms after the success text appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.clearAnimation();
                }
            }
        }, TimeUnit.MILLISECONDS.toMillis(500));
    }


    @Override
    public int getRefreshDragDistance() {
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        // Example: dimension 150, status bar 30 and offset 20 give 200.
        if (WindowUtils.isConcaveScreens(getContext())) {
            height += WindowUtils.getStatusBarHeight(getContext());
        }
        return height + offsetTop;
    }

    @Override
    public int getOffsetTop() {
        return offsetTop;
    }

    @Override
    public void setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
    }

    @Override
    public int getType() {
        // LoadingLinearLayoutHeader returns 0 here.
        return 1;
    }

    @Override
    public int getSurpriseDistance() {
        return this.surpriseDistance;
    }
}
