/*
 * Serves two H5 actions: shareTo shares the given content to one channel chosen by a numeric
 * showShareType, and showSharePad shows a panel of channels and then runs shareTo for the one
 * tapped. shareTo validates the params, maps the type to a helper share call, a clipboard copy or
 * a browser launch, and replies success once the action is started. The shareFailed flag is how
 * showSharePad learns whether shareTo got that far. The stored activity is used by the share
 * listener callbacks, which toast the final outcome.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.popupwindow.SharePopupwindow;
import com.mobile.mbank.common.api.popupwindow.SharedPadPopupWindow;
import com.mobile.mbank.common.api.shareService.ShareBundleHepler;
import com.mobile.mbank.h5biz.api.JsApiChecker;

import java.util.ArrayList;
import java.util.List;

public class H5ShareApiPlugin extends H5SimplePlugin implements ShareService.ShareActionListener {

    /**
     * Given to the event filter in onPrepare; it must list the same two actions as getConfig.
     */
    private List<String> eventList = new ArrayList<>();
    /**
     * Holds the content built for the latest channel share.
     */
    private ShareContent shareContent;
    private SharePopupwindow sharePopupwindow;
    private SharedPadPopupWindow sharedPadPopupWindow;
    private H5BridgeContext context;
    private Activity activity;
    /**
     * Fetched on the first copy request and reused afterwards.
     */
    private ClipboardManager clipboardManager;
    /**
     * True from the start of shareTo until just before its success reply, so any early return
     * leaves it true.
     */
    private boolean shareFailed;

    public H5ShareApiPlugin() {
        eventList.add("showSharePad");
        eventList.add("shareTo");

    }
    /**
     * Page-scoped registration for both actions, with setEvents called once per action.
     */
    public static H5PluginConfig getConfig(){
        H5PluginConfig h5PluginConfig = new H5PluginConfig();
        h5PluginConfig.bundleName = "com-mobile-mbank-launcher-mobilebank";
        h5PluginConfig.className = H5ShareApiPlugin.class.getName();
        h5PluginConfig.scope = "page";
        h5PluginConfig.setEvents("showSharePad");
        h5PluginConfig.setEvents("shareTo");
        return  h5PluginConfig;
    }
    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        context = h5BridgeContext;
        activity = event.getActivity();
        switch (event.getAction()){
            case "showSharePad":
                showSharePad(event, h5BridgeContext);
                break;
            case "shareTo":
                shareTo(event, h5BridgeContext, "");
                break;
        }
        return true;
    }

    /**
     * platForm is empty for a direct call and holds the tapped channel when called from the pad.
     * If parameter validation fails, the method returns at once and sends no reply of its own.
     */
    private void shareTo(H5Event event, H5BridgeContext h5BridgeContext, String platForm) {
        shareFailed = true;
        if (!JsApiChecker.checkParamsValid(event.getParam(), h5BridgeContext, JsApiChecker.create()
                .withString("title", true)
                .withString("thumbUrl", true)
                .withString("desc", true)
                .withString("content", true)
                .withString("contentType", true)
                .build())){
            return;
        }
        String showShareType = "";
        // Direct calls must supply showShareType; a missing or empty value replies error 1000.
        if (TextUtils.isEmpty(platForm)){
            if (TextUtils.isEmpty(event.getParam().getString("showShareType"))){
                JSONObject object = new JSONObject();
                object.put("error", "1000");
                object.put("errorMessage", "showShareType入参错误");
                h5BridgeContext.sendBridgeResult(object);
                return;
            }else {
                showShareType = event.getParam().getString("showShareType");
            }
        }else {
            showShareType = platForm;
        }
        String title = event.getParam().getString("title");
        event.getParam().getString("thumbUrl");
        String shareType = event.getParam().getString("contentType");
        String contentUrl = event.getParam().getString("content");
        String desc = event.getParam().getString("desc");
        JSONObject result = new JSONObject();
        // Channel types 1 to 3 and 6 to 10 build ShareContent and pass this plugin as the
        // listener, so onComplete or onException reports the final outcome as a toast. The success
        // reply here only says the action was started, with result echoing the type.
        if (showShareType!= null && ! TextUtils.isEmpty(showShareType)){
            if (showShareType.equals("1")) {
                // 微信好友
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToWechat(shareContent, this);
                result.put("result","1");
            } else if (showShareType.equals("2")) {
                // 微信朋友圈
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToWechatTimeline(shareContent, this);
                result.put("result","2");
            } else if (showShareType.equals("3")) {
                // 短信
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToSms(shareContent, this);
                result.put("result","3");
            } else if (showShareType.equals("4")) {
                // 复制链接
                if(clipboardManager == null){
                    clipboardManager= (ClipboardManager) event.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // Type 4 copies the content text to the clipboard instead of sharing it.
                clipboardManager.setText(contentUrl);
                result.put("result","4");
            } else if (showShareType.equals("5")) {
                // 打开浏览器
                Uri CONTENT_URI_BROWSERS = Uri.parse(contentUrl);
                String scheme = CONTENT_URI_BROWSERS.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    JSONObject object = new JSONObject();
                    object.put("error", "1000");
                    object.put("errorMessage", "content入参错误");
                    h5BridgeContext.sendBridgeResult(object);
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(CONTENT_URI_BROWSERS);
                event.getActivity().startActivity(intent);
                result.put("result", "5");
            } else if (showShareType.equals("6")) {
                // 支付宝
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToAlipay(shareContent, this);
                result.put("result", "6");
            } else if (showShareType.equals("7")) {
                // 生活圈
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToAlipay(shareContent, this);
                result.put("result","7");
            } else if (showShareType.equals("8")) {
                // QQ
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToQQ(shareContent, this);
                result.put("result", "8");
            } else if (showShareType.equals("9")) {
                // 空间
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToQZone(shareContent, this);
                result.put("result","9");
            } else if (showShareType.equals("10")) {
                // 钉钉
                shareContent = ShareBundleHepler.createShareContent(event.getActivity(), shareType, contentUrl, title, desc, null);
                ShareBundleHepler.shareToDingDing(shareContent, this);
                result.put("result","10");
            }
            // Reached after any branch of the chain; clearing shareFailed here is what lets the
            // pad send its own follow-up reply.
            result.put("error","0");
            result.put("errorMessage","success");
            shareFailed = false;
            h5BridgeContext.sendBridgeResult(result);
        }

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
     * Needs showShareType along with the shared fields. The value lists channels separated by a
     * pipe, so "1|4|5" puts 1, 4 and 5 on the pad.
     */
    private void showSharePad(H5Event event, H5BridgeContext h5BridgeContext){
        if(!JsApiChecker.checkParamsValid(event.getParam(), h5BridgeContext, JsApiChecker.create()
                .withString("showShareType", true)
                .withString("title", true)
                .withString("thumbUrl", true)
                .withString("desc", true)
                .withString("content",true)
                .withString("contentType", true)
                .build())){

            return;
        }else {
            // An empty showShareType that gets past the check still replies error 1000.
            if (!TextUtils.isEmpty(event.getParam().getString("showShareType"))){
                String showShareType = event.getParam().getString("showShareType");
                List<String> platforms = new ArrayList<>();
                if (showShareType.contains("|")){
                    // split takes a regex, so the pipe is escaped; an unescaped pipe would split
                    // between every character.
                    String[] platformStr = showShareType.split("\\|");
                    for (int i = 0; i < platformStr.length; i++) {
                        platforms.add(platformStr[i]);
                    }
                }else {
                    platforms.add(showShareType);
                }
                sharedPadPopupWindow = new SharedPadPopupWindow(event.getActivity(),platforms);
                sharedPadPopupWindow.setOnClickChannelListener(new SharedPadPopupWindow.ClickChannelListener() {
                    @Override
                    public void clickWhichChannel(String platform) {
                        // The cancel choice replies error 2000 and shares nothing.
                        if(!TextUtils.isEmpty(platform) && "cancel".equals(platform)){
                            JSONObject object = new JSONObject();
                            object.put("error","2000");
                            object.put("errorMessage","cancel");
                            h5BridgeContext.sendBridgeResult(object);
                        }else {
                            // shareTo sends its own reply first; if it succeeded, the page then
                            // receives this one carrying the chosen platform.
                            shareTo(event,h5BridgeContext,platform);
                            if (shareFailed) {
                                return;
                            }
                            JSONObject result = new JSONObject();
                            result.put("platform", platform);
                            result.put("error", "0");
                            result.put("errorMessage","success");
                            h5BridgeContext.sendBridgeResult(result);
                        }
                    }
                });
                sharedPadPopupWindow.showPopupWindow();

            }else {
                JSONObject object = new JSONObject();
                object.put("error","1000");
                object.put("errorMessage","缺少入参或入参错误");
                h5BridgeContext.sendBridgeResult(object);
            }

        }

    }

    @Override
    public void onComplete(int i) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(int i, ShareException e) {
        int code = e.getStatusCode();
        switch (code) {
            case 1001:
                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                break;
            case 40501:
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
