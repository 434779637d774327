/*
 * Binds a news item to a list row: it shows or hides the picture, time and read count based on
 * "-1" markers, formats the count, and forwards row taps to a registered listener. getLayout
 * supplies the row layout, setData fills it for each item, and setOnclickListener stores the
 * listener that setData's click handler calls later.
 */
package com.mobile.mbank.launcher.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.base.BaseProvideView;
import com.mobile.mbank.launcher.base.BaseViewHolder;
import com.mobile.mbank.launcher.itembean.ItemBeanNews;
import com.mobile.mbank.launcher.utils.CommonUtil;

public class ItemViewNews extends BaseProvideView<ItemBeanNews> {


    /**
     * Set only through setOnclickListener and called directly in onClick, so it must be set before
     * a row is tapped.
     */
    private OnItemListener itemListeners;
    private Context context;

    public ItemViewNews(Context context) {
        this.context = context;
    }


    @Override
    public int getLayout() {
        return R.layout.provide_item5;
    }

    @Override
    public void setData(BaseViewHolder holder, final ItemBeanNews itemBeanNews) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvReadTime = (TextView) holder.getView(R.id.tvReadTime);
        // Resets to the default image first so a reused row does not show an earlier item's
        // picture while Glide loads; Glide also falls back to this image on error.
        ivIcon.setImageResource(R.drawable.example);
        if (itemBeanNews.pic_url.equals("-1")) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(itemBeanNews.pic_url).error(R.drawable.example).into(ivIcon);
        }
        tvTitle.setText(itemBeanNews.section_name);
        if (itemBeanNews != null && itemBeanNews.pub_time.equals("-1")) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            long time = 0;
            // pub_time is parsed as a long and formatted with the given pattern; if parsing or
            // formatting throws, the raw text is shown instead.
            try {
                time = Long.parseLong(itemBeanNews.pub_time);
                String dateToString = CommonUtil.getDateToString(time, "yyyy-MM-dd HH:mm:ss");
                tvTime.setText(dateToString);

            } catch (Exception e) {
                tvTime.setText(itemBeanNews.pub_time);
            }
        }


        if (itemBeanNews.click_num.equals("-1")) {
            tvReadTime.setVisibility(View.GONE);
        } else {
            tvReadTime.setVisibility(View.VISIBLE);
            int click_num = Integer.parseInt(itemBeanNews.click_num);
            String text;
            // Counts above 100000 show "10万+"; from 10000 up to 100000 whole ten-thousands are
            // shown, e.g. 25300 gives "2万+", 30000 gives "3万" and 100000 gives "10万"; smaller
            // counts are shown as is.
            if (click_num > 100000) {
                text = "10万+";
            } else if (click_num >= 10000) {
                if (click_num % 10000 > 0) {
                    text = (click_num / 10000) + "万+";
                } else {
                    text = (click_num / 10000) + "万";
                }

            } else {
                text = click_num + "";
            }

            tvReadTime.setText("阅读量:" + text);
        }

        // parent_title2 becomes the listener's type argument, falling back to 0 when it is not an
        // integer.
        Integer i;
        try {
            i = Integer.parseInt(itemBeanNews.parent_title2);
        } catch (Exception e) {
            i = 0;
        }
        final int pos = i;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemListeners.onItemClick(pos, itemBeanNews);
            }
        });
    }

    public void setOnclickListener(OnItemListener listener) {
        itemListeners = listener;
    }

    public interface OnItemListener {
        void onItemClick(int type, ItemBeanNews itemBean);
    }


}
