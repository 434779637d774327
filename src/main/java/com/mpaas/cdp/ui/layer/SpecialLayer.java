/*
 * Builds an ad layer whose close button and content view share one inherited center container,
 * with a fixed 28dp close button and a content size taken from ContentSizeApi. The
 * LAYER_CLOSE_LOACTION extension value picks the layout. With "right", the button is added before
 * the content, right-aligned with a bottom margin; otherwise it comes after the content, centered,
 * with a top margin. Clicks, accessibility and resource loading are wired last, once both views
 * are attached.
 */
package com.mpaas.cdp.ui.layer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.R;
import com.mpaas.cdp.util.AdLog;

public class SpecialLayer extends AbstractLayer {
	public SpecialLayer(Activity ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
		super(ctx, spaceInfo, spaceObjectInfo);
		initView();
	}

	private void initView() {
		// 是否变更关闭按钮所在容器位置，当扩展字段LAYER_CLOSE_LOACTION为 right 时，变更
		boolean change = false;
		// A null bizExtInfo map, or any value other than exactly "right", keeps the default
		// centered layout.
		if (spaceObjectInfo.bizExtInfo != null && TextUtils.equals(spaceObjectInfo.bizExtInfo.get("LAYER_CLOSE_LOACTION"), "right")) {
			change = true;
			AdLog.d("layer initView change ");
		}
		closeBtn.setImageResource(R.drawable.mcdp_native_close_btn);

		LinearLayout.LayoutParams closeBtnParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(ctx, 28), DensityUtil.dip2px(ctx, 28));
		if (change){
			closeBtnParam.bottomMargin = DensityUtil.dip2px(ctx, 28);
			closeBtnParam.gravity = Gravity.RIGHT;
		} else {
			closeBtnParam.topMargin = DensityUtil.dip2px(ctx, 28);
			closeBtnParam.gravity = Gravity.CENTER_HORIZONTAL;
		}

		// The same width and height size the content view's layout params here and are passed to
		// loadRes below, so the loaded resource is requested at the size it is shown.
		int imgWidth = ContentSizeApi.size(ctx, ContentSizeApi.API.width());
		int imgHeight = ContentSizeApi.size(ctx, ContentSizeApi.API.height());

		LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(imgWidth, imgHeight);
		imgParam.gravity = Gravity.CENTER_HORIZONTAL;

		// Child order in centerContainer decides placement: the button goes first in the "right"
		// case, matching its bottomMargin; otherwise it goes second, matching its topMargin.
		if (change){
			centerContainer.addView(closeBtn, closeBtnParam);
			centerContainer.addView(contentView, imgParam);
		} else {
			centerContainer.addView(contentView, imgParam);
			centerContainer.addView(closeBtn, closeBtnParam);
		}

		addView(centerContainer, centerContainerParam);

		setClickClose(closeBtn);
		setClickJump(contentView);
		setAccessibility();
		loadRes(imgWidth, imgHeight);
	}
}
