/*
 * Binds one group item into a banner layout by walking item.styleInfoList and branching on each
 * child's contentType, "1" through "5". Type "1" fills a horizontal calendar strip of finance
 * events and both background images. Types "2" and "4" fill 4-column and 5-column product grids,
 * and type "5" sets a notice icon and text. The loop records how many finance events were kept,
 * and after the loop that count and the login state decide the container height, which background
 * shows and whether the calendar frame is visible. Taps on calendar entries or the "all" label
 * start another app through toFinanceCalendar, while grid taps go to HandlerClick.push with the
 * group's floor and style types.
 */
package com.mobile.mbank.template.api.img_grid.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateFinanceBusiness;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;
import com.mobile.mbank.template.api.common.util.OnItemClickListener;
import com.mobile.mbank.template.api.grid.adapter.TemplateHFBannerPagerImageN3Adapter;
import com.mobile.mbank.template.api.grid.adapter.TemplateHFBannerPagerImageNBaseAdapter;
import com.mobile.mbank.template.api.grid.adapter.TemplateHFGridDataAdapter;
import com.mobile.mbank.template.api.grid.adapter.TemplateHFGridDataBottomAdapter;
import com.mpaas.framework.adapter.api.MPFramework;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**优享金融子模板 金刚区替换成日历*/
public class TemplateHFBannerPagerAdapter extends TemplateGroupAdapter {

    /**
     * Passes both arguments straight to TemplateGroupAdapter.
     */
    public TemplateHFBannerPagerAdapter(Context context, String floorType) {
        super(context, floorType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        // Every item uses this single layout, whatever its contents.
        return R.layout.template_hf_banner_pager_item;
    }

    /**
     * This embedded JSON array holds three event records and is parsed only when a calendar
     * child's strJson gives no events. Their eventTypeId values are 1, 11 and 5, so all three pass
     * the type filter below and three entries show.
     */
    private String financeJson = "[{\"color\":\"#2198FE\",\"eventTitle\":\"交水电\",\"eventTypeId\":1,\"gmtCreate\":1578042802000,\"gmtModified\":1578042802000,\"noticeTime\":1578067200000,\"remindType\":\"01\",\"state\":\"00\",\"toDoEventId\":5671711837724000,\"transAbstract\":\"金额23.00 \\r\\n\\r\\n转出银行（尾号4位）4378-收款人王大伟 转入银行（尾号4位）3333\",\"transElements\":{\"payeeAccountName\":\"王大伟\",\"planName\":\"交水电\",\"payerBankName\":\"示范银行\",\"userId\":\"100000001397\",\"planActionWay\":\"02\",\"payerAccount\":\"690755000098744378\",\"tradeAmount\":\"3800.00\",\"payeeBankName\":\"示范银行\",\"planFrequency\":\"02\",\"planId\":\"5671656938314240\",\"payeeAccount\":\"6214833333333333\",\"startDate\":\"2020-01-03\",\"dateDd\":\"4\"},\"transId\":\"1213018482002759680\",\"userEventSummaryId\":5671711838281057,\"userId\":100000001397,\"weight\":1},{\"color\":\"#2198FE\",\"eventTitle\":\"还贷款\",\"eventTypeId\":11,\"gmtCreate\":1578150978000,\"gmtModified\":1578150978000,\"noticeTime\":1578067200000,\"remindType\":\"01\",\"state\":\"00\",\"toDoEventId\":5675254548438528,\"transAbstract\":\"金额100.00 \\r\\n\\r\\n转出银行（尾号4位）3687-收款人陈立新 转入银行（尾号4位）5858\",\"transElements\":{\"productName\":\"丰利系列第33期\",\"payeeAccountName\":\"陈立新\",\"planName\":\"还贷款\",\"payerBankName\":\"示范银行\",\"userId\":\"100000001397\",\"planActionWay\":\"02\",\"payerAccount\":\"6214830180383687\",\"tradeAmount\":\"100\",\"payeeBankName\":\"示范银行\",\"planFrequency\":\"00\",\"planId\":\"5675256153971232\",\"payeeAccount\":\"6214835711965858\",\"startDate\":\"2020-01-04\",\"dateMm\":\"1\",\"dateDd\":\"15\"},\"transId\":\"5675256153971232\",\"userEventSummaryId\":5675256575663616,\"userId\":100000001397,\"weight\":1},{\"color\":\"#2198FE\",\"eventTitle\":\"还贷款\",\"eventTypeId\":5,\"gmtCreate\":1578151281000,\"gmtModified\":1578151281000,\"noticeTime\":1578067200000,\"remindType\":\"01\",\"state\":\"00\",\"toDoEventId\":5675255490387456,\"transAbstract\":\"金额100.00 \\r\\n\\r\\n转出银行（尾号4位）3687-收款人陈立新 转入银行（尾号4位）5858\",\"transElements\":{\"payeeAccountName\":\"陈立新\",\"planName\":\"还贷款\",\"payerBankName\":\"示范银行\",\"userId\":\"100000001397\",\"planActionWay\":\"02\",\"payerAccount\":\"6214830180383687\",\"tradeAmount\":\"100\",\"payeeBankName\":\"示范银行\",\"planFrequency\":\"00\",\"planId\":\"5675257098115616\",\"payeeAccount\":\"6214835711965858\",\"startDate\":\"2020-01-04\",\"dateMm\":\"1\",\"dateDd\":\"15\"},\"transId\":\"5675257098115616\",\"userEventSummaryId\":5675266494144000,\"userId\":100000001397,\"weight\":1}]";


    @Override
    protected void onInitView(final CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {

        // Holds the kept-event count from the last contentType "1" child that reaches the count.
        // It stays 0 when there is no such child or when its list is empty, which hides the
        // calendar after the loop.
        int financeListSize = 0;

        FrameLayout banner_pager_parent = (FrameLayout) holder.getView(R.id.banner_pager_parent);
        ViewGroup.LayoutParams layoutParams = banner_pager_parent.getLayoutParams();
        ImageView iv_banner_pager_bg = (ImageView) holder.getView(R.id.iv_banner_pager_bg);
        ImageView iv_banner_pager_bg_long = (ImageView) holder.getView(R.id.iv_banner_pager_bg_long);
        FrameLayout fl_banner_pager_calendar = (FrameLayout) holder.getView(R.id.fl_banner_pager_calendar);



        TextView tv_hf_notice = (TextView) holder.getView(R.id.tv_hf_notice);
        ImageView iv_bee = (ImageView) holder.getView(R.id.iv_bee);


        TemplateHFBannerPagerImageNBaseAdapter adapter = null;


        // The list is iterated directly, so item.styleInfoList must be non-null.
        List<TemplateChildInfo> childInfoList = item.styleInfoList;
        for (TemplateChildInfo childInfo : childInfoList) {

            if (TextUtils.equals(childInfo.contentType, "1")) {
                //TODO 电子日历
                ImageUtil.loadImage(iv_banner_pager_bg_long, childInfo.picUrl);
                // Both background images are loaded here, and the visibility code after the loop
                // decides which one is shown.
                ImageUtil.loadImage(iv_banner_pager_bg, childInfo.picUrl2);

                // The null check below covers a missing or unparsable result as well as an empty
                // one.
                List<TemplateFinanceBusiness> list = JSON.parseArray(childInfo.strJson, TemplateFinanceBusiness.class);


                //模拟
                if (list == null || list.size() == 0) {
                    list = JSON.parseArray(financeJson, TemplateFinanceBusiness.class);
                }

                if (list == null || list.size() <= 0) {
                    // Skips this child without building a list, leaving financeListSize unchanged.
                    // The later contentType checks could not match a "1" child anyway.
                    continue;
                }


                // A new list is made on each bind, so binding the same item again does not pile up
                // earlier events.
                childInfo.financeBusinessList = new ArrayList<>();


                // 最多取3条支持的事件类型
                for (TemplateFinanceBusiness business : list) {

                    // Caps the kept events at three. After the third add the size is 3, so the
                    // next pass stops before checking anything.
                    if (childInfo.financeBusinessList.size() > 2) {
                        break;
                    }

                    // Only eventTypeId "1", "5" or "11" is kept. Other types are skipped and do
                    // not count toward the cap, so a list like 2,1,7,5,11,1 keeps 1,5,11.
                    if (TextUtils.equals(business.eventTypeId, "1") || TextUtils.equals(business.eventTypeId, "5") || TextUtils.equals(business.eventTypeId, "11")) {
                        childInfo.financeBusinessList.add(business);
                    }

                }


                financeListSize = childInfo.financeBusinessList.size();

                //有数据才展示
                if (childInfo.financeBusinessList.size() > 0) {

                    // The strip is set up only when at least one event survived, so an empty
                    // result leaves the RecyclerView untouched.
                    RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_common_item_list);

                    LinearLayoutManager lm = new LinearLayoutManager(mContext);
                    lm.setOrientation(LinearLayoutManager.HORIZONTAL);

                    listRv.setLayoutManager(lm);
                    listRv.setItemAnimator(new DefaultItemAnimator());
                    listRv.setHasFixedSize(true);


                    // Any tap on a calendar entry opens the calendar app, whatever the position.
                    adapter = new TemplateHFBannerPagerImageN3Adapter(mContext, R.layout.template_hf_banner_pager_finance_calander_item);
                    adapter.setDateList(childInfo.financeBusinessList);
                    adapter.setOnItemClickListener(new TemplateHFBannerPagerImageNBaseAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            toFinanceCalendar();
                        }
                    });
                    listRv.setAdapter(adapter);

                    fl_banner_pager_calendar.setVisibility(View.VISIBLE);
                    iv_banner_pager_bg_long.setVisibility(View.GONE);
                    iv_banner_pager_bg.setVisibility(View.VISIBLE);
                    // The height and visibilities set here are replaced after the loop, where
                    // login state is also checked.
                    layoutParams.height = DensityUtil.dp2px(mContext, 538.0F);


                }


            }
            if (TextUtils.equals(childInfo.contentType, "2")) {
                //TODO 4个
                String strJson = StringEscapeUtils.unescapeHtml4(childInfo.strJson);

                childInfo.productList = JSONArray.parseArray(strJson, TemplateProductInfo.class);

                RecyclerView rv_banner_grid_top = (RecyclerView) holder.getView(R.id.rv_banner_grid_top);

                // Four columns, so products fill rows of four from top to bottom.
                GridLayoutManager layoutManagerTop = new GridLayoutManager(mContext, 4);
                layoutManagerTop.setOrientation(GridLayoutManager.VERTICAL);

                rv_banner_grid_top.setLayoutManager(layoutManagerTop);

                rv_banner_grid_top.setItemAnimator(new DefaultItemAnimator());
                rv_banner_grid_top.setHasFixedSize(true);

                TemplateHFGridDataAdapter adapterTop = new TemplateHFGridDataAdapter(mContext, R.layout.template_hf_banner_grid_top_item);
                adapterTop.setDateList(childInfo.productList, true);
                rv_banner_grid_top.setAdapter(adapterTop);

                adapterTop.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object obj) {
                        TemplateProductInfo productInfo = (TemplateProductInfo) obj;
                        // The tapped object is cast to TemplateProductInfo and sent with this
                        // group's floor and style types.
                        HandlerClick.push(mContext, item.floorType, item.styleType, productInfo);
                    }
                });

            }

            // Children of contentType "3" change nothing in the layout.
            if (TextUtils.equals(childInfo.contentType, "3")) {
                //TODO 教育专区
            }

            if (TextUtils.equals(childInfo.contentType, "4")) {
                //TODO 5个
                String strJson = StringEscapeUtils.unescapeHtml4(childInfo.strJson);

                childInfo.productList = JSONArray.parseArray(strJson, TemplateProductInfo.class);

                RecyclerView rv_banner_grid_bottom = (RecyclerView) holder.getView(R.id.rv_banner_grid_bottom);

                // Five columns for the bottom grid. Its adapter and listener are otherwise set up
                // like the top grid.
                GridLayoutManager layoutManagerBottom = new GridLayoutManager(mContext, 5);
                layoutManagerBottom.setOrientation(GridLayoutManager.VERTICAL);

                rv_banner_grid_bottom.setLayoutManager(layoutManagerBottom);
                rv_banner_grid_bottom.setItemAnimator(new DefaultItemAnimator());
                rv_banner_grid_bottom.setHasFixedSize(true);

                TemplateHFGridDataBottomAdapter adapterBottom = new TemplateHFGridDataBottomAdapter(mContext, R.layout.template_hf_banner_grid_bottom_item);
                adapterBottom.setDateList(childInfo.productList, true);
                rv_banner_grid_bottom.setAdapter(adapterBottom);

                adapterBottom.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object obj) {
                        TemplateProductInfo productInfo = (TemplateProductInfo) obj;
                        HandlerClick.push(mContext, item.floorType, item.styleType, productInfo);
                    }
                });

            }

            if (TextUtils.equals(childInfo.contentType, "5")) {

                // picUrl becomes the icon and fieldset1 the notice text. If several "5" children
                // exist, the last one wins.
                ImageUtil.loadImage(iv_bee, childInfo.picUrl);
                tv_hf_notice.setText(childInfo.fieldset1);

            }

        }





        // 动态设置高度
        if (AppCache.getInstance().isLogin() &&  financeListSize > 0) {
            layoutParams.height = DensityUtil.dp2px(mContext, 510.0F);
        } else {
            layoutParams.height = DensityUtil.dp2px(mContext, 475.0F);
        }
        // The changed params are set again so the new height takes effect.
        banner_pager_parent.setLayoutParams(layoutParams);

        // 有登录并且有数据才展示，否则隐藏日历部分背景，显示常规的背景，涉及到切换租户，从登录状态到未登录状态
        if (AppCache.getInstance().isLogin() &&  financeListSize > 0) {
            // Both images get an explicit visibility in each branch, so a recycled holder never
            // keeps the state from an earlier bind.
            iv_banner_pager_bg_long.setVisibility(View.GONE);
            iv_banner_pager_bg.setVisibility(View.VISIBLE);
        } else {
            iv_banner_pager_bg_long.setVisibility(View.VISIBLE);
            iv_banner_pager_bg.setVisibility(View.GONE);
        }

        // Uses the same condition as the height and background choices, so all three always agree.
        if (AppCache.getInstance().isLogin() &&  financeListSize > 0) {
            fl_banner_pager_calendar.setVisibility(View.VISIBLE);
            TextView tv_finance_all = (TextView) holder.getView(R.id.tv_finance_all);


            // The label is drawn at 60% opacity.
            tv_finance_all.setAlpha(0.6f);


            tv_finance_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toFinanceCalendar();
                }
            });


        } else {
            // Hidden explicitly because the calendar frame may have been shown by an earlier bind
            // of this holder.
            fl_banner_pager_calendar.setVisibility(View.GONE);
        }



    }

    /**
     * Left empty, since onInitView does all the binding.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }

    /**
     * 跳转电子日历
     */
    private void toFinanceCalendar() {
        // The top application's id is sent as the caller, and it stays an empty string when there
        // is no top application.
        MicroApplicationContext context = MPFramework.getMicroApplicationContext();

        String curId = "";
        ActivityApplication curApp = context.getTopApplication();

        if (curApp != null) {
            curId = curApp.getAppId();
        }

        // The target app id is fixed, and the Bundle carries no extras.
        String appId = "33330006";
        Bundle bundle = new Bundle();
        context.startApp(curId, appId, bundle);
    }

}
