/*
 * Fallback floor adapter that inflates template_default_item and does no setup or binding.
 */
package com.mobile.mbank.template.api.common.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 组件 默认
 * 
 */
public class TemplateDefaultAdapter extends TemplateGroupAdapter {

	public TemplateDefaultAdapter(Context mContext, String mType) {
		super(mContext, mType);
	}

	@Override
	protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
		return R.layout.template_default_item;
	}

	/**
	 * Empty, so the base class's create and bind calls leave the layout as inflated.
	 */
	@Override
	protected void onInitView(CommonViewHolder adapterHelper, TemplateGroupInfo groupInfo) {

	}

	@Override
	protected void setDataToUI(CommonViewHolder adapterHelper, TemplateGroupInfo groupInfo) {

	}

}
