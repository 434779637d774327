package com.alipay.mobile.h5container.api;

/** Stand-in for the H5 parameter names and types. */
public class H5Param {

    /** Kinds of the title bar's option button. */
    public enum OptionType {
        ICON, TEXT, MENU
    }
}
