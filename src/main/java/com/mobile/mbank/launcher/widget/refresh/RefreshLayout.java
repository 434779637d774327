/*
 * onInterceptTouchEvent claims a downward drag once it passes the touch slop while the content is
 * at its top. onTouchEvent then sets the offset to half the finger's travel. applyPosition
 * translates the content and the header, and release picks one outcome: surprise, refresh or
 * spring back. While REFRESHING, touches go to the content until the owner calls refreshComplete
 * or refreshReset. Every offset change, from the finger or an animation, passes through moveTo,
 * which informs the header and the offset listener.
 */
package com.mobile.mbank.launcher.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pull-to-refresh container of the tab pages: a pull on its content (once the content is at its
 * top) moves it down and shows the {@link RefreshHeader}; released past the header's refresh
 * distance it refreshes, released further (the header's surprise distance) it opens the page's
 * second floor, otherwise it springs back.
 */
public class RefreshLayout extends FrameLayout {

    /**
     * RESET goes to PULL when a pull starts. A release past the refresh distance, or autoRefresh,
     * moves it to REFRESHING. refreshComplete moves it to COMPLETE, and the spring-back's end or
     * refreshReset returns it to RESET. A surprise release goes from PULL straight back to RESET.
     */
    public enum State {RESET, PULL, REFRESHING, COMPLETE}

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnHeaderListener {
        void onPull();

        void onRelease();
    }

    public interface OnSurpriseListener {
        void onSurprise();
    }

    public interface OnScrollOffsetListener {
        /**
         * distance is the content offset in pixels cut to an int. isSurprising tells whether the
         * current release opened the second floor. isColse is true only in the single report sent
         * after the surprise spring-back ends.
         */
        void onOffsetListener(int distance, boolean isSurprising, boolean isColse);
    }

    /**
     * The content moves half the finger distance: a 300 px drag gives an offset of 150.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final long DURATION = 200;

    private RefreshHeader mHeader;
    private final ImageView mBackground;
    private State mState = State.RESET;
    /**
     * The content's offset from its resting place in pixels, 0 at rest; it is changed only by
     * moveTo and refreshReset.
     */
    private float mPos;
    private float mDownY;
    private boolean mDragging;
    /**
     * Set by release just before onSurprise, and cleared by startPull and toReset.
     */
    private boolean mSurprising;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private OnRefreshListener mRefreshListener;
    private OnHeaderListener mHeaderListener;
    private OnSurpriseListener mSurpriseListener;
    private OnScrollOffsetListener mOffsetListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBackground = new ImageView(context);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 puts the background under every other child. Children inflated from XML are
        // added after the constructor, so they follow it.
        addView(mBackground, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A header may be given plain layout params after it was set (the pages do): they are adapted. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's measuring expects its own params type, so any child still holding another
        // params type is converted before measuring.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) {
                child.setLayoutParams(generateLayoutParams(child.getLayoutParams()));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView((View) mHeader);
        }
        mHeader = header;
        View view = (View) header;
        // addView throws for a view that already has a parent, so a header attached elsewhere is
        // detached first.
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        // Index 1 puts the header above the background and below the content in drawing order, so
        // moving the content down uncovers it.
        addView(view, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.reset();
        applyPosition();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnHeaderListener(OnHeaderListener listener) {
        mHeaderListener = listener;
    }

    public void setOnSurpriseListener(OnSurpriseListener listener) {
        mSurpriseListener = listener;
    }

    public void setOnScrollOffsetListener(OnScrollOffsetListener listener) {
        mOffsetListener = listener;
    }

    /** The picture behind the header (the page's second floor); null or empty removes it. */
    public void setRefreshBackgroundImage0(String url) {
        if (TextUtils.isEmpty(url)) {
            mBackground.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(url).into(mBackground);
        }
    }

    public State getState() {
        return mState;
    }

    /**
     * The content is the first child that is neither the background nor the header, so any further
     * children are never moved; the result is null when there is none.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mBackground && child != mHeader) {
                return child;
            }
        }
        return null;
    }

    private int refreshPos() {
        return mHeader == null ? 0 : mHeader.getRefreshDragDistance();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // With no header, no content or a refresh running, nothing is intercepted and the content
        // keeps every touch.
        if (mHeader == null || content == null || mState == State.REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is claimed only for a downward move past the touch slop while the
                // content cannot scroll up. Otherwise the content scrolls itself; once claimed,
                // the rest of the gesture goes to onTouchEvent.
                if (ev.getY() - mDownY > mTouchSlop && !content.canScrollVertically(-1)) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null || mState == State.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A pull starts on the first downward move from rest. mDownY still holds the press
                // point saved during interception, so the offset counts from the original press,
                // slop included.
                if (mPos == 0 && ev.getY() > mDownY) {
                    startPull();
                }
                // The offset is half the finger's travel, never below 0: 40 px above the press
                // point leaves the content at rest, and 300 px below gives 150.
                moveTo(Math.max(0, (ev.getY() - mDownY) * DRAG_RATE), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Up and cancel both release, so an interrupted gesture also settles.
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startPull() {
        mState = State.PULL;
        mSurprising = false;
        mHeader.pull();
        if (mHeaderListener != null) {
            mHeaderListener.onPull();
        }
    }

    private void moveTo(float pos, boolean isTouch) {
        float last = mPos;
        mPos = pos;
        applyPosition();
        // The header receives the new and previous offsets, the refresh distance, whether a finger
        // drives the move, and the state, which it uses to draw itself.
        mHeader.onPositionChange(pos, last, refreshPos(), isTouch, mState);
        if (mOffsetListener != null) {
            mOffsetListener.onOffsetListener((int) pos, mSurprising, false);
        }
    }

    private void applyPosition() {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(mPos);
        }
        if (mHeader != null) {
            View header = (View) mHeader;
            // A type 1 header never moves. A type 0 header keeps its bottom edge at the content's
            // top: at an offset of 150 with a 200 px header, it sits at -50.
            header.setTranslationY(mHeader.getType() == 1 ? 0 : mPos - header.getHeight());
        }
    }

    private void release() {
        int refreshPos = refreshPos();
        int surprise = mHeader.getSurpriseDistance();
        // A surprise needs a positive surprise distance, a listener and an offset of at least
        // refresh plus surprise. With 120 and 80, a release at 200 or more opens the second floor,
        // 120 to 199 refreshes, and below 120 springs back.
        if (surprise > 0 && mSurpriseListener != null && mPos >= refreshPos + surprise) {
            mSurprising = true;
            mSurpriseListener.onSurprise();
            // The content springs back to 0. Only if that animation is not cancelled does it send
            // the closing report (0, true, true) and reset.
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    if (mOffsetListener != null) {
                        mOffsetListener.onOffsetListener(0, true, true);
                    }
                    toReset();
                }
            });
        } else if (refreshPos > 0 && mPos >= refreshPos) {
            // The content settles at the refresh distance and stays there while refreshing;
            // refreshing starts at once, without waiting for the animation.
            animateTo(refreshPos, null);
            startRefreshing();
        } else {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    toReset();
                }
            });
        }
    }

    private void startRefreshing() {
        mState = State.REFRESHING;
        mHeader.refreshing();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void toReset() {
        mState = State.RESET;
        mSurprising = false;
        mHeader.reset();
        if (mHeaderListener != null) {
            mHeaderListener.onRelease();
        }
    }

    /**
     * A new animation cancels the running one. The cancelled flag stops that animation's end
     * action, so an outdated spring-back cannot reset the state in the middle of a newer refresh.
     */
    private void animateTo(float target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPos, target).setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo with isTouch false, so the header and the offset
                // listener see animated positions as well as finger-driven ones.
                moveTo((Float) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    /** Shows the header refreshing and asks the listener for new data, as a released pull does. */
    public void autoRefresh() {
        // Without a header, only the listener is called; the state does not change, so a later
        // refreshComplete returns early.
        if (mHeader == null) {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
            return;
        }
        if (mState == State.REFRESHING) {
            return;
        }
        // Follows the same path as a release past the refresh distance: PULL, animate down to the
        // refresh distance, and REFRESHING at once.
        startPull();
        animateTo(refreshPos(), null);
        startRefreshing();
    }

    /** The new data arrived: the header says so and the content springs back. */
    public void refreshComplete() {
        // Does nothing unless a refresh is running, so a second call, or a call after
        // refreshReset, is ignored.
        if (mHeader == null || mState != State.REFRESHING) {
            return;
        }
        mState = State.COMPLETE;
        mHeader.complete();
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                toReset();
            }
        });
    }

    /** Puts the content back at once, without the complete stage. */
    public void refreshReset() {
        // Cancelling also skips the pending end action, so onRelease is not called here and no
        // offset report is sent; with a header, the state returns to RESET at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPos = 0;
        applyPosition();
        if (mHeader != null) {
            mState = State.RESET;
            mHeader.reset();
        }
    }
}
