/*
 * Drives the preview ("mine") page. getMyWealth fetches a wealth summary and caches it in
 * myWealthBean; getAssets and getArrears format it, or show "******" while it is null, and
 * cleanMyWealthBean resets it to that masked state. getData requests the page floors, then
 * refreshData expands each child's HTML-escaped JSON into product lists before handing the body to
 * the view. The class also starts a search app, binds and unbinds push through a looked-up
 * service, and logs out. Login state and the user's first name are read from AppCache once, in the
 * constructor.
 */
package com.mobile.mbank.launcher.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.service.PushBizService;
import com.mobile.mbank.common.api.utils.AmountUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0013BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0013ResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp5012BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp5012ResultBean;
import com.mobile.mbank.launcher.view.IPreviewView;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class PreviewPresenter extends BasePresenter<IPreviewView> {

	private static final String TAG = "PreviewPresenter";

	/**
	 * Stays null until a wealth response with a body arrives, or after cleanMyWealthBean; while
	 * null, the amounts are masked.
	 */
	private Mp5012BodyResultBean myWealthBean;

	private Context mContext;

    public Mp5012BodyResultBean getMyWealthBean() {
        return myWealthBean;
    }
	/**
	 * @category 清理首页我的财富，清理后资产和欠款显示为"******"
	 */
	public void cleanMyWealthBean() {
		myWealthBean = null;
	}

    public CharSequence getAssets() {
        // Returns the masked text when nothing is cached, otherwise winMoney formatted by
        // strToAmount.
        return   myWealthBean == null ? "******" : strToAmount(myWealthBean == null?null:myWealthBean.winMoney);
    }

    public CharSequence getArrears() {
        return   myWealthBean == null ? "******" : strToAmount(myWealthBean == null?null:myWealthBean.outMoney);
    }

	/**
	 * Null or empty input is treated as "0.00". The text is parsed as a BigDecimal, which throws
	 * NumberFormatException on non-numeric input, then formatted through a double by AmountUtil.
	 * If the formatted string has no '.', the placeholder "----" is returned instead.
	 */
	private CharSequence strToAmount(String strAmount) {
		SpannableString pspannableString =new SpannableString("----");
		if(TextUtils.isEmpty(strAmount)){
			strAmount = "0.00";
		}
		if (!TextUtils.isEmpty(strAmount)) {
			BigDecimal bigDecimal = new BigDecimal(
					strAmount);
			String str = AmountUtil.formatToAmount(bigDecimal
					.doubleValue());
			if(str.contains(".")) {
				pspannableString = new SpannableString(str);
			}
		}
		return pspannableString;
	}

	public static class TodoEventBean {
		public String todoTag;
		public String todoEvent;
	}

	private MC0011ResultBean mc0011ResultBean;

	private boolean loginState;// 登录状态

	private String loginMobile;

	/**
	 * Login state and first name are snapshots taken at construction and do not follow later
	 * logins or logouts; with no user bean the name is "".
	 */
	public PreviewPresenter() {
		loginState = AppCache.getInstance().isLogin();
		loginMobile = AppCache.getInstance().getUserBean() == null ? ""
				: AppCache.getInstance().getUserBean().body.getUser_first_name();
	}

	private boolean refreshFloor = false;

	private String pageVersion;

	private final String PAGE_TYPE = "04";

	/**
	 * Starts app "8000910" from the current top application. The bundle carries redirect type 100,
	 * the event parameter, the search words and the source "my". The text search is then recorded
	 * as a behaviour event with the same key.
	 */
	public void openTextSearch(String key) {
		Bundle bundle = new Bundle();
		bundle.putInt("redirct_type", 100);//跳转新开应用
		bundle.putString("EVENT_PARAM", "我的");//行为传参
		bundle.putString("default_words",key);//搜索词
		bundle.putString("jump_type", "my");//跳转来源
		LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
				LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(),
				"8000910", bundle);
		BehavorUtil_.getInstance_(LauncherApplicationAgent.getInstance().getBaseContext()).searchEvent(BehavorUtil.SEARCH_TEXT,key);
	}

	public void getMyWealth() {
		// Nothing is requested unless the user is logged in and the user bean has a body;
		// otherwise the cached bean keeps its current value.
		if (AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body!=null) {
			BaseRequest request = RpcRequestModel.getMp5012Request();
			performTaskNProgress(request, Mp5012ResultBean.class, new BasePresenter.OnTaskCallback<Mp5012ResultBean>() {
				@Override
				public void onResponse(Mp5012ResultBean resultBean5012) {
					if (resultBean5012 != null && resultBean5012.body != null) {
						// The bean is stored even when no view is attached, so a later getAssets
						// or getArrears still sees it.
						myWealthBean = resultBean5012.body;
						if (getView() != null) {
							boolean hideMoney = false;
							try {
								// In either branch the preference key is the user's first name
								// followed by "wealth".
								hideMoney = AppPreference
										.getInstance()
										.getSharePreferences(AppCache.getInstance().getUserBean().body.getUser_first_name()!=null?AppCache.getInstance().getUserBean().body.getUser_first_name()+"wealth":AppCache.getInstance().getUserBean().body.getUser_first_name()+"wealth");
							} catch (Exception e) {
								MPLogger.debug(TAG, "财富取值失败");
							}finally{
								// Sitting in finally, this runs even when reading the preference
								// throws; the view then gets the default false.
								getView().setMyWealth(hideMoney);
							}
						}
					}
				}

				@Override
				public boolean onFailure(int code, String error) {
					// Failures are ignored, and the cached bean is left unchanged.
					return false ;
				}
			});
		}
	}

	/**
	 * Keeps the context for building the request. On pull-to-refresh the view is put into its
	 * refreshing state, and refreshFinish is posted for 2200 ms later so the indicator clears even
	 * if no response has come by then. Both branches send the same request.
	 */
	public void getData(Context context, final boolean isPulltoRefresh, String pageId) {
		mContext = context;
		BaseRequest request = RpcRequestModel.getMC0013Request(mContext,pageId);
		if (isPulltoRefresh) {
			if (getView() != null) {
				getView().setRefreshing();
			}
			UIHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getView() != null) {
						getView().refreshFinish();
					}
				}
			}, 2200);
			requestMC0013(request,isPulltoRefresh);
		} else {
			requestMC0013(request,isPulltoRefresh);
		}
	}
	
	private void requestMC0013(BaseRequest request,final boolean isPulltoRefresh) {
		performTaskNProgress(request, MC0013ResultBean.class, new BasePresenter.OnTaskCallback<MC0013ResultBean>(){
			@Override
			public void onResponse(MC0013ResultBean mc0013ResultBean) {
				try {
					// Any non-null response ends the refresh indicator, but only a body with a
					// floor list reaches refreshData.
					if (mc0013ResultBean != null && getView() != null) {
						if (getView() != null) {
							getView().refreshFinish();
						}
						if (mc0013ResultBean != null && mc0013ResultBean.body != null
								&& mc0013ResultBean.body.floorInfoList != null) {
							refreshData(mc0013ResultBean,isPulltoRefresh);
						}
					}
				} catch (Exception e) {
					// Exceptions, such as malformed product JSON in refreshData, are caught and
					// printed here, so that response gives the view no data list.
					e.printStackTrace();
				}
			}

			@Override
			public boolean onFailure(int code, String error) {
				// A failure still ends the refresh indicator, and no error reaches the view.
				if (getView() != null) {
					getView().refreshFinish();
				}
				return false ;
			}
		}); 
		
	}


	/**
	 * Walks every floor and every style entry. When strJson is non-empty, HTML4 entities are
	 * unescaped first (for example "&quot;" becomes '"'), then the text is parsed as a JSON array
	 * of TemplateProductInfo, which replaces productList in place. Entries with empty strJson keep
	 * whatever productList they had.
	 */
	private void refreshData(MC0013ResultBean mc0013ResultBean,final boolean isPulltoRefresh) {
		if (mc0013ResultBean != null && mc0013ResultBean.body.floorInfoList != null
				&& mc0013ResultBean.body.floorInfoList.size() > 0) {
			List<TemplateGroupInfo> list = mc0013ResultBean.body.floorInfoList;
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).styleInfoList != null && list.get(i).styleInfoList.size() > 0) {
						for (TemplateChildInfo styleInfoList : list.get(i).styleInfoList) {
							if (!TextUtils.isEmpty(styleInfoList.strJson)) {
								String strJson = StringEscapeUtils
										.unescapeHtml4(styleInfoList.strJson);
								styleInfoList.productList = JSONArray
										.parseArray(strJson, TemplateProductInfo.class);
							}
						}
					}

				}
				mc0013ResultBean.body.floorInfoList = list;
			}
			// The view gets the body, with the pull-to-refresh flag, only when the floor list has
			// at least one entry.
			if (getView() != null) {
				getView().setDateList(mc0013ResultBean.body,isPulltoRefresh);
			}
		}
	}

	/**
	 * 绑定推送
	 * @param customerId userID
	 */
	public void bindPush(String customerId) {
		// A null id skips binding. If the push service is not found, nothing happens either.
		if (customerId != null) {
			PushBizService pushBizService  = (PushBizService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
					.findServiceByInterface(PushBizService.class.getName());
			if (pushBizService != null) {
				pushBizService.doBind(customerId);
			}
		}
	}

	public void unBindPush(String customerId) {
		// Unlike bindPush, the id is not checked for null before it is passed to doUnBind.
		PushBizService pushBizService  = (PushBizService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
				.findServiceByInterface(PushBizService.class.getName());
		if (pushBizService != null) {
			pushBizService.doUnBind(customerId);
		}
	}

	public void safeLogout() {
		// The cache logout runs before the view is asked to reset its "mine" section; getView() is
		// not null-checked here.
		AppCache.getInstance().logoout();
		getView().initMineInfo();
	}
}
