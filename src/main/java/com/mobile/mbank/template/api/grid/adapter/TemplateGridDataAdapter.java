/*
 * Shows a grid of product cells, each with an icon, a title and an optional corner tag. setData
 * takes the first style's product list from a group and hands it to the base adapter's
 * setDateList. Each bind then reads the base mList, tags the root layout with the product and
 * fills the views through setDataToUI. The tag shows only for items flagged new that have a
 * right-flag text and a date window around today, which iconTagShowWithTime checks. Taps on the
 * root layout go to the listener set with setItemClickListener.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TemplateGridDataAdapter extends BaseRecyclerViewAdapter {

    protected TemplateGroupInfo mGroupItem;

    private List<TemplateProductInfo> mDataList;

    private int mLayoutId;

    private Context mContext;

    private OnItemClickListener mItemClickListener;

    public TemplateGridDataAdapter(Context context, int layoutId){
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
        // Binding reads the base adapter's mList, which setData fills with its products.
        mDataList = mList;

        RelativeLayout rootRl  = (RelativeLayout)holder.getView(R.id.rl_template_grid_item_02_parent);
        ImageView iconIv  = (ImageView)holder.getView(R.id.grid_item_iv);
        TextView titleTv = (TextView)holder.getView(R.id.grid_item_tv);
        TextView iconTag = (TextView)holder.getView(R.id.grid_tag);

        // A null or empty list leaves the cell as it was and sets no click listener.
        if (mDataList != null && mDataList.size() > 0) {
            holder.setTag(rootRl.getId(), mDataList.get(position));

            setDataToUI(rootRl, iconIv, titleTv, iconTag, mDataList.get(position));

            rootRl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, view.getTag());
                    }
                }
            });
        }
    }

    protected void setDataToUI(RelativeLayout rootRl, ImageView iconIv,
                               TextView titleTv, TextView iconTag, TemplateProductInfo item) {
        if (iconIv != null && !TextUtils.isEmpty(item.IconX2)) {
            ImageUtil.loadImage(iconIv, "", item.IconX2);
        } else if (iconIv != null) {
            // Clearing the drawable keeps a recycled cell from showing the previous item's icon.
            iconIv.setImageDrawable(null);
        }

        // An empty menuName clears the title.
        if (titleTv != null) {
            titleTv.setText(TextUtils.isEmpty(item.menuName) ? "" : item.menuName);
        }

        if (iconTag != null) {
            // The tag is hidden first so a recycled cell never keeps an earlier tag; every later
            // path either leaves it hidden or shows it.
            iconTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.newFlag)) {
                // Only a newFlag of "1" can show the tag.
                if (item.newFlag.equals("1")) {

                    // Example: with beginDate one day before today and endDate one day after, the
                    // tag shows rightFlag. If either date equals today, the strict comparisons
                    // hide it, so the first and last day of the window show nothing.
                    if (!TextUtils.isEmpty(item.rightFlag) && iconTagShowWithTime(item.beginDate,item.endDate)) {
                        iconTag.setVisibility(View.VISIBLE);
                        iconTag.setText(item.rightFlag);
                    } else {
                        iconTag.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setData(TemplateGroupInfo item) {
        mGroupItem = item;

        // Only the first style entry is read; an empty styleInfoList throws
        // IndexOutOfBoundsException.
        mDataList = item.styleInfoList.get(0).productList;
        setDateList(mDataList, true);
    }

    /**
     * 设置监听器
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 判断当前日期是否在开始日期和结束日期之间
     * @return
     */
    private boolean iconTagShowWithTime(String startTime, String endTime) {
        SimpleDateFormat formatter = null;
        boolean isShow = false;
        try {
            Date currentTime = new Date();//获取当前系统时间
            //设置格式yyyy-MM-dd
            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Formatting now and parsing it back drops the time of day, so nowData is midnight
            // today and the comparisons are by calendar day.
            String dateString = formatter.format(currentTime);
            Date nowData = formatter.parse(dateString);
            // Missing bounds mean no tag.
            if (startTime == null || endTime == null) {
                return false;
            }
            // parse(String) reads from the start of the text and may ignore trailing characters,
            // so a date followed by a time still parses by its date. Text that does not start in
            // yyyy-MM-dd form throws ParseException, and the method returns false.
            Date begData = formatter.parse(startTime);
            Date endData = formatter.parse(endTime);
            if(begData.getTime()<nowData.getTime() && endData.getTime()>nowData.getTime()){
                isShow = true;
                return isShow;
            }else{
                isShow = false;
                return isShow;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
