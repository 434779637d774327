/*
 * Shows a small popup list of drop-up entries, each row showing an icon and a name from a
 * VideoDropupModel. The constructor inflates the layout, wires a RecyclerView to the inner adapter
 * and measures the content once. show then uses those measured sizes to place the popup above and
 * to the left of an anchor view.
 */
package com.aliyun.apsara.alivclittlevideo.view.video.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.view.video.VideoDropupModel;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.videolive.R;

import java.util.List;

public class VideoPopWindow extends PopupWindow {
    private Context context;
    /**
     * Set only once in init and read by show, so they do not follow later changes to the list.
     */
    private int popupWidth,popupHeight;
    private List<VideoDropupModel> list;
    private VideoAdapter videoAdapter;


    public VideoPopWindow(Context context,List<VideoDropupModel> list) {
        super(context);
        this.context = context;
        this.list = list;
        init();
    }

    private void init() {
        View pView = LayoutInflater.from(context).inflate(R.layout.layout_pop_window_video, null);
        setContentView(pView);
        RecyclerView recyclerView = pView.findViewById(R.id.recyclerView);
        // The window is fixed at 132 dp wide, while popupWidth comes from measuring the content,
        // so the two values can differ.
        setWidth(Utils.dip2px(context, 132));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        videoAdapter = new VideoAdapter(list,context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(videoAdapter);
        // Both specs at 0 mean UNSPECIFIED mode, so the measure yields the content's own preferred
        // size before it is attached.
        pView.measure(0,0);
        popupWidth = pView.getMeasuredWidth();
        popupHeight = pView.getMeasuredHeight();
        pView.getHeight();
        pView.getWidth();
        setBackgroundDrawable(new BitmapDrawable());//设置一个空的背景
        setOutsideTouchable(true);
        setFocusable(true);
    }
    /**
     * Moves the popup up and left of the anchor's screen position by its measured size, so its
     * bottom-right corner meets the anchor's top-left. For example, an anchor at (500, 1200) with
     * a 264 x 300 popup gives (236, 900).
     */
    public void show(View parent){

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.TOP | Gravity.START, location[0] - popupWidth,location[1]-popupHeight);

    }
    private static class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
        private List<VideoDropupModel> list;
        private Context context;

        public VideoAdapter(List<VideoDropupModel> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_video_pop_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final VideoDropupModel videoDropupModel = list.get(position);
            holder.ivIcon.setImageResource(videoDropupModel.getImageResId());
            holder.tvTypeName.setText(videoDropupModel.getTypeName());
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivIcon;
            private TextView tvTypeName;

            public MyViewHolder(View v) {
                super(v);
                ivIcon = v.findViewById(R.id.ivIcon);
                tvTypeName = v.findViewById(R.id.tvTypeName);
            }
        }
    }
}
