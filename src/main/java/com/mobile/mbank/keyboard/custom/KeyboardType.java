package com.mobile.mbank.keyboard.custom;

public class KeyboardType {
    // 键盘 异步返回数据 type 值
    public static final String KEY_CODE_TYPE = "1"; // 校验码
    public static final String KEY_NUM_TYPE = "5"; // 数字键盘
    public static final String KEY_AMOUNT_TYPE = "6"; // 金额
    /**
     * The value "7" is compared with the "type" param in PassGuardManager to open the ID-card
     * keyboard.
     */
    public static final String KEY_IDCARD_TYPE = "7"; // 身份证


    // 现有的键盘模式
    public static final String TYPE_NUM_KEYBOARD = "0"; // 类型-数字键盘
    public static final String TYPE_CAP_LETTER_KEYBOARD = "3"; // 字母键盘(大写)
    public static final String TYPE_LITTLE_LETTER_KEYBOARD = "2"; // 字母键盘(小写)
    public static final String TYPE_SYMBOL_KEYBOARD = "4"; // 字符键盘
}
