/*
 * Fills a home-page finance floor that has three fixed product slots. onInitView looks up the slot
 * views of two layout variants and stores them in instance fields: the plain group under
 * root_item_41 and the "_hasP" group under root_item_42. setDataToUI writes into those fields, not
 * into the holder it receives, so it depends on onInitView having run, and it targets the views of
 * the most recently initialized holder. It shows the plain group, hides the "_hasP" group, and
 * fills slots 1 to 3 from the first three recommendations of the first style entry. Each filled
 * slot gets a NoDoubleClickListener that opens the product and reports it together with its slot
 * index.
 */
package com.mobile.mbank.template.api.recommendation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.List;

/**
 * 首页模板-理财
 *
 */
public class TemplateRecommendationFinance4Adapter extends TemplateGroupAdapter{

	/**
	 * Slot views of the plain variant: names, rate labels and rate values for slots 1 to 3, the
	 * three clickable slot roots, and divider lines.
	 */
	private TextView tv_finance_name_1,tv_finance_name_2,tv_finance_name_3;
	private TextView tv_finance_name_1_hasP,tv_finance_name_2_hasP,tv_finance_name_3_hasP;
	private RelativeLayout root_item_01,root_item_02,root_item_03;
	private LinearLayout root_item_41, root_item_42;
	private TextView tv_finance_rate_1,tv_finance_rate_2,tv_finance_rate_3;
	private TextView tv_finance_rate_value_1,tv_finance_rate_value_2,tv_finance_rate_value_3;
	private View tv_fina_line_ver_1,tv_fina_line_ver_2,tv_fina_line_horizontal;

	/**
	 * Slot views of the "_hasP" variant. They are looked up in onInitView, but setDataToUI hides
	 * their container and writes nothing into them.
	 */
	private LinearLayout root_item_01_hasP,root_item_02_hasP,root_item_03_hasP;
	private TextView tv_finance_rate_1_hasP,tv_finance_rate_2_hasP,tv_finance_rate_3_hasP;
	private TextView tv_finance_rate_value_1_hasP,tv_finance_rate_value_2_hasP,tv_finance_rate_value_3_hasP;

	public TemplateRecommendationFinance4Adapter(Context context, String type) {
		super(context, type);
	}

	@Override
	protected int getItemLayoutId(TemplateGroupInfo groupItem) {
		return R.layout.template_finance_item_4;
	}

	/**
	 * Only caches views; it sets no text and no listeners.
	 */
	@Override
	protected void onInitView(CommonViewHolder commonViewHolder, TemplateGroupInfo groupItem) {
		root_item_41 = commonViewHolder.getView(R.id.root_template_finance_item_41);
		root_item_01 = commonViewHolder.getView(R.id.root_finance_item_01);
		tv_finance_name_1 = commonViewHolder.getView(R.id.tv_finance_name_1);
		tv_finance_rate_1 = commonViewHolder.getView(R.id.tv_finance_rate_1);
		tv_finance_rate_value_1 = commonViewHolder.getView(R.id.tv_finance_rate_value_1);

		root_item_02 = commonViewHolder.getView(R.id.root_finance_item_02);
		tv_finance_name_2 = commonViewHolder.getView(R.id.tv_finance_name_2);
		tv_finance_rate_2 = commonViewHolder.getView(R.id.tv_finance_rate_2);
		tv_finance_rate_value_2 = commonViewHolder.getView(R.id.tv_finance_rate_value_2);

		root_item_03 = commonViewHolder.getView(R.id.root_finance_item_03);
		tv_finance_name_3 = commonViewHolder.getView(R.id.tv_finance_name_3);
		tv_finance_rate_3 = commonViewHolder.getView(R.id.tv_finance_rate_3);
		tv_finance_rate_value_3 = commonViewHolder.getView(R.id.tv_finance_rate_value_3);
		tv_fina_line_ver_1 = commonViewHolder.getView(R.id.tv_fina_line_ver_1);
		tv_fina_line_ver_2 = commonViewHolder.getView(R.id.tv_fina_line_ver_2);
		tv_fina_line_horizontal = commonViewHolder.getView(R.id.tv_fina_line_horizontal);

		root_item_42 = commonViewHolder.getView(R.id.root_template_finance_item_42);
		root_item_01_hasP = commonViewHolder.getView(R.id.root_finance_item_01_hasP);
		tv_finance_name_1_hasP = commonViewHolder.getView(R.id.tv_finance_name_1_hasP);
		tv_finance_rate_value_1_hasP = commonViewHolder.getView(R.id.tv_finance_rate_value_1_hasP);
		tv_finance_rate_1_hasP = commonViewHolder.getView(R.id.tv_finance_rate_1_hasP);

		root_item_02_hasP = commonViewHolder.getView(R.id.root_finance_item_02_hasP);
		tv_finance_name_2_hasP = commonViewHolder.getView(R.id.tv_finance_name_2_hasP);
		tv_finance_rate_value_2_hasP = commonViewHolder.getView(R.id.tv_finance_rate_value_2_hasP);
		tv_finance_rate_2_hasP = commonViewHolder.getView(R.id.tv_finance_rate_2_hasP);

		root_item_03_hasP = commonViewHolder.getView(R.id.root_finance_item_03_hasP);
		tv_finance_name_3_hasP = commonViewHolder.getView(R.id.tv_finance_name_3_hasP);
		tv_finance_rate_value_3_hasP = commonViewHolder.getView(R.id.tv_finance_rate_value_3_hasP);
		tv_finance_rate_3_hasP = commonViewHolder.getView(R.id.tv_finance_rate_3_hasP);
	}

	@Override
	protected void setDataToUI(CommonViewHolder commonViewHolder, final TemplateGroupInfo groupItem) {
		// A null group leaves every view exactly as an earlier bind left it, including its
		// visibility.
		if(groupItem!=null){

			root_item_41.setVisibility(View.VISIBLE);
			root_item_42.setVisibility(View.GONE);

			// Slots with no matching recommendation are left untouched and keep any text and
			// listener from an earlier bind. For example, a list of two fills slots 1 and 2 and
			// leaves slot 3 as it was.
			if(groupItem.styleInfoList!=null && groupItem.styleInfoList.size()>0){

				final TemplateChildInfo templateChildInfo = groupItem.styleInfoList.get(0);
				List<TemplateRecommendationInfo> recommendationList = templateChildInfo.recommendationList;
				TemplateRecommendationInfo recommendationInfo = null;
				if(recommendationList!=null && recommendationList.size()>0){
					recommendationInfo = recommendationList.get(0);
					// A null or empty name or rate is shown as "", so setText never receives null.
					tv_finance_name_1.setText(TextUtils.isEmpty(recommendationInfo.productName)?"":recommendationInfo.productName);
					tv_finance_rate_value_1.setText(TextUtils.isEmpty(recommendationInfo.productRate)?"":recommendationInfo.productRate);
					updateFinanceRate(recommendationInfo.productType,tv_finance_rate_1);
					// recommendationInfo is reassigned for the next slot, so each listener
					// captures this slot's entry through its own final copy.
					final TemplateRecommendationInfo info = recommendationInfo;
					root_item_01.setOnClickListener(new NoDoubleClickListener() {
						@Override
						public void onNoDoubleClick(View view) {
							HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, templateChildInfo, info);
							// The reported element is one third of the screen width wide and 104dp
							// high, and carries slot index 0; slots 2 and 3 pass 1 and 2.
							HandlerClick.collectProductInfo(mContext, groupItem, templateChildInfo, info, new TemplateElementInfo(DensityUtil.getScreenWidth(mContext)/3, DensityUtil.dp2px(mContext, 104f), 0));
						}
					});
				}

				if(recommendationList!=null && recommendationList.size()>1){
					recommendationInfo = recommendationList.get(1);
					tv_finance_name_2.setText(TextUtils.isEmpty(recommendationInfo.productName)?"":recommendationInfo.productName);
					tv_finance_rate_value_2.setText(TextUtils.isEmpty(recommendationInfo.productRate)?"":recommendationInfo.productRate);
					updateFinanceRate(recommendationInfo.productType,tv_finance_rate_2);
					final TemplateRecommendationInfo info = recommendationInfo;
					root_item_02.setOnClickListener(new NoDoubleClickListener() {
						@Override
						public void onNoDoubleClick(View view) {
							HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, templateChildInfo, info);
							HandlerClick.collectProductInfo(mContext, groupItem, templateChildInfo, info, new TemplateElementInfo(DensityUtil.getScreenWidth(mContext)/3, DensityUtil.dp2px(mContext, 104f), 1));
						}
					});
				}

				if(recommendationList!=null && recommendationList.size()>2){
					recommendationInfo = recommendationList.get(2);
					tv_finance_name_3.setText(TextUtils.isEmpty(recommendationInfo.productName)?"":recommendationInfo.productName);
					tv_finance_rate_value_3.setText(TextUtils.isEmpty(recommendationInfo.productRate)?"":recommendationInfo.productRate);
					updateFinanceRate(recommendationInfo.productType,tv_finance_rate_3);
					final TemplateRecommendationInfo info = recommendationInfo;
					root_item_03.setOnClickListener(new NoDoubleClickListener() {
						@Override
						public void onNoDoubleClick(View view) {
							HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, templateChildInfo, info);
							HandlerClick.collectProductInfo(mContext, groupItem, templateChildInfo, info, new TemplateElementInfo(DensityUtil.getScreenWidth(mContext)/3, DensityUtil.dp2px(mContext, 104f), 2));
						}
					});
				}
			}
		}
	}

	/**
	 * "0001" gives the seven-day annualized rate label and "0002" the yield-to-maturity label. Any
	 * other value, including null, falls back to the seven-day label, because "0001".equals(null)
	 * is false.
	 */
	private void updateFinanceRate(String productType, TextView textView) {
		if("0001".equals(productType)){
			textView.setText("七日年化率");
		}else if("0002".equals(productType)){
			textView.setText("到期收益率");
		}else{
			textView.setText("七日年化率");
		}
	}

	/**
	 * 设置文本颜色
	 */
	private void updateTextColor(TemplateChildInfo templateChildInfo, TextView tvName, TextView tvRate, TextView tvFlage) {
		// Each colour is applied only when its fieldset string is non-empty. Color.parseColor
		// throws IllegalArgumentException on a string it cannot parse, such as one without a
		// leading '#'; "#FF0000" parses.
		if(!TextUtils.isEmpty(templateChildInfo.fieldset1)){
			tvName.setTextColor(Color.parseColor(templateChildInfo.fieldset1));
		}
		if(!TextUtils.isEmpty(templateChildInfo.fieldset2)){
			tvRate.setTextColor(Color.parseColor(templateChildInfo.fieldset2));
		}
		if(!TextUtils.isEmpty(templateChildInfo.fieldset3)){
			tvFlage.setTextColor(Color.parseColor(templateChildInfo.fieldset3));
		}
	}
}
