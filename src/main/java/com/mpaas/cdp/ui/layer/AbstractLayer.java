/*
 * Base class for full-screen overlay ad layers. Each is a semi-transparent view holding a centred
 * vertical container, a close button and a content view. SubstanceCreator builds that content view
 * as image or Lottie, according to the object's content type. Subclasses call super, lay out their
 * views, wire setClickClose, setClickJump and setAccessibility, then call loadRes. Only when the
 * content load reports success does show() attach the layer to the activity's content root, tagged
 * with the space code. close() removes the view carrying that tag, and detaching drops the
 * activity reference.
 */
package com.mpaas.cdp.ui.layer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.impl.AdHelper;
import com.mpaas.cdp.impl.AdSpaceBehaviorManager;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.layer.substance.ILayoutContent;
import com.mpaas.cdp.ui.layer.substance.ILayoutContentLoadCallback;
import com.mpaas.cdp.ui.layer.substance.SubstanceCreator;
import com.mpaas.cdp.util.AccessibilityUtil;
import com.mpaas.cdp.util.AdLog;

/**
 * layer父类
 */
public abstract class AbstractLayer extends AURelativeLayout {
	
	//内容
	protected SpaceObjectInfo spaceObjectInfo;
	protected SpaceInfo spaceInfo;
	protected ResType resType;
	
	/**
	 * ARGB colour: alpha c0 over black gives a dark overlay that is about 75% opaque.
	 */
	final String BACKGROUND_COLOR = "#c0000000";
	
	/**
	 * Height in dp. BtnLayer uses it for the button row and subtracts it from the configured
	 * content height.
	 */
	protected final int TEXT_HEIGHT = 53;
	//关闭按钮宽度、高度、关闭线条的高度
	protected final int CLOSE_BTN_WIDTH = 28;
	protected final int CLOSE_LINE_HEIGHT = 28;
	protected View contentView;
	protected TextView textView;
	protected ImageView closeBtn;
	protected ImageView closeLine;
	// container
	protected LinearLayout centerContainer;
	protected LinearLayout closeContainer;
	protected RelativeLayout.LayoutParams centerContainerParam;

	/**
	 * Nulled in onDetachedFromWindow. After that, close() fails inside its try block and falls
	 * back to hiding the view.
	 */
	protected Activity ctx;

	/**
	 * Chosen by resType; it both creates the content view and later loads the resource into it.
	 */
	private ILayoutContent mILayoutContent;
	public static enum ResType{
		IMAGE,LOTTIE
	}
	/**
	 * Null until the content load callback reports the real size.
	 */
	protected ContentSize contentRealSize;

	public static class ContentSize {
		public int height;
		public int width;
	}

	public AbstractLayer (Activity ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
		super(ctx);
		this.ctx = ctx;
		this.spaceInfo = spaceInfo;
		this.spaceObjectInfo = spaceObjectInfo;
		// Any content type other than the Lottie constant is treated as IMAGE.
		this.resType = TextUtils.equals(spaceObjectInfo.contentType, CdpConstant.CONTENT_TYPE_LOTTIE) ? ResType.LOTTIE : ResType.IMAGE;
		setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
		//居中的container
		centerContainer = new LinearLayout(ctx);
		centerContainer.setOrientation(LinearLayout.VERTICAL);
		centerContainerParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		centerContainerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerContainerParam.addRule(RelativeLayout.CENTER_VERTICAL);
		//居中的container和屏幕顶部空一点空间
		centerContainer.setPadding(0, DensityUtil.dip2px(ctx, 56), 0, 0);
		//关闭按钮
		closeBtn = new ImageView(ctx);
		// closeBtn must exist before lockAccessibilityFocus reads its id at the end of the
		// constructor.
		mILayoutContent = SubstanceCreator.create(resType);
		contentView = mILayoutContent.createView(ctx,spaceInfo,spaceObjectInfo);

		// Being clickable and focusable lets the full-screen layer absorb touches and focus, so
		// they do not reach the activity beneath.
		this.setClickable(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		AccessibilityUtil.setContentDesc(this, "全屏广告");
		lockAccessibilityFocus();
	}

	/**
	 * 通过native广告layer读屏时，会出现读广告image后读取close icon描述之前，会有一次焦点跳转到顶部，即广告介绍部分。
	 * 所以锁定读屏焦点，使得读屏的流程和ui一致。
	 * 读屏按照：center image -> close btn -> layer capture ui -> center iamge
	 */
	private void lockAccessibilityFocus(){
		// Traversal ordering needs API 22. Any Throwable is logged, so an accessibility failure
		// cannot abort construction.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				setAccessibilityTraversalAfter(centerContainer.getId());
				centerContainer.setAccessibilityTraversalAfter(closeBtn.getId());
				closeBtn.setAccessibilityTraversalAfter(this.getId());
				setAccessibilityTraversalBefore(closeBtn.getId());
				closeBtn.setAccessibilityTraversalBefore(centerContainer.getId());
				centerContainer.setAccessibilityTraversalBefore(this.getId());
			}
		} catch (Throwable e) {
			AdLog.e("lockAccessibilityFocus", e);
		}
	}

	protected void setClickJump(View view) {
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With an empty actionUrl the click only logs and reports AdClick, and the
					// layer stays open.
					if (!TextUtils.isEmpty(spaceObjectInfo.actionUrl)) {
						AdMisc.executeAction(spaceInfo, spaceObjectInfo, spaceObjectInfo.actionUrl);
						close();
					}
					AdLog.d("layer clicked!objectid:" + spaceObjectInfo.objectId);
					AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdClick", spaceInfo.spaceCode, spaceObjectInfo.objectId);
				}
			});
		}
	}

	protected void setAccessibility(){
		if (closeBtn != null) {
			AccessibilityUtil.setContentDesc(closeBtn,"关闭");
		}
		if (contentView != null) {
			AdMisc.setAccessibilityInfo(contentView, spaceObjectInfo);
		}
	}

	protected void setClickClose(View view) {
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The layer is removed first, then the close is logged and reported.
					close();
					AdLog.d("layer closeBtn clicked!objectid:" + spaceObjectInfo.objectId);
					AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdClose", spaceInfo.spaceCode, spaceObjectInfo.objectId);
				}
			});
		}
	}

	protected void loadRes(int width, int height) {
		loadImage(width, height, contentView);
	}

	/**
	 * Subclasses pass the size they laid out. The callback stores the real size, then reports
	 * AdShow only when show() actually attached the layer.
	 */
	protected void loadImage(int width, int height, View contentView) {
		mILayoutContent.loadImage(width,height,contentView,spaceObjectInfo.getHrefUrl(),new ILayoutContentLoadCallback() {
			@Override
			public void onSuccess( ContentSize contentRealSize) {
				AbstractLayer.this.contentRealSize = contentRealSize;
				if (!show()) {
					AdLog.w("layer had show " + spaceInfo.spaceCode);
					return;
				} else {
					AdLog.d("layer show!objectid:" + spaceObjectInfo.objectId);
					AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdShow",
							spaceInfo.spaceCode, spaceObjectInfo.objectId);
				}
			}
		});
	}

	/**
	 * Removes whichever view in the content root carries this space code tag, which is the
	 * instance show() added.
	 */
	void close() {
		try {
			ViewGroup parentView = (ViewGroup) ctx.findViewById(android.R.id.content);
			View oldView = parentView.findViewWithTag(spaceInfo.spaceCode);
			if (oldView != null) {
				parentView.removeView(oldView);
			}
		} catch (Exception e) {
			AdLog.e("layer close error", e);

			// If removal throws, the layer is hidden instead, so it still stops covering the
			// screen.
			setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns true only when the activity check passes and no view with the same tag is already
	 * present. This keeps one layer per space code on screen.
	 */
	boolean show() {
		//note:当且仅当当前activity恰好为CDP要求展示的activity时才展示，否则会影响用户操作
		if (AdHelper.checkMainActivity(ctx, spaceInfo)) {
			ViewGroup parentView = (ViewGroup) ctx.findViewById(android.R.id.content);
			if (parentView.findViewWithTag(spaceInfo.spaceCode) == null) {
				this.setTag(spaceInfo.spaceCode);
				parentView.addView(this);
				// Recorded only after a successful add.
				AdHelper.recordLastPopupAdInMainActivity(ctx, this);
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the Activity reference once the layer leaves the window.
		ctx = null;
	}

}
