/*
 * Holds the WebView that shows the page and pushes field content into it by running a
 * setInputValue script; getContext hands out the WebView's context.
 */
package com.ixdato.safekeyboard.js;

import android.content.Context;
import android.webkit.WebView;

import com.ixdato.safekeyboard.NKeyBoardTextField;

import org.json.JSONObject;

/**
 * H5 页面与安全键盘之间的桥: 为页面中的输入框创建安全输入框, 并把输入框显示的内容同步给页面
 * (页面函数 setInputValue(inputId, value)).
 */
public class KeyboardJavaScriptBridge {

    public interface InputCreateListener {
        void onCreate(String inputId, NKeyBoardTextField inputField);
    }

    public InputCreateListener inputCreateListener;
    private final WebView webView;

    public KeyboardJavaScriptBridge(WebView webView) {
        this.webView = webView;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public void setJSInputValue(String inputId, CharSequence value) {
        // JSONObject.quote makes each argument a quoted, escaped JavaScript string, so quotes in
        // the id or value cannot break the script; a null value becomes the text "null", and the
        // script's result is dropped.
        webView.evaluateJavascript("setInputValue(" + JSONObject.quote(inputId) + ","
                + JSONObject.quote(String.valueOf(value)) + ")", null);
    }
}
