/*
 * Renders a title floor with a configurable height and one clickable icon, both taken from a
 * TemplateGroupInfo. The base adapter calls onInitView to cache the root layout and the icon in
 * fields, and setDataToUI then reads those fields, so each holder needs both calls in that order.
 * Each style child with a picture passes its image and its click target (floor type, style type
 * and child) to the same icon.
 */
package com.mobile.mbank.template.api.title.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateTitle3Adapter extends TemplateGroupAdapter {
	/**
	 * Set by onInitView and read by setDataToUI, so they always point at the views of the holder
	 * that was initialized last.
	 */
	private LinearLayout ll_root;
	private ImageView im_icon;

	public TemplateTitle3Adapter(Context context, String type) {
		super(context, type);
	}

	@Override
	protected int getItemLayoutId(final TemplateGroupInfo groupItem) {
		return R.layout.template_title_item_3;
	}

	@Override
	protected void onInitView(CommonViewHolder vh, TemplateGroupInfo groupItem) {
		ll_root = (LinearLayout) vh.getView(R.id.ll_template_title_root);
		im_icon = (ImageView) vh.getView(R.id.im_template_title_ic);
	}

	@Override
	protected void setDataToUI(CommonViewHolder vh, final TemplateGroupInfo groupItem) {
		if (groupItem != null) {
			if (!TextUtils.isEmpty(groupItem.heightF)) {
				ViewGroup.LayoutParams params = ll_root.getLayoutParams();
				// heightF holds a dp value as text, so "44" becomes dp2px(44.0) pixels; text that
				// parseFloat cannot read throws NumberFormatException.
				params.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.heightF));
				ll_root.setLayoutParams(params);
			}

			if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
				for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
					final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
					// Each child with a non-empty picUrl replaces the listener and image set by an
					// earlier one. With children A and B that both have pictures, the icon shows B
					// and a tap pushes B.
					if (!TextUtils.isEmpty(childInfo.picUrl)) {
						im_icon.setOnClickListener(new NoDoubleClickListener() {
							@Override
							public void onNoDoubleClick(View v) {
								HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
							}
						});
						ImageUtil.loadImage(im_icon, "", childInfo.picUrl);
					}
				}
			}
		}
	}
}
