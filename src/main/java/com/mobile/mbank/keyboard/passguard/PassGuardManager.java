/*
 * Drives the secure keyboards from one shared instance and picks the widget by the request's type.
 * For H5, type "2" opens a full-screen window that streams key maps to the page, "10" opens a
 * transaction-password dialog, and "11" builds a PassGuardEdit keyboard whose keystrokes are sent
 * back as JSON. Native requests either open an ID-card window or configure a supplied
 * PassGuardEdit. Bridge contexts, the current PassGuardEdit and the open windows are kept in
 * fields so recycleNumKeyboard, closeKeyboard and onDestroy can later hide or release them.
 */
package com.mobile.mbank.keyboard.passguard;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;
import cn.passguard.doAction;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.keyboard.api.KeyboardListener;
import com.mobile.mbank.keyboard.custom.KeyboardConstants;
import com.mobile.mbank.keyboard.custom.KeyboardFullSafeWindow;
import com.mobile.mbank.keyboard.custom.KeyboardTransactPwdDialogWT;
import com.mobile.mbank.keyboard.custom.KeyboardType;

import java.util.Map;

public class PassGuardManager {

    private static PassGuardManager passGuardManager;
    private PassGuardManager() {

    }
    /**
     * Creates the instance lazily on first use; onDestroy clears it, so the first call after
     * teardown builds a fresh manager with empty fields.
     */
    public static PassGuardManager getInstance() {
        if (passGuardManager == null) {
            passGuardManager = new PassGuardManager();
        }
        return passGuardManager;
    }

    private KeyboardFullSafeWindow keyboardFullSafeWindow;
    /**
     * Set only by the type "10" and "11" H5 paths; closeKeyboard needs it to reach the UI thread.
     */
    private Activity act;
    private PassGuardEdit passGuardEdit = null;
    private int maxLenth;
    private String randomKey = "";
    /**
     * Set per type "11" request; it decides whether keystroke callbacks carry ciphertext or the
     * trimmed plain text.
     */
    private boolean isEncry = true;
    /**
     * Callback for the type "10" and "11" H5 keyboards; keystrokes and the hide event report
     * through it.
     */
    private H5BridgeContext callBackFunction;
    /**
     * Context of the latest H5 request of any type; recycleNumKeyboard acknowledges the type "2"
     * window's dismissal through it.
     */
    private H5BridgeContext bridgeContext;
    private String RandomNumber;
    private KeyboardTransactPwdDialogWT keyboardTransactPwdDialogWt;
    private KeyboardFullSafeWindow keyboardIdcard;

    /**
     * Called by PassGuardEdit after each key. Backspace and other keys build the same payload from
     * the edit's current state, so the page sees the whole current value rather than the single
     * key.
     */
    SynKeyboardInput synKeyboardInput = new SynKeyboardInput() {
        @Override
        public void synKeyboardInput(String key) {
            if ("backspace".equals(key)) {
                JSONObject data = new JSONObject();
                // 将回调数据返回给jsapi
                if (isEncry) {
                    // With encryption on, a null ciphertext is sent as an empty string so the
                    // value field is always present.
                    data.put("value", passGuardEdit.getRSAAESCiphertext() != null ? passGuardEdit.getRSAAESCiphertext() : "");//默认rsa加密字段
                } else {
                    data.put("value", passGuardEdit.getText().toString().trim());
                }
                data.put("md5", passGuardEdit.getMD5());
                // inputLevel and inputSimple are added only when the level array has at least two
                // entries; e.g. {2, 1} gives inputLevel 2 and inputSimple true.
                int[] level = passGuardEdit.getPassLevel();
                if (level != null && level.length > 1) {
                    data.put("inputSimple", level[1] == 1);//键盘是否是简单键盘
                    data.put("inputLevel", level[0]);
                }
                data.put("isMatch", passGuardEdit.isMachReg2());//设置的正则表达式的校验（不可以输入非法输入字符）
                data.put("length", passGuardEdit.getLength());//输入密码的长度
                data.put("action", "input");
                data.put("error", "0");
                data.put("errorMessage", "success");
                if (callBackFunction != null) {
                    // Keeping the callback lets later keystrokes and the hide event report through
                    // the same H5 callback.
                    callBackFunction.sendBridgeResultWithCallbackKept(data);
                }
            } else {
                // 将回调数据返回给jsapi
                JSONObject data = new JSONObject();
                if (isEncry) {
                    data.put("value", passGuardEdit.getRSAAESCiphertext() != null ? passGuardEdit.getRSAAESCiphertext() : "");//默认rsa加密字段
                } else {
                    data.put("value", passGuardEdit.getText().toString().trim());
                }
                data.put("md5", passGuardEdit.getMD5());
                int[] level = passGuardEdit.getPassLevel();
                if (level != null && level.length > 1) {
                    data.put("inputSimple", level[1] == 1);//键盘是否是简单键盘
                    data.put("inputLevel", level[0]);
                }
                data.put("isMatch", passGuardEdit.isMachReg2());//设置的正则表达式的校验（不可以输入非法输入字符）
                data.put("length", passGuardEdit.getLength());//输入密码的长度
                data.put("action", "input");
                data.put("error", "0");
                data.put("errorMessage", "success");
                if (callBackFunction != null) {
                    callBackFunction.sendBridgeResultWithCallbackKept(data);
                }
            }
        }
    };

    /**
     * Runs when PassGuardEdit hides its keyboard and sends a final close result without keeping
     * the callback.
     */
    doAction closeAction = new doAction() {

        @Override
        public void doActionFunction() {
            //控件隐藏后，返回给外层有点控件需要的事件
            if (callBackFunction != null) {
                JSONObject data = new JSONObject();
                data.put("status", "close");
                data.put("action", "hide");
                data.put("error", "0");
                data.put("errorMessage", "键盘关闭");
                callBackFunction.sendBridgeResult(data);
            }
        }
    };
    /**
     * Registered so a show action is set; showing sends nothing to the page.
     */
    doAction showAction = new doAction() {

        @Override
        public void doActionFunction() {
        }
    };
    /**
     * 创建键盘
     *
     * @param act
     * @param jsonObject
     * @param callBackFunction
     */
    private void createKeyBoard(Activity act, JSONObject jsonObject, H5BridgeContext callBackFunction) {
        this.act = act;
        this.callBackFunction = callBackFunction;

        // Null input, a missing isEncry key or an empty keyboardType fails with error "1000"
        // before anything except act and the callback has changed.
        if (jsonObject == null || !jsonObject.containsKey("isEncry") || TextUtils.isEmpty(jsonObject.getString("keyboardType"))) {
            JSONObject data = new JSONObject();
            data.put("error", "1000");
            data.put("errorMessage", "缺少入参或入参错误");
            if (callBackFunction != null) {
                callBackFunction.sendBridgeResult(data);
            }
            return;
        }
        // Encryption uses randomKey as the cipher key, so isEncry true with an empty randomKey is
        // rejected with the same error code.
        if (jsonObject.getBoolean("isEncry") && TextUtils.isEmpty(jsonObject.getString("randomKey"))) {
            JSONObject data = new JSONObject();
            data.put("error", "1000");
            data.put("errorMessage", "设置加密则随机数不能为空");
            if (callBackFunction != null) {
                callBackFunction.sendBridgeResult(data);
            }
            return;

        }

        /**
         * 最大输入长度
         */
        maxLenth = jsonObject.getIntValue("max");
        /**
         * 键盘类型： 1 为数字键盘
         */
        String keyboardType = TextUtils.isEmpty(jsonObject.getString("keyboardType")) ? "" : jsonObject.getString("keyboardType");
        /**
         * 是否加密
         */
        isEncry = jsonObject.getBoolean("isEncry");
        /**
         * 密码加密随机数
         */
        randomKey = TextUtils.isEmpty(jsonObject.getString("randomKey")) ? "" : jsonObject.getString("randomKey");
        /**
         * 正则表达式（可不传）
         */
        String regular = TextUtils.isEmpty(jsonObject.getString("regular")) ? "" : jsonObject.getString("regular");

        // A new edit is built for each request and replaces the field, so the keystroke listener
        // and closeKeyboard act on the latest keyboard.
        PassGuardEdit passGuardEdit = new PassGuardEdit(act, null);
        this.passGuardEdit = passGuardEdit;

        if (!TextUtils.isEmpty(randomKey)) {
            passGuardEdit.setCipherKey(randomKey);
        }

        // 设置公钥值
        passGuardEdit.setPublicKey(KeyboardConstants.PassGuard_PublicKey);

        // 最大输入长度，为0时不设置
        if (maxLenth != 0) {
            passGuardEdit.setMaxLength(maxLenth);
        }
        // 设置是否加密，false代表不加密，true代表加密
        passGuardEdit.setEncrypt(isEncry);
        // 键盘不乱序
        passGuardEdit.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        passGuardEdit.setButtonPress(true);
        passGuardEdit.setWatchOutside(false);
        PassGuardEdit.setNO_OFF(true);
        if (!TextUtils.isEmpty(regular)) {
            passGuardEdit.setMatchRegex(regular);
        }

        // Only keyboardType "1" selects the number pad; any other value gets the full keyboard.
        if (!TextUtils.isEmpty(keyboardType) && "1".equals(keyboardType)) {
            passGuardEdit.useNumberPad(true);
        } else {
            passGuardEdit.useNumberPad(false);
        }

        // Listeners are attached before init and start, so the first keystroke and the hide event
        // already reach callBackFunction.
        passGuardEdit.setSynKeyboardInput(synKeyboardInput);
        passGuardEdit.setKeyBoardShowAction(showAction);
        passGuardEdit.setKeyBoardHideAction(closeAction);
        passGuardEdit.initPassGuardKeyBoard();
        passGuardEdit.StartPassGuardKeyBoard();
    }

    /**
     * Shows the transaction-password dialog for type "10", first closing any dialog still on
     * screen so only one shows; randomKey is read once and echoed back with every change.
     */
    private void passGuardKeyBoard(Activity act, JSONObject jsonObject, final H5BridgeContext callBackFunction) {
        this.act = act;
        this.callBackFunction = callBackFunction;
        final String randomKey = H5Utils.getString(jsonObject, "randomKey", "");
        if (keyboardTransactPwdDialogWt != null && keyboardTransactPwdDialogWt.isShowing()) {
            keyboardTransactPwdDialogWt.dismiss();
        }
        keyboardTransactPwdDialogWt = new KeyboardTransactPwdDialogWT(act, jsonObject);
        keyboardTransactPwdDialogWt.setOnKeyChangeListener(new KeyboardListener.OnKeyChangeListener() {
            @Override
            public void onChange(Map<String, Object> keyboardViewMap) {
                JSONObject data = new JSONObject();
                data.putAll(keyboardViewMap);
                // value prefers apin, then epin, then an empty string; e.g. an empty apin with
                // epin "x9" gives "x9".
                data.put("value", TextUtils.isEmpty(data.getString("apin")) ? (TextUtils.isEmpty(data.getString("epin")) ? "" : data.getString("epin")) : data.getString("apin"));
                data.put("randomKey", randomKey);
                data.put("error", "0");
                data.put("errorMessage", "success");
                if (callBackFunction != null)
                    callBackFunction.sendBridgeResultWithCallbackKept(data);
            }

            @Override
            public void onDismiss() {
                // Dismissal is reported as error "2000" with the callback kept, so the page learns
                // that the dialog closed.
                if (callBackFunction != null) {
                    JSONObject data = new JSONObject();
                    data.put("error", "2000");
                    data.put("errorMessage", "弹窗消失");
                    callBackFunction.sendBridgeResultWithCallbackKept(data);
                }
            }
        });
        keyboardTransactPwdDialogWt.show();
    }


    /**
     * 初始化输入框
     *
     * @param editText
     */
    private void initPassGuard(EditText editText) {
        // The caller must pass a PassGuardEdit; any other EditText fails this cast with a
        // ClassCastException.
        PassGuardEdit passGuardEdit = (PassGuardEdit) editText;

        PassGuardEdit.setNO_OFF(true);
        passGuardEdit.setEncrypt(true);
        passGuardEdit.setButtonPress(true);
        passGuardEdit.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        passGuardEdit.setButtonPressAnim(true);
        // getRandomNum returns the currently cached key and starts a refresh, so this edit
        // encrypts with the previous key while a new one is fetched. The key in use is stored
        // under "passguard_current_cipherkey" for later reads.
        String randomStr = RandomManager.getInstance().getRandomNum();
        passGuardEdit.setCipherKey(randomStr);
        AppCache.getInstance().putStorageData("passguard_current_cipherkey", randomStr);
        // 设置公钥值
        passGuardEdit.setPublicKey(KeyboardConstants.PassGuard_PublicKey);
        passGuardEdit.setWatchOutside(true);
        passGuardEdit.setClip(false);
        // This only initialises the keyboard. The path does not record act, so closeKeyboard
        // returns without stopping it.
        passGuardEdit.initPassGuardKeyBoard();
    }

    /**
     * 创建键盘
     *
     * @param activity
     * @param params
     * @param editText
     */
    public void createSafeKeyboardForNative(  Activity activity,EditText editText, JSONObject params) {
        // ID-card requests require the activity to implement both keyboard listener interfaces,
        // because it is cast to them below.
        if (params != null && H5Utils.getString(params, "type").equals(KeyboardType.KEY_IDCARD_TYPE)) {
            KeyboardListener.OnKeyChangeListener keyChangeListener = (KeyboardListener.OnKeyChangeListener) activity;
            KeyboardListener.OnKeyEventIntercept keyEventIntercept = (KeyboardListener.OnKeyEventIntercept) activity;
            // An existing ID-card window is reused, so editText and params from later calls take
            // effect only after recycleNumKeyboard(false) has cleared it.
            if (keyboardIdcard == null) {
                keyboardIdcard = new KeyboardFullSafeWindow(activity, editText, params);
                keyboardIdcard.setOnKeyEventIntercept(keyEventIntercept);
                keyboardIdcard.setOnKeyChangeListener(keyChangeListener);
            }
            keyboardIdcard.showKeyBoard(activity);
        } else {
            initPassGuard(editText);
        }
    }

    /**
     * 创建键盘
     *
     * @param activity
     * @param params
     */
    public void createSafeKeyboardForH5(Activity activity, JSONObject params, H5BridgeContext bridgeContext) {
        // Stored before dispatch so recycleNumKeyboard can answer on the latest H5 context,
        // whatever type was requested.
        this.bridgeContext = bridgeContext;

        if (params != null && H5Utils.getString(params, "type").equals("2")) {
            // A window still showing from an earlier request is closed before the new one replaces
            // it.
            if (keyboardFullSafeWindow != null && keyboardFullSafeWindow.isShowing()) {
                keyboardFullSafeWindow.dismiss();
            }
            keyboardFullSafeWindow = new KeyboardFullSafeWindow(activity, params);
            // 设置键盘输入事件监听
            keyboardFullSafeWindow.setOnKeyChangeListener(new KeyboardListener.OnKeyChangeListener() {
                @Override
                public void onChange(Map<String, Object> keyboardViewMap) {
                    JSONObject data = new JSONObject();
                    data.putAll(keyboardViewMap);
                    if (bridgeContext != null) {
                        // Key maps go to the page as "inputMsg" events rather than bridge results,
                        // so the bridge result stays free for the height reply.
                        bridgeContext.sendToWeb("inputMsg", Utils.wrapData(data), null);
                    }
                }

                @Override
                public void onDismiss() {
                    if (bridgeContext != null) {
                        JSONObject data = new JSONObject();
                        data.put("", "");
                        bridgeContext.sendBridgeResult(data);
                    }
                }
            });

            // 返回键盘高度记载h5界面中
            JSONObject jsonObject_height = new JSONObject();
            // The window height in pixels is converted to dp and sent before the window shows, so
            // the page can make room for it.
            jsonObject_height.put("height", DensityUtil.px2dp(activity,Float.parseFloat(String.valueOf((keyboardFullSafeWindow.getHeight())))));
            bridgeContext.sendBridgeResult(jsonObject_height);

            keyboardFullSafeWindow.showKeyBoard(activity);
        } else if (params != null && "10".equals(params.getString("type"))) {
            passGuardKeyBoard(activity, params, bridgeContext);
        } else if (params != null && "11".equals(params.getString("type"))) {
            createKeyBoard(activity, params, bridgeContext);
        }

    }
    /**
     * 回收键盘资源
     *
     * @return
     */
    public boolean recycleNumKeyboard(boolean isH5) {
        // Returns true only when the native ID-card window was showing; the H5 branch always
        // returns false.
        boolean isHide = false;
        if (isH5) {
            // The type "2" window is dismissed and acknowledged with errorCode "0", and a
            // PassGuardEdit keyboard that is still showing is stopped too.
            if (keyboardFullSafeWindow != null && keyboardFullSafeWindow.isShowing()) {
                keyboardFullSafeWindow.dismiss();
                JSONObject data = new JSONObject();
                data.put("errorCode", "0");
                if (bridgeContext != null) {
                    bridgeContext.sendBridgeResult(data);
                }
            }
            if (passGuardEdit != null && passGuardEdit.isKeyBoardShowing()) {
                passGuardEdit.StopPassGuardKeyBoard();
            }
        } else {
            // The ID-card window is dismissed and dropped whether or not it was showing, so the
            // next native ID-card request builds a new one.
            if (keyboardIdcard != null) {
                if (keyboardIdcard.isShowing()) {
                    keyboardIdcard.dismiss();
                    keyboardIdcard = null;
                    isHide = true;
                } else {
                    keyboardIdcard.dismiss();
                    keyboardIdcard = null;
                }
            }
        }

        return isHide;
    }
    public void closeKeyboard() {
        // 原生键盘及部分H5键盘不会记录 act
        if (act == null) {
            return;
        }
        // Stopping is posted to the activity's UI thread, so this method can be called from any
        // thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (passGuardEdit != null) {
                    passGuardEdit.StopPassGuardKeyBoard();
                }
            }
        });
    }
    /**
     * Releases the activity and edit, dismisses a showing password dialog and the full-screen
     * window, and drops the shared instance so getInstance starts over.
     */
    public void onDestroy() {
        act=null;
        passGuardEdit=null;
        if (keyboardTransactPwdDialogWt != null && keyboardTransactPwdDialogWt.isShowing()) {
            keyboardTransactPwdDialogWt.dismiss();
            keyboardTransactPwdDialogWt = null;
        }
        passGuardManager=null;
        if (keyboardFullSafeWindow != null) {
            keyboardFullSafeWindow.dismiss();
            keyboardFullSafeWindow = null;
        }
    }

}
