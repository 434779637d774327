/*
 * Binds one financial-calendar event into a shared row layout and links its taps to H5 pages.
 * onInitView first looks up the row's views. It then branches on the event type id, "1" to "8", to
 * choose the icon, amount line, tips text, button state and the H5 target stored in url. After the
 * branch it fills the date header, image and title, settles url_continue, and attaches click
 * listeners that read url and url_continue when tapped. The view and URL fields are instance state
 * that each bind rewrites. Tapping the date view marks the row completed and posts an EventBus
 * update built by sendBroadcast.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.rpc.model.TransElementsBean;
import com.mobile.mbank.financialcalendar.util.CommonUtil;
import com.mobile.mbank.financialcalendar.util.Constants;

import org.simple.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 比如：转账、缴费、充值、记一笔等等
 */

public class TransferAdapter extends CalendarGroupAdapter {

    /**
     * View references for the row being bound; onInitView reassigns every one of these on each
     * call before any of them is used.
     */
    private LinearLayout ll_date_lay;
    private TextView tv_date_one;
    private TextView tv_date_two;
    private TextView title;
    private TextView tv_accountMoney;
    private TextView tv_tag;
    private ImageView im_icon;
    //转账付款账号和收款账号等说明
    private TextView tv_tips_1;
    //生日来源说明
    private TextView tv_tips_2;
    //转账、缴费、充值、借贷消息“去处理”按钮
    private TextView tv_btn;
    //继续跳转入口
    private RelativeLayout rl_continue;
    /**
     * Label inside rl_continue, filled from the birthday event's addPlan text.
     */
    private TextView tv_continue_text;
    /**
     * Shown only while a state "00" event is pending; tapping it marks the row done and posts the
     * state update.
     */
    private TextView tv_date;

    /**
     * Kept so the click listeners can pass a Context to startH5Page.
     */
    private Context mContext;
    /**
     * H5 address opened by tv_btn; each type branch assigns it, and the button listener reads it
     * only when tapped.
     */
    String url;
    /**
     * H5 address opened by rl_continue; the birthday branch may set it to the add-plan target,
     * otherwise it comes from the event's linkUrl.
     */
    String url_continue;

    /**
     * Passes context and type to CalendarGroupAdapter and keeps the context for opening H5 pages.
     */
    public TransferAdapter(Context context, String type) {
        super(context, type);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo data) {
        //所有事项共用同一种布局
        return R.layout.item_list_transfer;
    }

    /**
     * Does all the binding for a row. It is a no-op when data is null. An unknown type id skips
     * every type branch, so only the date header, image, title and listeners are applied.
     */
    @Override
    protected void onInitView(CommonViewHolder commonViewHolder, final TemplateDataInfo data) throws Exception {

        ll_date_lay = (LinearLayout) commonViewHolder.getView(R.id.ll_date_lay);
        tv_date_one = (TextView) commonViewHolder.getView(R.id.tv_date_one);
        tv_date_two = (TextView) commonViewHolder.getView(R.id.tv_date_two);
        im_icon = (ImageView) commonViewHolder.getView(R.id.iv_img);
        title = (TextView) commonViewHolder.getView(R.id.tv_title);
        tv_tag = (TextView) commonViewHolder.getView(R.id.tv_tag);
        tv_date = (TextView) commonViewHolder.getView(R.id.tv_date);
        tv_accountMoney = (TextView) commonViewHolder.getView(R.id.tv_account);
        tv_tips_1 = (TextView) commonViewHolder.getView(R.id.tv_tips_1);
        tv_tips_2 = (TextView) commonViewHolder.getView(R.id.tv_tips_2);
        tv_btn = (TextView) commonViewHolder.getView(R.id.tv_btn);
        rl_continue = (RelativeLayout) commonViewHolder.getView(R.id.rl_continue);
        tv_continue_text = (TextView) commonViewHolder.getView(R.id.tv_continue_text);

        if (data != null) {
            // Type "1": the base transfer URL is set first and later replaced by a version with a
            // query string when transfer details exist.
            if ("1".equals(data.getEventTypeId())) {
                im_icon.setImageResource(R.mipmap.transfer_icon);
                url = Constants.LinkUrl_Transfer;
                if (!TextUtils.isEmpty(data.getEventTitle())){
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText(data.getEventTitle());
                }
                // An empty state leaves tv_btn untouched; any non-empty state makes it visible.
                if (!TextUtils.isEmpty(data.getState())) {
                    tv_btn.setVisibility(View.VISIBLE);
                    // "00" means still pending: date view shown, blue enabled button. Any other
                    // non-empty state gets the grey, disabled "已完成" (done) look.
                    if ("00".equals(data.getState())){
                        tv_date.setVisibility(View.VISIBLE);
                        tv_btn.setText("去转帐");
                        tv_btn.setEnabled(true);
                        tv_btn.setTextColor(Color.parseColor("#2198FE"));
                        tv_btn.setBackgroundResource(R.drawable.btn_corners_bg);
                    }else {
                        tv_date.setVisibility(View.GONE);
                        tv_btn.setText("已完成");
                        tv_btn.setEnabled(false);
                        tv_btn.setTextColor(Color.parseColor("#989898"));
                        tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_two);
                    }

                }
                // Payee name, account, amount and plan id travel to the H5 page as query
                // parameters.
                TransElementsBean transBean = data.getTransElements();
                if (transBean != null) {
                    // Fields are URL-encoded, and a null field is passed as an empty value.
                    url = Constants.LinkUrl_Transfer + "?payeeAccountName=" + encodeParam(transBean.payeeAccountName)
                            + "&payeeAccount=" + encodeParam(transBean.payeeAccount) + "&tradeAmount=" + encodeParam(transBean.tradeAmount) + "&planId=" + encodeParam(transBean.planId);
                    // Marks the link as opened from the native calendar. Example: name "A B",
                    // amount "100.00", planId null gives
                    // "?payeeAccountName=A+B&payeeAccount=…&tradeAmount=100.00&planId=&fromPage=native".
                    url += "&fromPage=native";
                    //美化转账消息中收支金额
                    tv_accountMoney.setText(TextUtils.isEmpty(transBean.tradeAmount) ? "-¥0.0" : "-¥" + transBean.tradeAmount);
                    // Empty or null bank names and accounts become "" so the concatenation below
                    // never prints "null".
                    String payerBankName = TextUtils.isEmpty(transBean.payerBankName) ? "" : transBean.payerBankName;
                    String payerAccount = TextUtils.isEmpty(transBean.payerAccount) ? "" : transBean.payerAccount;
                    int payerLength = payerAccount.length();
                    String payeeBankName = TextUtils.isEmpty(transBean.payeeBankName) ? "" : transBean.payeeBankName;
                    String payeeAccount = TextUtils.isEmpty(transBean.payeeAccount) ? "" : transBean.payeeAccount;
                    int payeeLength = payeeAccount.length();
                    //账号只显示后四位，不足四位时整个显示
                    String tips = payerBankName  + "("
                            + (payerLength > 4 ? payerAccount.substring(payerLength - 4, payerLength + 0) : payerAccount) + ")" + "⇀" + payeeBankName  + "("
                            + (payeeLength > 4 ? payeeAccount.substring(payeeLength - 4, payeeLength + 0) : payeeAccount) + ")";
                    // Example: payer account "6222021234567890" (length 16) gives substring(12,
                    // 16) = "7890", and payee "123" is shown whole, so tips read
                    // "payerBank(7890)⇀payeeBank(123)".
                    tv_tips_1.setText(tips);
                }
            } else if ("2".equals(data.getEventTypeId())) {
                //生活缴费事项
                im_icon.setImageResource(R.mipmap.ic_life_pay);
                // Types "2" and "3" share one pattern: fixed icon and URL, mainTitle as the large
                // line, subTitle as the tip, then the same state handling as transfers.
                url = Constants.LinkUrl_Living_Payment;
                TransElementsBean transBean = data.getTransElements();
                if (transBean != null) {
                    //美化缴费消息中收支金额
                    tv_accountMoney.setText(TextUtils.isEmpty(transBean.mainTitle) ? "" : transBean.mainTitle);
                    // The plain-float setTextSize is in sp, so the title line is drawn at 20sp
                    // instead of the layout's amount size.
                    tv_accountMoney.setTextSize(20);
                    tv_tips_1.setText(TextUtils.isEmpty(transBean.subTitle) ? "" : transBean.subTitle);
                }
                if (!TextUtils.isEmpty(data.getState())) {
                    tv_btn.setVisibility(View.VISIBLE);
                    if ("00".equals(data.getState())) {
                        tv_date.setVisibility(View.VISIBLE);
                        tv_btn.setText("去缴费");
                        tv_btn.setEnabled(true);
                        tv_btn.setTextColor(Color.parseColor("#2198FE"));
                        tv_btn.setBackgroundResource(R.drawable.btn_corners_bg);
                    } else {
                        tv_date.setVisibility(View.GONE);
                        tv_btn.setText("已完成");
                        tv_btn.setEnabled(false);
                        tv_btn.setTextColor(Color.parseColor("#989898"));
                        tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_two);
                    }
                }

            } else if ("3".equals(data.getEventTypeId())) {
                //充话费事项
                im_icon.setImageResource(R.mipmap.ic_phone_recharge);
                // Unlike the other types, this one opens its page with "02" as the first
                // startH5Page argument (see the tv_btn listener below).
                url = Constants.LinkUrl_Phone_Recharge;
                TransElementsBean transBean = data.getTransElements();
                if (transBean != null) {
                    //美化充值消息中收支金额
                    tv_accountMoney.setText(TextUtils.isEmpty(transBean.mainTitle) ? "" : transBean.mainTitle);
                    tv_accountMoney.setTextSize(20);
                    tv_tips_1.setText(TextUtils.isEmpty(transBean.subTitle) ? "" : transBean.subTitle);
                }
                if (!TextUtils.isEmpty(data.getState())) {
                    tv_btn.setVisibility(View.VISIBLE);
                    if ("00".equals(data.getState())) {
                        tv_date.setVisibility(View.VISIBLE);
                        tv_btn.setText("去充值");
                        tv_btn.setEnabled(true);
                        tv_btn.setTextColor(Color.parseColor("#2198FE"));
                        tv_btn.setBackgroundResource(R.drawable.btn_corners_bg);
                    } else {
                        tv_date.setVisibility(View.GONE);
                        tv_btn.setText("已完成");
                        tv_btn.setEnabled(false);
                        tv_btn.setTextColor(Color.parseColor("#989898"));
                        tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_two);
                    }
                }
            } else if ("4".equals(data.getEventTypeId())) {
                //记一笔事项
                im_icon.setImageResource(R.mipmap.ic_note_one);
                // Type "4" sets no url and reads no state, so tv_btn is never changed here.
                TransElementsBean transBean = data.getTransElements();
                if (transBean != null) {
                    tv_accountMoney.setText(TextUtils.isEmpty(transBean.mainTitle) ? "" : transBean.mainTitle);
                    tv_accountMoney.setTextSize(20);
                    tv_tips_1.setText(TextUtils.isEmpty(transBean.subTitle) ? "" : transBean.subTitle);
                }
            } else if ("5".equals(data.getEventTypeId())) {
                //生日事项
                String noticeTime = data.getNoticeTime();
                //生日头图
                im_icon.setImageResource(R.mipmap.birthday_icon);
                TransElementsBean transBean = data.getTransElements();
                // The source note goes in tv_tips_2, the second tips line, shown only when
                // present.
                if (transBean != null && !TextUtils.isEmpty(transBean.source)){
                    tv_tips_2.setVisibility(View.VISIBLE);
                    tv_tips_2.setText(transBean.source);
                }
                // Setting url_continue to the add-plan target here stops the linkUrl assignment
                // after the branch from replacing it.
                if (transBean != null && !TextUtils.isEmpty(transBean.addPlan)){
                    url_continue = Constants.LinkUrl_AddPlan;
                    rl_continue.setVisibility(View.VISIBLE);
                    tv_continue_text.setText(transBean.addPlan);
                }
                // Falls back to a fixed "today is your birthday" line when no mainTitle is given.
                if (transBean != null && !TextUtils.isEmpty(transBean.mainTitle)){
                    tv_accountMoney.setText(transBean.mainTitle);
                    tv_accountMoney.setTextSize(20);
                }else {
                    tv_accountMoney.setText("今天是你的生日");
                    tv_accountMoney.setTextSize(20);
                }
                // A null or non-numeric noticeTime throws in parseLong, and the catch skips the
                // rest. tv_tips_1 and tv_btn then keep what the layout gave them.
                try {
                    if (CommonUtil.isToday(Long.parseLong(noticeTime))){
                        //今日生日
                        if (transBean != null && !TextUtils.isEmpty(transBean.subTitle)){
                            tv_tips_1.setText(transBean.subTitle);
                        }else {
                            tv_tips_1.setText("快来领取你的生日大礼包！");
                        }
                        // On the birthday itself the coupon button is always shown, with
                        // buttonTitle or the default "去看看" label, in the orange style.
                        if(transBean != null && !TextUtils.isEmpty(transBean.buttonTitle)){
                            url = Constants.LinkUrl_Coupon;
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText(transBean.buttonTitle);
                            tv_btn.setEnabled(true);
                            tv_btn.setTextColor(Color.parseColor("#FF4A12"));
                            tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_one);
                        }else {
                            url = Constants.LinkUrl_Coupon;
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText("去看看");
                            tv_btn.setEnabled(true);
                            tv_btn.setTextColor(Color.parseColor("#FF4A12"));
                            tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_one);
                        }
                    }else {
                        //非生日当天
                        if (transBean != null && !TextUtils.isEmpty(transBean.subTitle)){
                            tv_tips_1.setText(transBean.subTitle);
                        }else {
                            tv_tips_1.setText("生日当天登录有惊喜哦～");
                        }
                        // Away from the birthday the button appears only when a buttonTitle is
                        // supplied; otherwise it is hidden.
                        if(transBean != null && !TextUtils.isEmpty(transBean.buttonTitle)){
                            url = Constants.LinkUrl_Coupon;
                            tv_btn.setVisibility(View.VISIBLE);
                            tv_btn.setText(transBean.buttonTitle);
                            tv_btn.setEnabled(true);
                            tv_btn.setTextColor(Color.parseColor("#FF4A12"));
                            tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_one);
                        }else {
                            tv_btn.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){ }
            } else if ("6".equals(data.getEventTypeId())) {
                // Type "6" uses the same millisecond parse to tell a billing day from an upcoming
                // one; a parse failure skips the texts and button as in type "5".
                String noticeTime = data.getNoticeTime();
                TransElementsBean transElements = data.getTransElements();
                //账单事项
                im_icon.setImageResource(R.mipmap.bill_icon);
                try {
                    // On the billing day url becomes the bill page and an enabled blue "去看看"
                    // button is shown. Otherwise url is left as is and the button is hidden.
                    if (CommonUtil.isToday(Long.parseLong(noticeTime))){
                        url = Constants.LinkUrl_Bill;
                        //当天账单日
                        tv_accountMoney.setText("今天是你的账单日");
                        tv_accountMoney.setTextSize(20);
                        if (transElements != null) {
                            String bill_month = transElements.billMonth;
                            String tips = "你的某"+bill_month+"账单已出，请查收～";
                            tv_tips_1.setText(tips);
                        }
                        tv_btn.setVisibility(View.VISIBLE);
                        tv_btn.setText("去看看");
                        tv_btn.setEnabled(true);
                        tv_btn.setTextColor(Color.parseColor("#2198FE"));
                        tv_btn.setBackgroundResource(R.drawable.btn_corners_bg);
                    }else {
                        //非账单日当天
                        tv_accountMoney.setText("账单日");
                        tv_accountMoney.setTextSize(20);
                        if (transElements != null) {
                                // Example: billMonth "5" gives "你的5月账单待出" (your May bill is still
                                // to come).
                                String bill_month = transElements.billMonth;
                                String tips = "你的"+bill_month+"月账单待出";
                            tv_tips_1.setText(tips);
                        }
                        tv_btn.setVisibility(View.GONE);
                    }
                }catch (Exception e){ }
            } else if ("7".equals(data.getEventTypeId())) {
                // Type "7": a repayment reminder built from the payer's bank name and account
                // tail.
                im_icon.setImageResource(R.mipmap.credit_icon);
                TransElementsBean transElements = data.getTransElements();
                if (transElements != null) {
                    //美化信用卡还款消息中收支金额
                    tv_accountMoney.setText(TextUtils.isEmpty(transElements.tradeAmount) ? "-¥0.00" : "-¥" + transElements.tradeAmount);
                    String tips = "";
                    // Accounts longer than four characters are cut to their last four, e.g.
                    // "1234567890" gives "7890". Shorter or null accounts go to the else branch
                    // and are concatenated as they are.
                    if (transElements.payerAccount != null && transElements.payerAccount.length() > 4){
                         tips = "今天是" + transElements.payerBankName + "(" + transElements.payerAccount.substring(transElements.payerAccount.length() - 4, transElements.payerAccount.length() + 0) + ")的还款日";
                    }else {
                        tips =  "今天是" + transElements.payerBankName + "(" + transElements.payerAccount + ")的还款日";
                    }
                    tv_tips_1.setText(tips);
                }
                if (!TextUtils.isEmpty(data.getState())) {
                    tv_btn.setVisibility(View.VISIBLE);
                    if ("00".equals(data.getState())){
                        tv_date.setVisibility(View.VISIBLE);
                        // url is assigned only in the pending state, so a completed repayment
                        // keeps whatever url already held.
                        url = Constants.LinkUrl_Quick_Repay;
                        tv_btn.setText("去还款");
                        tv_btn.setEnabled(true);
                        tv_btn.setTextColor(Color.parseColor("#2198FE"));
                        tv_btn.setBackgroundResource(R.drawable.btn_corners_bg);
                    }else {
                        tv_date.setVisibility(View.GONE);
                        tv_btn.setText("已完成");
                        tv_btn.setEnabled(false);
                        tv_btn.setTextColor(Color.parseColor("#989898"));
                        tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_two);
                    }
                }
            } else if ("8".equals(data.getEventTypeId())) {
                //借贷还款事项
                im_icon.setImageResource(R.mipmap.money_icon);
                // Type "8" mirrors type "7" for the amount and state handling, but its tip comes
                // from subTitle, its label is "去还贷" (repay loan), and it uses the same quick-repay
                // URL.
                TransElementsBean transElements = data.getTransElements();
                if (transElements != null) {
                    //美化借贷消息中收支金额
                    tv_accountMoney.setText(TextUtils.isEmpty(transElements.tradeAmount) ? "-¥0.00" : "-¥" + transElements.tradeAmount);
                    tv_tips_1.setText(TextUtils.isEmpty(transElements.subTitle) ? "" : transElements.subTitle);
                }
                if (!TextUtils.isEmpty(data.getState())) {
                    tv_btn.setVisibility(View.VISIBLE);
                    if ("00".equals(data.getState())){
                        tv_date.setVisibility(View.VISIBLE);
                        url = Constants.LinkUrl_Quick_Repay;
                        tv_btn.setText("去还贷");
                        tv_btn.setEnabled(true);
                        tv_btn.setTextColor(Color.parseColor("#2198FE"));
                        tv_btn.setBackgroundResource(R.drawable.btn_corners_bg);
                    }else {
                        tv_date.setVisibility(View.GONE);
                        tv_btn.setText("已完成");
                        tv_btn.setEnabled(false);
                        tv_btn.setTextColor(Color.parseColor("#989898"));
                        tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_two);
                    }
                }
            }

            // The date header is set both ways, so its visibility always matches whether this
            // event has a dateTitle.
            if(!TextUtils.isEmpty(data.getDateTitle())){
                ll_date_lay.setVisibility(View.VISIBLE);
                tv_date_one.setText(data.getDateTitle());
            }else {
                ll_date_lay.setVisibility(View.GONE);
            }

            // Runs after the type branch set a local icon. The event's remote image URL, or ""
            // when none, is then handed to ImageUtil for the same ImageView.
            ImageUtil.loadImage(im_icon, "", TextUtils.isEmpty(data.getImgUrl()) ? "" : data.getImgUrl());
            title.setText(TextUtils.isEmpty(data.getThemeName()) ? "" : data.getThemeName());
            // url_continue is taken from linkUrl on every bind, with null mapped to "", unless the
            // add-plan target was set above.
            if (!Constants.LinkUrl_AddPlan.equals(url_continue)) {
                url_continue = TextUtils.isEmpty(data.getLinkUrl()) ? "" : data.getLinkUrl();
            }
            // On tap, an empty url_continue does nothing. For the add-plan target, the
            // "hasAddPlan" preference is set to true before the page opens. Both paths open the
            // page through the H5 service with false as the last argument.
            rl_continue.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(url_continue)) {
                        if (url_continue.equals(Constants.LinkUrl_AddPlan)){
                            AppPreference.getInstance().setSharedPreferences("hasAddPlan",true);
                        }
                        H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                                .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                        h5Service.startH5Page(mContext, "01", url_continue, false);
                    }
                }
            });

            data.getEventTypeId();
            // Tapping the date applies the same grey "已完成" look as a completed state, right away
            // and only in this view. It then asks listeners to update the stored state through
            // sendBroadcast.
            tv_date.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    tv_date.setVisibility(View.GONE);
                    tv_btn.setText("已完成");
                    tv_btn.setEnabled(false);
                    tv_btn.setTextColor(Color.parseColor("#989898"));
                    tv_btn.setBackgroundResource(R.drawable.shape_btn_bg_two);
                    if (data != null){
                        sendBroadcast(data);
                    }
                }
            });
            //跳转H5
            if ("3".equals(data.getEventTypeId())) {
                tv_btn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (!TextUtils.isEmpty(url)) {
                            H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                                    .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                            h5Service.startH5Page(mContext, "02", url, true);
                        }
                    }
                });
            } else {
                tv_btn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (!TextUtils.isEmpty(url)) {
                            H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                                    .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                            h5Service.startH5Page(mContext, "01", url, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Empty: this adapter does all of its binding in onInitView.
     */
    @Override
    protected void setDataToUI(CommonViewHolder commonViewHolder, TemplateDataInfo data) throws Exception {
    }

    /**
     * URL-encodes one query value as UTF-8. Example: "A B&C" becomes "A+B%26C"; null becomes "".
     * UTF-8 is a charset every Java platform must support, so the catch that returns the raw value
     * is not expected to run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 通过EventBus通知更新事项状态
     * @param data
     */
    private void sendBroadcast(TemplateDataInfo data){
        // The payload carries the event id, notice time, type id and title. It is posted under the
        // "Request_Update_Event_State" tag, so only EventBus subscribers registered for that tag
        // receive it.
        JSONObject json = new JSONObject();
        json.put("toDoEventId",data.getToDoEventId());
        json.put("noticeTime",data.getNoticeTime());
        json.put("eventTypeId",data.getEventTypeId());
        json.put("eventTitle",data.getEventTitle());
        EventBus.getDefault().post(json, "Request_Update_Event_State");
    }
}
