/*
 * Keeps one keyboard input field per string input id for a JavaScript bridge. Public request
 * methods post Messages to a Handler on the main looper, and onHandleMessageOnMainThrad runs the
 * show, hide, close, destroy and configure work on the UI thread. getKeyboardApi creates fields
 * lazily and stores them in keyboardMap, and every created field sends its text changes back to
 * the bridge. onSetInputAttrib turns JSON config strings into an encryption type, per-keyboard
 * random, preview and press-effect flags, and length and page settings. Show and hide requests
 * first cancel any pending show or hide message, so only the latest one runs.
 */
package com.ixdato.safekeyboard.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.ixdato.safekeyboard.encrypt.EncryptTypeFactory;
import com.ixdato.safekeyboard.interfaces.IKeyBoardApi;
import com.ixdato.safekeyboard.interfaces.encrypttype.BaseEncryptionType;
import com.ixdato.safekeyboard.interfaces.encrypttype.IrreversibleXYEncryptionType;
import com.ixdato.safekeyboard.interfaces.encrypttype.XYEncryptionType;
import com.ixdato.safekeyboard.values.ArrayValues;
import com.ixdato.safekeyboard.values.ValueFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsKeyboardManager {

    /**
     * Callback for parseValue: exactly one method runs for each parsed attribute, chosen by the
     * runtime type of the JSON value.
     */
    interface OnParseValueListener {

        void onNoValue();

        void onOtherValue(Object value);

        void onArrayValue(JSONArray array);

        void onBooleanValue(boolean value);
    }

    /**
     * Message.what codes handled by onHandleMessageOnMainThrad. They are compile-time constants,
     * so they can be used as switch case labels. removeAllMessages cancels only SHOW,
     * SHOW_HIDE_OTHER and HIDDEN.
     */
    public final int SHOW = 0;
    public final int HIDDEN = 1;
    public final int CLOASE = 2;
    public final int REMOVE_ALL = 3;
    public final int HIDDEN_ALL = 4;
    public final int CONFIG_INPUT = 5;
    /**显示指定输入框的键盘，并隐藏其他输入框的键盘*/
    public final int SHOW_HIDE_OTHER = 6;
    /**保存输入框对应映射关系*/
    //  inputId -- inputfield
    volatile Hashtable<String,IKeyBoardApi> keyboardMap = new Hashtable<>();
    /**显示键盘时所用的延迟时间（毫秒）*/
    public static final long SHOW_DELAY_TIME = 10L;

    /**
     * Handler bound to the main looper. Messages posted from any thread are handled by
     * onHandleMessageOnMainThrad.
     */
    protected Handler _handler;

    public Handler gethandler(){
        return _handler;
    }

    /**
     * Supplies the Context for new fields, the optional inputCreateListener, and setJSInputValue,
     * which pushes typed text to JavaScript.
     */
    private final KeyboardJavaScriptBridge bridge;

    public JsKeyboardManager(KeyboardJavaScriptBridge bridge){
        // Binding to Looper.getMainLooper() makes the callback run on the UI thread, whichever
        // thread builds the manager or posts requests.
        _handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onHandleMessageOnMainThrad(msg);
            }
        });
        this.bridge = bridge;
    }

    /**
     * 在主线程中执行
     */
    protected  boolean onHandleMessageOnMainThrad(Message message){
        // Stays true for every handled code. Unknown codes reach default and return false, so the
        // Handler falls back to its own handleMessage.
        boolean result = true;
        switch (message.what){
            // Hides every registered keyboard except the target, then falls through into SHOW with
            // no break, so the target is shown in the same message.
            case SHOW_HIDE_OTHER:
            {
                String inputFieldId = (String)message.obj;
                Iterator<Map.Entry<String, IKeyBoardApi>> iterator = keyboardMap.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, IKeyBoardApi> nextItem = iterator.next();
                    String inputId = nextItem.getKey();
                    if(!inputId.equals(inputFieldId)){
                        IKeyBoardApi keyboard = nextItem.getValue();
                        keyboard.hideNKeyboard();
                    }
                }
                // 继续执行 SHOW，显示指定输入框的键盘
            }
            case SHOW:
            {
                final String inputId = (String) message.obj;
                // getKeyboardApi creates and registers the field if it is missing, so a SHOW for
                // an unknown id builds a new one.
                IKeyBoardApi keyboard =getKeyboardApi(inputId);
                // The keyboard is already visible, so showNKeyboard is skipped and repeated
                // requests do not show it again.
                if(keyboard.keyboardIsShow()){
                    break;
                }
                keyboard.showNKeyboard();
                break;
            }

            case HIDDEN:
            {
                String inputId = (String) message.obj;
                // Unlike SHOW, this is a plain lookup: hiding an unknown id does nothing and
                // creates nothing.
                IKeyBoardApi keyboard = keyboardMap.get(inputId);
                if(keyboard != null){
                    keyboard.hideNKeyboard();
                }
                break;
            }

            case CLOASE:
            {
                final String inputId = (String)message.obj;
                // remove=true hides the keyboard, destroys it, clears its listener and drops the
                // entry from keyboardMap.
                closeKeyboard(inputId,true);
                break;
            }
            case REMOVE_ALL:
            {
                // closeKeyboard with remove=false only hides, so no entry is removed while the
                // fail-fast Hashtable key iterator is live. Destroying and clearing the listener
                // happen here, and the map is emptied after the loop.
                Iterator<String> keyboardIter = keyboardMap.keySet().iterator();
                while (keyboardIter.hasNext()){
                    String inputId = keyboardIter.next();
                    closeKeyboard(inputId,false);
                    IKeyBoardApi keyboard = keyboardMap.get(inputId);
                    if(keyboard != null){
                        keyboard.destoryNKeyboard();
                        keyboard.setKeyBoardListener(null);
                    }
                }
                keyboardMap.clear();
                break;
            }

            case HIDDEN_ALL:
            {
                // Hides each registered keyboard but keeps it registered, so a later SHOW reuses
                // the same field.
                Iterator<String> keyboardIter = keyboardMap.keySet().iterator();
                while (keyboardIter.hasNext()){
                    String inputId = keyboardIter.next();
                    hideKeyboard(inputId,false);
                }
                break;
            }
            case CONFIG_INPUT:
            {
                // Bean carries the id and the raw JSON string posted by setInputConfig, and the
                // string is parsed here on the main thread.
                Bean bean = (Bean) message.obj;
                String inputId = bean.inputId;
                String json = bean.json;
                try {
                    onSetInputAttrib(inputId,new JSONObject(json));
                }catch (Exception e){
                    e.printStackTrace();
                    Log.w("JavascriptBridge","json:"+json+",inputId:"+inputId,e);
                }
                break;
            }
            default:
                result = false;
        }
        return result;
    }

    /**
     * 设置输入框配置,附加配置在json中进行设置  在主线程中执行
     * 附加配置有：
     * 1、内部默认实现了 XY坐标加密、不可逆XY坐标加密，其他加密方式通过 onConfigOtherEncryptType 扩展
     * 2、是否随机键盘：random:true/false/[0,2,3,4,5]...,用于随机部分键盘
     * 3、是否启用点击效果：pressEffect:true/faslse/[0,2,3,4,...],用于启用部分键盘点击效果
     * 4、其他附加属性：encryption、encryptionID:输入框附加属性，用于设置输入框是否加密，输入框ID是否加密、keyPreview预览
     * 5、page:用于指定当前输入框显示的键盘的类型
     */
    protected void onSetInputAttrib(String inputId, JSONObject json) {
        // Creates the field if it is not yet registered, so a config can arrive before the first
        // show.
        final IKeyBoardApi keyboard = getKeyboardApi(inputId);
        // keyX, keyY and random_seed_Str must all be present, or a warning is logged and
        // encryption is left unchanged. encryptType defaults to 0 (XY). 1 selects irreversible XY
        // with a salt, and any other value goes to onConfigOtherEncryptType.
        Object encryptTypeDataObj = optValue("encryptTypeData", json);
        if (encryptTypeDataObj != null && encryptTypeDataObj instanceof JSONObject) {
            JSONObject encryption = (JSONObject) encryptTypeDataObj;
            String keyX = encryption.optString("keyX", null);
            int encryptType = encryption.optInt("encryptType",0);
            String keyY = encryption.optString("keyY", null);
            // optBoolean gives false when "random" is absent or not a boolean.
            boolean isRandom = encryption.optBoolean("random");
            String randomSeed = encryption.optString("random_seed_Str", null);
            if (keyX != null && keyY != null && randomSeed != null) {
                BaseEncryptionType encryptionType = null;
                if(encryptType == 0){
                    encryptionType = new XYEncryptionType(keyX,keyY,isRandom,randomSeed);
                }else if(encryptType == 1){
                    // optString with no fallback gives an empty string when salt is absent.
                    String salt = encryption.optString("salt");
                    encryptionType = new IrreversibleXYEncryptionType(keyX,keyY,isRandom,randomSeed,salt);
                }else{
                    encryptionType = onConfigOtherEncryptType(encryption, encryptType, keyX, keyY, isRandom, randomSeed);
                }
                keyboard.setNKeyboardEncryptTypeData(encryptionType);
            } else{
                Log.w("JavascriptBridge","encryptKeyXY json error Ensure that there are no null values:"+encryption+",inputId:"+inputId);
            }
        }

        // A boolean applies to every keyboard through buildAllTrue or buildAllFalse. An array
        // lists the indices to enable (see buildArrayValues). Other types, or a missing key, leave
        // the setting untouched.
        parseValue("random", json, new OnParseValueListener() {
            @Override
            public void onBooleanValue(boolean value) {
                if(value){
                    keyboard.setNKeyboardRandom(ValueFactory.buildAllTrue());
                }else{
                    keyboard.setNKeyboardRandom(ValueFactory.buildAllFalse());
                }
            }

            @Override
            public void onArrayValue(JSONArray array) {
                ArrayValues values = buildArrayValues(array,keyboard);
                keyboard.setNKeyboardRandom(values);
            }

            @Override
            public void onOtherValue(Object value) {

            }

            @Override
            public void onNoValue() {

            }
        });

        // Same boolean-or-index-array scheme, applied to key preview.
        parseValue("keyPreview", json, new OnParseValueListener() {
            @Override
            public void onBooleanValue(boolean value) {
                if(value){
                    keyboard.setNKeyboardPreviewFocus(ValueFactory.buildAllTrue());
                }else{
                    keyboard.setNKeyboardPreviewFocus(ValueFactory.buildAllFalse());
                }
            }

            @Override
            public void onArrayValue(JSONArray array) {
                ArrayValues values = buildArrayValues(array,keyboard);
                keyboard.setNKeyboardPreviewFocus(values);
            }

            @Override
            public void onOtherValue(Object value) {

            }

            @Override
            public void onNoValue() {

            }
        });

        // Same boolean-or-index-array scheme, applied to the touch background.
        parseValue("pressEffect", json, new OnParseValueListener() {
            @Override
            public void onBooleanValue(boolean value) {
                if(value){
                    keyboard.setNKeyboardTouchBackground(ValueFactory.buildAllTrue());
                }else{
                    keyboard.setNKeyboardTouchBackground(ValueFactory.buildAllFalse());
                }
            }

            @Override
            public void onArrayValue(JSONArray array) {
                ArrayValues values = buildArrayValues(array,keyboard);
                keyboard.setNKeyboardTouchBackground(values);
            }

            @Override
            public void onOtherValue(Object value) {

            }

            @Override
            public void onNoValue() {

            }
        });
        // Each flag below is applied only when the JSON value has exactly the expected type. For
        // example, "maxLength": 6 parses to Integer and is used, while "6" (a String) or 6.5 (a
        // Double) is ignored.
        Object disableCaptureObj = optValue("disableCapture", json);
        if(disableCaptureObj != null && disableCaptureObj instanceof Boolean){
            Boolean disable = (Boolean) disableCaptureObj;
            keyboard.setDisableCaptureScreen(disable);
        }
        Object encryptionObj = optValue("encryption", json);
        if(encryptionObj != null && encryptionObj instanceof Boolean){
            Boolean encryption = (Boolean) encryptionObj;
            keyboard.setNKeyboardKeyEncryption(encryption);
        }

        Object encryptionId = optValue("encryptionID", json);
        if(encryptionId != null && encryptionId instanceof Boolean){
            Boolean encryptionID = (Boolean) encryptionId;
            keyboard.setNKeyboardEncryptionID(encryptionID);
        }

        Object maxLength = optValue("maxLength", json);
        if(maxLength != null && maxLength instanceof Integer){
            Integer max = (Integer) maxLength;
            keyboard.setNKeyboardMaxInputLength(max);
        }

        Object minLength = optValue("minLength", json);
        if(minLength != null && minLength instanceof Integer){
            Integer min = (Integer) minLength;
            keyboard.setNKeyboardMinInputLength(min);
        }

        // page is passed to setNkeyboardType to pick the keyboard type shown.
        Object page = optValue("page", json);
        if(page != null && page instanceof Integer){
            keyboard.setNkeyboardType((Integer) page);
        }
    }

    /**
     * 用于实现客户自定义加密机制时使用
     */
    protected BaseEncryptionType onConfigOtherEncryptType(JSONObject json, int encryptType, String keyX, String keyY, boolean isRandom, String randomSeed) {
        BaseEncryptionType encryptionType;
        // Only the bank branch maps code 2 to the login type and code 3 to the trade type. Any
        // other code, or any other branch, throws RuntimeException, which the CONFIG_INPUT handler
        // logs. Subclasses override this method to add types.
        if(IxdaToConfig.getBranchName().equals(IxdaToConfig.BRANCH_BANK) && encryptType <=3 ){
            if(encryptType == 2){
                encryptionType = EncryptTypeFactory.genereateLoginEncryptionType(keyX,keyY,isRandom,randomSeed);
            }else if(encryptType ==3){
                encryptionType = EncryptTypeFactory.generateTradeEncryptionType(keyX,keyY,isRandom,randomSeed);
            }else{
                throw new RuntimeException("不支持的加密类型:"+encryptType);
            }
        }else{
            throw new RuntimeException("不支持的加密类型:"+encryptType+",如果属于支持的类型，请继承本类"+ JsKeyboardManager.class.getSimpleName()+"复写本方法");
        }
        return encryptionType;
    }

    /**
     * Returns null only when the key is absent. A JSON null arrives as JSONObject.NULL, which
     * fails the callers' instanceof checks.
     */
    private static Object optValue(String attribName, JSONObject json) {
        if(json.has(attribName)){
            return json.opt(attribName);
        }else{
            return null;
        }
    }


    /**
     * Every index from 0 to keyboardCount-1 starts false, then each index listed in the array is
     * set true. With 4 keyboards and [0,2], the result is 0:true, 1:false, 2:true, 3:false. optInt
     * gives 0 for a non-numeric entry, so such an entry marks index 0.
     */
    private ArrayValues buildArrayValues(JSONArray array,IKeyBoardApi keyboard) {
        int length = array.length();
        ArrayValues values = ValueFactory.create();
        int keyboardCount = keyboard.getKeyBoardCount();
        for (int i = 0; i < keyboardCount; i++) {
            values.put(i,false);
        }
        for (int i = 0; i < length; i++) {
            Integer random = array.optInt(i);
            if(random != null){
                values.put(random,true);
            }
        }
        return values;
    }


    /**
     * 一定会触发onNoValue、onBooleanValue、onArrayValue、onOtherValue四者中的某一个
     */
    private static void parseValue(String attri_name, JSONObject json, OnParseValueListener onParseValueListener) {
        // opt gives null for an absent key, which triggers onNoValue. An explicit JSON null
        // arrives as JSONObject.NULL and goes to onOtherValue.
        Object value = json.opt(attri_name);
        if(value != null){
            if(value instanceof Boolean){
                onParseValueListener.onBooleanValue((Boolean) value);
            }else if(value instanceof JSONArray){
                onParseValueListener.onArrayValue((JSONArray) value);
            }else{
                onParseValueListener.onOtherValue(value);
            }
        }else{
            onParseValueListener.onNoValue();
        }

    }

    /**
     * Looks up the field and, on a miss, creates and registers it. Within this class it is reached
     * only from handler-driven code, so fields are built on the main thread.
     */
    private IKeyBoardApi getKeyboardApi(final String inputId){
        IKeyBoardApi keyboard = keyboardMap.get(inputId);
        if(keyboard == null) {
            keyboard = createInputField(inputId);
            keyboardMap.put(inputId,keyboard);
        }
        return keyboard;
    }

    /**
     * @param remove  是否从集合中移除并且销毁
     */
    private void closeKeyboard(String inputId,boolean remove){
        IKeyBoardApi iKeyBoardApi = keyboardMap.get(inputId);
        if(iKeyBoardApi != null){
            iKeyBoardApi.hideNKeyboard();
            if(remove){
                iKeyBoardApi.destoryNKeyboard();
                iKeyBoardApi.setKeyBoardListener(null);
            }
        }
        if(remove){
            keyboardMap.remove(inputId);
        }
    }

    private void hideKeyboard(String inputId,boolean atTime) {
        IKeyBoardApi iKeyBoardApi = keyboardMap.get(inputId);
        // Hides the field if it is registered, whatever its current visibility.
        if (iKeyBoardApi != null) {
            if (iKeyBoardApi.keyboardIsShow()) {

            }
            iKeyBoardApi.hideNKeyboard();
        }
    }


    private NKeyBoardTextField createInputField(final String inputId) {
        // The optional inputCreateListener can customise the field before the TextWatcher is
        // attached. Every later text change is then mirrored to JavaScript under this inputId.
        NKeyBoardTextField inputField = new NKeyBoardTextField(bridge.getContext());
        if(bridge.inputCreateListener != null){
            bridge.inputCreateListener.onCreate(inputId,inputField);
        }
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 将安全键盘的值同步给 JS
                bridge.setJSInputValue(inputId, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return inputField;
    }





    public void requestShow(String inputId){
        // Cancels pending show and hide messages, then posts SHOW after SHOW_DELAY_TIME*20 = 200
        // ms, so a later request within that window replaces this one.
        removeAllMessages();
        Message message = _handler.obtainMessage(SHOW, inputId);
        _handler.sendMessageDelayed(message,SHOW_DELAY_TIME *20);
    }

    public void requestShowKeepOne(String inputId) {
        // Same cancellation as requestShow, but SHOW_HIDE_OTHER is posted after only 10 ms.
        removeAllMessages();
        Message message = _handler.obtainMessage(SHOW_HIDE_OTHER, inputId);
        _handler.sendMessageDelayed(message,SHOW_DELAY_TIME);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        // Static helper that hides the system soft input for the window holding the given view.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    public void requestDismiss(String inputId){
        // After cancelling pending show and hide messages, HIDDEN is posted with a time 100 ms in
        // the past, which puts it ahead of messages already due now.
        removeAllMessages();
        Message message = _handler.obtainMessage(HIDDEN, inputId);
        _handler.sendMessageAtTime(message, SystemClock.uptimeMillis()-100);
    }

    private void removeAllMessages(){
        // Close, destroy-all, hide-all and config messages are not cancelled here.
        _handler.removeMessages(SHOW);
        _handler.removeMessages(SHOW_HIDE_OTHER);
        _handler.removeMessages(HIDDEN);
    }

    public void requestClose(String inputId) {
        // Posted with no delay, and later show or hide requests do not cancel it.
        Message message = _handler.obtainMessage(CLOASE, inputId);
        message.sendToTarget();
    }

    public void requestDestoryAll() {
        // The "all" payload is not read by the REMOVE_ALL handler.
        Message message = _handler.obtainMessage(REMOVE_ALL, "all");
        message.sendToTarget();
    }

    public void requestHideAll() {
        Message message = _handler.obtainMessage(HIDDEN_ALL, "all");
        message.sendToTarget();
    }

    public boolean keyboardHasShow(){
        // True when any registered keyboard reports that it is visible.
        return findShowInputField() != null;
    }


    //在集合中查找有没有显示着的键盘
    public IKeyBoardApi findShowInputField(){
        // Returns the first visible field in Hashtable iteration order, or null. It reads the map
        // directly rather than through the handler, so it reflects only messages already handled.
        Iterator<String> iterator = keyboardMap.keySet().iterator();
        while (iterator.hasNext()){
            String inputId = iterator.next();
            if(keyboardMap.get(inputId).keyboardIsShow()){
                return keyboardMap.get(inputId);
            }
        }
        return null;
    }

    //判断键盘是否打开
    public boolean keyboardHasShow(String inputId){
        IKeyBoardApi iKeyBoardApi = keyboardMap.get(inputId);
        // False both for an unknown id and for a hidden keyboard.
        return iKeyBoardApi != null && iKeyBoardApi.keyboardIsShow();
    }

    //获取安全键盘的输入值
    public String getKeyboardTextByInputId(String inputId){
        // Stays null for an unknown id, so callers can tell that case apart from empty text.
        String inputValue = null;
        IKeyBoardApi iKeyBoardApi = keyboardMap.get(inputId);
        if(iKeyBoardApi != null){
            inputValue = iKeyBoardApi.getNKeyboardText();
        }
        return inputValue;
    }

    //获取安全键盘输入值长度
    public String getKeyboardLengthByInputId(String inputId){
        String inputValueLength = null;
        IKeyBoardApi iKeyBoardApi = keyboardMap.get(inputId);
        if(iKeyBoardApi != null){
            // The length is returned as a decimal string, or null for an unknown id.
            inputValueLength = String.valueOf(iKeyBoardApi.getNKeyboardTextLength());
        }
        return inputValueLength;
    }

    //设置键盘为空
    public void setKeyboardEmptyByInputId(String inputId){
        IKeyBoardApi iKeyBoardApi = keyboardMap.get(inputId);
        // Clears the text directly on the caller's thread, not through the handler.
        if(iKeyBoardApi != null){
            iKeyBoardApi.clearNkeyboard();
        }
    }

    // 设置键盘为隐藏
    public void setKeyboardHideByInputId(String inputId) {
        IKeyBoardApi iKeyBoardApi = keyboardMap.get(inputId);
        // Hides directly on the caller's thread, bypassing the queued HIDDEN path and its
        // cancellation of pending shows.
        if(iKeyBoardApi != null){
            iKeyBoardApi.hideNKeyboard();
        }
    }

    public boolean inputHasInit(String inputId) {
        // True once a SHOW or config message has registered the id, and false again after it is
        // closed or destroyed.
        return keyboardMap.get(inputId)!=null;
    }

    public NKeyBoardTextField getInput(String inputId){
        // Every entry this class puts in the map comes from createInputField, so the cast matches
        // those entries. An unknown id returns null.
        return (NKeyBoardTextField) keyboardMap.get(inputId);
    }

    //通用方法
    public String getNativeConfigByAction(String inputId,String action,String... param){
        // Returns null for an unknown id or an unknown action. "isNKeyboardContain" gives "1" or
        // "0", and "getNKeyboardStrength" gives the strength as a decimal string.
        String res = null;
        IKeyBoardApi inputField = keyboardMap.get(inputId);
        if(inputField == null){
            return res;
        }
        switch (action){
            case "isNKeyboardContain":{
                // Only an explicitly null varargs array is rejected here. It is logged and the
                // result stays null.
                if(param == null){
                    Log.w("JavascriptBridge",inputId+"action:"+action+"参数错误"+param);
                    break;
                }
                boolean contain = inputField.isNKeyboardContain(param);
                res = ""+ (contain?1:0);
                break;
            }
            case "getNKeyboardStrength":{
                int strength = inputField.getNKeyboardStrength();
                res = "" + strength;
                break;
            }
        }
        return res;

    }

    public boolean getNativeQueryContain(String inputId,String action){
        // Returns false for every input and action.
        return false;
    }

    public void setInputConfig(String inputId,String config){
        // Only the raw string is queued. Parsing and applying happen later on the main thread, so
        // errors show up only in the log.
        Message message = _handler.obtainMessage(CONFIG_INPUT, new Bean(inputId,config));
        message.sendToTarget();
    }

    /**
     * Payload of CONFIG_INPUT messages, pairing the input id with its unparsed JSON config.
     */
    protected class Bean{
        public String inputId;
        public String json;

        public Bean(String inputId,String json){
            this.inputId = inputId;
            this.json = json;
        }
    }
}
