/*
 * Renders a hot-activity card, the adapter that CalendarAdapterFactory picks for event type "16".
 * All binding happens in onInitView, and setDataToUI is empty. onInitView binds the views and
 * fills title, subtitle, image, theme name and dates from the TemplateDataInfo. It decides the
 * join button's state from whether the notice time is today. It also stores two links in the url
 * and url_continue fields. The click handlers read those fields when tapped, so they see the
 * values from the most recent onInitView call on this instance.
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
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.rpc.model.TransElementsBean;
import com.mobile.mbank.financialcalendar.util.CommonUtil;
import com.mobile.mbank.financialcalendar.util.Constants;

public class ActivityAdapter extends CalendarGroupAdapter {
    private ImageView im_icon;

    private TextView title;

    private TextView tv_date_one;
    private TextView tv_date_two;
    private TextView tv_accountMoney;
    private TextView tv_tips_1;
    private TextView tv_tips_2;
    private TextView tv_btn;
    private TextView tv_continue_text;
    private RelativeLayout rl_continue;
    private LinearLayout ll_date_lay;

    private TextView tv_tag;
    private TextView tv_date;

    /**
     * Own copy of the constructor's context, used by both click handlers to open H5 pages.
     */
    private Context mContext;
    /**
     * Link for the join button; assigned only when the event's notice time is today.
     */
    String url;
    /**
     * Link for the continue row, taken from the item's link URL, or "" when that is empty.
     */
    String url_continue;

    public ActivityAdapter(Context context,String eventTypeId) {
        super(context, eventTypeId);
        this.mContext = context;
    }
    @Override
    protected int getItemLayoutId(TemplateDataInfo data) {
        return R.layout.item_list_hot_activity;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateDataInfo travels) throws Exception {
        ll_date_lay = (LinearLayout) holder.getView(R.id.ll_date_lay);
        tv_date_one = (TextView) holder.getView(R.id.tv_date_one);
        tv_date_two = (TextView) holder.getView(R.id.tv_date_two);

        im_icon = (ImageView) holder.getView(R.id.iv_img);
        title = (TextView) holder.getView(R.id.tv_title);
        tv_tag = (TextView) holder.getView(R.id.tv_tag);
        tv_date = (TextView) holder.getView(R.id.tv_date);

        tv_accountMoney = (TextView) holder.getView(R.id.tv_account);
        tv_tips_1 = (TextView) holder.getView(R.id.tv_tips_1);
        tv_tips_2 = (TextView) holder.getView(R.id.tv_tips_2);
        tv_btn = (TextView) holder.getView(R.id.tv_btn);
        rl_continue = (RelativeLayout) holder.getView(R.id.rl_continue);
        tv_continue_text = (TextView) holder.getView(R.id.tv_continue_text);

        // 构建控件上的数据模型
        if (travels != null) {
            // Only type "16" items get the title, subtitle and join-button logic; other types skip
            // straight to the date and image binding.
            if("16".equals(travels.getEventTypeId())){
                String noticeTime = travels.getNoticeTime();
                TransElementsBean transElements = travels.getTransElements();
                // A null or non-numeric noticeTime makes Long.parseLong throw. The catch swallows
                // it, so the texts from transElements stay but the button keeps its layout
                // defaults and url is not set.
                try {
                    if(transElements != null){
                        tv_accountMoney.setText(transElements.mainTitle);
                        // The main title is shown at 20 scaled pixels, the unit
                        // TextView.setTextSize(float) uses.
                        tv_accountMoney.setTextSize(20);
                        tv_tips_1.setText(transElements.subTitle);
                    }
                    // When the notice time is today, the button reads "我要参加", is enabled and gets
                    // the hot-activity link. Otherwise it reads "敬请期待" and is disabled, so it
                    // cannot be tapped.
                    if(CommonUtil.isToday(Long.parseLong(noticeTime))){
                        url = Constants.LinkUrl_Hot_Activity;
                        tv_btn.setText("我要参加");
                        tv_btn.setEnabled(true);
                    }else{
                        tv_btn.setText("敬请期待");
                        tv_btn.setEnabled(false);
                    }
                }catch (Exception e){

                }
            }


            //dateTitle 为日期标题，dateStr 为每一项上显示的日期
            if(!TextUtils.isEmpty(travels.getDateTitle())){
                ll_date_lay.setVisibility(View.VISIBLE);
                tv_date_one.setText(travels.getDateTitle());
            }else{
                ll_date_lay.setVisibility(View.GONE);
            }

            // Null or empty image URLs are turned into "" before loading.
            ImageUtil.loadImage(im_icon, "",
                    TextUtils.isEmpty(travels.getImgUrl()) ? "" : travels.getImgUrl());
            title.setText(TextUtils.isEmpty(travels.getThemeName()) ? "" : travels.getThemeName());
            // The per-item date row is hidden when dateStr is empty, so no blank line is left.
            if(!TextUtils.isEmpty(travels.getDateStr())){
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText(travels.getDateStr());
            }else{
                tv_date.setVisibility(View.GONE);
            }

            // Stored as "" when the item has no link, which makes the continue tap a no-op.
            url_continue = TextUtils.isEmpty(travels.getLinkUrl()) ? "" : travels.getLinkUrl();

            rl_continue.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //点击打开该tab所跳转的链接
                    if(!TextUtils.isEmpty(url_continue)){
                        //继续按钮
                        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                                .findServiceByInterface(H5NebulaHeplerService.class.getName());
                        h5NebulaHeplerService.startH5Page(mContext,"01", url_continue,false);
                    }
                }
            });

            tv_btn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //我要参加按钮
                    if(!TextUtils.isEmpty(url)){
                        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                                .findServiceByInterface(H5NebulaHeplerService.class.getName());
                        h5NebulaHeplerService.startH5Page(mContext,"02", url,true);
                    }
                }
            });
        }
    }

    /**
     * Intentionally empty: every view was already filled in onInitView.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateDataInfo travels) throws Exception {

    }
}
