/*
 * Binds finance-calendar event cards: each position's TemplateFinanceBusiness is styled by its
 * eventTypeId, and taps on the card image report the position to an OnItemClickListener. Binding
 * reads the base adapter's mList. Event type 1 shows a scheduled transfer amount, type 10 a new
 * wealth product name and type 5 a birthday greeting, each with its own colour set and today's
 * date. The host supplies the listener through setOnItemClickListener, and subclasses such as the
 * N3 adapter override setDataToUI.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.adapter.MultipleRecyclerViewAdapter;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateFinanceBusiness;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public abstract class TemplateHFBannerPagerImageNBaseAdapter extends MultipleRecyclerViewAdapter<TemplateFinanceBusiness> {

    protected TemplateGroupInfo mGroupItem;

    private List<TemplateFinanceBusiness> mDataList;

    private int mLayoutId;

    private Context mContext;

    /**
     * Type string kept for subclasses; nothing in this class reads or sets it.
     */
    protected String mType;

    /**
     * Receives the bound position of a tapped card image.
     */
    private OnItemClickListener onItemClickListener;

    public TemplateHFBannerPagerImageNBaseAdapter(Context context, int layoutId) {
        super();
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        // Cards come from the base adapter's mList, indexed by the bound position.
        mDataList = mList;
        FrameLayout rootLayout = (FrameLayout) holder.getView(R.id.rl_template_image_item_root);
        ImageView iv_template_image_item_icon = holder.getView(R.id.iv_template_image_item_icon);
        TextView tv_financial_date = holder.getView(R.id.tv_financial_date);
        TextView tv_financial_day = holder.getView(R.id.tv_financial_day);
        ImageView iv_financial_tip_icon = holder.getView(R.id.iv_financial_tip_icon);
        TextView tv_finance_business = holder.getView(R.id.tv_finance_business);
        TextView tv_financial_money = holder.getView(R.id.tv_financial_money);

        // Uses the default locale. The date shown is always today's month and day, never a date
        // taken from the item.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String today = sdf.format(Calendar.getInstance().getTime());
        // The three eventTypeId checks are separate ifs on distinct values, so at most one runs.
        // Any other type sets nothing, and a recycled card keeps its previous styling and text.
        if (TextUtils.equals("1", mDataList.get(position).eventTypeId)) {
            iv_template_image_item_icon.setImageResource(R.drawable.bg_hf_finance_calender_blue);
            tv_financial_date.setTextColor(Color.parseColor("#254390"));
            tv_finance_business.setTextColor(Color.parseColor("#2C468C"));
            iv_financial_tip_icon.setImageResource(R.drawable.ic_hf_finance_little_blue);
            tv_financial_money.setTextColor(Color.parseColor("#2C468C"));
            tv_financial_day.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.template_hf_finance_day_bg_blue));
            tv_financial_day.setTextColor(Color.parseColor("#2A4996"));
            tv_financial_date.setText(today);
            tv_financial_day.setText("今天");
            tv_finance_business.setText("预约转账");
            String tradeAmount = null;
            // A null or empty transElements throws inside the try; the exception is printed and
            // tradeAmount stays null.
            try {
                tradeAmount = mDataList.get(position).transElements.get(0).tradeAmount;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: an amount of 1000.00 shows as "¥ 1000.00" at 21sp. A null or empty amount
            // leaves the text empty.
            tv_financial_money.setText(TextUtils.isEmpty(tradeAmount) ? "" : "¥ " + tradeAmount);
            tv_financial_money.setTextSize(21);
        }
        if (TextUtils.equals("10", mDataList.get(position).eventTypeId)) {
            iv_template_image_item_icon.setImageResource(R.drawable.bg_hf_finance_calender_brown);
            tv_financial_date.setTextColor(Color.parseColor("#AC6C35"));
            tv_finance_business.setTextColor(Color.parseColor("#AC6C35"));
            iv_financial_tip_icon.setImageResource(R.drawable.ic_hf_finance_little_brown);
            tv_financial_money.setTextColor(Color.parseColor("#AC6C35"));
            tv_financial_day.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.template_hf_finance_day_bg_brown));
            tv_financial_day.setTextColor(Color.parseColor("#B4885E"));
            tv_financial_date.setText(today);
            tv_financial_day.setText("今天");
            tv_finance_business.setText("理财上新");
            // The same guarded read as in the transfer case, here for the first element's
            // productName.
            String productName = null;
            try {
                productName = mDataList.get(position).transElements.get(0).productName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(productName)) {
                productName = "";
            }
            tv_financial_money.setText(productName);
            // Product names use 14sp instead of the 21sp used for an amount.
            tv_financial_money.setTextSize(14);
        }
        if (TextUtils.equals("5", mDataList.get(position).eventTypeId)) {
            iv_template_image_item_icon.setImageResource(R.drawable.bg_hf_finance_calender_orange);
            tv_financial_date.setTextColor(Color.parseColor("#C1642A"));
            tv_finance_business.setTextColor(Color.parseColor("#C1642A"));
            iv_financial_tip_icon.setImageResource(R.drawable.ic_hf_finance_little_orange);
            tv_financial_money.setTextColor(Color.parseColor("#C1642A"));
            tv_financial_day.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.template_hf_finance_day_bg_orange));
            tv_financial_day.setTextColor(Color.parseColor("#C1642A"));
            tv_financial_date.setText(today);
            tv_financial_day.setText("今天");
            tv_finance_business.setText("生日快乐");
            // The birthday card reads nothing from the item beyond its type.
            tv_financial_money.setText("祝您生日快乐");
            tv_financial_money.setTextSize(14);
        }

        // Only the image view is clickable; the listener gets the position captured when this
        // holder was bound.
        iv_template_image_item_icon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });


    }

    protected void setDataToUI(FrameLayout rootRl, ImageView iconIv, TemplateChildInfo item, int position) {
        if (iconIv != null && mGroupItem.styleInfoList != null) {

        }
    }

    @Override
    public int getMultipleView(int position) {
        // Returns the position itself, so every position yields a distinct value for the base
        // adapter.
        return position;
    }

    /**
     * Callback that receives only the tapped card's position, not the item.
     */
    public interface OnItemClickListener {
        public void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
