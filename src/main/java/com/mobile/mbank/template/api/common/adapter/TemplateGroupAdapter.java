/*
 * Base for per-floor adapters. onCreateViewHolder inflates the layout from getItemLayoutId and
 * tags the view with this adapter so the outer adapter can find it at bind time. It then runs
 * onInitView once; onBindViewHolder runs setDataToUI on every bind. Exceptions from either hook
 * are printed and swallowed, so a failing floor keeps its partly prepared views.
 */
package com.mobile.mbank.template.api.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 模板组件共性基类
 * 
 */
public abstract class TemplateGroupAdapter {
	protected Context mContext;
	/**
	 * Local style code that subclasses switch on to choose layouts and holders.
	 */
	protected String mType;

	public TemplateGroupAdapter(Context mContext, String mType) {
		this.mContext = mContext;
		this.mType = mType;
	}

	protected abstract int getItemLayoutId(TemplateGroupInfo groupInfo);

	protected abstract void onInitView(CommonViewHolder viewHolder, TemplateGroupInfo groupInfo) throws Exception;

	protected abstract void setDataToUI(CommonViewHolder viewHolder, TemplateGroupInfo groupInfo) throws Exception;

	public CommonViewHolder onCreateViewHolder(final ViewGroup parent, TemplateGroupInfo info) {
		CommonViewHolder holder = CommonViewHolder.createViewHolder(mContext, parent, getItemLayoutId(info));
		holder.getConvertView().setTag(R.id.template_group_adapter, this);
		try {
			onInitView(holder, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	public void onBindViewHolder(CommonViewHolder holder, TemplateGroupInfo info) {
		try {
			setDataToUI(holder, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
