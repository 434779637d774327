/*
 * Draws one recommended-product row. onInitView looks up the views and fills the title, icon,
 * optional date header, product name and a rate figure, then wires the button to the product's
 * detail page. The link is kept in link_url, which the click listener reads when tapped.
 * setDataToUI is empty, so all content comes from the item passed at creation.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.rpc.model.TransElementsBean;
import com.mobile.mbank.financialcalendar.util.Constants;

/**
 * 理财产品
 */

public class FinanceProductAdapter extends CalendarGroupAdapter {
    private TextView tv_tag, tv_date;

    private LinearLayout ll_date_lay;
    private TextView tv_date_one, tv_date_two;

    private ImageView im_icon;
    private TextView tv_title, tv_product_name, tv_money, tv_tips_1, tv_btn;
    private RelativeLayout rl_continue;
    private TextView tv_continue_text, tv_tips_2;

    public FinanceProductAdapter(Context mContext, String mType) {
        super(mContext, mType);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo itemInfo) {
        return R.layout.item_list_finance_product;
    }

    @Override
    protected void onInitView(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception {

        ll_date_lay = (LinearLayout) viewHolder.getView(R.id.ll_date_lay);
        tv_date_one = (TextView) viewHolder.getView(R.id.tv_date_one);
        tv_date_two = (TextView) viewHolder.getView(R.id.tv_date_two);

        tv_tag = (TextView) viewHolder.getView(R.id.tv_tag);
        tv_date = (TextView) viewHolder.getView(R.id.tv_date);
        tv_tips_2 = (TextView) viewHolder.getView(R.id.tv_tips_2);
        rl_continue = (RelativeLayout) viewHolder.getView(R.id.rl_continue);
        tv_continue_text = (TextView) viewHolder.getView(R.id.tv_continue_text);

        im_icon = (ImageView) viewHolder.getView(R.id.iv_img);
        tv_title = (TextView) viewHolder.getView(R.id.tv_title);
        tv_product_name = (TextView) viewHolder.getView(R.id.tv_product_name);
        tv_money = (TextView) viewHolder.getView(R.id.tv_money);
        tv_tips_1 = (TextView) viewHolder.getView(R.id.tv_tips_1);
        tv_btn = (TextView) viewHolder.getView(R.id.tv_btn);

        // itemInfo is used without a null check; a null item makes this line throw, the base
        // onCreateViewHolder catches and prints the exception, and nothing below runs, including
        // the click listener.
        tv_title.setText(TextUtils.isEmpty(itemInfo.getThemeName()) ? "" : itemInfo.getThemeName());
        ImageUtil.loadImage(im_icon, "", TextUtils.isEmpty(itemInfo.getImgUrl()) ? "" : itemInfo.getImgUrl());

        if (!TextUtils.isEmpty(itemInfo.getDateTitle())) {
            ll_date_lay.setVisibility(View.VISIBLE);
            tv_date_one.setText(itemInfo.getDateTitle());
        } else {
            ll_date_lay.setVisibility(View.GONE);
        }


        TransElementsBean transElements = itemInfo.getTransElements();
        if (transElements != null) {
            tv_product_name.setText(transElements.productName);

            // The rate is written only when present; otherwise tv_money keeps the text it already
            // has.
            if (!TextUtils.isEmpty(transElements.rateValue)) {
                String rateValue = "+" + transElements.rateValue;

                SpannableString ss = new SpannableString(rateValue);//收益率文本
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24, true);//设置字体大小 true表示单位是dp
                // The span enlarges only the characters between the leading plus and the last
                // character: "4.25%" becomes "+4.25%" of length 6, so indices 1 to 4 ("4.25") get
                // 24dp while "+" and "%" keep the default size.
                ss.setSpan(ass, 1, rateValue.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_money.setText(ss);
            }

            // productId is appended to the detail prefix; with no transElements, link_url keeps
            // its previous value, which is the empty default on a new adapter.
            link_url = Constants.LinkUrl_Finance_Detail + transElements.productId;

        }

        tv_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(link_url)) {
                    H5NebulaHeplerService mNebulaHelperService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                    mNebulaHelperService.startH5Page(mContext, "01", link_url, true);
                }
            }
        });

    }

    @Override
    protected void setDataToUI(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception {

    }

    /**
     * Starts empty so the click handler opens nothing until a product link is built; the value is
     * shared by all holders this adapter created.
     */
    private String link_url = "";
}
