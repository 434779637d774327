/*
 * Shows a list of service groups as tiles, each with a background image and the group's memo text,
 * and reports taps to one registered listener. The constructor keeps the list reference it is
 * given, so getItemCount and onBindViewHolder read the list as it stands. The click handler checks
 * the listener field only when a tile is tapped, so setOnItemClickListener can be called before or
 * after binding.
 */
package com.mobile.mbank.smartservice.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cloud.JCCallCenterItem;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.smartservice.R;

import java.util.List;

/**
 * 智能服务
 */
public class ServiceChooseAdapter extends RecyclerView.Adapter<ServiceChooseAdapter.ViewHolder> {

    private List<JCCallCenterItem.JCCallCenterGroupItem> mServiceItemList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Backgrounds are applied by position, and the service list can be longer than this array
     * because binding wraps the index.
     */
    private int[] mImages = new int[]{
            R.drawable.video_signature,
            R.drawable.open_account,
            R.drawable.financial_product,
            R.drawable.open_creditcard,
            R.drawable.other_business
    };

    public ServiceChooseAdapter(List<JCCallCenterItem.JCCallCenterGroupItem> serviceItemList) {
        this.mServiceItemList = serviceItemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_service_choose_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        JCCallCenterItem.JCCallCenterGroupItem serviceItem = mServiceItemList.get(position);
        // The index wraps with modulo. With five drawables, position 6 uses index 1 (open_account)
        // and position 4 uses the last one.
        holder.serviceView.setBackgroundResource(mImages[position % mImages.length]);
        holder.nameTextView.setText(serviceItem.memo);
        // The handler reads the position from the view tag at tap time, not from the captured
        // position. A reused holder therefore reports the position tagged by its latest bind.
        holder.videolive_business_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });
        // The tag is set on every bind, before any tap can reach the handler, so the cast to int
        // finds the bound position.
        holder.videolive_business_ll.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mServiceItemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView serviceView;
        TextView nameTextView;
        LinearLayout videolive_business_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceView = (ImageView) itemView.findViewById(R.id.service_view);
            nameTextView = (TextView) itemView.findViewById(R.id.service_name);
            videolive_business_ll = (LinearLayout) itemView.findViewById(R.id.videolive_business_ll);
        }
    }
}
