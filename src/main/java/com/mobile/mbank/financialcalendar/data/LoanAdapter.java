/*
 * Binds a loan-product card from a TemplateDataInfo. onInitView looks up every view from the
 * holder and fills the title, the icon, the date row and, when TransElementsBean is present, the
 * product name, the amount, the rate line and the detail link. It also attaches the button
 * listener, which opens that link as an H5 page. setDataToUI is empty, so all binding happens in
 * onInitView. The built link is kept in the link_url field, and the listener reads that field when
 * tapped.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

public class LoanAdapter extends CalendarGroupAdapter{

    /**
     * View fields are reassigned from the holder on every onInitView call, so they always refer to
     * the card bound most recently.
     */
    private ImageView im_icon;
    private TextView tv_title;
    private TextView tv_product_name;
    private TextView tv_money;
    private TextView tv_tips_1;
    private TextView tip2Tv;
    private TextView tv_btn;
    private RelativeLayout rl_continue;
    private TextView tv_continue_text;
    private TextView tv_tag;
    private TextView tv_date;
    /**
     * Starts empty, so the button does nothing until an item with transElements is bound. After
     * that it holds the detail prefix plus productId.
     */
    private String link_url="";
    private LinearLayout ll_date_lay;
    private TextView tv_date_one;
    private TextView tv_date_two;


    public LoanAdapter(Context context, String operationType) {
        super(context, operationType);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo resultObject) {
        // Every item uses the same layout, whatever its content.
        return R.layout.item_list_loan;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateDataInfo item) throws Exception {
        tv_tag= holder.getView(R.id.tv_tag);
        tv_date=holder.getView(R.id.tv_date);
        tip2Tv = holder.getView(R.id.tv_tips_2);
        rl_continue=holder.getView(R.id.rl_continue);
        tv_continue_text=holder.getView(R.id.tv_continue_text);
        ll_date_lay= holder.getView(R.id.ll_date_lay);
        tv_date_one=holder.getView(R.id.tv_date_one);
        tv_date_two=holder.getView(R.id.tv_date_two);

        im_icon=holder.getView(R.id.iv_img);
        tv_title=holder.getView(R.id.tv_title);
        tv_product_name=holder.getView(R.id.tv_product_name);
        tv_money=holder.getView(R.id.tv_money);
        tv_tips_1=holder.getView(R.id.tv_tips_1);
        tv_btn=holder.getView(R.id.tv_btn);

        // A null or empty theme name becomes "", so the title is cleared rather than left over
        // from earlier data.
        tv_title.setText(TextUtils.isEmpty(item.getThemeName()) ? "" : item.getThemeName());
        ImageUtil.loadImage(im_icon,"",TextUtils.isEmpty(item.getImgUrl()) ? "" : item.getImgUrl());
        TransElementsBean transElements=item.getTransElements();
        // When transElements is null, the product name, amount, rate line and link_url are all
        // left untouched.
        if(transElements!=null){
            tv_product_name.setText(TextUtils.isEmpty(transElements.productName) ? "" : transElements.productName);

            // The amount is set only when tradeAmount is non-empty. For example, "5000" becomes
            // "¥5000", and only the "¥" at index 0 to 1 is sized 18, in dip units because the flag
            // is true.
            if(!TextUtils.isEmpty(transElements.tradeAmount)){
                String value="¥"+transElements.tradeAmount;
                SpannableString spannableString = new SpannableString(value);
                AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(18, true);
                spannableString.setSpan(textSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_money.setText(spannableString);
            }
                // The prefix is exactly five characters, which is why the colour span below starts
                // at index 5.
                String suffix="年利率低至";

                String tip="";
                // A missing rate falls back to "0.00%". For example, rateValue "3.85%" gives the
                // prefix followed by "3.85%", and indexes 5 to the end, the rate itself, get the
                // highlight colour.
                tip=suffix+(TextUtils.isEmpty(transElements.rateValue) ? "0.00%" : transElements.rateValue);
                SpannableString spannableStringTips = new SpannableString(tip);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4A12"));
                spannableStringTips.setSpan(colorSpan, 5, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_tips_1.setText(spannableStringTips);
                // The link is the detail-page constant with productId appended directly, with no
                // separator added here.
                link_url= Constants.LinkUrl_Finance_Detail +transElements.productId;

        }
        // The date row is shown only when dateTitle is non-empty, and only tv_date_one is filled.
        if(!TextUtils.isEmpty(item.getDateTitle())){
            ll_date_lay.setVisibility(View.VISIBLE);
            tv_date_one.setText(item.getDateTitle());
        }else{
            ll_date_lay.setVisibility(View.GONE);
        }

        // A new listener replaces the previous one on every bind.
        tv_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty link_url means the tap does nothing.
                if(!TextUtils.isEmpty(link_url)){
                    LauncherApplicationAgent framwork = LauncherApplicationAgent.getInstance();
                    // The H5 service is looked up by interface name from the framework's
                    // micro-application context on each tap, not cached.
                    H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) framwork.getMicroApplicationContext().
                            findServiceByInterface(H5NebulaHeplerService.class.getName());
                    h5NebulaHeplerService.startH5Page(mContext,"01",link_url,true);
                }
            }
        });
    }

    /**
     * Intentionally empty; onInitView already does all the binding for this card.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateDataInfo resultObject) throws Exception {

    }

}
