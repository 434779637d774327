/*
 * An EditText that suppresses the system input method and collects input through a custom keyboard
 * dialog run by a KeyboardHelper. Each constructor calls initAttributes, which does the setup in
 * order: it reads the optional json_name and autoLoad attributes, turns off autofill, selection
 * menus and the soft input, creates the helper, and installs click, focus and key listeners that
 * show or hide the keyboard. Almost every public method delegates to that helper. Showing the
 * keyboard depends on a license status code kept in static IxdaToConfig fields, which
 * setNlicenseKey sets. It should run before any field is built, otherwise autoload is skipped. The
 * JSON name and the dialog and preview distances are static, so every instance shares them.
 */
package com.ixdato.safekeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdato.crypto.StatusInfo;
import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.interfaces.EnterCharacterListener;
import com.ixdato.safekeyboard.interfaces.IKeyBoardApi;
import com.ixdato.safekeyboard.interfaces.IKeyboardFieldHolder;
import com.ixdato.safekeyboard.interfaces.KeyBoardListener;
import com.ixdato.safekeyboard.interfaces.encrypttype.IEncryptTypeModel;
import com.ixdato.safekeyboard.jsonparse.keymodel.JSONKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyContainerBroadConfig;
import com.ixdato.safekeyboard.kit.IxdatoTool;
import com.ixdato.safekeyboard.kit.KeyboardHelper;
import com.ixdato.safekeyboard.kit.ResourceUtilX;
import com.ixdato.safekeyboard.kit.ScaleRatioKit;
import com.ixdato.safekeyboard.test.ILove;
import com.ixdato.safekeyboard.values.ArrayValues;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 使用安全键盘输入的EditText,屏蔽系统输入法.
 */
public class NKeyBoardTextField extends EditText implements
        IKeyBoardApi, IKeyboardFieldHolder {
    /**
     * Static, so one value applies to every field in the process.
     */
    public static char SHOW_PWD_CHAR = '*';
    /**
     * Shared by all instances and handed to the keyboard through getPreviewViewDistanceKeySizeDp.
     */
    private static int previewDistanceKeySizeDp = 13;

    /**
     * Taken from the right compound drawable slot or from the bcs_xicon_clear_logo resource. It is
     * kept here so it can be put back after setClearIconVisible has removed it from the slot.
     */
    private Drawable clearIcon;
    /**
     * Stays false until setEditClearIcon(true) is called, so by default the icon is hidden and
     * text changes never show it.
     */
    private boolean clearIconEnabled;


    /** json文件的名称. */
    private static String jsonFileName = "ixdato.bin";
    /**
     * Returned by getSoftInputMode. It defaults to SOFT_INPUT_KEEP_EDIT_VISIBLE and changes only
     * through setSoftInputMode.
     */
    private int softInputMode = SoftInputMode.SOFT_INPUT_KEEP_EDIT_VISIBLE;

    /**
     * An instance method, but it writes the static increaseDialogDistanceDp, so the new value
     * applies to every instance.
     */
    public void setInCreaseDialogDistanceDp(int increaseDialogDistanceDp) {
        NKeyBoardTextField.increaseDialogDistanceDp = increaseDialogDistanceDp;
    }

    public static void setPreviewDistanceKeySizeDp(int previewDistanceKeySizeDp) {
        NKeyBoardTextField.previewDistanceKeySizeDp = previewDistanceKeySizeDp;
    }


    /**
     * Reports the flag last set by setDisableCaptureScreen, and false before any call.
     */
    @Override
    public boolean isDisableCatupreScreen() {
        return disableCaptureScreen;
    }

    /**
     * Stores the key, parses it with IxdatoTool.parseLicense and copies the result's code and
     * description into the static config. hasRegisterSucc compares that code with
     * CommonConstant.SUCCESS_CODE, and showNKeyboard shows the description in a dialog when they
     * differ.
     */
    public static StatusInfo setNlicenseKey(String licensekey) {
        IxdaToConfig.licenseKey = licensekey;
        StatusInfo info = IxdatoTool.parseLicense(IxdaToConfig.licenseKey);
        IxdaToConfig.statusCode = info.getStatusCode();
        IxdaToConfig.statusInfo = info.getStatusDescribe();
        return info;
    }




    /**
     * Returns the shared static name, which a json_name layout attribute or setJSONName may have
     * replaced for all instances.
     */
    @Override
    public String getJSONName() {
        return jsonFileName;
    }

    public static void setJSONName(String name) {
        jsonFileName = name;
    }

    /**
     * Written only by setDisableCaptureScreen, which also passes the value to the helper.
     */
    private boolean disableCaptureScreen;

    protected KeyboardHelper getKeyboardHelper() {
        return keyboardHelper;
    }

    /**
     * Created in initAttributes after setupInputBehavior, so no code before that point may use
     * getKeyboardHelper.
     */
    private KeyboardHelper keyboardHelper;

    public NKeyBoardTextField(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public NKeyBoardTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NKeyBoardTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Stops repeated clicks from stacking license dialogs. It is set before the dialog is shown
     * and cleared in the dialog's dismiss listener.
     */
    private boolean licenseDialogShowing;

    /**
     * Runs the setup shared by all constructors. The attribute lookup is skipped when attrs is
     * null or the styleable array cannot be found, and autoload then stays true. Setting json_name
     * overwrites the static name for every instance. The listeners are installed through super
     * because this class's own setters throw. The config is loaded and shown only when the license
     * has succeeded and autoLoad is not false.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setDisableFill();
        boolean autoload = true;
        int[] styleable;
        if (attrs != null && (styleable = ResourceUtilX.findStyleableArray(context, "NKeyBoardTextField")) != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);
            int idJsonName = ResourceUtilX.findStyleableId(context, "NKeyBoardTextField", "json_name");
            int idAutoLoad = ResourceUtilX.findStyleableId(context, "NKeyBoardTextField", "autoLoad");
            if (typedArray.hasValue(idJsonName)) {
                jsonFileName = typedArray.getString(idJsonName);
            }
            autoload = typedArray.getBoolean(idAutoLoad, true);
            typedArray.recycle();
        }

        // Must come before the helper is created. It disables long-press selection and hides the
        // system keyboard for the Activity window.
        setupInputBehavior(context);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine();
        setCompoundDrawablePadding(IxdatoTool.dip2px(context, 5.0F));
        keyboardHelper = new KeyboardHelper(context, this);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNKeyboard();
            }
        });

        // Needs the compound drawables from the XML attributes, so it runs after super has applied
        // them.
        setupClearIcon(context);

        super.setOnFocusChangeListener(new FocusListener());
        super.setOnKeyListener(new KeyEventListener());
        if (hasRegisterSucc() && autoload) {
            getKeyboardHelper().loadAndShow();
        }
    }

    /**
     * 异步加载assets下的config.
     */
    @SuppressLint("StaticFieldLeak")
    public void asyncloadDataFromAsset() {
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the UI thread. The
        // config is parsed off the main thread, and the helper is updated and the page shown only
        // on the UI thread.
        new AsyncTask<Object, Object, JSONKeyConfig>() {

            @Override
            protected JSONKeyConfig doInBackground(Object[] params) {
                return loadConfigInBackground(params);
            }

            @Override
            protected void onPostExecute(JSONKeyConfig config) {
                applyLoadedConfig(config);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected JSONKeyConfig loadConfigInBackground(Object... params) {
                // 耗时操作，需要在线程中进行
                return getKeyboardHelper().loadDefaultConfig();
            }

            protected void applyLoadedConfig(JSONKeyConfig config) {
                // UI线程进行
                getKeyboardHelper().setKeyConfig(config);
                getKeyboardHelper().showCurrentPage();
                // Inside the anonymous class, super refers to AsyncTask, not to the text field.
                super.onPostExecute(config);
            }

        }.execute();
    }

    /**
     * 键盘与输入框联动
     */
    protected boolean doOnKeyListener(View v, int keyCode, KeyEvent event) {
        // Back is consumed only when the custom keyboard is open, and it then just closes the
        // keyboard. Any other key code below KEYCODE_0 (7) is consumed. For example, KEYCODE_HOME
        // (3) is swallowed and KEYCODE_A (29) is passed on.
        boolean consum = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (keyboardIsShow()) {
                    consum = true;
                    hideNKeyboard();
                } else {
                    consum = false;
                }
                break;
            }
            default:
                consum = keyCode < KeyEvent.KEYCODE_0; // 数字键及之后的按键不消费
        }
        return consum;
    }

    /**
     * Losing focus always closes the keyboard. Gaining focus shows it, or shows the license dialog
     * if registration failed.
     */
    protected void doOnFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {// 收起键盘
            if (keyboardIsShow()) {
            }
            hideNKeyboard();
        } else {// 点击输入框可以弹出键盘
            showNKeyboard();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (IxdaToConfig.DEBUG)
            ILove.logWarn(
                    "NKeyBoardTextField",
                    "屏幕方向:" + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "横屏" : "竖屏"));
        // Lets the helper rebuild or reposition the keyboard for the new orientation.
        getKeyboardHelper().onScreenChanged();
    }

    /**
     * Throws because replacing the listener would drop KeyEventListener and cut the link between
     * keys and the keyboard. Subclasses override doOnKeyListener instead.
     */
    @Deprecated
    @Override
    public final void setOnKeyListener(OnKeyListener l) {
        throw new RuntimeException("要实现监听请继承本类然后重写doOnKey()方法,务必调用super.doOnKeyListener()");
    }

    /**
     * Throws so the internal FocusListener cannot be replaced. Subclasses override doOnFocusChange
     * and call super.
     */
    @Deprecated
    @Override
    public final void setOnFocusChangeListener(OnFocusChangeListener l) {
        throw new RuntimeException("要实现监听请继承本类然后重写doOnFocusChange()方法,务必调用super.doOnFocusChange()");
    }

    private class FocusListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            doOnFocusChange(v, hasFocus);
        }
    }

    private class KeyEventListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return doOnKeyListener(v, keyCode, event);
        }
    }

    /**
     * Enter closes the keyboard and returns true without reaching EditText. Back closes the
     * keyboard if it is showing, and otherwise goes through normal handling. All other keys go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (keyboardIsShow()) {
                    hideNKeyboard();
                } else {
                    onKeyDown = super.onKeyDown(keyCode, event);
                }
                break;
            }
            case KeyEvent.KEYCODE_ENTER: {
                hideNKeyboard();
                break;
            }
            default: {
                onKeyDown = super.onKeyDown(keyCode, event);
            }
        }
        return onKeyDown;
    }


    /**
     * The icon is looked up before setEditClearIcon runs. With clearIconEnabled still false, that
     * call then removes the icon from the right slot, so the field starts with no clear icon.
     */
    private void setupClearIcon(Context context) {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            int clearDrawableId = ResourceUtilX.findDrawableId(context, "bcs_xicon_clear_logo");
            if (clearDrawableId > 0) {
                clearIcon = getResources().getDrawable(clearDrawableId);
            }
        }
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
            setEditClearIcon(clearIconEnabled);
        }
    }

    /**
     * The platform's click path is replaced, so tapping the field opens the custom keyboard and
     * never the input method.
     */
    @Override
    protected void viewClicked(InputMethodManager imm) {
        showNKeyboard();
    }

    /**
     * HONEYCOMB and later get an action mode callback that refuses to start. This stops the copy,
     * cut and paste bar from appearing.
     */
    private void setupInputBehavior(Context context) {
        setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setCustomSelectionActionModeCallback(new MyActionModeCallbackInterceptor());
        }
        setTextIsSelectable(false);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        hideSoftInputMethod(context, this);
    }


    /**
     * A release over the clear icon wipes the helper's value and skips EditText's own touch
     * handling. The slot check at index 2 makes sure the icon is actually visible at that moment.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchEvent = true;
        if (clearIconEnabled) {
        }
        if (getCompoundDrawables()[2] != null && clearIcon != null
                && event.getAction() == MotionEvent.ACTION_UP && isClearIconHit(event, clearIcon)) {
            getKeyboardHelper().clearValue();
        } else {
            touchEvent = super.onTouchEvent(event);
        }
        return touchEvent;
    }


    /**
     * The icon follows the text: it shows while there is text and hides when the field is empty,
     * but only if the clear icon is enabled.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (clearIconEnabled) {
            setClearIconVisible(text.length() != 0);
        }
    }

    /**
     * The hit box starts at the icon's left edge and runs 30dp past the right padding edge.
     * Vertically it runs from half the icon height above the center to a full icon height plus 2
     * below it. For example, with height 100 and an icon 40 high, top = 50 - 20 = 30 and bottom =
     * 50 + 40 + 2 = 92.
     */
    private boolean isClearIconHit(MotionEvent event, Drawable clearIcon) {
        int left = getWidth() - (getPaddingRight() +
                getCompoundDrawablePadding() +
                clearIcon.getIntrinsicWidth());
        int right = getWidth()
                - (getPaddingRight() + getCompoundDrawablePadding())
                + IxdatoTool.dip2px(getContext(), 30.0F);
        int top = getHeight() / 2 - clearIcon.getIntrinsicHeight() / 2;
        int bottom = getHeight() / 2 + clearIcon.getIntrinsicHeight() + 2;

        boolean pastLeft = event.getX() >= left;
        boolean beforeRight = event.getX() <= right;
        boolean belowTop = event.getY() >= top;
        boolean aboveBottom = event.getY() <= bottom;

        return pastLeft && beforeRight && belowTop && aboveBottom;
    }

    /**
     * The value comes from the helper, not from the Editable shown in the field.
     */
    @Override
    public String getNKeyboardText() {
        return getKeyboardHelper().getValue();
    }

    /**
     * Counts the characters in the field's own Editable, which can differ from what
     * getNKeyboardText returns.
     */
    @Override
    public int getNKeyboardTextLength() {
        return super.getText().length();
    }

    @Override
    public void setNKeyboardEncryptTypeData(IEncryptTypeModel md) {
        getKeyboardHelper().setEncryptTypeModel(md);
    }

    @Deprecated
    @Override
    public Editable getText() {
        return super.getText();
    }

    @Override
    public boolean setNkeyboardType(int keytype) {
        return getKeyboardHelper().setKeyboardType(keytype);
    }

    public void setNKeyboardTextFont(FontInfo info) {
        getKeyboardHelper().setFont(info);
    }


    @Override
    public void destoryNKeyboard() {
        getKeyboardHelper().reset();
    }

    public float getNKeyboardHigh() {
        return getKeyboardHelper().getKeyboardMeasuredHeight();
    }

    @Override
    public void setNKeyboardTouchBackground(ArrayValues values) {
        getKeyboardHelper().setBackgroundEffectValues(values);
    }

    @Override
    public final void setNKeyboardRandom(ArrayValues values) {
        getKeyboardHelper().applyRandomValues(values);
    }

    @Override
    public final void setNKeyboardPreviewFocus(ArrayValues values) {
        getKeyboardHelper().applyPreviewValues(values);
    }

    @Override
    public final void setDisableCaptureScreen(boolean disable) {
        this.disableCaptureScreen = disable;
        getKeyboardHelper().applyScreenSecurity(disable);
    }

    @Override
    public final void setNKeyboardKeyEncryption(boolean encryption) {
        getKeyboardHelper().setEncryption(encryption);
    }

    @Override
    public final void setNKeyboardEncryptionID(boolean nEncryptionID) {
        getKeyboardHelper().setEID(nEncryptionID);
    }

    /**
     * Without a successful license, this shows the license status once per dismissal. Otherwise it
     * takes focus, hides any system input method and opens the custom dialog. requestFocus fires
     * FocusListener, which calls this method again.
     */
    @Override
    public void showNKeyboard() {
        if (!hasRegisterSucc()) {
            if (!licenseDialogShowing) {
                AlertDialog dialog = IxdatoTool.createMessageDialog(getContext(), IxdaToConfig.statusInfo);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        licenseDialogShowing = false;
                    }
                });
                licenseDialogShowing = true;
                dialog.show();
            }
        } else {
            if (!isFocused()) {
                this.requestFocus();
            }
            hideSystemSoftInput() ;
            getKeyboardHelper().show();
        }
    }
    /**
     * Does nothing until the view is attached and has a window token.
     */
    public void hideSystemSoftInput(){
        if (this.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    /**
     * Reports whether the helper loaded and showed the config named by the static JSON name.
     */
    public final boolean reloadConfigFromAsset() {
        return getKeyboardHelper().loadAndShow();
    }

    /**
     * Loads from the given string only. The keyboard is not shown.
     */
    public final boolean reloadConfigFromJSONStr(String jsonStr) {
        return getKeyboardHelper().loadConfigFromJson(jsonStr);
    }

    /**
     * The keyboard is shown only when the string loaded successfully. A failed load leaves it
     * hidden.
     */
    public boolean reloadConfigFromJSONStrAndShow(String jsonStr) {
        boolean load = reloadConfigFromJSONStr(jsonStr);
        if (load) {
            showNKeyboard();
        }
        return load;
    }

    /**
     * 重新加载assets下的json配置,成功后显示键盘.
     */
    public boolean reloadConfigFromAssetAndShow() {
        boolean loaded = reloadConfigFromAsset();
        if (loaded) {
            showNKeyboard();
        }
        return loaded;
    }

    @Override
    public void setKeyBoardListener(KeyBoardListener listener) {
        getKeyboardHelper().setKeyBoardListener(listener);
    }

    @Override
    public final int getKeyBoardCount() {
        return getKeyboardHelper().getPageCount();
    }

    /**
     * Looks up the view by resource name inside the helper's dialog.
     */
    public ViewGroup getKeyBoardHeader() {
        return getKeyboardHelper().getDialog().findViewById(ResourceUtilX.findViewId(getContext(), "ixdato_keyboard_head_layout"));
    }

    /**
     * Same lookup as the header, using the body layout id.
     */
    public ViewGroup getKeyBoardBody() {
        return getKeyboardHelper().getDialog().findViewById(ResourceUtilX.findViewId(getContext(), "ixdato_keyboard_body_layout"));
    }


    @Override
    public void hideNKeyboard() {
        getKeyboardHelper().dismiss();
    }

    /**
     * Reads the helper's dialog state, so the dialog must exist when this is called.
     */
    @Override
    public boolean keyboardIsShow() {
        return getKeyboardHelper().getDialog().isShowing();
    }

    @Override
    public String getIxdatoKeyboardWrap() {
        return "ixdato_keyboard_dialog_wrap";
    }

    public int getCurrentKeyboardIndex() {
        return getKeyboardHelper().getCurrentIndex();
    }

    /**
     * Checks for a loaded config first, so this returns false before loading instead of reaching
     * into a missing config.
     */
    public boolean currentIsRandom() {
        return hasInitConfig() && getKeyboardHelper().getKeyConfig().getCurrentKeyBoardConfig().currentPageHasSetRandom();
    }

    public boolean currentIsLight() {
        return getKeyboardHelper().isBackgroundPressEffect();
    }

    public boolean currentIsPreview() {
        return getKeyboardHelper().isPreview();
    }

    public boolean hasInitConfig() {
        return getKeyboardHelper().hasConfig();
    }

    @Override
    public int getMoveMarginDistance() {
        return 10;
    }

    /**
     * Casts the context to Activity. A field built with any other kind of context throws
     * ClassCastException here and in every method that calls this one.
     */
    @Override
    public Window getWindow_2() {
        getContext();
        return ((Activity) (getContext())).getWindow();
    }

    /**
     * Returns 0 until a config is loaded, and then the default config's value.
     */
    public int getNKeyboardKeyEncryption() {
        return hasInitConfig() ? getKeyboardHelper().getKeyConfig().getDefaultconfig().isEncryption : 0;
    }

    public int getNKeyboardEncryptionID() {
        return hasInitConfig() ? getKeyboardHelper().getKeyConfig().getDefaultconfig().isEID : 0;
    }

    /**
     * Compares the static status code set by setNlicenseKey. Until that method runs, the result
     * depends on the code's default value.
     */
    @Override
    public boolean hasRegisterSucc() {
        return IxdaToConfig.statusCode == CommonConstant.SUCCESS_CODE;
    }

    @Override
    public void clearNkeyboard() {
        getKeyboardHelper().clearValue();
    }

    public void ifNotLoadJsonTry() {
        getKeyboardHelper().ensureConfigLoaded();
    }
    public ScaleRatioKit getScaleRatioKit(){
        return getKeyboardHelper().getScaleRatio();
    }

    @Override
    public void setNKeyboardMaxInputLength(int maxInputLength) {
        getKeyboardHelper().getSetting()
                .setMaxInputLength(maxInputLength);
    }

    /**
     * Finds the root view the keyboard moves. For a device whose Build.MODEL is m1 and whose
     * Build.BOARD is one of two listed strings, it takes the first child of the content view, or
     * the decor view if content has no child. All other devices use android.R.id.content.
     */
    @Override
    public View getMoveRootView() {
        View moveRootView = null;
        String systemModel = Build.MODEL;
        String brand = Build.BOARD;
        if (systemModel.equals("m1") && (brand.equals("Meizu") || brand.equals("m1"))) {
            ViewGroup content = (ViewGroup) getWindow_2().findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                moveRootView = content.getChildAt(0);
            } else {
                moveRootView = getWindow_2().getDecorView();
            }
        } else {// 其他品牌手机通过 android.R.id.content 定位根布局
            moveRootView = getWindow_2().findViewById(android.R.id.content);
        }
        return moveRootView;
    }

    @Override
    public boolean enableAdustView() {
        return true;
    }

    @Override
    public Context getDialogContext() {
        return getContext();
    }


    /**
     * Values a caller can pass to setSoftInputMode. The keyboard code reads them back through
     * getSoftInputMode.
     */
    public interface SoftInputMode {
        public static final int SOFT_INPUT_NOT_THING = 0x30;
        public static final int SOFT_INPUT_ADJECT_AT_DIALOG = 0x10;
        public static final int SOFT_INPUT_KEEP_EDIT_VISIBLE = 0x20;
    }

    @Override
    public int getSoftInputMode() {
        return softInputMode;
    }
    public void setSoftInputMode(int mode){
        this.softInputMode = mode;
    }

    /**
     * Static default of 75. The instance setter replaces it for all fields.
     */
    private static int increaseDialogDistanceDp = 75;

    @Override
    public int getInCreaseDialogDistanceDp() {
        return increaseDialogDistanceDp;
    }

    @Override
    public int getPreviewViewDistanceKeySizeDp() {
        return previewDistanceKeySizeDp;
    }

    @Override
    public boolean useWrapViewAdjectKeyboardPreview() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Resets the helper only when it has a dialog, so the keyboard goes away with the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getKeyboardHelper() != null && getKeyboardHelper().getDialog() != null) {
            getKeyboardHelper().reset();
        }
    }

    protected CharSequence getCurrentKeyboardRemark() {
        return getKeyboardRemark(getCurrentKeyboardIndex());
    }

    /**
     * Returns null when the helper has no page config for that index.
     */
    public CharSequence getKeyboardRemark(int index) {
        KeyContainerBroadConfig pageConfig = getKeyboardHelper().getPageConfig(index);
        return pageConfig != null ? pageConfig.getRemark() : null;
    }

    @Override
    public boolean popUpKeyboardAgainRandom() {
        return false;
    }

    public void setOnEnterCharacterListener(EnterCharacterListener listener) {
        keyboardHelper.setEnterCharacterListener(listener);
    }
    public void addValidationPolicy(int validation, String description) {
        keyboardHelper.addValidationPolicy(validation,description);
    }
    public String removeValidationPolicy(int validation) {
        return keyboardHelper.removeValidationPolicy(validation);
    }
    public Map<Integer,String> getAllValidationPolicy() {
        return keyboardHelper.getValidationPolicies();
    }
    @Override
    public int getNKeyboardStrength() {
        return keyboardHelper.matchValidationType();
    }

    @Override
    public void setNKeyboardMinInputLength(int minInputLength){
        keyboardHelper.getSetting().setMinInputLength(minInputLength);
    }

    @Override
    public boolean isNKeyboardContain(String... rules) {
        return keyboardHelper.containsAny(rules);
    }

    public IEncryptTypeModel getEncryptTypeData() {
        return keyboardHelper.getEncryptTypeModel();
    }
    /**
     * Acts only when ctx is an Activity. It sets the window's soft input state to always hidden,
     * then stops the field from opening the input method on focus. API 21 and later call
     * setShowSoftInputOnFocus directly. API 16 to 20 call it through reflection. API 14 and 15 use
     * setSoftInputShownOnFocus through reflection. Older versions set the input type to TYPE_NULL.
     */
    public static void hideSoftInputMethod(Context ctx, EditText editText) {
        if(ctx instanceof Activity){
            ((Activity) ctx).getWindow().
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editText.setShowSoftInputOnFocus(false);
            } else {
                String methodName =null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    methodName="setShowSoftInputOnFocus";
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    methodName="setSoftInputShownOnFocus";
                }else{
                    editText.setInputType(InputType.TYPE_NULL);
                }
                // A null name means the old-version branch, which gets TYPE_NULL again here.
                if (methodName==null) {
                    editText.setInputType(InputType.TYPE_NULL);
                } else {
                    try {
                        Method setSoftInputShownOnFocus = EditText.class.getMethod(methodName, boolean.class);
                        setSoftInputShownOnFocus.setAccessible(true);
                        setSoftInputShownOnFocus.invoke(editText, false);
                    } catch (NoSuchMethodException e) {
                        // Only a missing method falls back to TYPE_NULL. The other reflection
                        // errors below are printed and leave the field unchanged.
                        editText.setInputType(InputType.TYPE_NULL);
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Before a paste goes through, the clipboard is set to an empty string. The paste therefore
     * inserts nothing, and the clipboard content is lost.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText("");
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * When enabled, the icon shows only if the field already has text. When disabled, it is
     * removed from the right slot.
     */
    public void setEditClearIcon(boolean clearable) {
        this.clearIconEnabled=clearable;
        if (clearIconEnabled) {
            setClearIconVisible(getText().length() != 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right slot.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Deprecated
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public  String getVersion() {
        return getKeyboardHelper().getVersion();
    }
    /**
     * Android 8.0 and later stop offering autofill for this field. Older versions have no autofill
     * and are left alone.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void setDisableFill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 禁止系统自动填充
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
    }
    /**
     * Every callback returns false. Returning false from onCreateActionMode stops the text
     * selection action mode from starting.
     */
    @SuppressLint("NewApi")
    private static class MyActionModeCallbackInterceptor implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }


}
