/*
 * Shows a full-screen ad layer whose content is centered in a RelativeLayout, with a right-aligned
 * close button in its own vertical container placed just above the content. initView builds the
 * views and starts loadRes without a size bound. show then sizes the content from the
 * LAYER_SCREEN_PER screen fraction and the real content size, so the inherited contentRealSize
 * must be filled before show runs. A layout listener closes the layer when the content sits too
 * close to the top to fit the close button. The spaceCode tag keeps one layer per space in the
 * activity.
 */
package com.mpaas.cdp.ui.layer;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.beehive.util.DisplayMetricsUtil;
import com.mpaas.cdp.impl.AdHelper;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.R;
import com.mpaas.cdp.util.AdLog;

public class StandardLayer extends AbstractLayer {

	// 设置ID号，用于下方的LayoutParams间接性排列
	private final int CONTENTVIEW_ID = 1000001;
	/**
	 * Kept as a field so calcHeight can overwrite its width and height after initView has already
	 * attached contentView with it.
	 */
	RelativeLayout.LayoutParams imgParam;


	// 关闭按钮容器的布局参数，位于广告图片上方
	RelativeLayout.LayoutParams closeContainerParam;

	// 标准浮层的关闭按钮的BTN宽
	final int STANDARD_CLOSE_BTN_WIDTH = 27;
	// 标准浮层的关闭按钮与图片的间距
	final int STANDARD_CLOSE_LINE_HEIGHT = 24;


	public StandardLayer(Activity ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
		super(ctx, spaceInfo, spaceObjectInfo);
		initView();
	}

	private void initView() {
		closeBtn.setImageResource(R.drawable.mcdp_native_close_btn);
		LinearLayout.LayoutParams closeBtnParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(ctx, STANDARD_CLOSE_BTN_WIDTH), DensityUtil.dip2px(ctx, STANDARD_CLOSE_BTN_WIDTH));
		closeBtnParam.bottomMargin = DensityUtil.dip2px(ctx, STANDARD_CLOSE_LINE_HEIGHT);
		// 关闭按钮靠右
		closeBtnParam.gravity = Gravity.RIGHT;

		LinearLayout closeContainer = new LinearLayout(ctx);
		closeContainer.setOrientation(LinearLayout.VERTICAL);
		closeContainer.addView(closeBtn, closeBtnParam);


		// The id is required because the close container's ABOVE rule refers to the content view
		// by this id.
		contentView.setId(CONTENTVIEW_ID);
		imgParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(contentView, imgParam);


		closeContainerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		closeContainerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		closeContainerParam.addRule(RelativeLayout.ABOVE,CONTENTVIEW_ID);
		addView(closeContainer, closeContainerParam);

		setClickClose(closeBtn);
		setClickJump(contentView);
		setAccessibility();
		// Integer.MAX_VALUE for both sides puts no size bound on the load; the displayed size is
		// set later by calcHeight.
		loadRes(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}



	/**
	 * Only attaches the layer when the context is the main activity and no view tagged with this
	 * spaceCode already sits under the content root. Returns true only when the layer was added
	 * and recorded as the last popup.
	 */
	@Override
	boolean show() {
		// 标准浮层里面加载有特殊逻辑，与其他浮层不同，独有的浮层
		// 首先判断是否为主Activity，如果不是，直接丢掉
		if (!AdHelper.checkMainActivity(ctx,spaceInfo)){
			return false;
		}

		// Runs before this layer is added to the parent, so the resized params apply on the first
		// layout.
		calcHeight();

		contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
									   int oldTop, int oldRight, int oldBottom) {
				Rect rect = new Rect();
				contentView.getGlobalVisibleRect(rect);
				AdLog.d("StandardLayer contentView rect:" + rect);
				// 关闭按钮位于展示按钮上方 ， 整个浮层分为两部分，这里判断展示按钮在整个activity中的位置
				// 如果位置异常，浮层无效应该关闭
				int closeBtnLen = DensityUtil.dip2px(ctx, 28) + DensityUtil.dip2px(ctx, 28);
				// The top needs room for two 28dp spans, the button and its gap; at density 3 that
				// is 84 + 84 = 168px, so a content top at 150px closes the layer.
				if (rect.top < closeBtnLen) {
					AdLog.w("StandardLayer contentView.top invalid, close layer");
					close();
				}
			}
		});

		// The activity's content root is searched for an existing view with the same spaceCode tag
		// before this layer is added.
		ViewGroup parentView = (ViewGroup) ctx.findViewById(android.R.id.content);
		View mview = parentView.findViewWithTag(spaceInfo.spaceCode);
		if (mview != null) {
			// 当前已经有弹框,则不再弹出
			return false;
		}else {
			setTag(spaceInfo.spaceCode);
			parentView.addView(this);
			AdHelper.recordLastPopupAdInMainActivity(ctx, this);
			return true;
		}

	}

	/**
	 * Example: a 1080px wide screen with LAYER_SCREEN_PER "0.8" gives contentWidth 864; a 600x800
	 * real size then gives a height of 800 * 864 / 600 = 1152. The close container gets the same
	 * width, so its right-aligned button lines up with the content's right edge.
	 */
	private void calcHeight() {
		// 根据ext扩展字段计算比例,默认1，按比例缩放展示
		try {
			double per = Double.parseDouble(SpaceObjectInfo.bizExtInfo(spaceObjectInfo, "LAYER_SCREEN_PER", "1"));
			int contentWidth = (int) (DisplayMetricsUtil.getWidthPixels(ctx) * per);
			int contentHeight = (int) (1.0 * contentRealSize.height * contentWidth / contentRealSize.width);

			imgParam.width = contentWidth;
			imgParam.height = contentHeight;

			closeContainerParam.width = contentWidth;

			// A zero computed width, such as from a per of 0, falls back to WRAP_CONTENT for both
			// the image and the close container.
			if (contentWidth == 0) {
				imgParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				closeContainerParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

			}


			if (contentHeight == 0) {
				imgParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

			}


			AdLog.d("StandardLayer contentSize:" + contentWidth + " " + contentHeight);
		} catch (Exception e) {
			AdLog.e("StandardLayer", e);
		}
	}
}
