/*
 * Layer variant with an action button under the content. The content takes the configured size
 * minus the button height. Below it sits a button with rounded bottom corners, whose text and
 * colours come from the ad object with fallbacks, and under that a close line and close button.
 * The button, not the content, triggers the ad action.
 */
package com.mpaas.cdp.ui.layer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.R;

/**
 *  按钮layer
 */
public class BtnLayer extends AbstractLayer {
	
	/**
	 * Corner radius in dp, converted to pixels in initRadius.
	 */
	private final int RADIUS_DP= 7;
	/**
	 * Eight values, an x/y radius pair for each corner in setCornerRadii order: top-left,
	 * top-right, bottom-right, bottom-left.
	 */
	private float[] rids = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
	
	public BtnLayer (Activity ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
		super(ctx, spaceInfo, spaceObjectInfo);
		initRadius(ctx);
		initView();
	}
	
	private void initRadius(Context context) {
		float radius = DensityUtil.dip2px(context, RADIUS_DP);
		// Indices 4 to 7 are the bottom-right and bottom-left pairs, so only the bottom corners
		// are rounded to sit flush under the content.
		rids[7] = rids[6] = rids[5] = rids[4] = radius;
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
		//img参数
		int imgWidth = ContentSizeApi.size(ctx, ContentSizeApi.API.width());
		// TEXT_HEIGHT is subtracted before unit conversion. With the default height of 316, the
		// content gets 263 units and the button row takes the rest.
		int imgHeight = ContentSizeApi.size(ctx, ContentSizeApi.API.height() - TEXT_HEIGHT);
		LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
				imgWidth, imgHeight);
		imgParam.gravity = Gravity.CENTER_HORIZONTAL;

		/**
		 * 按钮
		 */
		textView = new TextView(ctx);
		// Label precedence: the object's content, then bizExtInfo "LAYER_BUTTON_TEXT", then a
		// fixed default label.
		String text = spaceObjectInfo.content;
		if(TextUtils.isEmpty(text) && spaceObjectInfo.bizExtInfo != null){
			text =  spaceObjectInfo.bizExtInfo.get("LAYER_BUTTON_TEXT");
		}
		if(TextUtils.isEmpty(text)){
			text = "查看详情";
		}
		textView.setText(text);
		textView.setTextSize(19);
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(ctx, TEXT_HEIGHT));
		textView.setGravity(Gravity.CENTER);

		int textColor = Color.parseColor("#562020");
		// Color.parseColor throws on an unparseable string; the catch keeps the default colour.
		try {
			if(!TextUtils.isEmpty(spaceObjectInfo.textColor)){
				textColor = Color.parseColor(spaceObjectInfo.textColor);
			}
		}catch (Exception e){

		}
		textView.setTextColor(textColor);

		int bgColor = Color.parseColor("#FFC82F");
		try {
			if(!TextUtils.isEmpty(spaceObjectInfo.bgColor)){
				bgColor = Color.parseColor(spaceObjectInfo.bgColor);
			}
		}catch (Exception e){

		}
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(bgColor);
		gd.setCornerRadii(rids);
		// setBackground needs API 16. Older devices get a flat colour without rounded corners.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			textView.setBackground(gd);
		} else {
			textView.setBackgroundColor(bgColor);
		}
		// 组装view
		centerContainer.addView(contentView, imgParam);
		centerContainer.addView(textView, textParam);
		closeContainer.addView(closeLine, closeLineParam);
		closeContainer.addView(closeBtn, closeBtnParam);
		centerContainer.addView(closeContainer, closeContainerParam);
		addView(centerContainer, centerContainerParam);

		setClickClose(closeBtn);
		// Only the button triggers the ad action here; the content view is not made clickable.
		setClickJump(textView);
		setAccessibility();
		// Runs last, so the whole view tree is built before the load callback can call show().
		loadRes(imgWidth, imgHeight);
	}
}
