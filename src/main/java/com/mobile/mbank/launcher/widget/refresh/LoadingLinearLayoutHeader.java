/*
 * Pull-to-refresh header whose LoadingView receives a progress percent while pulling and spins
 * while refreshing. init sizes the inflated header to the same height that getRefreshDragDistance
 * returns, including the status bar height on concave screens. onPositionChange uses the same
 * thresholds as the other header to pick the prompt text, and it also passes a percent from 0 to 1
 * to the LoadingView; reset puts the percent back to 0. A top offset has no effect: getOffsetTop
 * always returns 0 and setOffsetTop ignores its value. getType reports 0.
 */
package com.mobile.mbank.launcher.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;

public class LoadingLinearLayoutHeader extends LinearLayout implements RefreshHeader {
    private LoadingView loadingView;
    private TextView tvTips;
    private int surpriseDistance;

    public LoadingLinearLayoutHeader(Context context) {
        super(context);
        init(context);
    }


    public LoadingLinearLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLinearLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_header_layout, null);
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        // Keeps the view height equal to the distance the layout pulls.
        if (WindowUtils.isConcaveScreens(context)) {
            height += WindowUtils.getStatusBarHeight(context);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(lp);
        loadingView = (LoadingView) view.findViewById(R.id.lv_loading);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        addView(view);
    }

    public void setSurpriseDistance(int surpriseDistance) {
        this.surpriseDistance = surpriseDistance;
    }

    @Override
    public void reset() {
        tvTips.setText("下拉刷新");
        // Clears progress left over from the previous pull.
        loadingView.setPercent(0);
    }

    @Override
    public void pull() {

    }

    @Override
    public void refreshing() {
        // Loaded fresh on each refresh instead of being cached in a field.
        Animation rotate = AnimationUtils.loadAnimation(getContext(),R.anim.rotate_anim);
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
        // Example: distance 200, text 40 and margin 10 give a start of 150. At 175 the LoadingView
        // gets 0.5; at 250 percent is clamped to 1.
        float startRefreshPos = height - (tvTips.getHeight() + lp.bottomMargin);
        if (currentPos >= startRefreshPos) {
            float percent = (currentPos - startRefreshPos) / (tvTips.getHeight() + lp.bottomMargin);
            if (Float.compare(1, percent) == -1) {
                // With surpriseDistance 100, the surprise prompt needs currentPos beyond 300 in
                // that example.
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
                percent = 1;
            } else {
                if (state == RefreshLayout.State.PULL) {
                    tvTips.setText("下拉刷新");
                }
            }
            // Between them, these two checks pass every percent up to 1; positions below the start
            // never get this far, so the view only sees values from 0 to 1.
            if (Float.compare(1, percent) > 0) {
                loadingView.setPercent(percent);
            }
            if (Float.compare(1, percent) == 0) {
                loadingView.setPercent(percent);
            }
        }
    }

    @Override
    public void complete() {
        // Stops the spin at once, with no delay.
        loadingView.clearAnimation();
        tvTips.setText("刷新成功");
    }


    @Override
    public int getRefreshDragDistance() {
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        if (WindowUtils.isConcaveScreens(getContext()))
            height += WindowUtils.getStatusBarHeight(getContext());
        return height;
    }

    @Override
    public int getOffsetTop() {
        return 0;
    }

    /**
     * Any offset is ignored, so getRefreshDragDistance never includes one.
     */
    @Override
    public void setOffsetTop(int offsetTop) {

    }

    @Override
    public int getType() {
        // LoadingLinearLayoutFixedHeader reports 1 instead.
        return 0;
    }
    @Override
    public int getSurpriseDistance() {
        return this.surpriseDistance;
    }

}
