/*
 * Routes three H5 page actions (showKeyboard, hideKeyboard, showPaymentPad) to PassguardService,
 * the secure keyboard service. getConfig declares the events for registration, the constructor
 * fills the list that onPrepare installs on the filter, and handleEvent dispatches by action name.
 * Both show paths first check their params with JsApiChecker, then tag the event's own param
 * object with a "type" ("11" or "10") and pass it, with the bridge context, to
 * showSafeKeyboardForH5. The hide path replies success itself. handleEvent stores the event's
 * activity in a field that showPaymentPad reads, so it must run before that handler.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.service.PassguardService;
import com.mobile.mbank.h5biz.api.JsApiChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * h5安全键盘插件
 */
public class H5KeyboradApiPlugin extends H5SimplePlugin{
	
	//监听的事件集合
	private List<String> eventList = new ArrayList<String>();
    /**
     * Overwritten on each handleEvent call, so it holds the activity of the most recent event;
     * only showPaymentPad reads it.
     */
    private Activity activity;
	
	/**
	 * These names must match the ones passed to setEvents in getConfig, since onPrepare installs
	 * this list as the event filter.
	 */
	public H5KeyboradApiPlugin(){
		//注册H5事件
        eventList.add("showKeyboard");
        eventList.add("hideKeyboard");
        eventList.add("showPaymentPad");
	}
	
	//初始化并返回插件配置信息
	public static H5PluginConfig getConfig(){
		H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";//所属的子app
        config.className = H5KeyboradApiPlugin.class.getName();//插件类名
        config.scope = "page";

        config.setEvents("showKeyboard");//键盘显示
        config.setEvents("hideKeyboard");//键盘隐藏
        config.setEvents("showPaymentPad");//显示密码安全键盘并输入支付密码
        return config;
	}

	@Override
	public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Stored before dispatch so that showPaymentPad, which reads the field, sees this event's
        // activity.
        activity = event.getActivity();
        LoggerFactory.getTraceLogger().debug("TEST", "event.getAction()");
        switch(event.getAction()) {
        	case "showKeyboard":
        		showSafeKeyboard(event, context);
        		break;

        	case "hideKeyboard":
        		hideSafeKeyboard(event, context);
        		break;

        	case "showPaymentPad":
        		showPaymentPad(event, context);
        		break;

        	default:
        		break;
        }
        // Returns true for every action, including names that fall through to default.
        return true;
	}

	@Override
	public void onPrepare(H5EventFilter filter) {
		super.onPrepare(filter);
        filter.setEventsList(eventList);
	}
	@Override
    public void onRelease() {
        super.onRelease();
    }

	/**
	 * h5安全数字键盘
	 * @param event
	 * @param h5BridgeContext
	 */
    private void showSafeKeyboard(H5Event event, H5BridgeContext h5BridgeContext) {
        // Declares the expected type of each param and passes true for keyboardType and isEncry
        // only; if the check fails, the method returns without calling the service.
        if (!JsApiChecker.checkParamsValid(event.getParam(), h5BridgeContext, JsApiChecker.create().withInteger("max", false).withString("keyboardType", true).withBoolean("isEncry", true).withString("randomKey", false).withString("regular", false).build())) {
            return;
        }
        // randomKey is flagged false for the checker, but it is still needed once isEncry is true.
        // For example, isEncry=true with randomKey missing or "" gets error 1000, and the service
        // is never called. With isEncry=false the key is not checked.
        if (event.getParam().getBoolean("isEncry") && TextUtils.isEmpty(event.getParam().getString("randomKey"))) {
            JSONObject body = new JSONObject();
            body.put("error", "1000");
            body.put("errorMessage", "randomKey入参异常");
            h5BridgeContext.sendBridgeResult(body);
            return;
        }
        PassguardService instance = (PassguardService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PassguardService.class.getName());
        // When the service lookup returns null, nothing is sent back to the page.
        if (instance != null) {
            JSONObject param = event.getParam();
            // The put changes the event's own param object, tagging it "11" for this path, unlike
            // the "10" used by showPaymentPad.
            param.put("type", "11");
            instance.showSafeKeyboardForH5(event.getActivity(), param, h5BridgeContext);
        }

    }

    /**
     * 隐藏h5数字安全键盘
     * @param event
     * @param h5BridgeContext
     */
    private void hideSafeKeyboard(H5Event event, H5BridgeContext h5BridgeContext) {
        PassguardService instance = (PassguardService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PassguardService.class.getName());
        if (instance != null) {
            // Unlike the show paths, which hand the context to the service, hide replies error 0
            // itself right after the call.
            instance.hideCustomNumKeyboard(true);
            JSONObject body = new JSONObject();
            body.put("error", "0");
            body.put("errorMessage", "success");
            h5BridgeContext.sendBridgeResult(body);

        }
    }

    /**
     * 输入支付密码
     * @param event
     * @param h5BridgeContext
     */
    private void showPaymentPad(H5Event event, H5BridgeContext h5BridgeContext) {
        // Here randomKey is flagged true, and contents is declared as a JSON array.
        if (!JsApiChecker.checkParamsValid(event.getParam(), h5BridgeContext, JsApiChecker.create().withString("randomKey", true).withString("title", false).withString("accountName", false).withString("accountCardId", false).withString("accountLogo", false).withString("money", false).withJSONArray("contents", false).build())) {
            return;
        }
        PassguardService instance = (PassguardService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PassguardService.class.getName());
        if (instance != null) {
            JSONObject param = event.getParam();
            param.put("type", "10");
            // Passes the activity field set in handleEvent, not event.getActivity().
            instance.showSafeKeyboardForH5(activity, param, h5BridgeContext);
        }
    }
	
	
}
