/*
 * Draws the financial recommendation card in two steps: onInitView looks up the views and wires
 * the go button, and setDataToUI fills them from the item. Because the data is written in
 * setDataToUI, each onBindViewHolder refreshes the card. The click handler reads link_url when
 * tapped, so it follows the latest non-empty linkUrl from any bind.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;

/**
 * 投资日历--理财推荐
 */

public class FinancialAdapter extends CalendarGroupAdapter {
    /**
     * Default page for the go button, used until a bound item carries a non-empty linkUrl; after
     * that the replaced value stays, even for later items with no link.
     */
    private String link_url = "/ynet_new_financial_products/financial_products/financial_products_list.html";

    private RelativeLayout rl_FinancialLay;
    private TextView tv_go_financial;
    private ImageView im_icon;
    private TextView tv_title, tv_title_tip, tv_rate, tv_finance_name, tv_label_1, tv_label_2;

    public FinancialAdapter(Context mContext, String mType) {
        super(mContext, mType);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo itemInfo) {
        return R.layout.item_list_financial;
    }

    @Override
    protected void onInitView(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception {
        rl_FinancialLay = (RelativeLayout) viewHolder.getView(R.id.go_financial_lay);
        tv_go_financial = (TextView) viewHolder.getView(R.id.tv_go_financial);
        im_icon = (ImageView) viewHolder.getView(R.id.im_icon);
        tv_title = (TextView) viewHolder.getView(R.id.tv_title);
        tv_title_tip = (TextView) viewHolder.getView(R.id.tv_title_tip);
        tv_rate = (TextView) viewHolder.getView(R.id.tv_rate);
        tv_finance_name = (TextView) viewHolder.getView(R.id.tv_finance_name);
        tv_label_1 = (TextView) viewHolder.getView(R.id.tv_label_1);
        tv_label_2 = (TextView) viewHolder.getView(R.id.tv_label_2);

        // Unlike the other adapters there is no emptiness check here, since link_url starts
        // non-empty and is only ever replaced by non-empty strings.
        tv_go_financial.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                H5NebulaHeplerService mNebulaHelperService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                mNebulaHelperService.startH5Page(mContext, "01", link_url, true);
            }
        });
    }

    @Override
    protected void setDataToUI(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception {
        if (itemInfo != null) {
            // Only the exact picUrl "url1" swaps in the bundled icon; any other value leaves the
            // image as it is.
            if (!TextUtils.isEmpty(itemInfo.getPicUrl()) && "url1".equals(itemInfo.getPicUrl())) {
                im_icon.setImageResource(R.mipmap.financial_icon);
            }
            tv_title.setText(TextUtils.isEmpty(itemInfo.getTitle()) ? "" : itemInfo.getTitle());
            tv_title_tip.setText(TextUtils.isEmpty(itemInfo.getDateStr()) ? "" : itemInfo.getDateStr());
            // An empty money string shows the fixed rate 3.54 instead of a blank.
            tv_rate.setText(TextUtils.isEmpty(itemInfo.getMoneyStr()) ? "3.54" : itemInfo.getMoneyStr());
            tv_finance_name.setText(TextUtils.isEmpty(itemInfo.getTips_1()) ? "" : itemInfo.getTips_1());

            // tv_label_1 is only ever written, never hidden, so an empty tag leaves its previous
            // text; tv_label_2, by contrast, is hidden when its tag is empty.
            if (!TextUtils.isEmpty(itemInfo.getTag_one())) {
                tv_label_1.setText(itemInfo.getTag_one());
            }
            if (!TextUtils.isEmpty(itemInfo.getTag_two())) {
                tv_label_2.setVisibility(View.VISIBLE);
                tv_label_2.setText(itemInfo.getTag_two());
            } else {
                tv_label_2.setVisibility(View.GONE);
            }

            // The go button's container is shown only when a button text is given, so without one
            // the card offers no link at all.
            if (!TextUtils.isEmpty(itemInfo.getBtnStrTwo())) {
                rl_FinancialLay.setVisibility(View.VISIBLE);
                tv_go_financial.setText(itemInfo.getBtnStrTwo());
            } else {
                rl_FinancialLay.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(itemInfo.getLinkUrl())) {
                link_url = itemInfo.getLinkUrl();
            }
        }
    }
}
