/*
 * Draws a finance floor made of one headline product and up to three icon-and-title cells.
 * onInitView stores the holder's views in instance fields, and setDataToUI writes into those
 * fields. So setDataToUI must follow onInitView, and it always targets the holder that was
 * initialised most recently. Children with contentType "3" fill the headline and make the root
 * view clickable; all other children are queued in list order, and the first three fill the icon
 * slots.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票基金风格七
 */
public class TemplateFinance7Adapter extends TemplateGroupAdapter {

    private LinearLayout ll_root;
    private TextView tv_productName;
    private TextView tv_rateValue;
    private TextView tv_finance_rateValueDesc;
    private View v_horizontalLine_1;
    private ImageView im_finance_one;
    private ImageView im_finance_two;
    private ImageView im_finance_three;
    private TextView tv_finance_one;
    private TextView tv_finance_two;
    private TextView tv_finance_three;

    /**
     * Enlarges the last character of the rate text to 16sp. It is rebuilt on each setDataToUI call
     * from the current screen density.
     */
    private AbsoluteSizeSpan size16;

    public TemplateFinance7Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_7;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {

        ll_root = (LinearLayout) holder.getView(R.id.ll_template_finance_root7);
        tv_productName = (TextView) holder.getView(R.id.tv_finance_productName);
        tv_rateValue = (TextView) holder.getView(R.id.tv_finance_rateValue);
        tv_finance_rateValueDesc = (TextView) holder.getView(R.id.tv_finance_rateValueDesc);

        v_horizontalLine_1 = holder.getView(R.id.v_horizontalLine_1);

        im_finance_one = (ImageView) holder.getView(R.id.im_finance_one);
        im_finance_two = (ImageView) holder.getView(R.id.im_finance_two);
        im_finance_three = (ImageView) holder.getView(R.id.im_finance_three);

        tv_finance_one = (TextView) holder.getView(R.id.tv_finance_one);
        tv_finance_two = (TextView) holder.getView(R.id.tv_finance_two);
        tv_finance_three = (TextView) holder.getView(R.id.tv_finance_three);

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // A null group or a null child list draws nothing and leaves the earlier contents in
        // place.
        if (null == groupItem || null == groupItem.styleInfoList) return;
        size16 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 16f));
        List<TemplateChildInfo> dataImText = new ArrayList<>();
        // Only the exact value "1" shows the divider, coloured from divlineColor with #DDDDDD
        // passed as the second argument to ColorUtil.parseColor. Any other value hides it with
        // GONE, so it takes no space.
        if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)) {
            v_horizontalLine_1.setVisibility(View.VISIBLE);
            v_horizontalLine_1.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDDDDD"));
        } else {
            v_horizontalLine_1.setVisibility(View.GONE);
        }
        if (null != groupItem.styleInfoList && groupItem.styleInfoList.size() > 0) {
            for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                // Each contentType "3" child overwrites the headline texts and the root listener.
                // When several children qualify, the last one in the list is shown and is what a
                // tap opens.
                if (!TextUtils.isEmpty(groupItem.styleInfoList.get(i).contentType)
                        && "3".equals(groupItem.styleInfoList.get(i).contentType)) {

                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);

                    // An empty fieldset2 shows "0.00%", which keeps the text non-empty, so the
                    // span start (length minus one) is never negative. For "3.25%" the span covers
                    // index 4 to 5, which is only the percent sign.
                    SpannableString sp_str = new SpannableString(TextUtils.isEmpty(childInfo.fieldset2)?"0.00%":childInfo.fieldset2);
                    sp_str.setSpan(size16, sp_str.length() - 1, sp_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_rateValue.setText(sp_str);

                    tv_productName.setText(TextUtils.isEmpty(childInfo.fieldset1)?"":childInfo.fieldset1);
                    tv_finance_rateValueDesc.setText(TextUtils.isEmpty(childInfo.fieldset3)?"":childInfo.fieldset3);

                    // The index is copied into a final local so the anonymous listener can capture
                    // it. At tap time the child is read again from styleInfoList at that index,
                    // and a null entry is skipped.
                    final int finalI = i;
                    ll_root.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (null != groupItem.styleInfoList.get(finalI)) {
                                HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(finalI));
                            }
                        }
                    });
                } else {
                    dataImText.add(groupItem.styleInfoList.get(i));
                }
            }

            // Slot k shows queued entry k. The picture loads only for a non-empty picUrl, with an
            // empty base URL, and an empty title clears the text. Entries after the third are
            // ignored, and slots with no entry keep their previous content.
            for (int i = 0; i < dataImText.size(); i++) {
                if (dataImText.size() > 0) {
                    if (!TextUtils.isEmpty(dataImText.get(0).picUrl)) {
                        ImageUtil.loadImage(im_finance_one, "", dataImText.get(0).picUrl);//加载图片
                    }
                    tv_finance_one.setText(TextUtils.isEmpty(dataImText.get(0).title)?"":dataImText.get(0).title);
                }
                if (dataImText.size() > 1) {
                    if (!TextUtils.isEmpty(dataImText.get(1).picUrl)) {
                        ImageUtil.loadImage(im_finance_two, "", dataImText.get(1).picUrl);//加载图片
                    }
                    tv_finance_two.setText(TextUtils.isEmpty(dataImText.get(1).title)?"":dataImText.get(1).title);
                }
                if (dataImText.size() > 2) {
                    if (!TextUtils.isEmpty(dataImText.get(2).picUrl)) {
                        ImageUtil.loadImage(im_finance_three, "", dataImText.get(2).picUrl);//加载图片
                    }
                    tv_finance_three.setText(TextUtils.isEmpty(dataImText.get(2).title)?"":dataImText.get(2).title);
                }
            }
        }
    }

}
