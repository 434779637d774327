/*
 * Turns color strings into Android color ints with Color.parseColor. In debug builds, a string
 * that fails to parse is logged, with key details when a KeyConfig is given, and Color.BLUE is
 * returned instead.
 */
package com.ixdato.safekeyboard.fix;

import android.graphics.Color;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;

public class Except {

    /**
     * Passes no key config, so a debug-mode failure logs only the bad color string.
     */
    public static int parseColor(String str) {
        return parseColor(str, null);
    }

    public static int parseColor(String color, KeyConfig keyConfig) {
        int result;
        // debug环境下颜色值解析失败时记录出错的按键信息，并使用蓝色代替
        if (IxdaToConfig.DEBUG) {
            try {
                result = Color.parseColor(color);
            } catch (Exception e) {
                String msg = "错误的颜色值 " + color + ",";
                if (keyConfig != null) {
                    msg += "keycontent:" + keyConfig.getkeyContent() + ",坐标"+ keyConfig.getX() + ",width:" + keyConfig.getWidth()+",type:" + keyConfig.getType() + ",背景色:" + keyConfig.getBackground() + ",文字颜色:"+ keyConfig.getTextColor() + ",text:" + keyConfig.getText() + ",parent:" + keyConfig.getParent().getClass().getName();
                }
                result = Color.BLUE;
                CommonConstant.log(msg);
            }
        } else {
            // Outside debug builds, an unparseable string makes Color.parseColor throw
            // IllegalArgumentException, which reaches the caller.
            result = Color.parseColor(color);
        }
        return result;
    }
}
