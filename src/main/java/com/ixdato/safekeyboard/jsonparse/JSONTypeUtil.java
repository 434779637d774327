/*
 * Decides how a key is drawn from whether its image and text are set, treating null and empty
 * strings alike as unset.
 */
package com.ixdato.safekeyboard.jsonparse;

import android.text.TextUtils;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;

/**
 * 按键显示形式判断.
 */
public class JSONTypeUtil {

    public static boolean hasValue(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** 只有图片没有文字的按键 */
    public static boolean isImageKey(KeyConfig key) {
        // Example: image "a.png" with text "" is an image key; with no image, neither check holds.
        return hasValue(key.getImag()) && !hasValue(key.getText());
    }

    /** 图片与文字并排的按键 */
    public static boolean isIconTextKey(KeyConfig key) {
        return hasValue(key.getImag()) && hasValue(key.getText());
    }
}
