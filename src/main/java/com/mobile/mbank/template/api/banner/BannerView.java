/*
 * Carousel view that pages through a data list with a ViewPager and overlays a row of page
 * indicators along its bottom. setPages stores the list and installs an adapter that builds each
 * page from a fresh holder, then rebuilds the indicators and restarts the timer. Selecting a page
 * repaints the indicators. A main-thread task advances one page every PLAY_DELAY ms while there
 * are at least two pages. It is posted only while the view is attached and is cancelled on detach.
 */
package com.mobile.mbank.template.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mobile.mbank.template.api.banner.holder.MZHolderCreator;
import com.mobile.mbank.template.api.banner.holder.MZViewHolder;
import com.mobile.mbank.template.api.common.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加底部指示器，多于一页时每 3 秒自动翻页。
 */
public class BannerView extends FrameLayout {
    /**
     * Milliseconds before the first automatic turn and between later turns.
     */
    private static final int PLAY_DELAY = 3000;

    public enum IndicatorStyle {
        DOTS, LINE
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<View> mIndicators = new ArrayList<>();
    /**
     * Bound to the main looper, so the play task changes the ViewPager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Never null, because setPages swaps a null list for an empty one. The list passed in is kept
     * as given, not copied.
     */
    private List mDatas = new ArrayList();
    private BannerPageClickListener mPageClickListener;
    private IndicatorStyle mIndicatorStyle = IndicatorStyle.DOTS;
    private int mIndicatorColor = Color.WHITE;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                // Wraps to the first page after the last: with 3 pages and item 2 showing, (2 + 1)
                // % 3 gives 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
                // Reschedules itself. Once the list holds one page or none, the check above fails
                // and the loop ends.
                mHandler.postDelayed(this, PLAY_DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager starts at 130 dp high; setBannerHeight changes it later.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(130)));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        // FrameLayout stacks its children, so the indicator row, added after the pager, is drawn
        // over the pager's bottom edge, raised by 8 dp.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dip2px(8);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Repaints so the indicator at the new position becomes opaque.
                updateIndicators();
            }
        });
    }

    public <T> void setPages(final List<T> datas, final MZHolderCreator creator) {
        mDatas = datas == null ? new ArrayList() : datas;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each instantiation makes a new holder and view, so a destroyed page is rebuilt
                // from scratch when it returns.
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, mDatas.get(position));
                // The click reports the position captured when the page was created.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPageClickListener != null) {
                            mPageClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(view);
                // The view itself is the key object, which is why isViewFromObject compares by
                // identity and destroyItem casts the object back to a View.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Rebuilds the indicators for the new page count, then restarts the timer so the delay
        // counts from the new data.
        buildIndicators();
        start();
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mPageClickListener = listener;
    }

    /** 高度以 dp 为单位 */
    public void setBannerHeight(float heightDp) {
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        lp.height = dip2px(heightDp);
        mViewPager.setLayoutParams(lp);
    }

    public void setIndicatorColor(String color) {
        // A null or unparsable string falls back to white. Only the colors change, so the
        // indicators are repainted, not rebuilt.
        mIndicatorColor = ColorUtil.parseColor(color, "#FFFFFF");
        updateIndicators();
    }

    public void setIndicatorStyle(IndicatorStyle style) {
        mIndicatorStyle = style;
        // Indicator size depends on the style, so the views must be rebuilt, not just repainted.
        buildIndicators();
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public int dip2px(float dpValue) {
        // Rounds to the nearest pixel: 130 dp at density 2.75 gives 357.5, plus 0.5 is 358.0,
        // which truncates to 358.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        // The size check leaves the row empty for zero or one page. DOTS makes 6 by 6 dp circles
        // and LINE makes 12 by 2 dp bars, each with 3 dp on both sides.
        for (int i = 0; i < mDatas.size() && mDatas.size() > 1; i++) {
            View indicator = new View(getContext());
            boolean dots = mIndicatorStyle == IndicatorStyle.DOTS;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px(dots ? 6 : 12), dip2px(dots ? 6 : 2));
            lp.setMargins(dip2px(3), 0, dip2px(3), 0);
            mIndicatorContainer.addView(indicator, lp);
            mIndicators.add(indicator);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        for (int i = 0; i < mIndicators.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(mIndicatorStyle == IndicatorStyle.DOTS ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            // The current page is drawn at full opacity and the others at 0x66, about 40 percent.
            int alpha = i == mViewPager.getCurrentItem() ? 0xFF : 0x66;
            // Keeps the color's RGB and replaces its alpha: white 0xFFFFFFFF becomes 0x66FFFFFF
            // for an unselected page.
            shape.setColor((mIndicatorColor & 0x00FFFFFF) | (alpha << 24));
            mIndicators.get(i).setBackground(shape);
        }
    }

    private void start() {
        // Cancels any pending task first, so repeated setPages or attach calls leave at most one
        // timer instead of stacking several.
        mHandler.removeCallbacks(mPlayTask);
        // Nothing is posted while the view is detached; onAttachedToWindow calls start again.
        if (mDatas.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mPlayTask, PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no page turns are posted for a detached view.
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }
}
