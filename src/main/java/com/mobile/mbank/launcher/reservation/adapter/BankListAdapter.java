/*
 * Binds bank branch rows into a recycler list and also gives a divider decoration its line colour
 * and thickness. Each row shows the branch name, the distance in metres or kilometres, the
 * address, a check mark on the first row and a near tag. Taps on the detail view are passed on to
 * the shared item click listener.
 */
package com.mobile.mbank.launcher.reservation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.adapter.RecyclerItemClickListener;
import com.mobile.mbank.common.api.adapter.divider.FlexibleDividerDecoration;
import com.mobile.mbank.common.api.utils.AmountUtil;
import com.mobile.mbank.common.api.view.MaxEmsTextView;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.model.BankNetWork;

/**
* Description: 附近银行列表适配器
**/
public class BankListAdapter extends BaseRecyclerViewAdapter<BankNetWork> implements FlexibleDividerDecoration.SizeProvider,
        FlexibleDividerDecoration.ColorProvider {


    public BankListAdapter(){

    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        BankNetWork bankNetWork = getItem(position);
        MaxEmsTextView nameTextView= holder.getView(R.id.tv_name);
        // The name view is capped at a max ems length of 11 before the text is set.
        nameTextView.setMaxEmsLength(11);
        nameTextView.setTargetText(bankNetWork.markName);
        // A distance of zero or less hides the distance view, though its text is still filled in
        // below.
        holder.setVisible(R.id.tv_distance,bankNetWork.distance > 0);
        // Example: a distance of 1500 becomes 1500 / 1000.0 = 1.5, which is passed to AmountUtil
        // with one decimal and shown as "1.5千米". A distance of 800 shows as "800米".
        if(bankNetWork.distance >= 1000){
            String dis = AmountUtil.roundDecimalAmount(bankNetWork.distance / 1000.0,1);
            holder.setText(R.id.tv_distance,String.format("%s千米",dis));
        }else {
            holder.setText(R.id.tv_distance,String.format("%s米",bankNetWork.distance));
        }
        holder.setText(R.id.tv_address_detail,bankNetWork.markAddr);
        // Only the first data row gets the check mark, whatever branch sits there.
        holder.setVisible(R.id.iv_check,position == 0);
        holder.setVisible(R.id.tv_min,bankNetWork.isNear);
        TextView tvDetail = holder.getView(R.id.tv_detail);
        // The click listener keeps the position captured at bind time.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerItemClickListener listener = getItemClickListener();
                if (listener != null){
                    // The position is a data index, so the header count is added to give the
                    // listener the position within the adapter.
                    listener.onItemClick(v,position+getHeaderLayoutCount());
                }
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_reservation_list_2);
    }

    /**
     * Every divider gets the same colour, whatever its index.
     */
    @Override
    public int dividerColor(int i, RecyclerView recyclerView) {
        return recyclerView.getResources().getColor(R.color.divider_color);
    }

    /**
     * Every divider gets the same thickness, read in pixels from the dimension resource.
     */
    @Override
    public int dividerSize(int i, RecyclerView recyclerView) {
        return recyclerView.getResources().getDimensionPixelSize(R.dimen.divider_line);
    }
}
