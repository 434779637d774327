/*
 * Adapter positions run as an optional header row, then the mList rows, then an optional footer
 * row. All header views share one vertical LinearLayout and all footer views another, so each adds
 * at most one adapter row. getItemViewType marks those rows with the two reserved types, and
 * onCreateViewHolder wraps the layout itself after detaching it from any earlier parent. Row,
 * header and footer changes all call notifyDataSetChanged.
 */
package com.mobile.mbank.common.api.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList with optional header and footer views. Subclasses create and bind the
 * data rows; positions given to them are data positions (headers not counted), while the item
 * click listener gets the adapter position (headers counted); it is set on rows that have no
 * click listener of their own.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Reserved types for the header and footer rows; getDataViewType must return other values or a
     * data row would be treated as one.
     */
    protected static final int TYPE_HEADER = 0x10000111;
    protected static final int TYPE_FOOTER = 0x10000222;

    /**
     * setDateList fills this list in place rather than keeping the list passed in.
     */
    protected List<T> mList = new ArrayList<>();
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private RecyclerItemClickListener mItemClickListener;
    private RecyclerItemLongClickListener mItemLongClickListener;

    public abstract CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderEvent(CommonViewHolder holder, int position);

    /** The view type of a data row. */
    protected int getDataViewType(int position) {
        // Every data row shares one type unless a subclass overrides this.
        return 0;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the shared layout is removed from an earlier
            // holder's parent before a new holder wraps it.
            return CommonViewHolder.createViewHolder(parent.getContext(), detach(mHeaderLayout));
        }
        if (viewType == TYPE_FOOTER) {
            return CommonViewHolder.createViewHolder(parent.getContext(), detach(mFooterLayout));
        }
        final CommonViewHolder holder = onCreateViewHolderEvent(parent, viewType);
        // A row that set its own click listener on its root keeps it.
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays right after rows move;
                    // NO_POSITION, during removal or a pending layout, is ignored. The position
                    // counts the header row.
                    if (mItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
        // Set on every row, unlike the click listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returns true only when a listener handled the long click, so otherwise the
                    // press is not consumed.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    /**
     * Removes the view from its current parent, if any, so it can be added to another.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        int type = holder.getItemViewType();
        // Header and footer rows need no binding: their content is the shared layout itself.
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        // Shifts past the header row; e.g. with a header, adapter position 3 binds data row 2.
        onBindViewHolderEvent(holder, position - getHeaderLayoutCount());
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        // Example: a header and 5 data rows make position 0 the header, positions 1 to 5 data rows
        // 0 to 4, and position 6 the footer.
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (position >= headers + mList.size()) {
            return TYPE_FOOTER;
        }
        return getDataViewType(position - headers);
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + (mList == null ? 0 : mList.size()) + getFooterLayoutCount();
    }

    public T getItem(int position) {
        // Takes a data position; an adapter position from the click listener needs
        // getHeaderLayoutCount subtracted first.
        return mList.get(position);
    }

    public List<T> getData() {
        return mList;
    }

    /** Replaces the rows. */
    public void setDateList(List<T> list) {
        setDateList(list, true);
    }

    /** Replaces the rows (refresh) or appends them. */
    public void setDateList(List<T> list, boolean refresh) {
        // With refresh false the rows are appended; a null list then only triggers a redraw.
        if (refresh) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The first call creates the header layout with the header's context and full-width,
     * wrap-height params; later views stack vertically in it.
     */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        // The full refresh covers the header row count changing from 0 to 1.
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        // Nothing to do without a header layout or with an empty one, which also avoids touching a
        // null layout.
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        // The emptied layout is kept for reuse, and with no children the header row disappears.
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** 1 while at least one header view is added, else 0. */
    public int getHeaderLayoutCount() {
        // Only 0 or 1, however many views are stacked in the layout.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Same scheme as addHeaderView, applied to the footer layout.
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Read at click time, so it can be set or changed after rows are created.
     */
    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public RecyclerItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setOnItemLongClickListener(RecyclerItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }
}
