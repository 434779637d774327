package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XBanner (com.stx.xhb, not served on Maven Central): a ViewPager of pages inflated
 * from one layout, filled by the XBannerAdapter, turning every five seconds while auto play is
 * on; a tap on a page reports it.
 */
public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long INTERVAL = 5000;

    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mData = new ArrayList<>();
    private int mLayoutResId;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mClickListener;
    private boolean mAutoPlay = true;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(int layoutResId, List<?> models) {
        mLayoutResId = layoutResId;
        mData.clear();
        mData.addAll(models);
        mPager.setAdapter(new Pages());
        restart();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setAutoPlayAble(boolean autoPlay) {
        mAutoPlay = autoPlay;
        restart();
    }

    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        setClipChildren(!clipChildrenMode);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    private void restart() {
        mHandler.removeCallbacks(mTurn);
        if (mAutoPlay && mData.size() > 1) {
            mHandler.postDelayed(mTurn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View page = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, mData.get(position), page, position);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(XBanner.this, mData.get(position), page, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
