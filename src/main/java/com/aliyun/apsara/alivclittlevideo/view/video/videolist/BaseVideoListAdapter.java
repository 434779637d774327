package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of AlivcVideoListView, one per video. A bound page shows its cover; AlivcVideoListView
 * shows loading, progress and position on the page that plays.
 */
public abstract class BaseVideoListAdapter<VH extends BaseVideoListAdapter.BaseHolder, T extends IVideoSourceModel>
        extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> list = new ArrayList<>();
    /** The list showing these pages: a bound page gets its video's state from it. */
    AlivcVideoListView listView;

    public BaseVideoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addMoreData(List<T> data) {
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String cover = list.get(position).getFirstFrame();
        holder.getCoverView().setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(context).load(cover).into(holder.getCoverView());
        } else {
            Glide.with(context).load((String) null).into(holder.getCoverView());
            holder.getCoverView().setImageDrawable(null);
        }
        holder.getLoadingView().setVisibility(View.GONE);
        holder.getProgressView().setVisibility(View.GONE);
        holder.getBackgroundView().setVisibility(View.VISIBLE);
        if (listView != null) {
            listView.showState(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The views of a page that the list drives while its video plays.
     */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract ImageView getCoverView();

        public abstract ViewGroup getContainerView();

        public abstract View getLoadingView();

        public abstract View getProgressView();

        /** The backdrop shown while the page's video is not playing. */
        public abstract View getBackgroundView();

        public abstract void setVideoPosition(long videoPosition, long duration);
    }
}
