/*
 * Drives paged playback: refreshData and addMoreData fill both this view's list and the adapter's,
 * selectPage moves the one current index, and preparePlayers then resizes the window of AliPlayers
 * held in players. Touches are handled here, not by the RecyclerView, whose layout manager refuses
 * to scroll; a lift past touchSlop selects the neighbouring page or calls the refresh listener.
 * Player callbacks write into each Page, and showState copies that onto the page's holder, either
 * when a callback fires or when the adapter binds the page.
 */
package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of videos, one page per screen: a swipe up or down moves one page, a swipe down on
 * the first page asks for a refresh and a swipe up on the last one for more. The selected page plays
 * (looping); the next pages up to the player count are prepared ahead.
 */
public class AlivcVideoListView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * Minimum finger travel in pixels before a move counts as a swipe, used both for intercepting
     * and for changing page.
     */
    private final int touchSlop;
    /**
     * Kept in step with the adapter's list; it supplies the play URLs and the bounds for paging.
     */
    private final List<IVideoSourceModel> list = new ArrayList<>();
    /** Players by page, for the selected page and the ones prepared ahead of it. */
    private final SparseArray<Page> players = new SparseArray<>();
    private BaseVideoListAdapter adapter;
    private int playerCount = 1;
    /**
     * -1 means no page is selected; players.get(-1) then returns null, so seekTo and
     * setOnBackground do nothing.
     */
    private int current = -1;
    private boolean loadingEnabled;
    private boolean progressEnabled;
    /**
     * Remembered so players created later start with the same mute state.
     */
    private boolean mute;
    /**
     * Remembered so selectPage does not start playback while the host is in the background.
     */
    private boolean onBackground;
    private float downY;
    private IPlayer.OnLoadingStatusListener loadingListener;
    private OnRefreshDataListener onRefreshDataListener;
    private OnPageSelectedListener onPageSelectedListener;

    public AlivcVideoListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Vertical scrolling is refused, so the list moves only through scrollToPosition in
        // selectPage and refreshData, one whole page at a time.
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseVideoListAdapter adapter) {
        this.adapter = adapter;
        // Gives the adapter a way back, so onBindViewHolder can paint the bound page's player
        // state.
        adapter.listView = this;
        recyclerView.setAdapter(adapter);
    }

    public BaseVideoListAdapter getAdapter() {
        return adapter;
    }

    public void enableLoadingView(boolean enable) {
        loadingEnabled = enable;
    }

    public void enableProgressView(boolean enable) {
        progressEnabled = enable;
    }

    /**
     * How many players are kept: the selected page's and count - 1 prepared ahead of it.
     */
    public void setPlayerCount(int count) {
        // Clamped to at least 1, so preparePlayers always creates a player for the selected page
        // and selectPage can start it.
        playerCount = Math.max(1, count);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        onRefreshDataListener = listener;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        onPageSelectedListener = listener;
    }

    public void setLoadingListener(IPlayer.OnLoadingStatusListener listener) {
        loadingListener = listener;
    }

    /**
     * Replaces the list and plays its first page.
     */
    @SuppressWarnings("unchecked")
    public void refreshData(List<IVideoSourceModel> data) {
        // Old players are released first, since their keys are positions in the list being
        // replaced.
        releasePlayers();
        list.clear();
        list.addAll(data);
        current = -1;
        // The adapter is a raw type here, hence the suppressed unchecked warning.
        adapter.setData(data);
        layoutManager.scrollToPosition(0);
        // An empty list leaves nothing selected and nothing playing.
        if (!list.isEmpty()) {
            selectPage(0);
        }
    }

    /**
     * Appends a page of videos; the pages prepared ahead are filled up.
     */
    @SuppressWarnings("unchecked")
    public void addMoreData(List<IVideoSourceModel> data) {
        list.addAll(data);
        adapter.addMoreData(data);
        // Extends the prepared window into the new items: with current 4 as the last of 5 pages
        // and playerCount 3 only page 4 had a player; after 5 more items pages 5 and 6 get players
        // too.
        if (current >= 0) {
            preparePlayers();
        }
    }

    public void volumeMute(boolean mute) {
        this.mute = mute;
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).player.setMute(mute);
        }
    }

    public void seekTo(int position) {
        Page page = players.get(current);
        if (page != null) {
            page.player.seekTo(position);
        }
    }

    /**
     * In the background the selected page pauses; back in front it plays on.
     */
    public void setOnBackground(boolean background) {
        onBackground = background;
        Page page = players.get(current);
        if (page != null) {
            if (background) {
                page.player.pause();
            } else {
                page.player.start();
            }
        }
    }

    private void selectPage(int position) {
        // When current is -1 nothing is found and no previous page is touched.
        Page previous = players.get(current);
        if (previous != null) {
            // The page left behind is paused and rewound, so coming back to it plays from the
            // start; its player is released only if it falls outside the new window.
            previous.player.pause();
            previous.player.seekTo(0);
        }
        current = position;
        layoutManager.scrollToPosition(position);
        // Must run before start: it guarantees a player at position, since position is below
        // list.size() and playerCount is at least 1.
        preparePlayers();
        if (!onBackground) {
            players.get(position).player.start();
        }
        // Called even when playback was held back for the background.
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(list, position);
        }
    }

    /** Keeps players for current .. current + playerCount - 1 and releases the others. */
    private void preparePlayers() {
        // Walks backwards because removeAt shifts the later indexes. Example: current 3 with
        // playerCount 2 keeps pages 3 and 4; after a swipe down to 2 the window is 2..3 and page 4
        // is released.
        for (int i = players.size() - 1; i >= 0; i--) {
            int p = players.keyAt(i);
            if (p < current || p >= current + playerCount) {
                players.valueAt(i).player.release();
                players.removeAt(i);
            }
        }
        // The upper bound is capped at the list size, so near the end fewer players are prepared.
        for (int p = current; p < Math.min(list.size(), current + playerCount); p++) {
            if (players.get(p) == null) {
                players.put(p, createPlayer(p));
            }
        }
    }

    private Page createPlayer(final int position) {
        final Page page = new Page();
        final AliPlayer player = page.player;
        player.setUrl(list.get(position).getPlayUrl());
        player.setLoop(true);
        player.setMute(mute);
        // position is fixed per player, so each callback updates its own Page and only the
        // selected page's events reach loadingListener.
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                page.loading = true;
                showState(position);
                if (position == current && loadingListener != null) {
                    loadingListener.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                if (position == current && loadingListener != null) {
                    loadingListener.onLoadingProgress(percent, kbps);
                }
            }

            @Override
            public void onLoadingEnd() {
                page.loading = false;
                showState(position);
                if (position == current && loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                page.prepared = true;
                showState(position);
            }
        });
        player.setOnProgressListener(new IPlayer.OnProgressListener() {
            @Override
            public void onProgress(long at) {
                page.position = at;
                showState(position);
            }
        });
        // Preparation starts as soon as the player is created, so pages ahead are already prepared
        // when they are selected.
        player.prepare();
        return page;
    }

    private void showState(int position) {
        // findViewHolderForAdapterPosition gives null for a page that is not laid out; such a page
        // is painted later, when the adapter binds it.
        BaseVideoListAdapter.BaseHolder holder = position < 0 ? null
                : (BaseVideoListAdapter.BaseHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            showState(holder, position);
        }
    }

    /** Shows a page's loading, progress and position on its view (also when the page is bound). */
    void showState(BaseVideoListAdapter.BaseHolder holder, int position) {
        Page page = players.get(position);
        // A page with no player keeps the defaults set by onBindViewHolder.
        if (page == null) {
            return;
        }
        holder.getLoadingView().setVisibility(loadingEnabled && page.loading ? VISIBLE : GONE);
        // The background covers the page until its player reports prepared.
        holder.getBackgroundView().setVisibility(page.prepared ? GONE : VISIBLE);
        holder.getProgressView().setVisibility(progressEnabled && page.prepared ? VISIBLE : GONE);
        if (page.prepared) {
            holder.setVideoPosition(page.position, page.player.getDuration());
        }
    }

    private void releasePlayers() {
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).player.release();
        }
        players.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayers();
        // Back to no selection, so later seekTo or setOnBackground calls find no player.
        current = -1;
    }

    // ---- swipes: one page up or down; past the ends, refresh or load more

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // downY is recorded here too, because once this view intercepts mid-gesture its
        // onTouchEvent never sees the ACTION_DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // The gesture is taken over only when the finger has moved vertically past touchSlop, so
        // taps still reach the page's own views.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only the lift decides, and one swipe moves at most one page. Example: down at y=800
            // and up at y=500 give dy -300, a swipe up to the next page, or onLoadMore when
            // already on the last page.
            float dy = ev.getY() - downY;
            if (dy < -touchSlop) {
                if (current < list.size() - 1) {
                    selectPage(current + 1);
                } else if (onRefreshDataListener != null) {
                    onRefreshDataListener.onLoadMore();
                }
            } else if (dy > touchSlop) {
                if (current > 0) {
                    selectPage(current - 1);
                } else if (onRefreshDataListener != null) {
                    onRefreshDataListener.onRefresh();
                }
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * A page's player and the state its callbacks last reported; position holds the value
     * onProgress last delivered.
     */
    private static class Page {
        final AliPlayer player = new AliPlayer();
        boolean loading;
        boolean prepared;
        long position;
    }

    /**
     * onRefresh comes from a swipe down on the first page, onLoadMore from a swipe up on the last.
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Receives this view's own list and the newly selected index.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(List<IVideoSourceModel> list, int position);
    }
}
