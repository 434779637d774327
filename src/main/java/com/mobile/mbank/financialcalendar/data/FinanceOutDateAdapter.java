/*
 * Fills one calendar row for expiring wealth products, fixed investments, purchases and salary
 * credits, choosing texts and button visibility from the item's event type id. All work happens in
 * onInitView: it looks up the row's views into instance fields, writes the amount and tip lines in
 * one branch per type, then applies the shared title, icon, date header and link, and installs two
 * click listeners. The listeners read the url and url_continue fields at click time, so they open
 * whatever the latest onInitView call left there. setDataToUI is empty, so a later
 * onBindViewHolder leaves the row as onInitView drew it.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.data.CalendarTemplateType.GroupType;
import com.mobile.mbank.financialcalendar.rpc.model.TransElementsBean;
import com.mobile.mbank.financialcalendar.util.CommonUtil;
import com.mobile.mbank.financialcalendar.util.Constants;

/**
 * 投资日历--到期理财、定投、买入及工资到账信息
 * <p>
 * 类型9、10：理财产品到期
 * 类型17：理财定投
 * 类型18、19、20：买入
 * 类型21：工资到账
 */

public class FinanceOutDateAdapter extends CalendarGroupAdapter {
    /**
     * View references are instance fields that every onInitView call overwrites, so they point at
     * the views of the most recently created holder.
     */
    private TextView tv_tag, tv_date;
    private LinearLayout ll_date_lay;
    private TextView tv_date_one, tv_date_two;

    /**
     * Shadows the base class's mContext; the constructor sets both to the same context, and the
     * click listeners below use this one.
     */
    private Context mContext;
    private ImageView im_icon;
    private TextView title;

    private TextView tv_account, tv_account_money, tv_tips_1, tv_tips_2, tv_btn;
    private RelativeLayout rl_continue;
    private TextView tv_continue_text;

    public FinanceOutDateAdapter(Context mContext, String mType) {
        super(mContext, mType);

        this.mContext = mContext;
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo itemInfo) {
        return R.layout.item_list_finance_out_date;
    }

    @Override
    protected void onInitView(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception {

        tv_tag = (TextView) viewHolder.getView(R.id.tv_tag);
        tv_date = (TextView) viewHolder.getView(R.id.tv_date);
        tv_tips_2 = (TextView) viewHolder.getView(R.id.tv_tips_2);

        ll_date_lay = (LinearLayout) viewHolder.getView(R.id.ll_date_lay);
        tv_date_one = (TextView) viewHolder.getView(R.id.tv_date_one);
        tv_date_two = (TextView) viewHolder.getView(R.id.tv_date_two);

        im_icon = (ImageView) viewHolder.getView(R.id.iv_img);
        title = (TextView) viewHolder.getView(R.id.tv_title);
        tv_account = (TextView) viewHolder.getView(R.id.tv_account);
        tv_account_money = (TextView) viewHolder.getView(R.id.tv_account_money);
        tv_tips_1 = (TextView) viewHolder.getView(R.id.tv_tips_1);
        tv_btn = (TextView) viewHolder.getView(R.id.tv_btn);

        rl_continue = (RelativeLayout) viewHolder.getView(R.id.rl_continue);
        tv_continue_text = (TextView) viewHolder.getView(R.id.tv_continue_text);

        //根据类型来显示数据
        if (itemInfo != null) {
            // Types 9 and 10 show the amount as a plain yen figure with the product name, and show
            // the action button and continue bar only when expiryDate falls on today.
            if (GroupType.TYPE_9.equals(itemInfo.getEventTypeId()) || GroupType.TYPE_10.equals(itemInfo.getEventTypeId())) {
                TransElementsBean transElements = itemInfo.getTransElements();
                if (transElements != null) {
                    String tradeAmount;
                    // An empty amount falls back to ¥0.00; otherwise the raw string is only
                    // prefixed, so "1000.00" becomes "¥1000.00" with no reformatting.
                    if (TextUtils.isEmpty(transElements.tradeAmount)) {
                        tradeAmount = "¥0.00";
                    } else {
                        tradeAmount = "¥" + transElements.tradeAmount;
                    }
                    String productName;
                    if (TextUtils.isEmpty(transElements.productName)) {
                        productName = "理财产品：";
                    } else {
                        productName = "理财产品：" + transElements.productName;
                    }

                    tv_account_money.setText(tradeAmount);
                    tv_tips_1.setText(productName);

                    // expiryDate is parsed as a long for CommonUtil.isToday; a null or non-numeric
                    // value makes Long.parseLong throw, and the catch hides both actions instead
                    // of failing the row.
                    try {
                        String expiryDate = transElements.expiryDate;
                        if (CommonUtil.isToday(Long.parseLong(expiryDate))) {// 今天到期
                            // The detail link is the detail prefix with productId appended; the
                            // continue bar is pointed at the product list unless a non-empty
                            // linkUrl replaces it further down.
                            url = Constants.LinkUrl_Finance_Detail + transElements.productId;
                            tv_btn.setVisibility(View.VISIBLE);

                            url_continue = Constants.LinkUrl_Finance_List;
                            rl_continue.setVisibility(View.VISIBLE);
                            tv_continue_text.setText("我要继续理财");
                        } else {
                            tv_btn.setVisibility(View.GONE);
                            rl_continue.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        tv_btn.setVisibility(View.GONE);
                        rl_continue.setVisibility(View.GONE);
                    }
                }
            } else if (GroupType.TYPE_17.equals(itemInfo.getEventTypeId())) {
                TransElementsBean transElements = itemInfo.getTransElements();
                if (transElements != null) {
                    String tradeAmount;
                    if (TextUtils.isEmpty(transElements.tradeAmount)) {
                        tradeAmount = "-¥0.00";
                    } else {
                        tradeAmount = "-¥" + transElements.tradeAmount;
                    }
                    String productName;
                    if (TextUtils.isEmpty(transElements.productName)) {
                        productName = "你今天成功定投了";
                    } else {
                        productName = "你今天成功定投了" + transElements.productName;
                    }

                    tv_account.setVisibility(View.GONE);
                    tv_account_money.setText(tradeAmount);
                    tv_tips_1.setText(productName);

                    tv_btn.setVisibility(View.GONE);
                    rl_continue.setVisibility(View.GONE);
                }
            } else if (GroupType.TYPE_18.equals(itemInfo.getEventTypeId()) ||
                    GroupType.TYPE_19.equals(itemInfo.getEventTypeId()) ||
                    GroupType.TYPE_20.equals(itemInfo.getEventTypeId())) {
                TransElementsBean transElements = itemInfo.getTransElements();
                if (transElements != null) {
                    String tradeAmount;
                    if (TextUtils.isEmpty(transElements.tradeAmount)) {
                        tradeAmount = "-¥0.00";
                    } else {
                        tradeAmount = "-¥" + transElements.tradeAmount;
                    }
                    String productName;
                    // With no product name the tip line is blank rather than showing a bare
                    // prefix, unlike the type 9, 10 and 17 branches.
                    if (TextUtils.isEmpty(transElements.productName)) {
                        productName = "";
                    } else {
                        productName = "你今天购买了" + transElements.productName;
                    }

                    tv_account.setVisibility(View.GONE);
                    tv_account_money.setText(tradeAmount);
                    tv_tips_1.setText(productName);

                    //tips_2
                    if (!TextUtils.isEmpty(transElements.source)) {
                        tv_tips_2.setVisibility(View.VISIBLE);
                        tv_tips_2.setText(transElements.source);
                    }

                    // buttonTitle drives both the button's text and its visibility; without it the
                    // button is hidden and url is left unchanged.
                    if (!TextUtils.isEmpty(transElements.buttonTitle)) {
                        url = Constants.LinkUrl_Finance_Detail + transElements.productId;
                        tv_btn.setVisibility(View.VISIBLE);
                        tv_btn.setText(transElements.buttonTitle);
                    } else {
                        tv_btn.setVisibility(View.GONE);
                    }

                    // A non-empty addPlan points the continue bar at the add-plan page, a link the
                    // bar's listener recognises in order to record hasAddPlan.
                    if (!TextUtils.isEmpty(transElements.addPlan)) {
                        url_continue = Constants.LinkUrl_AddPlan;
                        rl_continue.setVisibility(View.VISIBLE);
                        tv_continue_text.setText(transElements.addPlan);
                    } else {
                        rl_continue.setVisibility(View.GONE);
                    }

                }
            } else if (GroupType.TYPE_21.equals(itemInfo.getEventTypeId())) {
                TransElementsBean transElements = itemInfo.getTransElements();
                if (transElements != null) {
                    String tradeAmount;
                    if (TextUtils.isEmpty(transElements.tradeAmount)) {
                        tradeAmount = "+¥0.00";
                    } else {
                        tradeAmount = "+¥" + transElements.tradeAmount;
                    }
                    tv_account.setVisibility(View.GONE);
                    tv_account_money.setText(tradeAmount);
                    tv_tips_1.setText("你今天有一笔工资到账，让你的工资动起来");
                }
                tv_btn.setVisibility(View.GONE);

                url_continue = Constants.LinkUrl_Finance_List;
                rl_continue.setVisibility(View.VISIBLE);
                tv_continue_text.setText("推荐最适合你的理财产品");

            }

            // These shared fields are applied for every event type, including types that no branch
            // above handles.
            title.setText(TextUtils.isEmpty(itemInfo.getThemeName()) ? "" : itemInfo.getThemeName());
            ImageUtil.loadImage(im_icon, "", TextUtils.isEmpty(itemInfo.getImgUrl()) ? "" : itemInfo.getImgUrl());
            if (!TextUtils.isEmpty(itemInfo.getDateTitle())) {
                ll_date_lay.setVisibility(View.VISIBLE);
                tv_date_one.setText(itemInfo.getDateTitle());
            } else {
                ll_date_lay.setVisibility(View.GONE);
            }

            // A non-empty linkUrl overrides whatever url_continue a type branch chose; for example
            // a type 18 row with addPlan set then opens linkUrl, and hasAddPlan is recorded only
            // if linkUrl equals the add-plan constant.
            if (!TextUtils.isEmpty(itemInfo.getLinkUrl())) {
                url_continue = itemInfo.getLinkUrl();
            }

            // The handler does nothing while url_continue is empty, and stores hasAddPlan as true
            // in AppPreference before opening the add-plan page.
            rl_continue.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(url_continue)) {
                        if (url_continue.equals(Constants.LinkUrl_AddPlan)) {
                            AppPreference.getInstance().setSharedPreferences("hasAddPlan", true);
                        }

                        // The H5 helper service is looked up from the micro-application context on
                        // each click; this bar passes false as the last argument, the action
                        // button passes true.
                        H5NebulaHeplerService mNebulaHelperService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                        mNebulaHelperService.startH5Page(mContext, "01", url_continue, false);
                    }
                }
            });

            // url is assigned only by the type 9/10 branch when the product is due today and by
            // the type 18–20 branch when buttonTitle is set.
            tv_btn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        H5NebulaHeplerService mNebulaHelperService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                        mNebulaHelperService.startH5Page(mContext, "01", url, true);
                    }
                }
            });

        }

    }

    /**
     * Left empty because all content is drawn in onInitView, so rebinding through the base class
     * changes nothing on this row.
     */
    @Override
    protected void setDataToUI(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception {

    }

    /**
     * Click targets shared by every holder this adapter created; both start null and are only
     * reassigned, never cleared, so a row whose branch sets neither keeps the value an earlier row
     * left.
     */
    String url, url_continue;

}
