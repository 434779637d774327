/*
 * Builds and runs a custom on-screen keyboard shown in a bottom dialog. A JSON key configuration
 * is parsed, its pages become key views inside the holder's inflated layout, and every key gets a
 * touch listener that drives input, deletion, case toggling and page switching. Typed characters
 * are XOR-masked with a per-instance random key in a buffer that runs parallel to the bound
 * field's text, which only shows password characters; getValue unmasks and optionally encrypts
 * them. A preview popup follows the pressed key, and password strength is graded by matching the
 * unmasked input against regex templates whose length placeholders are filled from the current
 * settings.
 */
package com.ixdato.safekeyboard.kit;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.encrypt.EncryptDo;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.fix.CloneableArrayList;
import com.ixdato.safekeyboard.interfaces.EnterCharacterListener;
import com.ixdato.safekeyboard.interfaces.IKeyboardFieldHolder;
import com.ixdato.safekeyboard.interfaces.KeyBoardListener;
import com.ixdato.safekeyboard.interfaces.encrypttype.IEncryptTypeModel;
import com.ixdato.safekeyboard.jsonparse.DataParseUtil;
import com.ixdato.safekeyboard.jsonparse.JSONFetchUtil;
import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.jsonparse.keymodel.CommonFunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.FunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.JSONKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.DefaultKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.GroupKeysConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyContainerBroadConfig;
import com.ixdato.safekeyboard.test.ConsumeTimeUtil;
import com.ixdato.safekeyboard.test.ILove;
import com.ixdato.safekeyboard.values.ArrayValues;
import com.ixdato.safekeyboard.values.IValue;
import com.ixdato.safekeyboard.view.ShadowParentView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 软键盘 功能封装类。
 * 采用FrameLayout 实现
 * 
 * UI 交互采用回调，数据逻辑交互采用直接调用
 * 其他进行数据交互(获取键值,清除键值) 通过方法 实现
 */
public class KeyboardHelper {
    /** 内容 布局*/
    private ViewGroup keyboardView;
    /** KeyBoard Init Config*/
    private JSONKeyConfig keyConfig;
	/** ViewHolder*/
    private final KeyBoardViewHolder viewHolder;
    /** Screen Size Info */
    private final ScreenSize screenSize;
    /** Scale Ratio Tool Instance */
    private final ScaleRatioKit scaleRatio;
    /** Key Value Manager*/
    private final KeyBoardValueHepler valueHelper;

    /** Bind TextField Holder*/
    private final IKeyboardFieldHolder fieldHolder;
    /** KeyBoardWrapper callback Listener*/
    private KeyBoardListener listener;
    /**
     * Receives the validation code from matchValidationType after each text key press and when the
     * delete key is released; while it is null no grading is computed.
     */
    private EnterCharacterListener enterCharacterListener;
    /**
     * Holds the min and max lengths, which both cap input in insertInput and fill the min and max
     * placeholders of the validation templates.
     */
    private final MyKeyBoardSetting setting;
    /** 密码预览 部分*/
    private PopupWrapper popupWrapper;
    /**
     * Handed to EncryptDo when getValue encrypts, so it should be set before an encrypted value is
     * read.
     */
    private IEncryptTypeModel encryptTypeModel;
    /** keyboard show Context */
    private final Context context;

    private final int designWidth = 750;
    private final int designHeight = 1334;

    /** EID 填充内容*/
    private String eidMarker = "nps01";
    /** 滑动页面跟随键盘移动的位置, -1 表示未移动*/
    private int scrollTarget = -1;
    /** KeyBoard dialog instance */
    private Dialog dialog;
    /** wrapper of dialog content view */
    private View dialogContent;
    /** 是否 被dismiss 过*/
    private boolean dismissed ;
    /** 输入值异或掩码 */
    private int randomSeed = new SecureRandom().nextInt();

    /**
     * The built-in templates are registered first. This works although validationPolicies is
     * declared further down, because field initializers run before the constructor body.
     * matchValidationType tries codes in ascending key order, not in the order added here, so
     * 10200 is tried before 10300. After that come screen size, scale and settings, the holder's
     * wrapper layout, the preview popup and the dialog. The dialog is created before the preview
     * window is adjusted, because that adjustment takes it.
     */
    public KeyboardHelper(Context context, IKeyboardFieldHolder fieldHolder) {
        // With the default min of 8, ##{min,-1} expands to 7, giving ^.{0,7}$, which matches
        // inputs of 0 to 7 characters.
        addValidationPolicy(10100, "^.{0,##{min,-1}}$");
        // Each group matches one character followed by its successor in a digit run, a letter run
        // or a keyboard-row run, and ##{length,-1} repeats that length−1 times. For a 10-character
        // input the count is 9, so only a run that covers the whole input, such as 0123456789 or
        // 9876543210, is found.
        addValidationPolicy(10300, "(0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){##{length,-1}}|(9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){##{length,-1}}|(a(?=b)|b(?=c)|c(?=d)|d(?=e)|e(?=f)|f(?=g)|g(?=h)|h(?=i)|i(?=j)){##{length,-1}}|(q(?=w)|w(?=e)|e(?=r)|r(?=t)|t(?=y)|y(?=u)|u(?=i)|i(?=o)|o(?=p)){##{length,-1}}|(a(?=s)|s(?=d)|d(?=f)|f(?=g)|g(?=h)|h(?=j)|j(?=k)|k(?=l)){##{length,-1}}|(z(?=x)|x(?=c)|c(?=v)|v(?=b)|b(?=n)|n(?=n)|n(?=m)){##{length,-1}}");
        // Matches an input made of one unit repeated two or more times, for example abcabc (unit
        // abc) or 11111111 (unit 1).
        addValidationPolicy(10200, "^(.+)\\1+$");
        // 10400 matches digits only, 10500 non-alphanumeric characters only, 10700 lower-case
        // letters only and 10600 upper-case letters only.
        addValidationPolicy(10400, "^[0-9]+$");
        addValidationPolicy(10500, "^[^0-9a-zA-Z]+$");
        addValidationPolicy(10700, "^[a-z]+$");
        addValidationPolicy(10600, "^[A-Z]+$");
        // 10800 matches one letter case plus digits and nothing else; 10900 matches upper and
        // lower case letters with no digits or symbols.
        addValidationPolicy(10800, "(^(?=.*?[a-z])(?=.*?[0-9])[a-z0-9]*$)|(^(?=.*?[A-Z])(?=.*?[0-9])[A-Z0-9]*$)");
        addValidationPolicy(10900, "^(?=.*?[A-Z])^(?=.*?[a-z])[a-zA-Z]*$");
        // 11000 pairs symbols with exactly one other class (lower case, upper case or digits) and
        // nothing else.
        addValidationPolicy(11000, "(^(?=.*?[a-z])(?=.*?[^A-Za-z0-9])([^A-Za-z0-9]|[a-z])*$)|(^(?=.*?[A-Z])(?=.*?[^A-Za-z0-9])([^A-Za-z0-9]|[A-Z])*$)|(^(?=.*?[0-9])(?=.*?[^A-Za-z0-9])([^A-Za-z0-9]|[0-9])*$)");
        // 11100 requires upper case, lower case and digits and allows nothing else.
        addValidationPolicy(11100, "^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])[A-Za-z0-9]*$");
        // 11200 covers letters with symbols, and the three-class mixes that include symbols plus
        // digits and one letter case.
        addValidationPolicy(11200, "(^(?=.*[A-Za-z])(?=.*[^A-Za-z0-9])(?:[A-Za-z]|[^A-Za-z0-9])*$)|(^(?=.*[A-Z])(?=.*[^A-Za-z0-9])(?=.*[0-9])([A-Z0-9]|[^A-Za-z0-9])*$)|(^(?=.*[^A-Za-z0-9])(?=.*[a-z])(?=.*[0-9])([a-z0-9]|[^A-Za-z0-9])*$)");
        // 11300 requires all four classes: upper case, lower case, digits and symbols.
        addValidationPolicy(11300, "^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*[^A-Za-z0-9])([A-Za-z0-9]|[^A-Za-z0-9])*$");  
        // 数据设置
        this.context = context;
        this.fieldHolder = fieldHolder;
        screenSize = new ScreenSize();
        scaleRatio = new ScaleRatioKit(this.screenSize); 
        scaleRatio.setSwitching(IxdatoTool.isPortrait(this.context));
        setting = new MyKeyBoardSetting();
        // 屏幕尺寸初始化
        initScreenSize(context); 
        // view holder 部分初始化 
        this.keyboardView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtilX.findLayoutId(context, getKeyboardWrap()), null, false);
        // Root, body and header layouts are looked up inside the wrapper just inflated, so the
        // holder's wrapper layout must contain the three expected view ids.
        this.viewHolder = new KeyBoardViewHolder(context, keyboardView); 
        this.viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拦截掉键盘主体的点击事件
            }
        });
        // 键盘预览部分设置
        this.popupWrapper = new PopupWrapper(context, this.keyboardView, this.fieldHolder);
        // dialog
        initDialog(context);  
        // NKeyBoardTextField 需要调整预览弹窗
        if (this.fieldHolder instanceof NKeyBoardTextField) {
            // Only NKeyBoardTextField holders get the preview window adjusted, and the dialog
            // passed here must already exist, which is why initDialog runs first.
            AdjustUtil.adjustPreviewWindow(context, dialog, popupWrapper.popupWindow, (NKeyBoardTextField) this.fieldHolder, true);
        }  
        // The value buffer is created last; nothing earlier in the constructor types into it.
        this.valueHelper = new KeyBoardValueHepler(this.fieldHolder);
    }

    public MyKeyBoardSetting getSetting() {
        return setting;
    }

    public void setEnterCharacterListener(EnterCharacterListener enterCharacterListener) {
        this.enterCharacterListener = enterCharacterListener;
    }

    public JSONKeyConfig getKeyConfig() {
        return keyConfig;
    }

    /**
     * Returns 0 when no configuration is loaded or it has no page list, so it can serve as an
     * exclusive upper bound for page indexes.
     */
    public int getPageCount() {
        return hasConfig() && keyConfig.getKeyboardPage() != null ? keyConfig.getKeyboardPage().size() : 0;
    }

    /**
     * Replaces the configuration without rebuilding views, updating the scale or notifying the
     * listener, unlike applyConfig; showCurrentPage must be called to see the change.
     */
    public void setKeyConfig(JSONKeyConfig keyConfig) {
        this.keyConfig = keyConfig;
    }

	public ScaleRatioKit getScaleRatio() {
		return scaleRatio;
	}

	public Dialog getDialog() {
		return dialog;
	}

    private String getKeyboardWrap() {
        return fieldHolder.getIxdatoKeyboardWrap();
    }

    /**
     * init default dialog */
    private void initDialog(Context context) {
        // The width is forced to the current screen width in pixels, with bottom gravity and a
        // height that wraps the keyboard content.
        ViewGroup.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);// 宽度设置
        flp.width = (int) this.screenSize.width;
        // The dialog is attached to the holder's dialog context, while styles are resolved by name
        // from the constructor context.
        this.dialog = new Dialog(fieldHolder.getDialogContext(), ResourceUtilX.findStyleId(context, "ixdato_keyboard_Dialog"));
        // 弹出动画效果设置
        int animId = ResourceUtilX.findStyleId(context, "ixdato_keyboard_DialogAnim");
        this.dialog.getWindow().setWindowAnimations(animId);
        // 重力方向设置 到底部
        this.dialog.getWindow().setGravity(Gravity.BOTTOM);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取焦点问题导致需要预览键盘时候
        this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        this.dialog.setContentView(keyboardView, flp);
        // Back presses and outside touches both dismiss the keyboard, which runs the dismiss
        // listener below.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setTitle("");
        // On dismiss the preview popup is closed first, then the client listener is told, capture
        // protection is lifted from the popup, and a page that had been scrolled up to make room
        // is animated back down.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) { 
                popupWrapper.dismiss();
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
                popupWrapper.setSecure(false);
                if (hasScrollTarget()) {
                    resetScroll();
                }
            }
        });
        // On show the client listener is notified first; when the holder disables screen capture,
        // FLAG_SECURE is then applied to both the popup parameters and the dialog window.
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow(dialog);
                } 
                if (fieldHolder.isDisableCatupreScreen()) {
                    popupWrapper.setSecure(true);
                    setSecureFlag(KeyboardHelper.this.dialog.getWindow(), true);
                }
            }
        });
    }

    /**
     * Fills screenSize with the display size in pixels from the context's display metrics;
     * onScreenChanged repeats this after a size change.
     */
    private void initScreenSize(Context context) { 
        screenSize.width = context.getResources().getDisplayMetrics().widthPixels;
        screenSize.height = context.getResources().getDisplayMetrics().heightPixels;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int deviceW = manager.getDefaultDisplay().getWidth();
        int deviceH = manager.getDefaultDisplay().getHeight();
    }

    /**
     * 按键预览展示
     * 
     * @param event
     * @param targetView */
    private void showPreview(MotionEvent event, View targetView) {
        // Does nothing without a popup. Image keys get no preview, and only ITarget views supply
        // the text shown, which is taken from their key configuration.
        if (popupWrapper != null) {
            if (targetView instanceof ImageView) {
                ILove.logWarn("KeyboardDialogWrapper", " current key is pic ui , not support showKeyBoard ");
            } else if (targetView instanceof ITarget) {
                KeyConfig keyInfo = ((ITarget) targetView).getKeyInfo();
                if (keyInfo instanceof FunKeyInfo) {
                }
                if (TextUtils.isEmpty(keyInfo.getText())) {
                }
                popupWrapper.showPreviewAt(targetView, event, keyInfo.getText());
            }
        }
    }

    /**
     * 隐藏按键预览
     * 
     * @param v */
    private void hidePreview(View v) {
        if (popupWrapper != null) {
            popupWrapper.hidePreview();
        }
    }
 
    /**
     * reset scroll status */
    private void resetScroll() {
        // The holder's context is cast to Activity, so this may only run for holders backed by an
        // Activity. The animation takes the move root's scrollY from its current value back to 0.
        Activity activity = (Activity) fieldHolder.getContext();
        ObjectAnimator anim = ObjectAnimator.ofInt(fieldHolder.getMoveRootView(), "scrollY", fieldHolder.getMoveRootView().getScrollY(), 0);
        int animDurationId = ResourceUtilX.findIntegerId(activity, "ixdato_adject_move_anim_ms");
        // The duration comes from an integer resource that is looked up by name.
        anim.setDuration(activity.getResources().getInteger(animDurationId));
        anim.start();
        // Clearing the marker means a later dismiss won't animate again until adjustForInput
        // records a new position.
        this.scrollTarget = -1;
    }

    /**
     * dismiss keyboard */
    public void dismiss() {
        // Records that the keyboard has been hidden at least once; show uses this to reshuffle
        // random pages on the next appearance, and nothing here clears it.
        this.dismissed = true;
        popupWrapper.dismiss();
        if (dialog != null) {
            // Dismissing the dialog triggers the listener set in initDialog, which restores
            // scrolling and notifies the client.
            dialog.dismiss();
        }
    }

    /**
     * Loads the default asset configuration and builds its start page only when none is loaded; a
     * configuration that is already loaded, or one supplied as JSON, is kept.
     */
    public void ensureConfigLoaded() {
        if (!hasConfig()) {
            loadAndShow();
        }
    }

    /**
     * 显示键盘 <br/>
     * 1、未加载配置时先加载<br/>
     * 2、判断是否需要调整View位置 <br/>
     */
    public void show() {
        // A second call while the dialog is showing does nothing, so adjustment and reshuffling
        // run once per appearance.
        if (dialog.isShowing()) {
            return;
        }
        // Loading happens before dialog.show, so the dialog opens with its page already built.
        ensureConfigLoaded();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        if (this.fieldHolder.enableAdustView()) {
            adjustForInput(true);
        }
        // Reshuffling happens only after an earlier dismiss. On the very first show, the order
        // comes from buildPage, which has already shuffled the random groups.
        if (this.dismissed && fieldHolder.popUpKeyboardAgainRandom()) {
            rerandomizeKeys();
        }
    }

    /** 根据配置调整键盘高度 */
    private void applyKeyboardHeight() {
        // The keyboard height is a fraction of the larger of scaleRatio.height and the screen
        // width; for example, 0.4 with a larger value of 1080 gives 432 px. The root is then sized
        // to the full screen width by that height, and the body padding is removed.
        if (hasConfig()) {
            double high = keyConfig.getCurrentKeyBoardConfig().getKeyBoardHigh();
            if (high > 0) {
                int height = (int) (high * Math.max(scaleRatio.height, screenSize.width));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) screenSize.width, height);
                viewHolder.rootLayout.setLayoutParams(lp);
                viewHolder.bodyLayout.setPadding(0, 0, 0, 0);
            } else {
                // A height of zero or less leaves the layout as inflated and only calls the
                // overridable hook.
                onKeyboardHeightZero();
            }
        }
    }

    /**
     * Empty hook for subclasses; it is called when the current page's config gives no positive
     * keyboard height.
     */
    protected void onKeyboardHeightZero() {}

    /** 设置滑动页面跟随键盘弹出位置 */
    private void adjustForInput(boolean enableAdjust) {
        // Finds the resize content wrapper if there is one, then lets AdjustUtil move the page.
        // Its callback reports the move in arg1, which is stored in scrollTarget so that dismiss
        // can scroll back. The callback returns false, leaving the message unhandled here.
        Context context = fieldHolder.getContext(); 
        findContentView();
        AdjustUtil.adjustKeyboardLayout(context, this.fieldHolder, dialogContent, dialog, viewHolder, new Handler.Callback() {

            // 键盘弹出回调
            @Override
            public boolean handleMessage(Message msg) {
                scrollTarget = msg.arg1;
                return false;
            }
        });
    }

    /**
     * 支持键盘弹出时,软件页面整体上移( softInputMode = adjustResize ) */
    private void findContentView() {
        // Resolved only once, and only when the holder uses adjustResize; with any other mode it
        // stays null and AdjustUtil receives null.
        if (dialogContent == null) {
            if (fieldHolder.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                int contentId = ResourceUtilX.findViewId(this.context, "ixdato_dialog_content");
                dialogContent = fieldHolder.getWindow_2().findViewById(contentId);
            }
        }
    }

    /**
     * 页面是否已跟随键盘移动 */
    private boolean hasScrollTarget() {
        return scrollTarget != -1;
    }

    /**
     * 清空所有View、数据 */
    public void reset() {
        // Dismisses first, then empties both layouts and drops the configuration, so the next show
        // loads the default asset configuration again through ensureConfigLoaded.
        dismiss();
        viewHolder.bodyLayout.removeAllViews();
        viewHolder.headLayout.removeAllViews();
        keyConfig = null;
    }

    public float getKeyboardMeasuredHeight() {
        // This is 0 until the root has been measured, for example before the dialog is first
        // shown.
        return viewHolder.rootLayout.getMeasuredHeight();
    }

    /**
     * @param values set all page or set certain page */
    public void setBackgroundEffectValues(IValue values) {
        // Only ArrayValues are handled, and only while a configuration is loaded. In all-mode
        // every page and the header change, and both layouts refresh. Otherwise key -2 addresses
        // the header, non-negative keys address pages, and the body refreshes only when the
        // current page is among them.
        boolean refreshHead = false;
        boolean refreshBody = false;

        ArrayValues arrayValues;
        if (values instanceof ArrayValues) {
            arrayValues = (ArrayValues) values;
        } else {
            return;
        }
        if (!hasConfig()) {
            return;
        }
        if (arrayValues.isAll()) {
            refreshHead = true;
            refreshBody = true;
            boolean value = arrayValues.getAllKeyValue();
            for (KeyContainerBroadConfig pageConfig : this.keyConfig.getKeyboardPage()) {
                pageConfig.setSupportBackgroundEffect(value);
            }
            if (this.keyConfig.getKeyboardHeadConfig() != null) {
                this.keyConfig.getKeyboardHeadConfig().setSupportBackgroundEffect(value);
            }
        } else {
            // -2 表示键盘头部
            if (arrayValues.getInfos().containsKey(-2)) {
                refreshHead = true;
                if (this.keyConfig.getKeyboardHeadConfig() != null) {
                    this.keyConfig.getKeyboardHeadConfig().setSupportBackgroundEffect(arrayValues.getHeaderKeyValue());
                }
            }
            for (Map.Entry<Integer, Boolean> entry : arrayValues.getInfos().entrySet()) {
                Integer index = entry.getKey();
                Boolean value = entry.getValue();
                // Index -2 also reaches this loop and is skipped here, as are indexes past the
                // last page.
                if (index < 0 || index >= this.keyConfig.getKeyboardPage().size()) continue;
                this.keyConfig.getKeyboardPage().get(index).setSupportBackgroundEffect(value);
                if (index == this.keyConfig.getCurrentIndex()) {
                    refreshBody = true;
                }
            }
        }

        if (refreshHead) {
            KeyWithViewHelper.refreshKeyViews(viewHolder.headLayout);
        }
        if (refreshBody) {
            KeyWithViewHelper.refreshKeyViews(viewHolder.bodyLayout);
        }
    }

    /**
     * 设置页面按键是否随机排列, 当前页面受影响时重新排列
     * @param values set all page or set certain page */
    public void applyRandomValues(IValue values) {
        // Sets isRandom on the key groups of all pages or of the listed pages. The current page is
        // relaid out with force set, so every text group gets its positions re-applied, even a
        // group that is not random. Other pages pick up the flag when buildPage next builds them.
        ArrayValues arrayValues;
        if (values instanceof ArrayValues) {
            arrayValues = (ArrayValues) values;
        } else {
            return;
        }
        boolean reRandomCurrentPage = false;
        if (arrayValues.isAll()) {
            reRandomCurrentPage = true;
            boolean random = arrayValues.getAllKeyValue();
            if (this.keyConfig.getKeyboardPage() != null) {
                for (KeyContainerBroadConfig page : this.keyConfig.getKeyboardPage()) {
                    if (page.getKeygroups() != null) {
                        for (GroupKeysConfig group : page.getKeygroups()) {
                            group.setIsRandom(random ? 1 : 0);
                        }
                    }
                }
            }
        } else {
            for (Map.Entry<Integer, Boolean> entry : arrayValues.getInfos().entrySet()) {
                Integer pageIndex = entry.getKey();
                Boolean random = entry.getValue();
                // Negative or out-of-range page indexes are ignored.
                if (pageIndex < 0 || this.keyConfig == null || pageIndex >= this.keyConfig.getKeyboardPage().size()) continue;
                KeyContainerBroadConfig page = this.keyConfig.getKeyboardPage().get(pageIndex);
                if (page.getKeygroups() != null) {
                    for (GroupKeysConfig keysConfig : page.getKeygroups()) {
                        keysConfig.setIsRandom(random ? 1 : 0);
                    }
                }

                if (pageIndex == keyConfig.getCurrentIndex()) {
                    reRandomCurrentPage = true;
                }
            }
        }
        if (reRandomCurrentPage) {
            relayoutKeys(keyConfig.getCurrentKeyBoardConfig(), true);
        } 
    }

    /**
     * 设置预览
     * 
     * @param values */
    public void applyPreviewValues(IValue values) {
        // Writes the preview flag of all pages or of the listed pages. Nothing is rebuilt, because
        // isNumberPreviewPage reads the flag on each key press. Without a configuration the call
        // changes nothing.
        ArrayValues arrayValues;
        if (values instanceof ArrayValues) {
            arrayValues = (ArrayValues) values;
        } else {
            return;
        }
        boolean preview = false;
        boolean prenviewCurrentPage = false;

        if (hasConfig()) {
            if (arrayValues.isAll()) {
                preview = true;
                boolean setPreview = arrayValues.getAllKeyValue();
                if (this.keyConfig != null && this.keyConfig.getKeyboardPage() != null) {
                    for (KeyContainerBroadConfig page : this.keyConfig.getKeyboardPage()) {
                        page.setIsPreview(setPreview ? 1 : 0);
                    }
                }
            } else {
                for (Map.Entry<Integer, Boolean> entry : arrayValues.getInfos().entrySet()) {
                    Integer pageIndex = entry.getKey();
                    Boolean setPreview = entry.getValue();
                    if (pageIndex < 0 || this.keyConfig == null || pageIndex >= this.keyConfig.getKeyboardPage().size()) continue;
                    preview = true;
                    this.keyConfig.getKeyboardPage().get(pageIndex).setIsPreview(setPreview ? 1 : 0);

                    if (pageIndex == this.keyConfig.getCurrentIndex()) {
                        prenviewCurrentPage = true;
                    }
                }

            }
        } 
    }

    /**
     * Writes the default config's encryption flag, which getValue reads. Without a configuration
     * it only logs, and only when the holder's registration did not succeed.
     */
    public void setEncryption(boolean isEncryption) {
        if (getKeyConfig() != null) {
            getKeyConfig().getDefaultconfig().isEncryption = isEncryption ? 1 : 0;
        } else {
            logLicenseError();
        }
    }

    /**
     * Same pattern for the EID flag, which makes getValue wrap the ciphertext in eidMarker.
     */
    public void setEID(boolean isEID) {
        DefaultKeyConfig defaultconfig = getKeyConfig() != null ? getKeyConfig().getDefaultconfig() : null;
        if (defaultconfig != null) {
            defaultconfig.isEID = isEID ? 1 : 0;
        } else {
            logLicenseError();
        }
    }

    private void logLicenseError() {
        if (!fieldHolder.hasRegisterSucc()) {
            Log.e("KeyboardDialogWrapper","SetConfig fail,please check licenseKey  !");
        }
    }

    /**
     * Defaults to true when no configuration is loaded; otherwise it reads the current page.
     */
    public boolean isBackgroundPressEffect() {
        return hasConfig() ? getKeyConfig().getCurrentKeyBoardConfig().isSupportBackgroundPressEffect() : true;
    }

    /**
     * Also true without a configuration; otherwise the current page's isPreview must be 1.
     */
    public boolean isPreview() {
        return !hasConfig() || getKeyConfig().getCurrentKeyBoardConfig().getIsPreview() == 1;
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    /** 刷新键盘页面尺寸*/
    public void onScreenChanged() {
        // Re-reads the pixel sizes and orientation, then rebuilds the header and the current page
        // so key sizes follow the new scale; without a configuration only the sizes change.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.width = dm.widthPixels;
        screenSize.height = dm.heightPixels;
        scaleRatio.updateScreenSize(screenSize, IxdatoTool.isPortrait(context));
        if (hasConfig()) {
            buildHeader();
            refreshCurrentPage();
        } 
    }

    /**
     * 验证策略: 类型 -> 正则模板 */
    public Map<Integer, String> getValidationPolicies() {
        // Returns the live map, so changes made through it affect matching directly.
        return validationPolicies;
    }
    
    /**
     * A TreeMap keeps codes sorted in ascending order, which is the order matchValidationType
     * tries them in, so the lowest matching code wins.
     */
    private TreeMap<Integer, String> validationPolicies = new TreeMap<Integer, String>();
    /**
     * ## + cmd + 操作符 + 数值偏移协议( length 为实时密码）
     */
    public void addValidationPolicy(int type, String regex) {
        // Adds a template only under a new code; an existing code throws VerifyError, so replacing
        // a template requires removeValidationPolicy first.
        Map<Integer, String> policies = getValidationPolicies();
        String existing = policies.get(type);
        if (existing == null) {
            policies.put(type, regex);
        }else {
            throw new VerifyError("type:"+type+" 已存在,请更换其它int值,或者先调用removeValidationPolicy()移除, 用户自定义建议从1开始(系统自带从1000-2000为保留)");
        }
    }

    /**
     * Returns the removed template, or null when the code was absent.
     */
    public String removeValidationPolicy(int type) {
        Map<Integer, String> policies = getValidationPolicies();
        String regex = policies.get(type);
        return policies.remove(type);
    }
    /**
     * contains any keys
     */
    public boolean containsAny(String... keys) {
        // Unmasks the stored input and returns true if it contains any key or any key contains it;
        // for example, input ab with key xaby gives true. Empty input always gives false, and so
        // does an empty keys array.
        String value = xorCipher(valueHelper.toString(), randomSeed);
        if (!TextUtils.isEmpty(value)) {
            for (String key : keys) {
                if (value.contains(key) || key.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    } 

    public void setEncryptTypeModel(IEncryptTypeModel encryptTypeModel) {
        this.encryptTypeModel = encryptTypeModel;
    }
    
    public IEncryptTypeModel getEncryptTypeModel() {
        return encryptTypeModel;
    }

    public String getVersion() {
        return "4.1.0";
    }

    /**
     * Empty input gives "". With encryption on, the unmasked input is encrypted into the builder
     * {@code encrypted}, and with EID on the ciphertext is wrapped by eidMarker on both sides.
     * Without encryption the unmasked plain input is returned.
     */
    public String getValue() {
        // The default config is read only for non-empty input, so a configuration must be loaded
        // before typed text is read.
        if (TextUtils.isEmpty(valueHelper.toString())) {
            return "";
        } else if (getKeyConfig().getDefaultconfig().isEncryption == 1) {
            // eidMarker is appended once before and once after the encryption output, which
            // EncryptDo writes into this same builder between them.
            StringBuilder encrypted = new StringBuilder("");
            if (getKeyConfig().getDefaultconfig().isEID == 1) {
                encrypted.append(eidMarker);
            }
            // Applying xorCipher with the same seed reverses the masking done in insertInput.
            String value = xorCipher(valueHelper.toString(), randomSeed);
            EncryptDo.encrypt(encryptTypeModel, encrypted, value); // 执行加密
            if (getKeyConfig().getDefaultconfig().isEID == 1) {
                encrypted.append(eidMarker);
            }
            return encrypted.toString();
        }
        else {
            return xorCipher(valueHelper.toString(), randomSeed);
        }
    }

    /**
     * Public switch for FLAG_SECURE on the dialog window only; the popup keeps whatever setSecure
     * gave it.
     */
    public void applyScreenSecurity(boolean secure) {
        setSecureFlag(dialog.getWindow(), secure);
    }

    /** 部分机型不设置 FLAG_SECURE */
    private static void setSecureFlag(Window window, boolean secure) {
        // Flags change only when the brand is non-empty and the device matches none of the brand
        // and model strings in the condition. For the single brand value in the inner else branch,
        // clearing is skipped, so an added flag stays set.
        String brand = Build.BRAND;
        String model = Build.MODEL;
        if ((!brand.equals("Huawei") || !model.equals("H30-T10")) && !TextUtils.isEmpty(brand) && !brand.contains("nubia")
                && !brand.contains("UIMI_U5") && !brand.contains("GT-I9128")) {
            if (secure) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else if (!brand.equals("Nexus 5")) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /** 设置所有文本按键的字体 */
    public void setFont(FontInfo font) {
        // Assigns the font to every text-type key on every page, then rebuilds only the current
        // page; other pages use the font when they are next built.
        if (hasConfig()) {
            List<KeyContainerBroadConfig> pages = keyConfig.getKeyboardPage();
            if (pages != null) {
                Iterator<KeyContainerBroadConfig> iterator = pages.iterator();
                while (iterator.hasNext()) {
                    for (KeyConfig key : iterator.next().getKeys()) {
                        if (KeyTypeUtil.isTextKeyType(key.getType())) {
                            key.setFont(font);
                        }
                    }
                }
                refreshCurrentPage();
            }
        }
    }

    /** 加载默认配置并构建默认页面 */
    public boolean loadAndShow() {
        // Applies the asset configuration and builds its configured start page, returning false if
        // parsing failed; buildPage rejects an out-of-range start page.
        applyConfig(loadDefaultConfig());
        return !hasConfig() ? false : showPage(keyConfig.getDefaultconfig().getShowKeyBoard());
    }

    /**
     * A null config clears keyConfig and notifies nobody. Otherwise the default keyboard height
     * goes to scaleRatio before updateScreenSize runs, and then the listener hears of the load.
     */
    private void applyConfig(JSONKeyConfig config) {
        this.keyConfig = config;
        if (this.keyConfig != null) {
            if (this.keyConfig.getDefaultconfig() != null) {
                scaleRatio.setKeyBoardHigh(this.keyConfig.getDefaultconfig().getKeyBoardHigh());
            }
            scaleRatio.updateScreenSize(screenSize, IxdatoTool.isPortrait(context));
            if (listener != null) {
                listener.onConfigLoadSucc();
            }
        }
    }

    public JSONKeyConfig loadDefaultConfig() {
        // The asset path is "ixdato/" followed by the holder's JSON name.
        return loadConfig("ixdato" + File.separator + fieldHolder.getJSONName());
    }

    /**
     * The path is resolved inside the app's assets.
     */
    public JSONKeyConfig loadConfig(String path) {
        return loadConfigFromAsset(context, path);
    }

    private static JSONKeyConfig loadConfigFromAsset(Context context, String path) {
        if (!IxdaToConfig.MUST_D_J) {
            IxdaToConfig.MUST_D_J = true;
        }
        JSONKeyConfig config;
        // Parse time is measured and logged only while IxdaToConfig.DEBUG is set.
        try {
            if (IxdaToConfig.DEBUG) {
                ConsumeTimeUtil.start();
            }
            config = DataParseUtil.parseKeyConfig(DataParseUtil.readAssetText(context, path));
            if (IxdaToConfig.DEBUG) {
                ILove.logDebugWarn("KeyboardDialogWrapper", "parse json from asset Consume time:" + ConsumeTimeUtil.end() + "ms");
            }
        } catch (IOException e) {
            CommonConstant.reportException(e, "json文件打开失败" + path);
            config = null;
        }
        return config;
    }

    /** 从 json 字符串加载配置并构建页面 */
    public boolean loadConfigFromJson(String json) {
        // The parsed config is accepted only when it has both a page list and a default config;
        // otherwise nothing changes and false is returned.
        boolean built = false;
        if (IxdaToConfig.DEBUG) {
            ConsumeTimeUtil.start();
        }
        JSONKeyConfig config = DataParseUtil.parseKeyConfig(json);
        if (IxdaToConfig.DEBUG) {
            ILove.logDebugWarn("KeyboardDialogWrapper", "parse json from json str:" + ConsumeTimeUtil.end() + "ms");
        }
        if (config != null && (config.getKeyboardPage() != null && config.getDefaultconfig() != null)) {
            applyConfig(config);
            if (this.keyConfig != null) {
                int showKeyBoard = this.keyConfig.getDefaultconfig().showKeyBoard;
                // The configured start page is used only when it is in range; otherwise the
                // config's own current index is built. With 3 pages, showKeyBoard 2 selects page
                // 2, while 3 keeps the current index.
                if (showKeyBoard >= 0 && showKeyBoard < this.keyConfig.getKeyboardPage().size()) {
                    this.keyConfig.setCurrentIndex(showKeyBoard);
                }
                built = showPage(this.keyConfig.getCurrentIndex());
            }
        }
        return built;
    }

    public boolean hasConfig() {
        return keyConfig != null;
    }

    /**
     * Rebuilds the header and the current page; returns false without a configuration.
     */
    public boolean showCurrentPage() {
        return keyConfig == null ? false : showPage(keyConfig.getCurrentIndex());
    }

    /**
     * The header is rebuilt before the page, and the result reports only whether the page was
     * built.
     */
    private boolean showPage(int index) {
        boolean shown;
        if (!hasConfig()) {
            shown = false;
        } else {
            beforeBuild();
            buildHeader();
            shown = buildPage(index);
        }
        return shown;
    }

    private void beforeBuild() {}

    /**
     * Assumes a loaded configuration; callers check hasConfig first.
     */
    private void refreshCurrentPage() {
        buildPage(keyConfig.getCurrentIndex());
    }

    /** 构建键盘头部 */
    private void buildHeader() {
        // The header is cleared first so repeated builds don't stack views. A header config with
        // hidden == 0 is shown with its background and either a scaled fixed height or
        // wrap-content, and each component gets a view with the same touch listener as the body
        // keys. A missing or hidden header collapses with GONE.
        viewHolder.headLayout.removeAllViews();
        KeyBoardHeaderConfig headConfig = keyConfig.getKeyboardHeadConfig();
        if (headConfig != null && headConfig.getHidden() == 0) {
            viewHolder.headLayout.setBackgroundColor(DefaultValueUtil.parseColor(headConfig.getViewBackground()));
            viewHolder.headLayout.setVisibility(View.VISIBLE);
            if (headConfig.getHigh() > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) scaleRatio.scaleHeight((float) headConfig.getHigh()));
                viewHolder.headLayout.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.headLayout.setLayoutParams(lp);
            }
            for (KeyConfig config : headConfig.getComponent()) {
                View view = KeyWithViewHelper.createKeyView(context, config, scaleRatio);
                addKeyView(viewHolder.headLayout, view, config);
            }
        } else {
            viewHolder.headLayout.removeAllViews();
            viewHolder.headLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns -1 to signal that no configuration is loaded.
     */
    public int getCurrentIndex() {
        return hasConfig() ? keyConfig.getCurrentIndex() : -1;
    }

    /** 切换到指定键盘页 */
    public boolean setKeyboardType(int index) {
        // Rebuilds the header too, unlike switchKeyboard, which rebuilds only the body.
        return showPage(index);
    }

    /**
     * Returns null for any index outside 0 to pageCount−1, or when no configuration is loaded.
     */
    public KeyContainerBroadConfig getPageConfig(int index) {
        return hasConfig() && index < getPageCount() && index >= 0 ? keyConfig.getKeyboardPage().get(index) : null;
    }

    /** 构建指定页面的按键 */
    public boolean buildPage(int index) {
        // The body is cleared before validation, so an invalid index leaves it empty, is reported
        // and returns false. keyIndex counts across groups while groupIndex counts the groups
        // themselves: groups of 10 and 5 keys give keyIndex 0 to 14 and groupIndex 0 then 1.
        // Random groups are shuffled in place through getGroupKeys before their views are built.
        boolean built = false;
        viewHolder.bodyLayout.removeAllViews();
        List<KeyContainerBroadConfig> pages = keyConfig.getKeyboardPage();
        if (pages != null && !pages.isEmpty() && index < pages.size() && index >= 0) {
            keyConfig.setCurrentIndex(index);
            KeyContainerBroadConfig page = pages.get(index);
            if (page != null) {
                applyKeyboardHeight();
                viewHolder.rootLayout.setBackgroundColor(DefaultValueUtil.parseColor(page.getViewBackground()));
                page.getKeys();
                int groupIndex = 0;
                int keyIndex = 0;
                for (GroupKeysConfig group : page.getKeygroups()) {
                    CloneableArrayList<KeyConfig> keys;
                    if (group.getIsRandom() == 1) {
                        keys = getGroupKeys(page, group);
                    } else {
                        keys = group.getKeys();
                    }
                    for (int i = 0; i < keys.size(); i++) {
                        KeyConfig key = keys.get(i);
                        View view = KeyWithViewHelper.buildKeyView(context, key, scaleRatio, index, keyIndex, groupIndex, page);
                        addKeyView(viewHolder.bodyLayout, view, key);
                        keyIndex++;
                    }
                    groupIndex++;
                }
                built = true;
            }
        } else {
            CommonConstant.reportError("load keyboardpage fail maxSize:" + (pages == null ? "null" : pages.size())
                    + ",expect index: " + index);
        }
        return built;
    }

    /** 当前页面设置了随机时重新随机排列 */
    public void rerandomizeKeys() {
        // Reshuffles the built views in place without rebuilding them; assumes a configuration and
        // an already built current page.
        KeyContainerBroadConfig page = keyConfig.getCurrentKeyBoardConfig();
        if (page.currentPageHasSetRandom()) {
            relayoutKeys(page);
        }
    }

    private void relayoutKeys(KeyContainerBroadConfig page) {
        relayoutKeys(page, false);
    }

    /**
     * 对随机分组的文本按键重新洗牌并更新位置
     * @param force 为 true 时所有分组都重新布局 */
    private void relayoutKeys(KeyContainerBroadConfig page, boolean force) {
        // Only views whose key type is 2 are gathered, bucketed by group index, so within one
        // group the key list and the view list line up by position.
        HashMap<Integer, Pair<List<KeyConfig>, List<View>>> groups = new HashMap<>();
        for (int i = 0; i < viewHolder.bodyLayout.getChildCount(); i++) {
            View child = viewHolder.bodyLayout.getChildAt(i);
            if (child instanceof ITarget) {
                KeyConfig keyInfo = ((ITarget) child).getKeyInfo();
                if (keyInfo.getType() == 2) {
                    Pair<List<KeyConfig>, List<View>> pair = groups.get(keyInfo.getGroupIndex());
                    if (pair == null) {
                        List<KeyConfig> keys = new ArrayList<>();
                        List<View> views = new ArrayList<>();
                        pair = new Pair<>(keys, views);
                        groups.put(keyInfo.getGroupIndex(), pair);
                    }
                    pair.first.add(keyInfo);
                    pair.second.add(child);
                    groups.put(keyInfo.getGroupIndex(), pair);
                }
            }
        }
        for (Map.Entry<Integer, Pair<List<KeyConfig>, List<View>>> entry : groups.entrySet()) {
            // Group indexes taken from the key configs are used directly as indexes into the
            // page's group list. Groups marked random get their location configs swapped first.
            if (page.getKeygroups().get(entry.getKey()).getIsRandom() == 1) {
                shuffleKeys(page, entry.getValue().first);
            }
        }
        // Positions are re-applied from each key's x, y, width and height, scaled to pixels.
        // Non-random groups are skipped unless force is set.
        for (Map.Entry<Integer, Pair<List<KeyConfig>, List<View>>> entry : groups.entrySet()) {
            if (page.getKeygroups().get(entry.getKey()).getIsRandom() != 1 && !force) {
                continue;
            }
            for (View view : entry.getValue().second) {
                if (view instanceof ITarget) {
                    KeyConfig keyInfo = ((ITarget) view).getKeyInfo();
                    int width = (int) scaleRatio.scaleWidth((float) keyInfo.getWidth());
                    int height = (int) scaleRatio.scaleHeight((float) keyInfo.getHeight());
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                    int left = (int) scaleRatio.scaleWidth((float) keyInfo.getX());
                    int top = (int) scaleRatio.scaleHeight((float) keyInfo.getY());
                    lp.leftMargin = left;
                    lp.topMargin = top;
                    view.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Returns the group's own list, shuffled in place when the group is random, so the shuffle
     * also changes the stored config.
     */
    private CloneableArrayList<KeyConfig> getGroupKeys(KeyContainerBroadConfig page, GroupKeysConfig group) {
        CloneableArrayList<KeyConfig> keys;
        if (group.getIsRandom() == 1) {
            keys = group.getKeys();
            shuffleKeys(page, keys);
        } else {
            keys = group.getKeys();
        }
        return keys;
    }

    /** 随机交换文本按键的位置配置 */
    private void shuffleKeys(KeyContainerBroadConfig parent, List<KeyConfig> keys) {
        // Every key gets its parent page set, but only type-2 keys take part in the shuffle.
        LinkedList<KeyConfig> textKeys = new LinkedList<>();
        LinkedList<KeyConfig> pool = new LinkedList<>();
        for (KeyConfig key : keys) {
            key.parent = parent;
            if (key.getType() == 2) {
                textKeys.add(key);
                pool.add(key);
            }
        }
        ArrayList<KeyConfig> shuffled = new ArrayList<>(textKeys.size());
        int size = textKeys.size();
        // Each round draws a uniform index among the keys still in the pool using SecureRandom and
        // moves that key into shuffled, producing a random permutation; for 3 keys the draws come
        // from 3, then 2, then 1 choices.
        Random random = new SecureRandom();
        for (; size > 0; size--) {
            int nextInt = random.nextInt(size);
            KeyConfig key = pool.get(nextInt);
            pool.remove(nextInt);
            shuffled.add(key);
        }
        // The list order is kept; instead the i-th key swaps its location config with the i-th
        // drawn key, so what moves is position data, not list membership.
        for (int i = 0; i < shuffled.size(); i++) {
            textKeys.get(i).swapLocationConfig(shuffled.get(i));
        }
    }

    /**
     * Every key view, header or body, is added, bound to its config and given a ViewTouchListener,
     * which is how touches reach the value buffer.
     */
    protected void addKeyView(ViewGroup group, View view, KeyConfig config) {
        group.addView(view);
        if (view instanceof ITarget) {
            ((ITarget) view).bind(config, scaleRatio);
        }
        view.setOnTouchListener(new ViewTouchListener(view));
    }

    /**
     * Display size in pixels, taken from display metrics and refreshed by onScreenChanged.
     */
    public static class ScreenSize {
        public float width;
        public float height;
    }

    /**
     * Looks up the three layouts by resource name inside the inflated wrapper.
     */
    public static class KeyBoardViewHolder {
        /** 键盘布局 */
        public FrameLayout rootLayout;
        /** 主布局 */
        public ShadowParentView bodyLayout;
        /** 键盘Head */
        public FrameLayout headLayout;

        public KeyBoardViewHolder(Context context, ViewGroup keyboardView) {
            this.rootLayout = keyboardView.findViewById(ResourceUtilX.findViewId(context, "ixdato_keyboard_layout_root"));
            this.bodyLayout = keyboardView.findViewById(ResourceUtilX.findViewId(context, "ixdato_keyboard_body_layout"));
            this.headLayout = keyboardView.findViewById(ResourceUtilX.findViewId(context, "ixdato_keyboard_head_layout"));
        }
    }

    /** 按键预览弹窗*/
    private static class PopupWrapper {
        /** 弹窗添加到窗口时的 View*/
        private Object windowView;
        /** 预览View*/
        private final View previewView;
        /** 预览文本*/
        private TextView previewText;
        /**
         * Created once per helper, then shown or moved for each previewed key.
         */
        private PopupWindow popupWindow;
        /**
         * Captured when the popup's window is added; it stays null until then, which makes
         * setFlags do nothing.
         */
        private WindowManager.LayoutParams windowParams;
        private final IKeyboardFieldHolder fieldHolder;
        private int previewX;
        private int previewY;
        /**
         * Keyboard view used as the popup's parent and as the reference for screen positions.
         */
        private View anchorView;

        /**
         * The popup's private window manager field is replaced by a proxy so that the LayoutParams
         * passed to addView can be captured and FLAG_SECURE applied to them. Every call is
         * forwarded to the original manager. If reflection fails, the exception is printed, the
         * original field stays in place and windowParams remains null.
         */
        public PopupWrapper(Context context, View anchorView, IKeyboardFieldHolder fieldHolder) {
            this.popupWindow = new PopupWindow(context);
            final PopupWindow popupWindow = this.popupWindow;
            try {
                // 代理 WindowManager 以获取弹窗的窗口参数
                Field declaredField = PopupWindow.class.getDeclaredField("mWindowManager");
                declaredField.setAccessible(true);
                final Object wm = declaredField.get(popupWindow);
                declaredField.set(popupWindow, Proxy.newProxyInstance(Handler.class.getClassLoader(), new Class[]{WindowManager.class}, new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
                            InvocationTargetException {
                        // Only the two-argument addView is intercepted. The view and params are
                        // kept, and capture protection is set from the holder before the call goes
                        // through, so it is in effect from the popup's first appearance.
                        if (TextUtils.equals(method.getName(), "addView") && args.length == 2 && fieldHolder != null) {
                            windowView = args[0];
                            windowParams = (WindowManager.LayoutParams) args[1];
                            setSecure(fieldHolder.isDisableCatupreScreen());
                        }
                        return method.invoke(wm, args);
                    }
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LayoutInflater inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // The preview layout may be a TextView itself or contain one with the expected id.
            View previewView = inflate.inflate(ResourceUtilX.findLayoutId(context, "ixdato_preview_keyboard"), (ViewGroup) anchorView, false);
            if (previewView instanceof TextView) {
                previewText = (TextView) previewView;
            } else {
                previewText = (TextView) previewView.findViewById(ResourceUtilX.findViewId(context, "ixdato_preview_text"));
            }

            popupWindow.setContentView(previewView);
            // Neither touchable nor focusable, so presses keep reaching the key views underneath.
            popupWindow.setTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(null);

            this.fieldHolder = fieldHolder;
            this.previewView = previewView;
            this.anchorView = anchorView;
        }

        /**
         * @param targetView 预览的View
         * @param cur TouchEvent
         * @param previewText 预览文本*/
        public void showPreviewAt(View targetView, MotionEvent cur, String previewText) {
            // The preview is measured only while its measured width is 0; later calls reuse the
            // size from that first measurement.
            this.previewText.setText(previewText);
            // Compute the size of the view
            if (this.previewView.getMeasuredWidth() == 0) {
                this.previewView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            int width = previewView.getMeasuredWidth();
            int height = previewView.getMeasuredHeight();
            // update view width-height
            ViewGroup.LayoutParams lp = this.previewView.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                this.previewView.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams viewGroupLp = new ViewGroup.LayoutParams(width, height);
                this.previewView.setLayoutParams(viewGroupLp);
            }

            Rect r = new Rect();
            targetView.getLocalVisibleRect(r);
            int[] viewOnLocation = new int[2];
            targetView.getLocationOnScreen(viewOnLocation);
            int[] keyboardOnLocation = new int[2];
            this.anchorView.getLocationOnScreen(keyboardOnLocation);
            // viewInKeyboardY is the key's offset from the keyboard's top. On API 28 and up, the
            // preview's bottom lands on the key's top: keyboard top 1200, offset 50 and preview
            // height 150 give y 1200 − 150 + 50 = 1100.
            int viewInKeyboardY = viewOnLocation[1] - keyboardOnLocation[1];
            // Centers the preview horizontally over the key: a key at x 100 that is 80 wide, with
            // a preview 120 wide, gives previewX 100 − (120 − 80)/2 = 80.
            this.previewX = viewOnLocation[0] - (width - targetView.getMeasuredWidth()) / 2;
            final int popWindowAdjectDistance = AdjustUtil.getAdjustDistance(targetView.getContext(), fieldHolder);
            Log.w("KeyboardDialogWrapper", "popWindowAdjectDistance:" + popWindowAdjectDistance);
            // On API 28 and up, y is taken from the keyboard's screen position. Below 28, the
            // adjust distance from AdjustUtil is subtracted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // API 28 及以上以键盘在屏幕上的位置计算
                this.previewY = keyboardOnLocation[1] - this.previewView.getMeasuredHeight() + viewInKeyboardY;
            } else {
                this.previewY = viewInKeyboardY - popWindowAdjectDistance - height;
            }

            // A zero size throws, so the preview layout must measure to a positive size. A popup
            // that is already showing is moved and resized; otherwise it is sized and shown at
            // absolute coordinates.
            if (width > 0 && height > 0) {
                ILove.logWarn("KeyboardDialogWrapper", "mPopupPreviewX:" + previewX + ",mPopupPreviewy:" + previewY + ",popwidth:" + width + ",popheight:" + height + ",x" + viewOnLocation[0] + ",y:" + viewInKeyboardY);
                if (popupWindow.isShowing()) {
                    popupWindow.update(previewX, previewY, width, height);
                } else {
                    popupWindow.setWidth(width);
                    popupWindow.setHeight(height);
                    popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, this.previewX, this.previewY);
                }
                this.previewView.setVisibility(View.VISIBLE);
            } else {
                throw new RuntimeException("popup size error");
            }
        }

        /** 隐藏文本预览*/
        public void hidePreview() {
            // Only hides the content; the popup window stays open until dismiss, so the next press
            // just updates its position.
            this.previewView.setVisibility(View.INVISIBLE);
        }

        public void dismiss() {
            if (this.popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        /**
         * Set Secure mode , to prevent screen capture of the preview
         * @param isSecure true if screen is privated, false is default */
        public void setSecure(boolean isSecure) {
            if (isSecure) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        public WindowManager.LayoutParams getWindowParams() {
            return this.windowParams;
        }

        public void clearFlags(int flags) {
            setFlags(0, flags);
        }

        /**
         * Copies only the bits in mask from flags. For example, setFlags(0, FLAG_SECURE) clears
         * that bit and setFlags(FLAG_SECURE, FLAG_SECURE) sets it. Other bits are untouched.
         * Nothing happens before addView has been seen.
         */
        public void setFlags(int flags, int mask) {
            WindowManager.LayoutParams attrs = getWindowParams();
            if (attrs != null) {
                attrs.flags = (attrs.flags & ~mask) | (flags & mask);
            }
        }

        public void addFlags(int flags) {
            setFlags(flags, flags);
        }

    }

    /**
     * 保存键盘输入的值(异或掩码后存储), 并同步输入框显示 */
    private class KeyBoardValueHepler {
        /** 异或掩码后的输入值*/
        StringBuffer value = new StringBuffer();
        /**
         * Source of the cursor position and of the editable text that value must mirror character
         * for character.
         */
        IKeyboardFieldHolder fieldHolder;

        @Override
        public String toString() {
            // Returns the masked string; callers unmask it with xorCipher.
            return getValue().toString();
        }

        public StringBuffer getValue() {
            return value;
        }

        /** 最近记录的光标位置 */
        volatile int cursorPos;

        public KeyBoardValueHepler(IKeyboardFieldHolder fieldHolder) {
            this.fieldHolder = fieldHolder;
        }

        /**
         * 删除上一个位置的字符
         * 
         * @return true if input character removed
         */
        public boolean deleteLast() {
            // Removes the character before the cursor from both the masked buffer and the field,
            // relying on both holding the same characters in the same order. Returns false at
            // cursor 0 or when either is empty, which is what stops repeatTask.
            cursorPos = this.fieldHolder.getSelectionStart();
            Editable text = this.fieldHolder.getEditableText();
            if (text != null && text.toString().length() > 0 && value != null && cursorPos > 0 && value.toString().length() > 0) { // 支持对已经输入的信息进行编辑
                value.delete(cursorPos - 1, cursorPos);
                text.delete(cursorPos - 1, cursorPos);
                return true;
            }
            return false;
        }

        /**
         * 在光标位置插入输入的一位或者多位字符
         * 
         * @param keyStr 输入的文本值 */
        public void insertInput(CharSequence keyStr) {
            // The masked buffer and the field text are kept index-aligned. A length mismatch means
            // the field was changed elsewhere, so both are cleared and the key is dropped. Input
            // also stops once the field holds maxLength characters.
            int maxSize = setting.getMaxLength();
            Editable text = this.fieldHolder.getEditableText();
            // 获取光标位置
            int position = this.fieldHolder.getSelectionEnd();
            if (position != this.fieldHolder.getSelectionStart()) {
                ILove.logError("KeyboardDialogWrapper", "select mulit return insert invalid");
                return;
            }

            String out = this.fieldHolder.getText().toString();
            int valueLenth = value.toString().length();
            int outLength = out.length();
            if (valueLenth != outLength) { // 不相等说明 被更改了
                clearValue();
                return;
            }

            if (this.fieldHolder.getText().length() == maxSize) {
                return;
            }

            // A cursor past the buffer's end is first moved to the field's end; if it is still
            // past, both are cleared.
            if (position > value.length()) {
                // 光标和value 游标不一致,scroll 到尾部
                this.fieldHolder.setSelection(this.fieldHolder.length());
                position = this.fieldHolder.getSelectionEnd();
                if (position > value.length()) {
                    value.setLength(0);
                    text.clear();
                    return;
                }
            }
            // The key text is XOR-masked before insertion at the cursor, so value never holds
            // plain characters.
            if (keyConfig.getDefaultconfig().getIsEncryption() == 1) {
                String keyString = keyStr.toString();
                
              String maskedKey = KeyboardHelper.xorCipher(keyString, randomSeed);
                value.insert(position, maskedKey);
            } else {
              String keyString = keyStr.toString();
              String maskedKey = KeyboardHelper.xorCipher(keyString, randomSeed);
                value.insert(position, maskedKey);
            } 
            // isShowPlainText always returns false, so the field receives one password character
            // per inserted character; for example, three-character key content adds three.
            if (setting.isShowPlainText()) {
                text.insert(position, keyStr);
            } else {
                // 掩码模式显示 1位 或多位 密码字符
                if (keyStr.length() > 1) {
                    StringBuilder pwdStr = new StringBuilder();
                    for (int i = 0; i < keyStr.length(); i++) {
                        pwdStr.append(getPasswordChar());
                    }
                    text.insert(position, pwdStr.toString());
                } else {
                    text.insert(position, getPasswordChar());
                }

            } 

        } 
        /**
         * 清空输入数据*/
        public void clearValue() {
            // Empties both the masked buffer and the field, keeping them aligned.
            value.setLength(0);
            fieldHolder.getEditableText().delete(0, fieldHolder.getEditableText().length());
        }

    }

    /**
     * One instance per key view; targetView supplies the bounds for isWithinSlop.
     */
    public class ViewTouchListener implements View.OnTouchListener {
        View targetView;

        public ViewTouchListener(View targetView) {
            this.targetView = targetView;
        }

        /**
         * 模拟onKey 事件  单独处理 touch 事件,
         * 因为 按下与抬起 需要分开处理
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Views that are not ITarget return false, so their events continue normally.
            ViewConfiguration vc = ViewConfiguration.get(context);
            int slop = vc.getScaledTouchSlop();
            if (!(v instanceof ITarget)) return false;
            KeyConfig keyInfo = ((ITarget) v).getKeyInfo();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按下处理
                    v.setPressed(true);
                    // Text keys other than type 3 show a preview on press when the current page
                    // has previews on and is not a number page.
                    if (KeyTypeUtil.isTextKeyType(keyInfo.getType()) && keyInfo.getType() != 3) {
                        // 显示预览框
                        if (isNumberPreviewPage()) {
                            showPreview(event, v);
                        }

                    } else {
                        // The delete key deletes once on press and then repeats every 200 ms
                        // through repeatTask. ACTION_UP and ACTION_CANCEL remove the callback.
                        switch (keyInfo.getType()) {
                            case 2:
                            case 5: {
                                // 按下进入连删阶段
                                valueHelper.deleteLast();
                                mainHandler.postDelayed(repeatTask, 200);
                                break;
                            }
                        }
                    }
                    break;
                // Outside events fall through to the pointer-down case, and both are ignored.
                case MotionEvent.ACTION_OUTSIDE:
                    // 移动出去处理
                case MotionEvent.ACTION_POINTER_DOWN:
                    // 多指处理
                    break;
                // Release stops repeat deletion, clears the pressed state and hides the preview
                // before deciding whether the release counts as a press. It counts only inside the
                // key bounds plus slop, and only for keys that KeyTypeUtil does not class as
                // function keys.
                case MotionEvent.ACTION_UP:
                    mainHandler.removeCallbacks(repeatTask);
                    // 隐藏预览框
                    v.setPressed(false);
                    hidePreview(v);
                    // 点击事件触发判断范围, 排除不处理的按键
                    if (isWithinSlop(event.getX(), event.getY(), slop)
                            && !KeyTypeUtil.isFunctionKeyType(keyInfo.getType())) {
                        // Text keys insert their key content, not their display text, and then
                        // grade the input.
                        if (KeyTypeUtil.isTextKeyType(keyInfo.getType())) {
                            // 文本输入对象
                            valueHelper.insertInput(keyInfo.getkeyContent());
                            hidePreview(v);
                            // 触发其它
                            notifyEnterCharacter();
                        } else {
                            // 功能对象
                            switch (keyInfo.getType()) {
                                // 完成键盘操作
                                case 4: {
                                    // The listener can keep the keyboard open by returning true
                                    // from onCompleteKeyboardKeepShow; without a listener the
                                    // keyboard always closes.
                                    if (listener != null) {
                                        if (!listener.onCompleteKeyboardKeepShow()) {
                                            dismiss();
                                        }
                                    } else {
                                        dismiss();
                                    }
                                    v.setPressed(false);
                                } break;
                                case 5:
                                    // 退出删除
                                    mainHandler.removeCallbacks(repeatTask);
                                    // Releasing the delete key stops repetition and grades the
                                    // remaining input.
                                    notifyEnterCharacter();
                                    break;
                                // When the current page is in its switched case state, toggleCase
                                // runs first to flip it back, and only then is the body rebuilt
                                // for the target page.
                                case 6:
                                case 8:
                                case 15:
                                    {
                                        // 功能与大小写有关,需要同时改变
                                        if (getPageConfig(getCurrentIndex()).isSwithing()) {
                                            toggleCase(((ITarget) v), keyInfo);
                                        }
                                        switchKeyboard(((ITarget) v), keyInfo);
                                        break;
                                    }
                                case 7:
                                    // 大小写进行转换
                                    toggleCase(((ITarget) v), keyInfo);
                                    break;
                                // Clearing returns early, so the listener's onKey is not called
                                // for this key.
                                case 9:
                                    // 清空所有字符
                                    valueHelper.clearValue();
                                    return true; // 阻断发送事件
                                case 10:
                                    // 隐藏键盘
                                    v.setPressed(false);
                                    dismiss();
                                    break;
                            }
                            // Function keys report their type to the listener after the key's own
                            // action has run.
                            if (listener != null) {
                                if (keyInfo instanceof  FunKeyInfo || keyInfo.getType() > 2 ) {
                                    // 除正常文本输入外,对于功能按键也发送
                                    listener.onKey(keyInfo.getType()); 
                                }
                            }
                        }
                    } 
                    break;
                // The pressed state follows whether the finger is still within the key plus slop,
                // and moves are always consumed.
                case MotionEvent.ACTION_MOVE:
                    // 移动仅仅为恢复 按下状态
                    if (!isWithinSlop(event.getX(), event.getY(), slop)) {
                        v.setPressed(false);
                    } else {
                        v.setPressed(true);
                    }
                    return true;
                // Cancel stops repeat deletion; only type-2 keys hide the preview here.
                case MotionEvent.ACTION_CANCEL:
                    mainHandler.removeCallbacks(repeatTask);
                    if (keyInfo.getType() == 2) hidePreview(v);
                    v.setPressed(false);
                    break;
            }
            return true;
        }
        
        

        /**
         * Coordinates are relative to the key, whose extent is widened by slop on every side. For
         * a 100×60 key with slop 8, x must lie in [-8, 108) and y in [-8, 68).
         */
        public boolean isWithinSlop(float x, float y, float slop) {
            if (x < -slop || y < -slop) {
                return false;
            }
            return (x < targetView.getRight() - targetView.getLeft() + slop) && (y < targetView.getBottom() - targetView.getTop() + slop);
        }
    }

    /** 当前页面是否需要按键预览(非数字页面)*/
    protected boolean isNumberPreviewPage() {
        // True only for pages that have preview on and are not number pages; false without a
        // configuration.
        if (this.keyConfig != null){
            KeyContainerBroadConfig container = keyConfig.getKeyboardPage().get(keyConfig.getCurrentIndex());
            return container.getIsPreview() == 1 && container.getIsNumber() == 0;
        }
        return false;
    }

    /** 键盘输入长度等设置 */
    public static class MyKeyBoardSetting {
        private boolean encryptionEnabled = true;
        /** 最短*/
        private int minLength = 8;
        /** 最长*/
        private int maxLength = 16;

        public MyKeyBoardSetting() {
        }
 
        /**
         * Checked in insertInput against the field's length, and used for ##{max} placeholders.
         */
        public void setMaxInputLength(int maxSize) {
            this.maxLength = maxSize;
        }

        public int getMinLength() {
            return minLength;
        }

        /**
         * For input shorter than this, matchValidationType returns 10100 without testing any
         * template.
         */
        public void setMinInputLength(int minLength) {
            this.minLength = minLength;
        }

        public int getMaxLength() {
            return maxLength;
        }

        /**
         * Always false, so the field always shows password characters.
         */
        public boolean isShowPlainText() {
            return false;
        }
    }

    /** 通知输入字符后匹配到的验证类型*/
    private void notifyEnterCharacter() {
        // The type is computed only when a listener is registered.
        if (enterCharacterListener != null) {
            int type = matchValidationType();
            enterCharacterListener.onEnterCharacter(type);
        }
    }

    /**
     * try to match the validation
     * @return ValidationType, 0 if none matched
     */
    public int matchValidationType() {
        // The masked buffer has the same length as the plain input, so it supplies the length
        // placeholder. Templates are expanded with the current settings, compiled on each call,
        // tried in ascending code order and matched with find, so an unanchored template can match
        // part of the input. For 0123456789 with the default min of 8, 10100 becomes ^.{0,7}$ and
        // fails, 10200 fails, and 10300's digit group repeated 9 times matches, giving 10300.
        String value = valueHelper.toString();
        String plain = KeyboardHelper.xorCipher(value, randomSeed);
        if (TextUtils.isEmpty(plain) || plain.length() < setting.getMinLength()) return 10100;

        for (Map.Entry<Integer, String> entry : this.validationPolicies.entrySet()) {
            Integer level = entry.getKey();
            String type = entry.getValue();
            StringBuilder sb = expandPlaceholders(setting.getMaxLength(), setting.getMinLength(), value.length(), type);
            Pattern compile = Pattern.compile(sb.toString());
            if (compile.matcher(plain).find()) {
                return level;
            }
        }
        return 0;
    }

    public void clearValue() {
        valueHelper.clearValue();
    }

    /**
     * 切换当前页面字母按键的大小写
     */
    private boolean toggleCase(ITarget target, KeyConfig keyConfig) {
        // The page's case tag being present marks that the last toggle raised the letters; this
        // call then removes it and lowers them, or else adds it and raises them. Only
        // single-letter body keys change, on both view and config, so a rebuild keeps the new
        // case. The page's switching flag is then flipped, and the pressed function key shows its
        // touch text, drawable and background while switching is on.
        KeyContainerBroadConfig config = this.keyConfig.getCurrentKeyBoardConfig();
        // 更改所有的大小写
        final boolean isLower = config.getTags().get("case") != null;
        if (config.getTags().get("case") == null) {
            config.getTags().put("case", true);
        } else {
            config.getTags().remove("case");
        }

        int keyNums = viewHolder.bodyLayout.getChildCount();
        for (int i = 0; i < keyNums; i++) {
            View child = viewHolder.bodyLayout.getChildAt(i);
            if (child instanceof ITarget) {
                ITarget childTarget = (ITarget) child;
                String text = childTarget.getKeyInfo().getText();
                if (text == null) {
                    CommonConstant.reportWarning("按键文本为空，不能转换大小写 width:" + childTarget.getKeyInfo().getWidth() + ",height:" + childTarget.getKeyInfo().getHeight() );
                }
                if (IxdatoTool.isSingleLetter(text)) {
                    String afterText;
                    if (isLower) {
                        afterText = text.toLowerCase();
                    } else {
                        afterText = text.toUpperCase();
                    }
                    childTarget.setText(afterText);
                    childTarget.getKeyInfo().setText(afterText);
                }
            }
        }
        config.setSwithing(!config.isSwithing());
        if (keyConfig instanceof FunKeyInfo) {
                FunKeyInfo funInfo = (FunKeyInfo) keyConfig; 
                if (config.isSwithing()) {
                    target.setText(funInfo.getText_touch());
                    target.setDrawable(JSONFetchUtil.createStateDrawable(context, funInfo.getImag_b(), funInfo.getImag_b_touch()));
                    KeyWithViewHelper.applyBackgroundWithSwitch(context, keyConfig, getCurrentIndex(), 0, 0, (View) target, true);
                } else {
                    target.setText(funInfo.getText());
                    Drawable createStateDrawable;
                    if (TextUtils.isEmpty(funInfo.getImag_touch())) {
                        createStateDrawable = JSONFetchUtil.createStateDrawable(context, funInfo.getImag(), funInfo.getImag_touch());
                    } else {
                        createStateDrawable = JSONFetchUtil.createStateDrawable(context, funInfo.getImag(), funInfo.getImag_touch());
                    }
                    KeyWithViewHelper.applyBackgroundWithSwitch(context, keyConfig, getCurrentIndex(), 0, 0, (View) target, false);
                    target.setDrawable(createStateDrawable);
                }
        } else {
            ILove.logError("KeyboardDialogWrapper", "出现了不可能出现的错误了!");
        }

        return true;
    }

    /**
     * Stores the new switching state on the key config before choosing which text to show.
     */
    private void updateSwitchText(CommonFunKeyInfo funInfo, ITarget target, boolean isSwitching) {

        funInfo.setSwitching(isSwitching);
        if (funInfo.isSwitching()) {
            target.setText(funInfo.getText_touch());
        } else {
            target.setText(funInfo.getText());
        }
    }

    /** @param keyConfig */
    private boolean switchKeyboard(ITarget target, KeyConfig keyConfig) {
        // Common function keys alternate targets: while not switching they go to getTargetID and
        // flip to switching, and the next press goes to getTargetID_Turn and flips back. An index
        // at or past the page count is reported and nothing changes; other function keys use
        // getTargetID. Only the body is rebuilt, so header views and their switch states persist.
        int expectIndex = -1;
        boolean isBuilded = false;
        if (keyConfig instanceof FunKeyInfo) {
            FunKeyInfo funInfo = (FunKeyInfo) keyConfig;
            if (funInfo instanceof CommonFunKeyInfo) {
                // 兼容 目标是顶部的key
                if (funInfo.isSwitching()) {
                    expectIndex = funInfo.getTargetID_Turn();
                } else {
                    expectIndex = funInfo.getTargetID();
                }
                if (expectIndex >= this.keyConfig.getKeyboardPage().size()) {
                    CommonConstant.reportError("switch error index more than keyboardpage,keyboardpage size:" + this.keyConfig.getKeyboardPage().size() + ",current expect index:" + expectIndex);
                    return false;
                }
                // 针对header commonKey && only when switching is true
                updateSwitchText((CommonFunKeyInfo) funInfo, target, !funInfo.isSwitching());
                if (funInfo.isSwitching()) {
                    // 当前是动作中(正向切换) ,需要关闭顶部其它 texts 功能切换key的按钮状态
                    for (int i = 0; i < viewHolder.headLayout.getChildCount(); i++) {
                        View view = viewHolder.headLayout.getChildAt(i);
                        if (view instanceof ITarget) {
                            ITarget headTarget = (ITarget) view;
                            KeyConfig headKeyInfo = headTarget.getKeyInfo();
                            if (headKeyInfo instanceof CommonFunKeyInfo && view != target) {
                                CommonFunKeyInfo headFunInfo = (CommonFunKeyInfo) ((ITarget) view).getKeyInfo();
                                if (headFunInfo.isSwitching()) {
                                    updateSwitchText(headFunInfo, headTarget, false);
                                }
                            }
                        }
                    }
                }

            } else {
                expectIndex = funInfo.getTargetID();
            }
            // A negative target index is rejected inside buildPage, which leaves the body empty.
            isBuilded = buildPage(expectIndex);

        } else {
            ILove.logError("KeyboardDialogWrapper", "cannot switch keyboard fun ,because type not instanceof FunKeyInfo");
        }
        return isBuilded;
    }

    /** 长按删除 */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 200 ms while deleteLast still removes a character, so holding delete
     * stops by itself once the cursor reaches the start or the input is empty.
     */
    Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            if (valueHelper.deleteLast()) {
                mainHandler.postDelayed(this, 200);
            }
        }
    };


    /** 掩码显示用的密码字符*/
    private String getPasswordChar() {
        return NKeyBoardTextField.SHOW_PWD_CHAR + "";
    }

    /**
     * XORs each char with the low 16 bits of the key. The operation is its own inverse, so the
     * same call both masks and unmasks, and it preserves length.
     */
    private static String xorCipher(String source, int key) {
        char[] keyChar = source.toCharArray();
        for (int i = 0; i < keyChar.length; i++) {
            keyChar[i] = (char) (keyChar[i] ^ key);
        }
        return new String(keyChar);
    }

    /**
     * 占位符式的密码规则展开填充, 模板占位格式 : ##{cmd,numberLength} <br/>
     * min 最小密码长度<br/>
     * max 最大密码长度<br/>
     * length 密码变量长度 <br/>
     * number 数值偏移长度(带符号整数,例如 -1,+3)<br/>
     */
    private static StringBuilder expandPlaceholders(int maxLength, int minLength, int length, String origin) {
        // Replaces each ##{cmd,offset} with a decimal number: min, max or length plus the signed
        // offset, clamped at 0. An unknown cmd yields just the offset, and no comma means an
        // offset of 0; for example, ##{length,-1} with length 10 becomes 9. A placeholder without
        // a closing brace ends expansion and stays in the text, and a non-numeric offset makes
        // Integer.parseInt throw NumberFormatException.
        StringBuilder originStr = new StringBuilder(origin);
        // 替换max min
        String prefix = "##{";
        int start = 0;
        while ((start = originStr.indexOf(prefix, start)) != -1) {
            int indexMax = originStr.indexOf("}", start + 1);
            if (indexMax == -1) {
                break;
            }

            String midStr = originStr.substring(start + prefix.length(), indexMax);// 0,10
            String cmd, value;
            int numberLength = 0; // 默认 0
            int commaIndex = 0;
            if ((commaIndex = midStr.indexOf(",")) == -1) {
                cmd = midStr;
            } else {
                cmd = midStr.substring(0, commaIndex);
                value = midStr.substring(commaIndex + 1, midStr.length());
                numberLength = Integer.parseInt(value);
            }
            int expandLength = 0;
            String expandFullValue;
            switch (cmd){
                case "min":
                    expandLength = minLength;
                    break;

                case "max":
                    expandLength = maxLength;
                    break;

                case "length":
                    expandLength = length;
                    break;

                default:
                    break;
            }
            expandLength += numberLength;
            if (expandLength < 0) expandLength = 0;
            // 增长密码长度 比如 my length 14 => 15
            expandFullValue = expandLength+"";
            // The replacement is digits only and cannot contain "##{". Searching again from start
            // therefore moves on to the next placeholder.
            originStr.replace(start, indexMax + 1, expandFullValue);
        }

        return originStr;
    }
}
