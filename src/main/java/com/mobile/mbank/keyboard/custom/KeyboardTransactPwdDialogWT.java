/*
 * A dialog pinned to the bottom of the screen that collects a six-digit transaction PIN through
 * the PassGuard number pad. The constructor reads an optional JSON extra, fills the title,
 * receiver, card, amount and tip views, hides the system keyboard, and posts a message that builds
 * the PassGuard keypad about 10 ms later. Each key press only adds or removes a placeholder
 * character in TransactPwdEditText. When that field reaches six characters, the keypad's RSA/AES
 * ciphertext goes to the registered OnKeyChangeListener and the dialog dismisses itself. Every
 * dismissal then calls onDismiss and stops the keypad.
 */
package com.mobile.mbank.keyboard.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;
import cn.passguard.doAction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.nebula.util.H5Utils;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.utils.Base64Util;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.keyboard.R;
import com.mobile.mbank.keyboard.api.KeyboardListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易密码框
 */
public class KeyboardTransactPwdDialogWT extends Dialog  implements View.OnClickListener {
    /**
     * Kept so the delayed keypad setup and the Glide logo load can use the constructing context.
     */
    private Context context;

    /**
     * Holds one placeholder character per digit entered, so its length, not its content, decides
     * when entry is complete.
     */
    private TransactPwdEditText tpetTransactionPassword;
    /**
     * Stays null until the handler message runs initPwdBoard.
     */
    private PassGuardEdit passGuardEdit;
    private KeyboardListener.OnKeyChangeListener onKeyChangeListener;
    /**
     * Reused on every report, so the "apin" and "epin" entries are overwritten rather than
     * accumulated.
     */
    private Map<String, Object> inputMap = new HashMap<>();
    /**
     * Uses the looper of the thread that builds the dialog, so message 1 runs initPwdBoard on that
     * thread after the constructor has set the content view and found v_keyboard_v.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                //初始化密码键盘
                initPwdBoard(context);
            }
        }
    };
    /**
     * Filled from the extra, each defaulting to "" when its key is missing. They all stay null if
     * no extra is given.
     */
    private String accountName,accountBankLogo,accountNum,money,randomKey,keyboard_title;
    /**
     * Expected to hold objects with "content", "size" and "color" keys, which
     * createSpannableStringBuilder turns into the tip text.
     */
    private JSONArray contents;
    private TextView tv_keyboard_title;
    private TextView tv_receiver_info;
    private LinearLayout ll_bankInfo ;
    private TextView tv_bankNum ;
    private ImageView bank_logo;
    private LinearLayout ll_amount;
    private TextView tv_amount;
    private TextView tvTips;
    private RelativeLayout rl_keyboard_head;
    private View v_keyboard_v;

    /**
     * A null extra is allowed: TextUtils.isEmpty treats the null fields as empty, so the receiver,
     * card, amount and tip sections are all hidden.
     */
    public KeyboardTransactPwdDialogWT(Context context, JSONObject extra) {
        super(context, R.style.InputTransactPasswordDialog);
        this.context = context;
        init(context, extra);
    }
    /**
     * The false initializer holds only when no extra is given. With an extra, a missing
     * "isRandomNum" key yields true, which selects the shuffled keypad.
     */
    private boolean isRandomNum=false;

    private void init(Context context, JSONObject data) {
        if (data != null) {
            randomKey = H5Utils.getString(data, "randomKey", "");
            keyboard_title = H5Utils.getString(data, "title", "");
            accountName = H5Utils.getString(data, "accountName", "");
            accountBankLogo = H5Utils.getString(data, "accountLogo", "");
            accountNum = H5Utils.getString(data, "accountCardId", "");
            money = H5Utils.getString(data, "money", "");
            contents = H5Utils.getJSONArray(data, "contents", null);
            isRandomNum = H5Utils.getBoolean(data,"isRandomNum",true);
        }
        // Used only as the bottom margin of the amount row when no tip text is shown.
        int dp26 = context.getResources().getDimensionPixelSize(R.dimen.dp26);
        realValue = new StringBuffer();

        Window window = getWindow();
        if (window!=null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // The animation style is looked up by name in the host app's package rather than
            // through this module's R.
            int indenfier = getContext().getResources().getIdentifier("PopupWindowAnimation", "style", getContext().getPackageName());
            window.setWindowAnimations(indenfier);
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_transact_pwd_layout_wt, null);

        tv_keyboard_title = view.findViewById(R.id.tv_keyboard_title);
        tv_receiver_info = view.findViewById(R.id.tv_receiver_info);
        LinearLayout transaction_linear = view.findViewById(R.id.transact_user_info_linear);
        ll_bankInfo = view
                .findViewById(R.id.ll_bankInfo);
        bank_logo = view
                .findViewById(R.id.bank_logo);
        tv_bankNum = view
                .findViewById(R.id.tv_bankNum);
        ll_amount = view.findViewById(R.id.ll_amount);
        tv_amount = view.findViewById(R.id.tv_amount);
        tvTips = view.findViewById(R.id.tv_trans_tips);
        rl_keyboard_head = view.findViewById(R.id.rl_keyboard_head);
        v_keyboard_v = view.findViewById(R.id.v_keyboard_v);

        // Forces the content to the full screen width so the bottom-anchored dialog spans edge to
        // edge.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);

        // With an empty title, the text from the layout is kept.
        if (!TextUtils.isEmpty(keyboard_title)) {
            tv_keyboard_title.setText(keyboard_title);
        }
        if (!TextUtils.isEmpty(accountName)) {
            tv_receiver_info.setVisibility(View.VISIBLE);
            tv_receiver_info.setText(accountName);
        } else {
            tv_receiver_info.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(accountNum)) {
            ll_bankInfo.setVisibility(View.GONE);
        } else {
            ll_bankInfo.setVisibility(View.VISIBLE);
            tv_bankNum.setText(accountNum);//银行卡或电话号码
            if (!TextUtils.isEmpty(accountBankLogo)) {
                bank_logo.setVisibility(View.VISIBLE);
                // Any logo value containing "http", in any letter case, is loaded as a URL with a
                // default bank icon on error. Every other non-empty value is decoded as Base64
                // image data.
                if (accountBankLogo.toLowerCase().contains("http")) {
                    Glide.with(context)
                            .load(accountBankLogo)
                            .dontAnimate()
                            .error(R.mipmap.ic_pwd_diloag_bank_default)
                            .into(bank_logo);
                } else {
                    bank_logo.setImageBitmap(Base64Util.base64ToBitmap(accountBankLogo));
                }
            } else {
                bank_logo.setVisibility(View.GONE);
            }
        }

        // The user-info block is hidden only when both the receiver line and the card row are
        // hidden.
        if (ll_bankInfo.getVisibility() == View.GONE && tv_receiver_info.getVisibility() == View.GONE) {
            transaction_linear.setVisibility(View.GONE);
        } else {
            transaction_linear.setVisibility(View.VISIBLE);
        }
        if (contents!=null&&contents.size()>0){
            SpannableStringBuilder tipsSpannableStringBuilder=createSpannableStringBuilder(contents);
            // The tips view is hidden when the array produces no visible text, for example when
            // every item has an empty "content".
            if (tipsSpannableStringBuilder!=null&&!TextUtils.isEmpty(tipsSpannableStringBuilder.toString())){
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(tipsSpannableStringBuilder);
            }else {
                tvTips.setVisibility(View.GONE);
            }
        }else {
            tvTips.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(money)){
            ll_amount.setVisibility(View.VISIBLE);
            tv_amount.setText(money);
            // When no tip text follows the amount, the amount row gets the dp26 bottom margin
            // instead.
            if (tvTips.getVisibility()==View.GONE){
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_amount.getLayoutParams();
                layoutParams1.setMargins(0,0,0,dp26);
                ll_amount.setLayoutParams(layoutParams1);
            }
        }else {
            ll_amount.setVisibility(View.GONE);
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        tpetTransactionPassword = view.findViewById(R.id.tpet_transact_password);
        // On API 10 and below, TYPE_NULL is the only way used to stop the system keyboard. Newer
        // versions hide the keyboard through the window and call setShowSoftInputOnFocus(false) by
        // reflection. If the reflective call fails, it is printed and ignored, and the window
        // soft-input mode still applies.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            tpetTransactionPassword.setInputType(InputType.TYPE_NULL);
        }
        else
        {
            //隐藏系统软键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(tpetTransactionPassword, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tpetTransactionPassword.reset();

        tpetTransactionPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String transactPassword = tpetTransactionPassword.getText().toString().trim();
                // Six matches passGuardEdit.setMaxLength(6). The value reported comes from
                // passGuardEdit, because the text field holds only placeholders. Both keys receive
                // the same ciphertext. The listener must be set before the sixth key, or nothing
                // is reported and the dialog still dismisses.
                if (transactPassword.length() == 6) {
                    if (onKeyChangeListener != null) {
                        inputMap.put("apin", passGuardEdit.getRSAAESCiphertext());
                        inputMap.put("epin", passGuardEdit.getRSAAESCiphertext());
                        onKeyChangeListener.onChange(inputMap);
                        //完成之后销毁键盘
                        passGuardEdit.StopPassGuardKeyBoard();
                    }
                    dismiss();
                }
            }
        });
        // Defers keypad setup to the handler with message code 1.
        handler.sendEmptyMessageDelayed(1,10);
        // Runs on every dismissal: the close button, completion and the keypad's hide action.
        // After completion, onDismiss therefore follows onChange.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onKeyChangeListener != null)
                    onKeyChangeListener.onDismiss();
                if (null != passGuardEdit) {
                    passGuardEdit.StopPassGuardKeyBoard();
                }
            }
        });
    }

    /**
     * 创建展示文案并增加相应处理
     */
    private SpannableStringBuilder createSpannableStringBuilder(final JSONArray contents){
        if (contents==null){
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i=0;i<contents.size();i++){
            JSONObject contentJson = contents.getJSONObject(i);
            String content = contentJson.getString("content");
            Integer size = contentJson.getInteger("size");
            String color = contentJson.getString("color");
            int intColor = Color.TRANSPARENT;
            if (!TextUtils.isEmpty(color)){
                try{
                    intColor = Color.parseColor(color);
                }catch (Exception e){
                    LoggerFactory.getTraceLogger().print("parseColor",e.fillInStackTrace());
                }
            }
            if (!TextUtils.isEmpty(content)){
                SpannableString spannableString = new SpannableString(content);
                if (size != null) {
                    spannableString.setSpan(new AbsoluteSizeSpan(size/2,true),0,content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (intColor!= Color.TRANSPARENT){
                    spannableString.setSpan(new ForegroundColorSpan(intColor),0,content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ssb.append(spannableString);
            }
        }
        return ssb;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_close:
                /** 关闭输入对话框  */
                close();
                break;
        }
    }

    /** 关闭该键盘窗口
     */
    private void close() {
        Map<String, String> action = new HashMap<String, String>();
        action.put("action", "hide");
        // Dismissing here also fires the OnDismissListener set in init, which notifies the
        // listener and stops the keypad.
        this.dismiss();
    }
    /**
     * Drops the last character if there is one, then stores the plain value under "apin". Under
     * "epin" it stores element 1 of the array returned by KeyboardFullSafeWindow.getPin.
     */
    private void delete() {
        if(realValue.length()>0){
            realValue.deleteCharAt(realValue.length()-1);
        }

        String valuetrue=realValue.toString();
        String[] pins=KeyboardFullSafeWindow.getPin(valuetrue, "", "");
        inputMap.put("apin", valuetrue);
        inputMap.put("epin", pins[1]);
    }

    private void addChar(String str) {
        // Appends only while fewer than six characters are held. The input is trimmed, and a null
        // or empty string is ignored. After each append, the map is refreshed in the same way as
        // in delete.
        if (realValue.length() < 6) {
            if (!TextUtils.isEmpty(str)) {

                String temp = realValue.toString();
                String temp1_1 = "";
                String temp1_2 = "";
                int size = temp.length();
                for (int i = 0; i < temp.length(); i++) {
                    temp1_1 = temp1_1.concat("●");
                }
                for (int i = temp.length(); i < size; i++) {
                    temp1_2 = temp1_2.concat("●");
                }
                realValue.append(str.trim());
                String valuetrueinp = realValue.toString();
                String[] pins = KeyboardFullSafeWindow.getPin(valuetrueinp, "", "");
                inputMap.put("apin", valuetrueinp);
                inputMap.put("epin", pins[1]);
            }
        }
    }
    /**
     * Assigned a new buffer in init. It has no initializer of its own.
     */
    private StringBuffer realValue;

    /**
     * Should be called before the user finishes typing, because completion reads this field once
     * and then dismisses.
     */
    public void setOnKeyChangeListener(KeyboardListener.OnKeyChangeListener onKeyChangeListener) {
        this.onKeyChangeListener = onKeyChangeListener;
    }

    /**
     * 初始化密码键盘
     */
    private void initPwdBoard(final Context context) {
        // Each call creates a new PassGuardEdit, so the keypad is rebuilt from scratch.
        passGuardEdit = new PassGuardEdit(context, null);
        /*把每次按键同步到密码显示框*/
        SynKeyboardInput synKeyboardInput = new SynKeyboardInput() {

            @Override
            public void synKeyboardInput(String in) {
                // "backspace" removes the character before the cursor, and does nothing at index
                // 0. Every other input inserts the fixed placeholder "1" at the cursor, so the
                // real digit never reaches the text field.
                if ("backspace".equals(in)) {
                    if (tpetTransactionPassword != null) {
                        int index = tpetTransactionPassword.getSelectionStart();
                        if (index>0){
                            tpetTransactionPassword.getText().delete(index-1,index);
                        }
                    }

                } else {
                    if (tpetTransactionPassword != null) {
                        int index = tpetTransactionPassword.getSelectionStart();
                        tpetTransactionPassword.getText().insert(index, "1");
                    }
                }
            }
        };

        // The per-session "randomKey" from the extra is used as the cipher key for the ciphertext
        // read on completion.
        passGuardEdit.setCipherKey(randomKey);
        /*如果要用RSA/AES方式，则必须设置public key*/
        passGuardEdit.setPublicKey(KeyboardConstants.PassGuard_PublicKey);
        // isRandomNum picks a shuffled key layout; otherwise the digits stay in fixed order.
        passGuardEdit.setReorder(isRandomNum ? PassGuardEdit.KEY_CHAOS_SWITCH_VIEW : PassGuardEdit.KEY_NONE_CHAOS);
        passGuardEdit.setMaxLength(6);
        passGuardEdit.setButtonPress(true);
        passGuardEdit.setButtonPressAnim(true);
        /*设置加密输入*/
        passGuardEdit.setEncrypt(true);
        passGuardEdit.setWatchOutside(false);
        // 设置入参：true--传入为数字键盘 false--传入为全键盘
        passGuardEdit.useNumberPad(true);
        passGuardEdit.setSynKeyboardInput(synKeyboardInput);
        // Hiding the keypad closes the whole dialog, which in turn triggers the dismiss listener.
        passGuardEdit.setKeyBoardHideAction(new doAction() {

            @Override
            public void doActionFunction() {
                KeyboardTransactPwdDialogWT.this.dismiss();

            }

        });
        /*初始化密码键盘*/
        passGuardEdit.initPassGuardKeyBoard();
        /*占位视图高度设为键盘高度*/
        int keyboardHeight = passGuardEdit.getKeyboardHeight();
        // Sets the spacer to the keypad's height so the dialog content sits above the keypad
        // rather than under it. The height is read only after initPassGuardKeyBoard has run.
        ViewGroup.LayoutParams vp = v_keyboard_v.getLayoutParams();
        vp.height = keyboardHeight;
        v_keyboard_v.setLayoutParams(vp);
        v_keyboard_v.invalidate();
        // The keypad is shown only after the spacer has been resized.
        passGuardEdit.StartPassGuardKeyBoard();
    }
}
