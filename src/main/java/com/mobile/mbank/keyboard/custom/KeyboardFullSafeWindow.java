/*
 * A PopupWindow with a 4x3 button grid that keeps its own typed value. Each key updates the value,
 * copies it into the optional EditText and reports it to the change listener. An interceptor can
 * swallow a key before any of that. A static helper builds the PIN block from a PIN and a card
 * number.
 */
package com.mobile.mbank.keyboard.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.keyboard.api.KeyboardListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏宽的数字安全键盘(底部弹出): 身份证键盘(绑定原生输入框, 带 X 键)或 H5 数字键盘.
 * 每次按键回调当前输入值与长度.
 */
public class KeyboardFullSafeWindow extends PopupWindow {
    private final EditText editText;
    /**
     * Source of truth for the input. The EditText is overwritten from it on each key, so text
     * entered there by other means is replaced.
     */
    private final StringBuilder value = new StringBuilder();
    private KeyboardListener.OnKeyChangeListener onKeyChangeListener;
    private KeyboardListener.OnKeyEventIntercept onKeyEventIntercept;

    public KeyboardFullSafeWindow(Activity activity, JSONObject params) {
        this(activity, null, params);
    }

    public KeyboardFullSafeWindow(Activity activity, EditText editText, JSONObject params) {
        super(activity);
        this.editText = editText;
        boolean idCard = params != null && KeyboardType.KEY_IDCARD_TYPE.equals(params.getString("type"));
        // Twelve keys fill four rows of three, which keeps "0" under "8" and delete at the bottom
        // right. The bottom-left slot is blank unless params type is the ID-card type.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", idCard ? "X" : "", "0", KeyTpye.KEY_DEL};
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        grid.setBackgroundColor(Color.LTGRAY);
        int width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        for (final String key : keys) {
            Button button = new Button(activity);
            button.setText(KeyTpye.KEY_DEL.equals(key) ? "删除" : key);
            // The blank key is disabled, so a plain numeric keyboard can never append an empty
            // string.
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            // Each button gets a third of the screen width so that three of them span a row.
            grid.addView(button, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(grid);
        // Measured before showing so the window height can be fixed to the grid's natural height.
        grid.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(grid.getMeasuredHeight());
        setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        // Together with the background drawable, this lets a touch outside the grid dismiss the
        // window.
        setOutsideTouchable(true);
        // Dismissal from any cause reaches the change listener's onDismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onKeyChangeListener != null) {
                    onKeyChangeListener.onDismiss();
                }
            }
        });
    }

    private void onKey(String key) {
        // When the interceptor returns true the key is fully ignored: no change to the value, the
        // EditText or the listener.
        if (onKeyEventIntercept != null && onKeyEventIntercept.onKeyIntercept(key)) {
            return;
        }
        // Delete on an empty value leaves it empty but still reports the value "" with length 0.
        if (KeyTpye.KEY_DEL.equals(key)) {
            if (value.length() > 0) {
                value.deleteCharAt(value.length() - 1);
            }
        } else {
            value.append(key);
        }
        if (editText != null) {
            editText.setText(value);
            // Keeps the caret after the last character, since setText would otherwise reset it.
            editText.setSelection(value.length());
        }
        if (onKeyChangeListener != null) {
            // After pressing "1" then "2" the listener gets value "12" and length 2.
            Map<String, Object> map = new HashMap<>();
            map.put("value", value.toString());
            map.put("length", value.length());
            onKeyChangeListener.onChange(map);
        }
    }

    public void setOnKeyChangeListener(KeyboardListener.OnKeyChangeListener onKeyChangeListener) {
        this.onKeyChangeListener = onKeyChangeListener;
    }

    public void setOnKeyEventIntercept(KeyboardListener.OnKeyEventIntercept onKeyEventIntercept) {
        this.onKeyEventIntercept = onKeyEventIntercept;
    }

    public void showKeyBoard(Activity activity) {
        // Guards against showing twice. It anchors at the bottom of the activity's decor view.
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * PIN 块 (ISO 9564 格式 0, 十六进制大写): {明文 PIN, PIN 块}; PIN 块与卡号 pan 右起第 2~13 位异或
     * (pan 为空时不异或). key 为转加密密钥, 调用方都传空, 此处不做转加密.
     */
    public static String[] getPin(String pin, String pan, String key) {
        // The control nibble 0, the PIN length in hex, the PIN, then F padding, cut to 16 nibbles.
        // For example, PIN "1234" gives "041234FFFFFFFFFF".
        String block = (String.format("0%X%s", pin.length(), pin) + "FFFFFFFFFFFFFFFF").substring(0, 16);
        // Non-digits are removed and 13 zeros are prepended, so a short or empty card number still
        // yields 13 digits to slice.
        String digits = "0000000000000" + pan.replaceAll("\\D", "");
        // Takes the 12 digits left of the last digit. Card number 4000001234567899 gives
        // "000123456789", padded to "0000000123456789".
        String panPart = "0000" + digits.substring(digits.length() - 13, digits.length() - 1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // XORs nibble by nibble. The two examples above give "041234FEDCBA9876". forDigit
            // yields lowercase, hence the toUpperCase below.
            out.append(Character.forDigit(Character.digit(block.charAt(i), 16) ^ Character.digit(panPart.charAt(i), 16), 16));
        }
        return new String[]{pin, out.toString().toUpperCase()};
    }
}
