package com.alipay.mobile.antui.basic.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the UI library's banner: a ViewPager of items that turns to the next page every
 * rotation interval while rotation runs.
 */
public class BannerView extends FrameLayout {

    /** One page of the banner: the caller's object and a content description. */
    public static class BannerItem {
        public Object param;
        public String contentDesc;

        public BannerItem() {
        }

        public BannerItem(Object param, String contentDesc) {
            this.param = param;
            this.contentDesc = contentDesc;
        }
    }

    /** Pages of a banner: the subclass makes each page's view. */
    public abstract static class BaseBannerPagerAdapter extends PagerAdapter {
        protected final BannerView bannerView;
        protected final List<BannerItem> items;

        public BaseBannerPagerAdapter(BannerView bannerView, List<BannerItem> items) {
            this.bannerView = bannerView;
            this.items = items;
        }

        public abstract View getView(ViewGroup container, int position);

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return getView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private boolean rotating;
    private final Runnable next = new Runnable() {
        public void run() {
            PagerAdapter a = pager.getAdapter();
            if (rotating && a != null && a.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % a.getCount());
            }
            if (rotating) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseBannerPagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setRotationInterval(long millis) {
        interval = millis;
    }

    public void startRotation() {
        if (!rotating) {
            rotating = true;
            handler.postDelayed(next, interval);
        }
    }

    public void stopRotation() {
        rotating = false;
        handler.removeCallbacks(next);
    }
}
