// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh, not served): a FrameLayout around one
// content view. Pulling down while the content is at its top starts a refresh, pulling up while it is
// at its bottom starts loading more (at once with auto load-more, else past a drag distance); the
// page calls finishRefresh / finishLoadMore when its data has come. No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float triggerDistance;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public void setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** As in the library, a load-more listener turns loading more on unless the page set it itself. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
    }

    /** As in the library, a refresh asked for while one runs or is still finishing is dropped. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** The refresh ends after the current main-thread turn, as the library's finishing animation does. */
    public void finishRefresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        });
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    private void startRefresh() {
        if (enableRefresh && !refreshing && !loading && refreshListener != null) {
            refreshing = true;
            noMoreData = false;
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (enableLoadMore && !noMoreData && !loading && !refreshing && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean pulling(float dy) {
        View content = content();
        if (dy > touchSlop) {
            return enableRefresh && (content == null || !content.canScrollVertically(-1));
        }
        return dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (enableAutoLoadMore && pulling(dy) && dy < 0) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy >= triggerDistance && pulling(dy)) {
                    startRefresh();
                } else if (dy <= -triggerDistance && pulling(dy)) {
                    startLoadMore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
