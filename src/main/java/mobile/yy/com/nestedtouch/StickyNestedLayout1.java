package mobile.yy.com.nestedtouch;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout of a head (id stickyHeadView), a navigation bar (id stickyNavView) and a
 * content view that scrolls (nested scrolling, e.g. a RecyclerView). Scrolling the content up
 * first scrolls the head away until the navigation bar sticks stickyOffsetHeight below the top;
 * scrolling down brings the head back once the content is at its top. While the head is shown
 * (partly, or whole for a drag up), a vertical drag scrolls this layout itself. The content is as
 * tall as what is left under the stuck bar. Scroll listeners hear every change of this layout's
 * scroll position.
 */
public class StickyNestedLayout1 extends LinearLayout implements NestedScrollingParent {

    public interface OnScrollListener {
        void onScroll(StickyNestedLayout1 view, int scrollX, int scrollY);
    }

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final List<OnScrollListener> listeners = new ArrayList<>();
    private int stickyOffsetHeight = 0;
    private final int touchSlop;
    private float downX, downY, lastY;
    private boolean dragging;

    public StickyNestedLayout1(Context context) {
        this(context, null);
    }

    public StickyNestedLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getHeadViewHeight() {
        View head = findViewById(R.id.stickyHeadView);
        return head == null ? 0 : head.getMeasuredHeight();
    }

    public void setStickyOffsetHeight(int height) {
        stickyOffsetHeight = height;
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        listeners.add(listener);
    }

    private int maxScroll() {
        return Math.max(0, getHeadViewHeight() - stickyOffsetHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View nav = findViewById(R.id.stickyNavView);
        int navHeight = nav == null ? 0 : nav.getMeasuredHeight();
        int h = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - stickyOffsetHeight - navHeight);
        // The content is the child that is neither head nor bar.
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            if (content != nav && content.getId() != R.id.stickyHeadView) {
                content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                setMeasuredDimension(getMeasuredWidth(), getHeadViewHeight() + navHeight + h);
            }
        }
    }

    /** The head is part of the scroll range, so parents see that this layout can still scroll. */
    @Override
    protected int computeVerticalScrollRange() {
        return getHeight() + maxScroll();
    }

    /** A drag up while the head is shown, or down while it is partly shown. */
    private boolean scrollsHead(float dx, float dy) {
        return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                && getScrollY() < maxScroll() && (dy < 0 || getScrollY() > 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = scrollsHead(ev.getX() - downX, ev.getY() - downY);
            lastY = ev.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int dy = (int) (lastY - ev.getY());
                    scrollBy(0, dy);
                    lastY -= dy;
                } else {
                    onInterceptTouchEvent(ev);
                }
                return true;
            default:
                dragging = false;
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScroll(this, l, t);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hide = dy > 0 && getScrollY() < maxScroll();
        boolean show = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hide || show) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
