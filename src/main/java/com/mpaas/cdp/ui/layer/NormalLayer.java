/*
 * Layer variant with content only; here the content view itself triggers the ad action. Sizing
 * comes from the ad object's picture dimensions, scaled to a target content height, then shrunk in
 * proportion to fit ContentSizeApi's limits. Resources are loaded at that final size.
 */
package com.mpaas.cdp.ui.layer;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.R;

/**
 * 无按钮layer
 */
public class NormalLayer extends AbstractLayer {

	public NormalLayer(Activity ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
		super(ctx, spaceInfo, spaceObjectInfo);
		initView();
	}

	private void initView() {
		// 关闭container
		closeContainer = new LinearLayout(ctx);
		closeContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams closeContainerParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		closeContainerParam.gravity = Gravity.CENTER_HORIZONTAL;
		// 关闭按钮
		closeBtn.setImageResource(R.drawable.mcdp_native_close_btn);
		LinearLayout.LayoutParams closeBtnParam = new LinearLayout.LayoutParams(
						DensityUtil.dip2px(ctx, CLOSE_BTN_WIDTH),
						DensityUtil.dip2px(ctx, CLOSE_BTN_WIDTH));
		closeBtnParam.gravity = Gravity.CENTER_HORIZONTAL;
		// 关闭线条
		closeLine = new ImageView(ctx);
		closeLine.setImageResource(R.drawable.mcdp_native_line);
		LinearLayout.LayoutParams closeLineParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						DensityUtil.dip2px(ctx, CLOSE_LINE_HEIGHT));
		closeLineParam.gravity = Gravity.CENTER_HORIZONTAL;

		int h = calculatePicHeight(spaceObjectInfo);
		int w = calculatePicWidth(spaceObjectInfo);
		// Both dimensions are limited by the same factor, so the aspect ratio is kept.
		int limitedH = limitHeight(h,w);
		int limitedW =  limitWidth(h,w);
		//img参数
		LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
						limitedW, limitedH);
		contentView.setLayoutParams(imgParam);
		imgParam.gravity = Gravity.CENTER_HORIZONTAL;
		// 组装view
		centerContainer.addView(contentView, imgParam);
		closeContainer.addView(closeLine, closeLineParam);
		closeContainer.addView(closeBtn, closeBtnParam);
		centerContainer.addView(closeContainer, closeContainerParam);
		//添加到主布局中
		addView(centerContainer, centerContainerParam);
		setClickClose(closeBtn);
		// The content view is the click target because this layer has no button.
		setClickJump(contentView);
		setAccessibility();
		loadRes(limitedW, limitedH);
	}

	/**
	 * If either side exceeds its limit, the height is scaled by the smaller of the two ratios. For
	 * example, h 1000 and w 500 with limits 600 and 800 give min(0.6, 1.6) = 0.6, so the height
	 * becomes 600 (and the width 300).
	 */
	private int limitHeight(int h, int w) {
		if ( (h > ContentSizeApi.API.heightLimit() ) || (w > ContentSizeApi.API.widthLimit()) ) {
			return  (int) (h * Math.min(ContentSizeApi.API.heightLimit() / h,ContentSizeApi.API.widthLimit() / w));
		} else {
			return  h;
		}
	}

	private int limitWidth(int h, int w) {
		if ( (h > ContentSizeApi.API.heightLimit() ) || (w > ContentSizeApi.API.widthLimit()) ) {
			return  (int) (w * Math.min(ContentSizeApi.API.heightLimit() / h,ContentSizeApi.API.widthLimit() / w));
		} else {
			return  w;
		}
	}

	/**
	 * When the picture height fits the target and the width is positive, the raw width is used.
	 * Otherwise the width is scaled by target/original height; for example, 400x800 with target
	 * 316 gives 158. If either dimension is missing, the configured width is used.
	 */
	private int calculatePicWidth(SpaceObjectInfo spaceObjectInfo) {
		final int width = SpaceObjectInfo.picWidth(spaceObjectInfo);
		int height = contentHeight(spaceObjectInfo);
		int oldHeight = SpaceObjectInfo.picHeight(spaceObjectInfo);
		if(oldHeight <= height && width > 0){
			return ContentSizeApi.size(width);
		}
		return ContentSizeApi.size(width > 0 && oldHeight > 0 ? (width / (oldHeight * 1.0f) * height) : ContentSizeApi.API.width());
 	}

	/**
	 * The raw height is used when it lies in (0, target]; otherwise the target height itself,
	 * converted to pixels.
	 */
	private int calculatePicHeight(SpaceObjectInfo spaceObjectInfo) {
		final int oldHeight = SpaceObjectInfo.picHeight(spaceObjectInfo);
		int height = contentHeight(spaceObjectInfo);
		if(oldHeight <= height && oldHeight > 0){
			return ContentSizeApi.size(oldHeight);
		}
		return ContentSizeApi.size(ctx,height);
	}

	/**
	 * The object's own content height if positive, otherwise the configured default.
	 */
	private int contentHeight(SpaceObjectInfo spaceObjectInfo) {
		return (spaceObjectInfo.contentHeight() <= 0) ? ContentSizeApi.API.height(): spaceObjectInfo.contentHeight();
	}



}
