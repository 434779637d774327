package com.mobile.mbank.launcher.constant;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats shown on the screens.
 */
public class DateConstants {

    /** 年-月-日 时:分 (e.g. the last login time). */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
}
