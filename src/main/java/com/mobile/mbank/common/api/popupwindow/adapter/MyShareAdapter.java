/*
 * Supplies the cells of a share grid from a list of channel code strings. The list is kept by
 * reference, so its size and order at draw time decide how many cells appear and in what order.
 * getView reuses convertView through a ViewHolder stored as its tag, and maps each code string to
 * a fixed icon and label. SharedPadPopupWindow passes its channels list here and reads the code
 * back on item clicks.
 */
package com.mobile.mbank.common.api.popupwindow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

import java.util.List;

/**
 * @description 分享的Adapter
 */
public class MyShareAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount and getItem call it directly.
     */
    private List<String> data;

    public MyShareAdapter(Context mContext, List<String> dales) {
        this.context = mContext;
        this.data = dales;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to the same code only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates share_item and caches its two views only on first use. Recycled views reuse the
        // holder from their tag, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.share_item, null);
            viewHolder = new ViewHolder();
            viewHolder.im_icon = (ImageView) convertView
                    .findViewById(R.id.im_icon);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Codes are matched as exact strings "1" through "10", so " 1" or "01" match nothing. An
        // empty, null or unmatched code sets nothing, and a recycled cell then keeps the icon and
        // label from its previous position.
        if (!TextUtils.isEmpty(data.get(position))) {
            // Example: with data ["1","4"], position 0 gets home_ic_wechat and position 1 gets
            // home_ic_copy, each with its own label.
            if (data.get(position).equals("1")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_wechat));
                viewHolder.tv_name.setText("微信");
            } else if (data.get(position).equals("2")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_friend));
                viewHolder.tv_name.setText("朋友圈");
            } else if (data.get(position).equals("3")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_msg));
                viewHolder.tv_name.setText("短信");
            } else if (data.get(position).equals("4")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_copy));
                viewHolder.tv_name.setText("复制链接");
            } else if (data.get(position).equals("5")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_browser));
                viewHolder.tv_name.setText("浏览器");
            } else if (data.get(position).equals("6")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_alipay));
                viewHolder.tv_name.setText("支付宝");
            } else if (data.get(position).equals("7")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_living));
                viewHolder.tv_name.setText("生活圈");
            } else if (data.get(position).equals("8")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_qq));
                viewHolder.tv_name.setText("QQ好友");
            } else if (data.get(position).equals("9")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_qqzone));
                viewHolder.tv_name.setText("QQ空间");
            } else if (data.get(position).equals("10")) {
                viewHolder.im_icon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.home_ic_ding));
                viewHolder.tv_name.setText("钉钉");
            }
        }

        return convertView;
    }

    /**
     * Holds the icon and label views of one inflated cell. It is attached with setTag and read
     * back when the cell is recycled.
     */
    class ViewHolder {
        ImageView im_icon;
        TextView tv_name;
    }

}
