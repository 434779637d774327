/*
 * Builds and drives the navigation bar shown above an H5 page. The constructor inflates the bar
 * layout, looks up the back and close buttons, the title views and two right-hand option slots,
 * and registers itself as click listener on most of them. Bridge handlers such as setLeftMenu,
 * setRightMenu, setMiddleTitle and setTitleBarBg read JSON sent by the page and update those
 * views. setLeftMenu and setRightMenu also keep the bridge context that onClick later answers
 * through, so a page must set its menus before taps are reported. Remote images are downloaded on
 * a worker thread and handed back to the main thread through ImgCall.
 */
package com.mobile.mbank.h5service.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Param;
import com.alipay.mobile.nebula.util.H5ImageUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.IH5TinyPopMenu;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.h5service.R;
import com.mobile.mbank.h5service.util.PresetImageTransUtil;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @class desc 标题栏
 */
public class H5TitleViewImpl implements H5TitleView, View.OnClickListener {

	private static final String TAG = "H5TitleViewImpl";
	/**
	 * Stored by setLeftMenu and answered by onClick with index "0" for back taps and "1" for close
	 * taps, keeping the callback alive for later taps.
	 */
	private H5BridgeContext leftBridge;
    /**
     * Stored by setRightMenu; onClick reports right-slot taps through it with the callback kept.
     */
    private H5BridgeContext rightBridge;

	private Context mContext;
	private LinearLayout                mTitleBar;
	private TextView                    mTitleView;
	private TextView                    mSubTitleView;
	private ImageView                   mTitleImageView;;
	private ImageTextButton             mCloseButton;
	private ImageTextButton             mBackButton;
	private H5TitleBarFrameLayout contentView;
	/**
	 * Index 0 is the back button and index 1 the close button; setLeftMenu assigns the i-th entry
	 * of "menus" to the button at the same index.
	 */
	private List<ImageTextButton> leftMenuist = new ArrayList<>();

	/**
	 * Each of these parallel lists holds the secondary view (the "1" suffixed one) at index 0 and
	 * the primary view at index 1, so index-based helpers address the secondary slot first.
	 */
	public List<View> h5NavOptionsList = new ArrayList<>();
	public List<TextView> btMenuList = new ArrayList<>();
	public List<ImageButton> btIconList = new ArrayList<>();
	public List<TextView> btTextList = new ArrayList<>();
	public List<ImageTextButton> btIconTextList = new ArrayList<>();

	private View                        vDivider;//左按钮分割线
	private View                        hDivider;//下面的分割线

	/**
	 * When true, a back tap skips the "h5ToolbarBack" page event and only replies to leftBridge.
	 */
	private boolean leftBackOverride = false;


	/**
	 * Either 1 or 2 after setOptionMenu; onClick uses it to choose which index a tap on the
	 * primary slot reports.
	 */
	private int rightMenusSize;

	/**
	 * Number of right slots in use (0, 1 or 2); showOptionMenu(true) shows exactly that many
	 * containers, and shows none while it is 0.
	 */
	private int visibleOptionNum = 0;
    public  View h5NavOptions;
	public  View h5NavOptions1;
	private View statusBarAdjustView;
	public  ImageButton btIcon;
	public  TextView   btText;
	public  TextView btMenu;
	public  ImageTextButton btIconText;
	public  ImageButton btIcon1;
	public  TextView   btText1;
	public  TextView btMenu1;
	public  ImageTextButton btIconText1;

	/**
	 * 上次调用 setTitle 的时间，用于忽略 500 毫秒内的连续标题更新
	 */
	private long lastTime = 0;

	/**
	 * The layout must contain every id looked up here, because each found view is dereferenced
	 * right away without a null check.
	 */
	public H5TitleViewImpl(Context context){
		this.mContext = context;

		// Only an Activity context supplies a parent; it is passed with attachToRoot false, so it
		// only shapes layout params and the bar is not attached here.
		ViewGroup coreWrapperView = null;
		if (context instanceof Activity){
			coreWrapperView = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
		}
		contentView = (H5TitleBarFrameLayout) LayoutInflater.from(context).inflate(R.layout.h5_navigation_bar, coreWrapperView, false);
		contentView.getContentBgView().setColor(context.getResources().getColor(R.color.h5_white_custom));
		contentView.setVisibility(View.VISIBLE);
		mTitleBar = (LinearLayout) contentView.findViewById(R.id.h5_rl_title_bar);
		// Starting background colour; resetTitleColor and setBackgroundColor replace it later.
		mTitleBar.setBackgroundColor(Color.parseColor("#ff0099cc"));
		mTitleView = (TextView) contentView.findViewById(R.id.h5_tv_title);
		mTitleView.setOnClickListener(this);
		mSubTitleView = (TextView) contentView.findViewById(R.id.h5_tv_subtitle);
		mSubTitleView.setOnClickListener(this);
		mTitleImageView = (ImageView) contentView.findViewById(R.id.h5_tv_title_img);
		mTitleImageView.setOnClickListener(this);
		mCloseButton = (ImageTextButton) contentView.findViewById(R.id.h5_nav_close);
		mCloseButton.setOnClickListener(this);
		mBackButton = (ImageTextButton) contentView.findViewById(R.id.h5_tv_nav_back);
		mBackButton.setVisibility(View.VISIBLE);
		mBackButton.setOnClickListener(this);

		vDivider = contentView.findViewById(R.id.h5_v_divider);
		hDivider = contentView.findViewById(R.id.h5_h_divider_intitle);

        h5NavOptions = contentView.findViewById(R.id.h5_nav_options);
		h5NavOptions1 = contentView.findViewById(R.id.h5_nav_options1);

		statusBarAdjustView = contentView.findViewById(R.id.h5_status_bar_adjust_view);

		btIcon =((ImageButton)contentView.findViewById(R.id.h5_bt_image));
		btText =((TextView) contentView.findViewById(R.id.h5_bt_text));
		btMenu =((TextView) contentView.findViewById(R.id.h5_bt_options));
		btIconText =((ImageTextButton) contentView.findViewById(R.id.h5_bt_image_text));

		btIcon1 =((ImageButton)contentView.findViewById(R.id.h5_bt_image1));
		btText1 =((TextView) contentView.findViewById(R.id.h5_bt_text1));
		btMenu1 =((TextView) contentView.findViewById(R.id.h5_bt_options1));
		btIconText1 =((ImageTextButton) contentView.findViewById(R.id.h5_bt_image1_text1));
		// Order matters: secondary view first, primary second, matching the index mapping used by
		// setOptionMenu and onClick.
		h5NavOptionsList.add(h5NavOptions1);
		h5NavOptionsList.add(h5NavOptions);

		btIconList.add(btIcon1);
		btIconList.add(btIcon);

		btTextList.add(btText1);
		btTextList.add(btText);

		btMenuList.add(btMenu1);
		btMenuList.add(btMenu);

		btIconTextList.add(btIconText1);
		btIconTextList.add(btIconText);

		leftMenuist.add(mBackButton);
		leftMenuist.add(mCloseButton);
		btText.setOnClickListener(this);
		btIcon.setOnClickListener(this);
		btIconText.setOnClickListener(this);

		btText1.setOnClickListener(this);
		btIcon1.setOnClickListener(this);
		btIconText1.setOnClickListener(this);


	}

	/**
	 * Accepts two shapes of JSON. With a "menus" array, at most the first two entries configure
	 * the back and close buttons in that order, and a second entry also makes close visible; for
	 * example three entries give sie 2 and the third is ignored. Without "menus", the whole object
	 * configures the back button. The bridge and "overrideClick" are stored whenever json is
	 * non-null.
	 */
	public void setLeftMenu(JSONObject json, final H5BridgeContext bc) {
		JSONArray menus=null;
		if (json!=null){
			menus = json.getJSONArray("menus");
		}
		MPLogger.debug("setLeftMenu", (json!=null && menus!=null ?menus.size():0)+"    ---");
		if (json != null){
			leftBridge = bc;
			leftBackOverride = H5Utils.getBoolean(json, "overrideClick", false);
			if (json.containsKey("menus")) {
				LoggerFactory.getTraceLogger().info("setLeftMenu",json.toJSONString());
				int sie = menus.size() > 2 ? 2 : menus.size();
				if (sie == 2) {
					mCloseButton.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < sie; i++) {
					leftMenuist.get(i).setMenuJson(menus.getJSONObject(i));
				}
			} else {
				mBackButton.setMenuJson(json);
			}
		}
	}

	/**
	 * Shows or hides the back and close buttons together, then always replies error "0" to the
	 * caller.
	 */
	public void showLeftMenu(JSONObject json, H5BridgeContext bc) {
		JSONObject menu = new JSONObject();
		if (json.getBoolean("show")){
			if (mBackButton != null) {
				mBackButton.setVisibility(View.VISIBLE);
			}
			if (mCloseButton != null) {
				mCloseButton.setVisibility(View.VISIBLE);
			}

		}else {
			if (mBackButton != null) {
				mBackButton.setVisibility(View.GONE);
			}
			if (mCloseButton != null) {
				mCloseButton.setVisibility(View.GONE);
			}
		}
		menu.put("error", "0");
		menu.put("errorMessage", "显示成功");
		bc.sendBridgeResult(menu);
	}

	/**
	 * Sets either a text title or an image title and replies through the bridge. With a non-empty
	 * "title", the text is applied first, then an optional colour, font size and weight. Colour is
	 * used only when it starts with "#" and has 7 or 9 characters, for example "#336699" or
	 * "#80336699". A non-zero "font" is treated as pixels and converted to sp for the activity's
	 * density. "bold" counts only when it is an actual Boolean, so the string "true" is ignored.
	 * Any exception replies error "1000" and returns before the success reply.
	 */
	public void setMiddleTitle(H5Event event, final H5BridgeContext bridgeContext) {
		JSONObject param = event.getParam();
		String str_color = H5Utils.getString(param, "color");
		MPLogger.info("setMiddleTitle","----------------true   "+str_color);

		if(param == null) {
			JSONObject menu = new JSONObject();
			menu.put("error", "1000");
			menu.put("errorMessage", "入参异常");
			bridgeContext.sendBridgeResult(menu);
		}else {
			String str_title = H5Utils.getString(param, "title");

            String tntColor = H5Utils.getString(param, "color");
			if(!TextUtils.isEmpty(str_title)) {
				try {
					setTitle(str_title);
					MPLogger.debug("setTitleTxtColor",tntColor+"    0");
					if (!TextUtils.isEmpty(tntColor)&&tntColor.startsWith("#")&&(tntColor.length()==7||tntColor.length()==9)){
						MPLogger.debug("setTitleTxtColor",tntColor+" 1");
						setTitleTxtColor(Color.parseColor(tntColor));
					}
					//字号
					if(param.containsKey("font") && param.getIntValue("font") != 0) {
						int fontSize = param.getIntValue("font");
						int disManFontSize = DensityUtil.px2sp(event.getActivity(), Float.parseFloat(String.valueOf(fontSize)));
						mTitleView.setTextSize(disManFontSize);
					}
					//字体粗细
					if(param.containsKey("bold") && param.get("bold") instanceof Boolean) {
						boolean isThick = param.getBoolean("bold");
						if(isThick) {
							mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						}else {
							mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						}
					}


				} catch (Exception e) {
					JSONObject menu = new JSONObject();
					menu.put("error", "1000");
					menu.put("errorMessage", "入参异常："+e.toString());
					bridgeContext.sendBridgeResult(menu);
					return;
				}
			}else {
				// Without a title the "img" value is used. Anything containing "http" is
				// downloaded, and anything else is decoded as base64 after
				// ImageBase64Utils.iconUtil. The success reply below is sent before a download
				// finishes.
				String imgTitle = H5Utils.getString(param, "img");
				if (imgTitle.contains("http")) {
					setImgTitle(imgTitle);
				} else {
					setImgTitle(H5ImageUtil.base64ToBitmap(ImageBase64Utils.iconUtil(imgTitle)));
				}
			}
			JSONObject menu = new JSONObject();
			menu.put("error", "0");
			menu.put("errorMessage", "success");
			bridgeContext.sendBridgeResult(menu);
		}
	}

	/**
	 * A null or empty params object hides both right slots and leaves the previously stored
	 * rightBridge in place.
	 */
	public void setRightMenu(JSONObject params, H5BridgeContext bridgeContext) {
		if (params != null && !TextUtils.isEmpty(params.toJSONString())) {
			rightBridge = bridgeContext;
			setOptionMenu(params);
		}else {
			h5NavOptions.setVisibility(View.GONE);
			h5NavOptions1.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends a bridge reply only when parsing the colour throws. A colour applied successfully, or
	 * one skipped for not matching "#" plus 7 or 9 characters, sends no reply.
	 */
	public void setTitleBarBg(H5Event event, H5BridgeContext bridgeContext) {
		JSONObject param = event.getParam();
		String str_color = H5Utils.getString(param, "color");
		try {
			if (!TextUtils.isEmpty(str_color)&&str_color.startsWith("#")&&(str_color.length()==7||str_color.length()==9)){
				resetTitleColor(Color.parseColor(str_color));
			}
		} catch (Exception e) {
			JSONObject menu = new JSONObject();
			menu.put("error", "1000");
			menu.put("errorMessage", "入参异常："+e.toString());
			bridgeContext.sendBridgeResult(menu);
		}
	}

	/**
	 * The image view is shown and the text titles are hidden right away. The bitmap arrives later
	 * on the main thread, so the logged size reflects the view before the image is set.
	 */
	private void setImgTitle(String url) {
		if (url != null){
			setURLImage(url, new ImgCall() {
				@Override
				void success(Bitmap bm) {
					mTitleImageView.setImageBitmap(bm);
				}
			});
			mTitleImageView.setVisibility(View.VISIBLE);
			mTitleView.setVisibility(View.GONE);
			mSubTitleView.setVisibility(View.GONE);
		}
		MPLogger.debug(TAG, "ivImageTitle width " + mTitleImageView.getWidth() + ", ivImageTitle height " + mTitleImageView.getHeight());
	}

	private String title;
	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Always stores the title, so getTitle returns the latest value even when the view was not
	 * refreshed. lastTime is updated on every call, so a run of calls spaced under 500 ms apart
	 * keeps the view frozen. For example, calls at 0, 300 and 900 ms refresh at 0, skip at 300
	 * (300 < 500) and refresh at 900 (600 > 500).
	 */
	@Override
	public void setTitle(String title) {
		this.title = title;
		//距上次调用不足 500 毫秒时不刷新标题文字
		if (System.currentTimeMillis() - lastTime > 500L) {
			mTitleView.setText(title);
		}
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Does nothing; the one-argument setImgTitle overloads do the work.
	 */
	@Override
	public void setImgTitle(Bitmap bitmap, String s) {
	}

	public void setSubTitle(String title) {
		mSubTitleView.setVisibility(View.VISIBLE);
		mSubTitleView.setText(title);
	}

	/**
	 * A null bitmap leaves the current title views unchanged.
	 */
	public void setImgTitle(Bitmap bm) {
		if (bm != null){
			H5Log.d(TAG, "imgTitle width " + bm.getWidth() + ", imgTitle height " + bm.getHeight());
			mTitleImageView.setImageBitmap(bm);
			mTitleImageView.setVisibility(View.VISIBLE);
			mTitleView.setVisibility(View.GONE);
			mSubTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Whatever the argument, close ends up hidden; setLeftMenu and showLeftMenu can still make it
	 * visible afterwards.
	 */
	@Override
	public void showCloseButton(boolean show) {
		//关闭按钮始终隐藏
		mCloseButton.setVisibility(View.GONE);

	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public ColorDrawable getContentBgView() {
		return contentView.getContentBgView();
	}

	@Override
	public TextView getMainTitleView() {
		return mTitleView;
	}

	@Override
	public TextView getSubTitleView() {
		return mSubTitleView;
	}

	@Override
	public void showBackButton(boolean show) {
		mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}


	/**
	 * Hiding always hides both containers. Showing relies on visibleOptionNum as last set by
	 * setOptionMenu.
	 */
	@Override
	public void showOptionMenu(boolean isShow) {
		if (isShow) {
			switch (visibleOptionNum) {
				case 1:
					h5NavOptions.setVisibility(View.VISIBLE);
					break;
				case 2:
					h5NavOptions.setVisibility(View.VISIBLE);
					h5NavOptions1.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		} else {
			h5NavOptions.setVisibility(View.GONE);
			h5NavOptions1.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes num 0 with byIndex true, so only list index 0 changes, which is the secondary slot's
	 * views.
	 */
	@Override
	public void setOptionType(H5Param.OptionType optionType) {
		setOptionType(optionType, 0, true);
	}

	@Override
	public void showTitleLoading(boolean show) {

	}

	@Override
	public void showTitleDisclaimer(boolean show) {
	}

	/**
	 * Index 0 targets btIcon1 and index 1 targets btIcon. Any index is ignored once
	 * releaseViewList has emptied the list.
	 */
	@Override
	public void setBtIcon(Bitmap bitmap, int index) {
		if(!isOutOfBound(index, btIconList.size())){
			btIconList.get(index).setImageBitmap(bitmap);
		}
	}

	/**
	 * Clicks are ignored until this receives a non-null page. It also disables zoom on the page's
	 * web view. A positive "titleColor" int is converted to "#rrggbb" with its alpha dropped; for
	 * example 16746496 (0xFF8800) becomes "#ff8800". Zero or negative values leave the colour
	 * alone. A "defaultBack" string becomes the back button's "icontype".
	 */
	@Override
	public void setH5Page(H5Page page) {
		h5Page = page;
		if (h5Page!=null){
			h5Page.getWebView().getSettings().setSupportZoom(false);
			Bundle data =h5Page.getParams();
			MPLogger.info("setH5Page","---------   "+(data.getInt("titleColor")>0));
			if (data.getInt("titleColor")>0){
				mTitleView.setTextColor(Color.parseColor(toHexEncoding(data.getInt("titleColor"))));
			}
			if (data.getString("defaultBack")!=null){
				JSONObject object = new JSONObject();
				object.put("icontype",data.getString("defaultBack"));
				mBackButton.setMenuJson(object);
			}
		}
	}

	/**
	 * Builds "#" plus two lowercase hex digits for each channel, padding single digits; for
	 * example green 8 gives "8", which becomes "08".
	 */
	private String toHexEncoding(int color) {
		String R, G, B;
		StringBuffer sb = new StringBuffer();
		R = Integer.toHexString(Color.red(color));
		G = Integer.toHexString(Color.green(color));
		B = Integer.toHexString(Color.blue(color));
		//判断获取到的R,G,B值的长度  如果长度等于1 给R,G,B值的前边添0
		R = R.length() == 1 ? "0" + R : R ;
		G = G.length() == 1 ? "0" + G : G ;
		B = B.length() == 1 ? "0" + B : B ;
		sb.append("#");
		sb.append(R);
		sb.append(G);
		sb.append(B);
		return sb.toString();
	}

	/**
	 * Three cases. "reset" hides the secondary container, applies the MENU option type to list
	 * index 0 and counts one visible slot. Missing or empty "menus" treats the whole param as one
	 * menu in the primary slot. Otherwise at most two entries are used: one entry goes to the
	 * primary slot, while two entries put menus[0] in the secondary slot (list index 0) and
	 * menus[1] in the primary slot (list index 1). For example three menus give sie 2, and the
	 * third menu is dropped.
	 */
	@Override
	public void setOptionMenu(JSONObject param) {
		boolean clear = H5Utils.getBoolean(param, "reset", false);
		boolean clickOverride = H5Utils.getBoolean(param, "override", false);
		JSONArray menus = H5Utils.getJSONArray(param, "menus", null);
		MPLogger.debug(TAG, "H5_EVENT_RIGHT_MENU_SET-"+(menus != null && !menus.isEmpty() ? menus.getJSONObject(0) : null));
		if (clear){
			h5NavOptions1.setVisibility(View.GONE);
			setOptionType(H5Param.OptionType.MENU, 0, true);
			visibleOptionNum = 1;
		}else {
			if (menus == null || menus.isEmpty()){
				h5NavOptions.setVisibility(View.VISIBLE);
				h5NavOptions1.setVisibility(View.GONE);
				setOptionMenuInternal(param, 0, 1);
				visibleOptionNum = 1;
				rightMenusSize = 1;
			} else {
				int sie ;
				if (menus.size() > 2){
					sie = 2;
				} else {
					sie = menus.size();
				}
				if (sie == 1){
					rightMenusSize = 1;
					h5NavOptions.setVisibility(View.VISIBLE);
					h5NavOptions1.setVisibility(View.GONE);
					visibleOptionNum = 1;
					JSONObject menu = menus.getJSONObject(0);
					setOptionMenuInternal(menu, 0,1);
					MPLogger.debug(TAG, "H5_EVENT_RIGHT_MENU_SET--");
				} else {
					rightMenusSize = 2;
					h5NavOptions.setVisibility(View.VISIBLE);
					h5NavOptions1.setVisibility(View.VISIBLE);
					visibleOptionNum = 2;
					for (int index = 0; index < sie; index++) {
						JSONObject menu1 = menus.getJSONObject(index);
						setOptionMenuInternal(menu1, index,2);
					}
				}
				showOptionMenu(true);
			}
		}

	}

	/**
	 * Priority is "icontype", then "icon", then "text"; only the first non-empty one is used. With
	 * menusSize 1 the primary views are always targeted whatever the index. With menusSize 2 the
	 * index selects from the parallel lists. Only the text branch hides the sibling icon views,
	 * and only that branch applies "color".
	 */
	private void setOptionMenuInternal(final JSONObject menu, final int index , final int menusSize) {
		String icontype = H5Utils.getString(menu, "icontype");
		String icon = H5Utils.getString(menu, "icon");
		String str_text = H5Utils.getString(menu, "text");
		String colorText = H5Utils.getString(menu, "color");

		if(icontype != null && !TextUtils.isEmpty(icontype)){
			if (!isOutOfBound(index, btIconList.size())){
				if (menusSize ==1){
					btIcon.setVisibility(View.VISIBLE);
					btIcon.setImageResource(PresetImageTransUtil.getPresetImageResId(icontype));
				} else {
					btIconList.get(index).setVisibility(View.VISIBLE);
					btIconList.get(index).setImageResource(PresetImageTransUtil.getPresetImageResId(icontype));
				}
			}
		}else if(icon != null && !TextUtils.isEmpty(icon)){
			if (!isOutOfBound(index, btIconList.size())){
				// URL icons load asynchronously. index and menusSize are final so the callback
				// applies the bitmap to the slot chosen at request time.
				if (icon.contains("http")) {
					setURLImage(icon, new ImgCall() {
						@Override
						void success(Bitmap bm) {
							if (menusSize == 1){
								btIcon.setVisibility(View.VISIBLE);
								btIcon.setImageBitmap(bm);
							} else {
								btIconList.get(index).setVisibility(View.VISIBLE);
								btIconList.get(index).setImageBitmap(bm);
							}
						}
					});
				}else {
					if (menusSize == 1) {
						btIcon.setVisibility(View.VISIBLE);
						btIcon.setImageBitmap(H5ImageUtil.base64ToBitmap(ImageBase64Utils.iconUtil(icon)));
					} else {
						btIconList.get(index).setVisibility(View.VISIBLE);
						btIconList.get(index).setImageBitmap(H5ImageUtil.base64ToBitmap(ImageBase64Utils.iconUtil(icon)));
					}
				}
			}
		}else if(str_text != null && !TextUtils.isEmpty(str_text)){
			// Surrounding whitespace is trimmed, so " Share " is shown as "Share".
			str_text = str_text.trim();
			if (menusSize ==1 ) {
				btText.setVisibility(View.VISIBLE);
				btText.setText(str_text);
				btIcon.setVisibility(View.GONE);
				btIconText.setVisibility(View.GONE);
			}else {
				btTextList.get(index).setText(str_text);
				btTextList.get(index).setVisibility(View.VISIBLE);
				btIconList.get(index).setVisibility(View.GONE);
				btIconTextList.get(index).setVisibility(View.GONE);

			}

			// Button text color takes "#RRGGBB" or "#AARRGGBB", like the title color.
			if (!TextUtils.isEmpty(colorText)&&colorText.startsWith("#")&&(colorText.length()==7||colorText.length()==9)){
				if (menusSize ==1) {
					btText.setTextColor(Color.parseColor(colorText));
				} else {
					btTextList.get(index).setTextColor(Color.parseColor(colorText));
				}
			}

		}
	}


	/**
	 * Returns true for an empty list or when optionNum is smaller than index; for example with
	 * size 2, index 1 gives false and index 3 gives true.
	 */
	private boolean isOutOfBound(int index, int optionNum) {
		return optionNum == 0 ? true : optionNum < index ? true : false;
	}

	@Override
	public void showBackHome(boolean show) {

	}

	/**
	 * The matching type becomes visible. Others are hidden: icon and menu use INVISIBLE and keep
	 * their space, while text uses GONE and gives its space up.
	 */
	@Override
	public void setOptionType(H5Param.OptionType type, int num, boolean byIndex) {
		int h5bt_options_viw = type == H5Param.OptionType.ICON ? View.VISIBLE : View.INVISIBLE;
		int h5bt_h5bt_text = type == H5Param.OptionType.TEXT ? View.VISIBLE : View.GONE;
		int h5bt_options_menu = type == H5Param.OptionType.MENU ? View.VISIBLE : View.INVISIBLE;
		ctrlbtText(num, h5bt_h5bt_text, byIndex);
		ctrlbtIcon(num, h5bt_options_viw, byIndex);
		ctrlbtMenu(num, h5bt_options_menu, byIndex);

	}

	/**
	 * byIndex sets only element num. Otherwise elements 0 to num-1 are set, so num 0 changes
	 * nothing. The same rule holds for ctrlbtIcon and ctrlbtMenu.
	 */
	private void ctrlbtText(int num, int h5bt_h5bt_text, boolean byIndex) {
		if(!isOutOfBound(num, btTextList.size())){
			if(byIndex) {
				(btTextList.get(num)).setVisibility(h5bt_h5bt_text);
			} else {
				for(int i = 0; i < num; ++i) {
					(btTextList.get(i)).setVisibility(h5bt_h5bt_text);
				}
			}
		}
	}

	private void ctrlbtIcon(int num, int h5bt_options_viw, boolean byIndex) {
		if(!isOutOfBound(num, btIconList.size())){
			if(byIndex) {
				(btIconList.get(num)).setVisibility(h5bt_options_viw);
			} else {
				for(int i = 0; i < num; ++i) {
					(btIconList.get(i)).setVisibility(h5bt_options_viw);
				}
			}
		}
	}

	private void ctrlbtMenu(int num, int h5bt_options_menu, boolean byIndex) {
		if(!isOutOfBound(num, btMenuList.size())){
			if(byIndex) {
				(btMenuList.get(num)).setVisibility(h5bt_options_menu);
			} else {
				for(int i = 0; i < num; ++i) {
					(btMenuList.get(i)).setVisibility(h5bt_options_menu);
				}
			}
		}
	}


	@Override
	public View getDivider() {
		return vDivider;
	}


	@Override
	public View getHdividerInTitle() {
		return hDivider;
	}

	@Override
	public void resetTitleColor(int color) {
		mTitleBar.setBackgroundColor(color);
	}

	@Override
	public void switchToWhiteTheme() {
	}

	@Override
	public void switchToBlueTheme() {
	}

    /**
     * The anchor is always the primary slot's menu view.
     */
    @Override
    public View getPopAnchor() {
        return btMenu;
    }

    @Override
    public void setTitleView(View view) {

    }

    @Override
    public void setOptionMenu(String path, JSONObject object) {

    }

    @Override
    public void initTitleSegControl(JSONObject object) {

    }

    @Override
    public void enableTitleSegControl(boolean enable) {

    }

    /**
     * Empties the option view lists but not btIconTextList or leftMenuist. Afterwards setBtIcon
     * and the ctrlbt helpers do nothing, because isOutOfBound reports size 0 as out of range.
     */
    @Override
    public void releaseViewList() {
		if (h5NavOptionsList!=null){
			h5NavOptionsList.clear();
		}
		if (btIconList!=null){
			btIconList.clear();
		}
		if (btTextList!=null){
			btTextList.clear();
		}
		if (btMenuList!=null){
			btMenuList.clear();
		}
	}

    @Override
    public void enableBackButtonBackground(boolean enable) {

    }

    /**
     * Always reports 0, whatever colour the bar shows.
     */
    @Override
    public int getBackgroundColor() {
        return 0;
    }

    /**
     * Maps 0–255 onto view alpha 0–1, so 128 gives about 0.502. A value of 0 is ignored and leaves
     * the current alpha.
     */
    @Override
    public void setBackgroundAlphaValue(int alpha) {
        if (mTitleBar!=null&&alpha!=0){
            mTitleBar.setAlpha(alpha / 255f);
        }
    }

    /**
     * A colour of 0 is ignored, so this cannot set a fully transparent colour.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mTitleBar!=null&&color!=0){
            mTitleBar.setBackgroundColor(color);
        }
    }

    @Override
    public void setIH5TinyPopMenu(IH5TinyPopMenu h5TinyPopMenu) {

    }

    @Override
    public IH5TinyPopMenu getH5TinyPopMenu() {
        return null;
    }

    @Override
    public void setTitleColorWhiteTheme() {

    }

    @Override
    public void setTitleColorBlueTheme() {

    }

    @Override
    public void setIconWhiteTheme() {

    }

    @Override
    public void setIconBlueTheme() {

    }


	/**
	 * Only acts when status bar support is reported and its height is non-zero. The spacer view is
	 * sized to the status bar height before the try block. The status bar is then made
	 * transparent, and textcolor -1 turns dark mode on while any other value turns it off. These
	 * calls cast mContext to Activity, and exceptions are caught and logged.
	 */
	public void openTranslucentStatusBarSupport(int textcolor) {
		if (H5StatusBarUtils.isSupport()) {
			int statusBarHeight = H5StatusBarUtils.getStatusBarHeight(mContext);

			if (statusBarHeight != 0) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarAdjustView.getLayoutParams();
				layoutParams.height = statusBarHeight;
				statusBarAdjustView.setLayoutParams(layoutParams);
				statusBarAdjustView.setVisibility(View.VISIBLE);
				try {
					StatusBarUtil.setStatusColor((Activity) mContext, Color.TRANSPARENT);
					if (textcolor==-1){
						MPLogger.info("openTranslucentStatusBarSupport","----------------true "+textcolor);
						StatusBarUtil.setStatusBarDarkMode(((Activity) mContext).getWindow(), true);
					}else {
						MPLogger.info("openTranslucentStatusBarSupport","----------------false "+textcolor);
						StatusBarUtil.setStatusBarDarkMode(((Activity) mContext).getWindow(), false);
					}
				} catch (Exception e) {
					H5Log.e(TAG, e);
				}

			}
		}
	}

	@Override
	public void switchToTitleBar() {
	}

	@Override
	public View setTitleBarSearch(Bundle bundle) {
		return null;
	}

	@Override
	public void setBackCloseBtnImage(String s) {
	}


	@Override
	public View getOptionMenuContainer() {
		return h5NavOptions;
	}

	/**
	 * Returns null for any index; the index-free overload returns the primary container.
	 */
	@Override
	public View getOptionMenuContainer(int index) {
		return null;
	}

	/**
	 * When textColor equals -15658735, both title and subtitle are set to "#ffffff"; any other
	 * value is applied to both as given.
	 */
	public void setTitleTxtColor(int textColor) {
		MPLogger.debug("setTitleTxtColor",textColor+" ");
		if (-15658735==textColor){
			mTitleView.setTextColor(Color.parseColor("#ffffff"));
			mSubTitleView.setTextColor(Color.parseColor("#ffffff"));
		}else {
			mTitleView.setTextColor(textColor);
			mSubTitleView.setTextColor(textColor);
		}


	}

	private H5Page h5Page;

    /**
     * Does nothing until setH5Page has stored a page. Back and close reply through leftBridge with
     * indexes "0" and "1". A tap on either right slot counts only while its container is not GONE.
     * A primary-slot tap reports "0" with a single menu and "1" with two, matching setOptionMenu,
     * where menus[1] fills the primary slot. A secondary-slot tap always reports "0".
     */
    @Override
    public void onClick(View v) {
    	if (h5Page != null){
    		if (v == mBackButton){
    			String eventName = "h5ToolbarBack";
    			JSONObject params = new JSONObject();
				JSONObject burst = new JSONObject();
				burst.put("index", "0");
				burst.put("error", "0");
				burst.put("errorMessage", "");
				if (!leftBackOverride){
					if (!TextUtils.isEmpty(eventName)) {
						h5Page.sendEvent(eventName,  params);
					}
				}
				if (leftBridge != null) {
					leftBridge.sendBridgeResultWithCallbackKept(burst);
				}
			} else if (v == mCloseButton){
				JSONObject burst = new JSONObject();
				burst.put("index", "1");
				burst.put("error", "0");
				burst.put("errorMessage", "");
				if (leftBridge != null) {
					leftBridge.sendBridgeResultWithCallbackKept(burst);
				}
			} else if (v.equals(btIcon) || v.equals(btText) || v.equals(btIconText)){
				if (h5NavOptions.getVisibility() != View.GONE){
					JSONObject json = new JSONObject();
					if (rightMenusSize == 1){
						json.put("index", "0");
					} else {
						json.put("index", "1");
					}
					json.put("error", "0");
					json.put("errorMessage", "");
					if (rightBridge != null){
						rightBridge.sendBridgeResultWithCallbackKept(json);
					}
				}
			} else if (v.equals(btIcon1) || v.equals(btText1) || v.equals(btIconText1)){
				if (h5NavOptions1.getVisibility() != View.GONE){
					JSONObject json = new JSONObject();
					json.put("index", "0");
					json.put("error", "0");
					json.put("errorMessage", "");
					if (rightBridge != null){
						rightBridge.sendBridgeResultWithCallbackKept(json);
					}
				}
			}else if (v.equals(btMenu)|| v.equals(btMenu1)){
				JSONObject json = new JSONObject();
				json.put("fromMenu", true);
				json.put("index", v.equals(btMenu) ? 0 : 1);
			} else if (v.equals(mTitleView)){

			}else if (v.equals(mSubTitleView)){

			}
    	}
    }


	/**
	 * Starts a new thread for each call. The connect timeout is 10 seconds, and only HTTP 200
	 * responses are decoded. The callback runs on the main looper and receives whatever
	 * BitmapFactory returned, which is null when decoding fails. Any exception is printed, no
	 * callback is made, and the stream and connection are released in finally.
	 */
	public void setURLImage(final String url, final ImgCall imgCall) {
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					URL myurl = new URL(url);
					conn = (HttpURLConnection) myurl
							.openConnection();
					conn.setConnectTimeout(10 * 1000);
					conn.setDoInput(true);
					conn.setUseCaches(true);
					conn.connect();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						is = conn.getInputStream();
						final Bitmap bmp = BitmapFactory.decodeStream(is);
						is.close();
						//回调会更新视图，切回主线程执行
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								imgCall.success(bmp);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception ignored) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}


	/**
	 * Callback for setURLImage; success is always invoked on the main thread, so implementations
	 * may touch views directly.
	 */
	private abstract class ImgCall{
		 abstract void success(Bitmap bm);
		
	}

}
