package com.mobile.mbank.push;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int transparent = 889389056;
    }

    public static final class drawable {
        public static final int ic_icon_large = 889323520;
    }

    public static final class style {
        public static final int TranslucentPushTheme = 889454592;
    }
}
