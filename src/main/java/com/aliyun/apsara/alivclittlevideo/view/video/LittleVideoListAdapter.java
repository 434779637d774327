/*
 * Adapter for a vertically paged video feed. Each page's holder hands its cover, loading, progress
 * and background views to the base adapter, and each bind fills the page's info overlay and its
 * action area from a BaseVideoSourceModel. The action area shows nothing, a single text button, or
 * a horizontal list from the nested HoriRecyclerViewAdapter, depending on how many
 * VideoDropupModel entries the video has. Seek drags, overlay taps and action taps go to the three
 * listener interfaces declared here. A position-to-holder map lets setLiveStatus reach the page
 * bound at a position.
 */
package com.aliyun.apsara.alivclittlevideo.view.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.view.video.videolist.BaseVideoListAdapter;
import com.mobile.mbank.videolive.R;
import com.mobile.mbank.videolive.utils.TimeFormater;
import com.mobile.mbank.videolive.widget.LinearLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LittleVideoListAdapter extends BaseVideoListAdapter<LittleVideoListAdapter.MyHolder, BaseVideoSourceModel> {
    public static final String TAG = LittleVideoListAdapter.class.getSimpleName();
    private OnSeekListener mOnSeekListener;
    private OnRightItemClickListener onRightItemClickListener;
    private OnLeftItemClickListener onLeftItemClickListener;
    /**
     * Maps each adapter position to the holder last bound there. onBindViewHolder keeps each
     * holder under at most one key.
     */
    private Map<Integer,MyHolder> viewHolders = new HashMap<>();

    private HoriRecyclerViewAdapter horiRAdapter;

    public LittleVideoListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_pager, viewGroup, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, int position) {
        super.onBindViewHolder(myHolder, position);
        // Drops the holder's entry for the position it showed before recycling, then registers it
        // under the new one. Example: a holder bound at 0 and rebound at 3 leaves only 3 mapped to
        // it, so setLiveStatus(true, 0) then finds nothing.
        viewHolders.values().remove(myHolder);
        viewHolders.put(position,myHolder);

        horiRAdapter = new HoriRecyclerViewAdapter(context);
        final BaseVideoSourceModel video = list.get(position);

        // The right-side listener is passed on at bind time, so a page keeps the listener it was
        // given until it is bound again.
        myHolder.mVideoInfoView.setOnRightItemClickListener(onRightItemClickListener);
        myHolder.mVideoInfoView.setVideoInfo(video);
        // Each bind resets the live badge to hidden; setLiveStatus can turn it on afterwards.
        myHolder.mVideoInfoView.setLiveStatus(false);

        // Picks the action layout by count. Zero entries hide both the list and the single button.
        // One entry shows its name on the single text button. Two or more, for example three, fill
        // the horizontal list with all of them.
        if(video.actionParam.videoDropupModels.isEmpty()){
            myHolder.recyclerView.setVisibility(View.GONE);
            myHolder.tvSingleAction.setVisibility(View.GONE);
        }else if(video.actionParam.videoDropupModels.size() == 1){
            myHolder.recyclerView.setVisibility(View.GONE);
            myHolder.tvSingleAction.setVisibility(View.VISIBLE);
            myHolder.tvSingleAction.setText(video.actionParam.videoDropupModels.get(0).getTypeName());
        }else{
            myHolder.tvSingleAction.setVisibility(View.GONE);
            myHolder.recyclerView.setVisibility(View.VISIBLE);
            myHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            myHolder.recyclerView.setAdapter(horiRAdapter);
            // The listener is copied into the new adapter, so a later setOnLeftItemClickListener
            // reaches this list only after the next bind.
            horiRAdapter.setOnLeftItemClickListener(onLeftItemClickListener);
            horiRAdapter.refreshData(video.actionParam.videoDropupModels);
        }
        // Reads onLeftItemClickListener at tap time and passes the first entry, which is the one
        // the single-button layout shows.
        myHolder.tvSingleAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLeftItemClickListener != null){
                    onLeftItemClickListener.onItemClick(v,video.actionParam.videoDropupModels.get(0));
                }
            }
        });

        myHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setVideoPosition's programmatic setProgress also fires this callback, with
                // fromUser false. This check keeps those playback updates from reaching the seek
                // listener.
                if (fromUser) {
                    myHolder.tvSeekPosition.setText(TimeFormater.formatMs(progress));
                    if (mOnSeekListener != null) {
                        mOnSeekListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Drag start and end report the bar's current progress, which uses the same unit
                // as the position and duration given to setVideoPosition.
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
            }
        });

    }

    /**
     * Holder for one feed page. Its overridden getters give the base adapter the cover image, root
     * container, loading view, progress bar and background.
     */
    public final class MyHolder extends BaseHolder {
        public FrameLayout playerView;
        private ImageView thumb;
        private LinearLoadingView loadingView;
        private View vSeekBarContainer;
        private View viewBackground;
        private TextView tvSeekPosition;
        private TextView tvSeekDuration;
        private SeekBar seekBar;
        private ViewGroup mRootView;
        private VideoInfoView mVideoInfoView;
        private RecyclerView recyclerView;
        private TextView tvSingleAction;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            Log.d(TAG, "new PlayerManager");
            thumb  = itemView.findViewById(R.id.img_thumb);
            loadingView  = itemView.findViewById(R.id.loadingView);
            vSeekBarContainer  = itemView.findViewById(R.id.alivc_info_small_bar);
            viewBackground  = itemView.findViewById(R.id.viewBackground);
            tvSeekPosition = (TextView) itemView.findViewById(R.id.alivc_info_small_position);
            tvSeekDuration = (TextView) itemView.findViewById(R.id.alivc_info_small_duration);
            seekBar = (SeekBar) itemView.findViewById(R.id.alivc_info_small_seekbar);
            playerView = (FrameLayout) itemView.findViewById(R.id.player_view);
            mRootView  = itemView.findViewById(R.id.root_view);
            mVideoInfoView  = itemView.findViewById(R.id.content_view);
            recyclerView  = itemView.findViewById(R.id.recyclerView);
            tvSingleAction  =  itemView.findViewById(R.id.tvSingleAction);
        }

        @Override
        public ImageView getCoverView() {
            return thumb;
        }

        @Override
        public ViewGroup getContainerView() {
            return mRootView;
        }

        @Override
        public View getLoadingView() {
            return loadingView;
        }

        @Override
        public View getProgressView() {
            return vSeekBarContainer;
        }

        @Override
        public View getBackgroundView() {
            return viewBackground;
        }

        /**
         * The bar's maximum is set to the duration, so progress maps one to one to the playback
         * position. Both values are cast to int for the bar.
         */
        @Override
        public void setVideoPosition(long videoPosition, long duration) {
            tvSeekPosition.setText(TimeFormater.formatMs(videoPosition));
            tvSeekDuration.setText(TimeFormater.formatMs(duration));
            seekBar.setMax((int) duration);
            seekBar.setProgress((int)videoPosition);
        }
    }

    /**
     * Sets the live badge on the page bound at position; does nothing if no holder is registered
     * there.
     */
    public void setLiveStatus(boolean isLive,int position){
        MyHolder currViewHolder = viewHolders.get(position);
        if(currViewHolder != null){
            currViewHolder.mVideoInfoView.setLiveStatus(isLive);
        }

    }
    /**
     * The seek listener is read on each seek event, so setting it takes effect at once for pages
     * already bound.
     */
    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }
    public void setOnRightItemClickListener(OnRightItemClickListener onRightItemClickListener) {
        this.onRightItemClickListener = onRightItemClickListener;
    }
    public void setOnLeftItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
        this.onLeftItemClickListener = onLeftItemClickListener;
    }

    public interface OnSeekListener {
        void onProgressChanged(int progress);
        void onSeekStart(int progress);
        void onSeekEnd(int progress);
    }
    /**
     * Called by VideoInfoView with the tapped view, the kind of overlay control, and the video the
     * page was bound to.
     */
    public interface OnRightItemClickListener {
        void  onItemClick(View v, ItemType itemType,BaseVideoSourceModel baseVideoSourceModel);
    }

    public interface  OnLeftItemClickListener{
        void onItemClick(View v,VideoDropupModel model);
    }
    /**
     * Horizontal list of action entries for one page. It keeps its own copy of the entries and
     * reports taps through OnLeftItemClickListener.
     */
    public static class HoriRecyclerViewAdapter extends RecyclerView.Adapter<HoriRecyclerViewAdapter.HoriViewHolder>{

        private List<VideoDropupModel> list = new ArrayList<>();
        private Context context;
        private OnLeftItemClickListener onLeftItemClickListener;

        public HoriRecyclerViewAdapter(Context context) {
            this.context = context;
        }
        /**
         * Copies the given entries and redraws all rows. Later changes to the source list appear
         * only after another refresh.
         */
        private void refreshData(List<VideoDropupModel> list){
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void setOnLeftItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
            this.onLeftItemClickListener = onLeftItemClickListener;
        }

        @Override
        public HoriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.layout_hori_recyclerview_item, parent, false);
            return new HoriViewHolder(v);
        }

        /**
         * Uses the icon as the row background and sets the name as its text. Each row's click
         * passes that row's entry to the listener, read at tap time.
         */
        @Override
        public void onBindViewHolder(HoriViewHolder holder, int position) {
            final VideoDropupModel model = list.get(position);
            holder.ivActionIcon.setBackgroundResource(model.getImageResId());
            holder.tvActionName.setText(model.getTypeName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onLeftItemClickListener != null){
                        onLeftItemClickListener.onItemClick(v,model);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 :list.size();
        }
         public static class HoriViewHolder extends RecyclerView.ViewHolder{

             private ImageView ivActionIcon;
             private TextView tvActionName;
             public HoriViewHolder(View itemView) {
                 super(itemView);
                 ivActionIcon =itemView.findViewById(R.id.ivActionIcon);
                 tvActionName =itemView.findViewById(R.id.tvActionName);
             }
         }
    }


}
