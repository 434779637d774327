/*
 * Public builders for ArrayValues, whose constructor is package-private: all pages on, all pages
 * off, or an empty per-page map.
 */
package com.ixdato.safekeyboard.values;

/**
 * 创建 ArrayValues.
 */
public class ValueFactory {

    public static ArrayValues buildAllTrue() {
        return new ArrayValues(true, true);
    }

    public static ArrayValues buildAllFalse() {
        return new ArrayValues(true, false);
    }

    /** 按页设置, 由 put 填入 */
    public static ArrayValues create() {
        return new ArrayValues(false, false);
    }
}
