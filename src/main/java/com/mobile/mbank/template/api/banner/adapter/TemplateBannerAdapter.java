/*
 * Renders one floor as an image carousel. getItemLayoutId picks a layout from the style code in
 * mType. onInitView finds the BannerView and its surrounding LinearLayout, then styles the
 * indicator and padding. setDataToUI sets the banner height, hands the child list to the banner as
 * pages with a holder creator chosen by mType, and routes page taps. The two hooks share the
 * bannerView and parent fields, so binding works on the views found when this instance's holder
 * was created.
 */
package com.mobile.mbank.template.api.banner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.banner.BannerView;
import com.mobile.mbank.template.api.banner.RoundImageView;
import com.mobile.mbank.template.api.banner.holder.MZHolderCreator;
import com.mobile.mbank.template.api.banner.holder.MZViewHolder;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

/**
 * 组件 轮播图
 * 
 */
public class TemplateBannerAdapter extends TemplateGroupAdapter {
	/**
	 * Written by onInitView and read by setDataToUI. It stays null when mType is not one of "01"
	 * to "05", so the calls on it throw and the base class catches and prints the exception.
	 */
	private BannerView bannerView;
	/**
	 * Container around the banner whose padding comes from the floor's top and bottom margins.
	 */
	private LinearLayout parent;

	public TemplateBannerAdapter(Context mContext, String mType) {
		super(mContext, mType);
	}

	@Override
	protected int getItemLayoutId(TemplateGroupInfo item) {
		// Start from template_banner_1 so an unlisted code still gets a layout. Codes "04" and
		// "05" use it too, so only "02" and "03" have their own layouts.
		int templateLayouId = R.layout.template_banner_1;
		switch (mType) {
		case "01":
			templateLayouId = R.layout.template_banner_1;
			break;
		case "02":
			templateLayouId = R.layout.template_banner_2;
			break;
		case "03":
			templateLayouId = R.layout.template_banner_3;
			break;
		case "04":
			templateLayouId = R.layout.template_banner_1;
			break;
		case "05":
			templateLayouId = R.layout.template_banner_1;
			break;
		}

		return templateLayouId;
	}

	@Override
	protected void onInitView(CommonViewHolder viewHolder, final TemplateGroupInfo item) throws Exception {
		// Cleared before the lookup so an unknown type leaves null rather than a view from an
		// earlier call.
		bannerView = null;
		switch (mType) {
		case "01":
			bannerView = (BannerView) viewHolder.getView(R.id.template_banner);
			parent = (LinearLayout) viewHolder.getView(R.id.template_banner_parent);
			break;
		case "02":
			bannerView = (BannerView) viewHolder.getView(R.id.template_banner);
			parent = (LinearLayout) viewHolder.getView(R.id.template_banner_parent);
			break;
		case "03":
			bannerView = (BannerView) viewHolder.getView(R.id.template_banner);
			parent = (LinearLayout) viewHolder.getView(R.id.template_banner_parent);
			break;
		case "04":
			bannerView = (BannerView) viewHolder.getView(R.id.template_banner);
			parent = (LinearLayout) viewHolder.getView(R.id.template_banner_parent);
			break;
		case "05":
			bannerView = (BannerView) viewHolder.getView(R.id.template_banner);
			parent = (LinearLayout) viewHolder.getView(R.id.template_banner_parent);
			break;
		}
		// A cycleType of "0" gives dot indicators and any other value gives a line. A null
		// cycleType throws here.
		if (item.cycleType.equals("0")) {
			bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
		} else {
			bannerView.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
		}
		// 导航指示器颜色
		if (!TextUtils.isEmpty(item.color)) {
			bannerView.setIndicatorColor(item.color);
		} else {
			bannerView.setIndicatorColor("#FFFFFF");
		}
		// Padding is applied only when both margins are present. Type "05" ignores their values
		// and uses a fixed 16 px left and right. Other types convert the margins with dip2px, so
		// topMargin "8" becomes dip2px(8) px. A non-numeric margin makes parseInt throw.
		if (!TextUtils.isEmpty(item.topMargin) && !TextUtils.isEmpty(item.bottomMargin)) {
			if (mType.equals("05")) {
				parent.setPadding(16, 0, 16, 0);
			} else {
				parent.setPadding(0, bannerView.dip2px(Integer.parseInt(item.topMargin)), 0,
						bannerView.dip2px(Integer.parseInt(item.bottomMargin)));
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setDataToUI(CommonViewHolder viewHolder, final TemplateGroupInfo item) throws Exception {
		// With a null or empty child list the banner gets no pages, no height and no click
		// listener.
		if (item.styleInfoList != null && item.styleInfoList.size() > 0) {
			if (mType.equals("05")) {
				// The "05" height is heightF minus dip2px(5.0F). For example, heightF "140" and a
				// dip2px result of 10 give 130. The fallback is 130.
				if (!TextUtils.isEmpty(item.heightF)) {
					bannerView.setBannerHeight(Integer.parseInt(item.heightF) - bannerView.dip2px(5.0F));
				} else {
					bannerView.setBannerHeight(130.0F);
				}
			} else {
				// Other types take the height of every page from the first child's picHeight,
				// falling back to 130.
				if (!TextUtils.isEmpty(item.styleInfoList.get(0).picHeight)) {
					bannerView.setBannerHeight(Integer.parseInt(item.styleInfoList.get(0).picHeight));
				} else {
					bannerView.setBannerHeight(130.0F);
				}

			}
			// "01", "02" and "04" use the plain holder, "03" uses the rounded padded holder and
			// "05" uses the rounded card holder.
			switch (mType) {
			case "01":
				bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerViewHolder>() {
					@Override
					public TemplateBannerAdapter.BannerViewHolder createViewHolder() {
						return new BannerViewHolder();
					}
				});
				break;
			case "02":
				bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerViewHolder>() {
					@Override
					public TemplateBannerAdapter.BannerViewHolder createViewHolder() {
						return new BannerViewHolder();
					}
				});
				break;
			case "03":
				bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerPaddingViewHolder>() {
					@Override
					public BannerPaddingViewHolder createViewHolder() {
						return new BannerPaddingViewHolder();
					}
				});
				break;
			case "04":
				bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerViewHolder>() {
					@Override
					public TemplateBannerAdapter.BannerViewHolder createViewHolder() {
						return new BannerViewHolder();
					}
				});
				break;
			case "05":
				bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerCardViewHolder>() {
					@Override
					public BannerCardViewHolder createViewHolder() {
						return new BannerCardViewHolder();
					}
				});
				break;
			}
			// The position indexes item.styleInfoList. A picLink of exactly ".html" shows a
			// "coming soon" toast and stops. Any other link goes to HandlerClick.push with the
			// floor type, style type and tapped child.
			bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
				@Override
				public void onPageClick(View view, int position) {
					if (".html".equals(item.styleInfoList.get(position).picLink)) {
						ToastUtil.showCenterToast(mContext, "敬请期待");
						return;
					}
					HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
				}
			});
		}
	}

	/**
	 * Plain page holder. createView inflates template_banner_item and keeps its banner_image view
	 * for onBind. onBind leaves the image untouched when picUrl is empty.
	 */
	public static class BannerViewHolder implements MZViewHolder<TemplateChildInfo> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局
			View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			return view;
		}

		@Override
		public void onBind(Context context, int position, TemplateChildInfo data) {
			// 数据绑定
			if (!TextUtils.isEmpty(data.picUrl)) {
				ImageUtil.loadImage(mImageView, "", data.picUrl);
			}

		}
	}

	/**
	 * Padded page holder. The banner_image in its layout must be a RoundImageView or the cast
	 * throws, and it gets radius 5. onBind loads picUrl without an empty check.
	 */
	public static class BannerPaddingViewHolder implements MZViewHolder<TemplateChildInfo> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局
			View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_padding, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			((RoundImageView) mImageView).setRadius(5);
			return view;
		}

		@Override
		public void onBind(Context context, int position, TemplateChildInfo data) {
			// 数据绑定
			ImageUtil.loadImage(mImageView, "", data.picUrl);
		}
	}

	/**
	 * Card page holder for type "05". It works like the padded holder but inflates
	 * template_banner_item_card.
	 */
	public static class BannerCardViewHolder implements MZViewHolder<TemplateChildInfo> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局
			View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_card, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			((RoundImageView) mImageView).setRadius(5);
			return view;
		}

		@Override
		public void onBind(Context context, int position, TemplateChildInfo data) {
			// 数据绑定
			ImageUtil.loadImage(mImageView, "", data.picUrl);
		}
	}
}
