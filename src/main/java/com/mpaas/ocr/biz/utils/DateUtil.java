/*
 * Formats the current local time as a 17-digit year-to-millisecond string with no separators.
 */
package com.mpaas.ocr.biz.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateFormat(){
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return df.format(new Date());
    }
}
