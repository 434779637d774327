/*
 * Supplies the reward-points layout to TemplateGroupAdapter. onInitView looks up one image view
 * and three product cells, each made of a container, an image, a name and a points text. It then
 * gives the image view and each of the three containers a click listener that shows a centered
 * toast with its own fixed text. setDataToUI is empty, so the item's data never fills the product
 * images, names or points.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateRewardPointsAdapter extends TemplateGroupAdapter {

    public TemplateRewardPointsAdapter(Context context, String templateFlag) {
        super(context, templateFlag);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return  R.layout.template_reward_points_item;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

        // Looked up by id first; it is the only image view here that gets a click listener, and
        // taps on it are handled apart from the three product cells.
        ImageView iv_starbucks=holder.getView(R.id.iv_starbucks);

        // The listeners go on these containers, not on the product images or texts found below.
        LinearLayout ll_good_1=holder.getView(R.id.ll_good_1);
        LinearLayout ll_good_2=holder.getView(R.id.ll_good_2);
        LinearLayout ll_good_3=holder.getView(R.id.ll_good_3);

        ImageView ivGood1=holder.getView(R.id.iv_good_1);
        ImageView ivGood2=holder.getView(R.id.iv_good_2);
        ImageView ivGood3=holder.getView(R.id.iv_good_3);

        TextView tvGoodName1=holder.getView(R.id.tv_good_name_1);
        TextView tvGoodName2=holder.getView(R.id.tv_good_name_2);
        TextView tvGoodName3=holder.getView(R.id.tv_good_name_3);
        TextView tvPoints1=holder.getView(R.id.tv_points_1);
        TextView tvPoints2=holder.getView(R.id.tv_points_2);
        TextView tvPoints3=holder.getView(R.id.tv_points_3);

        // Each of these four listeners ignores the tapped view and the bound item, and only shows
        // its own constant toast.
        iv_starbucks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showCenterToast(mContext,"星巴克");
            }
        });

        ll_good_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showCenterToast(mContext,"产品1");
            }
        });

        ll_good_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showCenterToast(mContext,"产品2");
            }
        });

        ll_good_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showCenterToast(mContext,"产品3");
            }
        });

    }

    /**
     * Empty, so the product images, names and points keep what the layout defines.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
