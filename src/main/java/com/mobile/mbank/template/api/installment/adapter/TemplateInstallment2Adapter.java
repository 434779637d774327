/*
 * Renders an installment floor as three fixed cells side by side, filling them from the first
 * three entries of the group's styleInfoList. onInitView and setDataToUI do the same work, so a
 * holder is fully bound either way. The method first sets one shared icon height for all three
 * cells, then fills each slot that has a matching child with its title, description, image and a
 * click handler that routes that child to HandlerClick.push. NoDoubleClickListener is used for
 * every slot's click handler.
 */
package com.mobile.mbank.template.api.installment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateInstallment2Adapter extends TemplateGroupAdapter {

    public TemplateInstallment2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo mGroupInfo) {
        return R.layout.template_installment_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder viewHolder, final TemplateGroupInfo item) {
        setDataToUI(viewHolder, item);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        LinearLayout rl_root = (LinearLayout) holder.getView(R.id.rl_template_installment_item_2_root);
        LinearLayout root_item_1 = (LinearLayout) holder.getView(R.id.root_installment_item_1);
        ImageView iv_item_icon_1 = (ImageView) holder.getView(R.id.iv_template_installment_item_icon_1);
        TextView tv_item_title_1 = (TextView) holder.getView(R.id.tv_template_installment_item_title_1);
        TextView tv_item_desc_1 = (TextView) holder.getView(R.id.tv_template_installment_item_desc_1);
        LinearLayout root_item_2 = (LinearLayout) holder.getView(R.id.root_installment_item_2);
        ImageView iv_item_icon_2 = (ImageView) holder.getView(R.id.iv_template_installment_item_icon_2);
        TextView tv_item_title_2 = (TextView) holder.getView(R.id.tv_template_installment_item_title_2);
        TextView tv_item_desc_2 = (TextView) holder.getView(R.id.tv_template_installment_item_desc_2);
        LinearLayout root_item_3 = (LinearLayout) holder.getView(R.id.root_installment_item_3);
        ImageView iv_item_icon_3 = (ImageView) holder.getView(R.id.iv_template_installment_item_icon_3);
        TextView tv_item_title_3 = (TextView) holder.getView(R.id.tv_template_installment_item_title_3);
        TextView tv_item_desc_3 = (TextView) holder.getView(R.id.tv_template_installment_item_desc_3);

        // For example, a 1080 px screen where 60 dp is 180 px gives picWid = (1080 − 180) / 3 =
        // 300 px, and integer division drops any remainder.
        int screenWidth = WindowUtils.getScreenWidth(mContext);
        int dividerTotalWid = DensityUtil.dp2px(mContext,60f);
        int picWid = (screenWidth - dividerTotalWid)/3;

        // Only the height is changed; the width stays whatever the layout set. The same
        // LayoutParams object is passed to all three icons, so they share one height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_item_icon_1.getLayoutParams();
        layoutParams.height = picWid;
        iv_item_icon_1.setLayoutParams(layoutParams);
        iv_item_icon_2.setLayoutParams(layoutParams);
        iv_item_icon_3.setLayoutParams(layoutParams);

        // Each slot is filled only when the list reaches that index. With two children, slot 3 is
        // not touched, so it keeps whatever text, image and listener the view already had.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            final TemplateChildInfo info = item.styleInfoList.get(0);
            // Empty or null fields are shown as empty text, and a missing picUrl is passed to
            // ImageUtil as "".
            tv_item_title_1.setText(TextUtils.isEmpty(info.fieldset1) ? "" : info.fieldset1);
            tv_item_desc_1.setText(TextUtils.isEmpty(info.fieldset2) ? "" : info.fieldset2);
            ImageUtil.loadImage(iv_item_icon_1, "", TextUtils.isEmpty(info.picUrl) ? "" : info.picUrl);
            root_item_1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The push sends the group's floorType and styleType along with this slot's
                    // child, which was captured when the cell was bound.
                    HandlerClick.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 1) {
            final TemplateChildInfo info = item.styleInfoList.get(1);
            tv_item_title_2.setText(TextUtils.isEmpty(info.fieldset1) ? "" : info.fieldset1);
            tv_item_desc_2.setText(TextUtils.isEmpty(info.fieldset2) ? "" : info.fieldset2);
            ImageUtil.loadImage(iv_item_icon_2, "", TextUtils.isEmpty(info.picUrl) ? "" : info.picUrl);
            root_item_2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The second slot pushes the child at index 1 together with the same
                    // group-level floorType and styleType.
                    HandlerClick.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 2) {
            final TemplateChildInfo info = item.styleInfoList.get(2);
            tv_item_title_3.setText(TextUtils.isEmpty(info.fieldset1) ? "" : info.fieldset1);
            tv_item_desc_3.setText(TextUtils.isEmpty(info.fieldset2) ? "" : info.fieldset2);
            ImageUtil.loadImage(iv_item_icon_3, "", TextUtils.isEmpty(info.picUrl) ? "" : info.picUrl);
            root_item_3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The third slot pushes the child at index 2. Entries past the third are never
                    // shown or clickable in this layout.
                    HandlerClick.push(mContext, item.floorType, item.styleType, info);
                }
            });
        }
    }
}
