/*
 * Shows a text-input dialog for an H5 page and returns what the user typed through the JavaScript
 * bridge. handleEvent stores the bridge context in mContext. init validates the page's parameters
 * and normalizes them. showDialog builds a BaseInputDialog with three listeners, one each for
 * confirm, cancel and a tap on the background, and each one sends a single reply. The reply leaves
 * from a dialog callback after handleEvent has returned, so it goes through whatever context
 * mContext holds at that moment. Optional texts default to empty strings, and the background flag
 * is passed on as "1" or "0".
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.dialog.BaseInputDialog;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 输入对话框
 */

public class H5DialogInputApiPlugin extends H5SimplePlugin {
    //监听事件集合
    private List<String> eventList = new ArrayList<String>();
    /**
     * Bridge context of the most recent call. The listeners reply through it, so a newer
     * showInputAlert call changes where an earlier dialog's answer is sent.
     */
    private H5BridgeContext mContext;

    /**
     * Registers the single action that onPrepare hands to the event filter.
     */
    public H5DialogInputApiPlugin() {
        eventList.add("showInputAlert");//输入弹框
    }

    /**
     * 返回配置文件
     */
    public static H5PluginConfig getConfig() {
        // Declares the same single event as the constructor, with page scope.
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5DialogInputApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("showInputAlert");
        return config;
    }

    /**
     * 监听事件处理
     */
    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // Saved before dispatch so the dialog callbacks, which run after handleEvent returns, can
        // still reply.
        mContext = bridgeContext;
        switch (event.getAction()) {
            case "showInputAlert":
                init(event, bridgeContext);
                break;
            default:
                break;
        }
        return true;
    }

    private void init(H5Event event, H5BridgeContext bridgeContext) {
        // The true flags are set on okButton, cancelButton and wordsNumLimit, the three values
        // read below without an empty-string fallback. When the check returns false, this method
        // does nothing more.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext,
                JsApiChecker.create()
                        .withString("title", false)
                        .withString("message", false)
                        .withString("presetInputContent", false)
                        .withString("placeholder", false)
                        .withString("okButton", true)
                        .withString("cancelButton", true)
                        .withString("wordsNumLimit", true)
                        .withString("keyboardType", false)
                        .withBoolean("clickBgToHide", false)
                        .build())) {
            JSONObject param = event.getParam();
            String title;
            String message;
            String presetInputContent;
            String placeHolder;
            String okButtonText;
            String cancelButtonText;
            String wordsNumLimits; //内容字数限制只接受数字
            String keyBoardType; //键盘类型
            boolean clickBgToHide;//点击背景是否可以关闭,bool类型  true 可以 false（默认）不能
            //对主题进行非空校验
            if (TextUtils.isEmpty(param.getString("title"))) {
                title = "";
            } else {
                title = param.getString("title");
            }
            //对消息进行非空校验
            if (TextUtils.isEmpty(param.getString("message"))) {
                message = "";
            } else {
                message = param.getString("message");
            }
            //非空校验
            if (TextUtils.isEmpty(param.getString("presetInputContent"))) {
                presetInputContent = "";
            } else {
                presetInputContent = param.getString("presetInputContent");
            }
            if (TextUtils.isEmpty(param.getString("placeholder"))) {
                placeHolder = "";
            } else {
                placeHolder = param.getString("placeholder");
            }
            //按钮是必传项
            okButtonText = param.getString("okButton");
            // These button texts and the word limit are taken as they are, without the fallback
            // used for the other texts.
            cancelButtonText = param.getString("cancelButton");
            wordsNumLimits = param.getString("wordsNumLimit");
            if (TextUtils.isEmpty(param.getString("keyboardType"))) {
                keyBoardType = "";
            } else {
                keyBoardType = param.getString("keyboardType");
            }
            //点击背景是否关闭对话框，默认点击不关闭
            if (param.containsKey("clickBgToHide")) {
                clickBgToHide = param.getBoolean("clickBgToHide");
            } else {
                clickBgToHide = false;
            }

            // The flag reaches the dialog as the string "1" (a background tap closes it) or "0".
            // Apart from that, both branches make the same call.
            if (clickBgToHide) {
                //可以点击背景关闭弹框
                showDialog(event.getActivity(), title, message, "1", placeHolder, presetInputContent, wordsNumLimits, keyBoardType, okButtonText, cancelButtonText);

            } else {
                //不可以点击背景关闭弹框
                showDialog(event.getActivity(), title, message, "0", placeHolder, presetInputContent, wordsNumLimits, keyBoardType, okButtonText, cancelButtonText);

            }
        }
    }


    /**
     * 输入对话框
     */
    private void showDialog(Activity activity, String title, String message, String clickBgToHide, String placeHolder, String presetInputContent,
                            String wordsNumLimits, String keyBoardType, String okButton, String cancelButton) {

        // R.style.base_dialog sets the theme. The Builder is an inner class, created with
        // dialog.new and given the same dialog to configure before create().
        BaseInputDialog dialog = new BaseInputDialog(activity, R.style.base_dialog);
        dialog.new Builder(activity, dialog)
                .setTitle(title)
                .setMessage(message)
                .setClickBgToHide(clickBgToHide)
                .setKeyBoardType(keyBoardType)
                .setWordsNumLimit(wordsNumLimits)
                .setPlaceHolder(placeHolder)
                .setPresetInputContent(presetInputContent)
                .setLeftButtonText(cancelButton)
                .setLeftOnClickListener(new BaseInputDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String inputContent) {
                        // The left button shows the cancelButton text. It closes the dialog and
                        // replies ok=false with error "2000", but still returns the typed text,
                        // with null turned into "".
                        dialog.cancel();
                        String content;
                        if(inputContent == null){
                             content = "";
                        }else{
                             content = inputContent;
                        }
                        JSONObject result = new JSONObject();
                        result.put("ok",false);
                        result.put("inputContent",content);
                        result.put("dismissByClickBg",false);
                        result.put("error","2000");
                        result.put("errorMessage","用户取消");
                        mContext.sendBridgeResult(result);
                    }
                })
                .setRightButtonText(okButton)
                .setRightOnClickListener(new BaseInputDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String inputContent) {
                        // The right button shows the okButton text and replies ok=true with error
                        // "0" and the typed text. dismissByClickBg is false for both buttons.
                        dialog.cancel();

                        String content;
                        if(inputContent == null){
                            content = "";
                        }else{
                            content = inputContent;
                        }
                        JSONObject result = new JSONObject();
                        result.put("ok",true);
                        result.put("inputContent",content);
                        result.put("dismissByClickBg",false);
                        result.put("error","0");
                        result.put("errorMessage","success");
                        mContext.sendBridgeResult(result);
                    }
                })
                //点击背景取消输入
                .setClicBgToHideListener(new BaseInputDialog.OnClickBgToHideListener() {
                    @Override
                    public void onClickToHide(String content) {
                        // A background dismissal always sends an empty inputContent, whatever was
                        // typed, and it is the only reply with dismissByClickBg true.
                        JSONObject result = new JSONObject();
                        result.put("ok",false);
                        result.put("inputContent","");
                        result.put("dismissByClickBg",true);
                        result.put("error","2000");
                        result.put("errorMessage","点击背景取消");
                        mContext.sendBridgeResult(result);
                    }
                })
                .create();
        // show() returns at once, and the result reaches JavaScript only when one of the listeners
        // above fires.
        dialog.show();
    }

    private void commitContentToJs(boolean status, String content) {

    }



}
