package com.mobile.mbank.keyboard.custom;

/**
 * String codes for special keys. They match the example keys listed for
 * OnKeyEventIntercept.onKeyIntercept, so keep both in step.
 */
public class KeyTpye {

    /**
     * keyboard ABC.
     */
    public static final String KEY_ABC = "ABC";

    /**
     * keyboard 123.
     */
    public static final String KEY_123 = "123";

    /**
     * keyboard symbol
     */
    public static final String KEY_SYMBOL = "symbol";

    /**
     * keyboard delete.
     */
    public static final String KEY_DEL = "DEL";

    /**
     * keyboard finish.
     */
    public static final String KEY_FINISH = "finish";

    /**
     * keyboard cap - upper case.
     */
    public static final String KEY_UP_CAP = "UP_CAP";

    /**
     * keyboard cap - lower case.
     */
    public static final String KEY_UP = "UP";

    /**
     * not a key.
     */
    public static final String KEY_NULL = "NULL";
}
