/*
 * Static helpers that parse and format date strings with SimpleDateFormat, plus conversions
 * between yyyyMMddHHmmss text and Unix seconds. Parse failures end in null, or in 0 for
 * date2TimeStamp, rather than reaching the caller.
 */
package com.mobile.mbank.common.api.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateParserUtil {

    /**
     * 格式转换器。一个转换器转换一段文本和一个时间对象的格式
     * 如果参数为空或解析失败，该方法会返回空
     *
     * @param sourceStr  源文本
     * @param sourceReg  源文本进行格式化的格式化对象
     * @param targetReg  将源文本转换成实例后再进行格式化的格式化对象
     * @return 返回转换后的格式已经变化了的文本串
     */
    public static final String parseStringTxString(String sourceStr,
            SimpleDateFormat sourceReg, SimpleDateFormat targetReg){
        // Stays null when any argument is missing or parsing fails.
        String targetStr = null;
        //必需参数校验
        if (!TextUtils.isEmpty(sourceStr) && null != sourceReg
                && null != targetReg) {
            try {
                //源文本转换成实例
                Date targetDate = sourceReg.parse(sourceStr);
                //目标文本
                targetStr = targetReg.format(targetDate);
            } catch (ParseException e) {

            }
        }
        return targetStr;
    }
    
    /**
     * 数字文本转字符文本
     * 
     * @param sourceStr
     *          源文本串
     * @param targetReg
     *          目标格式
     * @return
     *        转换后的文本串
     */
    public static final String parseNumTxString(String sourceStr, SimpleDateFormat targetReg) {
        String targetStr = null;
        //数字文本转换格式。可以格式化日期时间
        SimpleDateFormat sourceReg = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            //目标文本
            if (null != targetReg) {
                Date targetDate = null;
                // An empty or null source formats the current time instead of returning null. Only
                // a non-empty string that doesn't match yyyyMMddHHmmss yields null.
                if (TextUtils.isEmpty(sourceStr)) {
                    targetDate = new Date(System.currentTimeMillis());
                } else {
                    targetDate = sourceReg.parse(sourceStr);
                }
                targetStr = targetReg.format(targetDate);
            }
        } catch (ParseException e) {
            targetStr = null;
        }
        return targetStr;
    }

    /**
     * 把符合日期格式的字符串转化为日期类型
     */
    public static Date getDate(String str, String dateFormat) {
        try {
            if( !TextUtils.isEmpty(str) && !TextUtils.isEmpty(dateFormat) ){
                // A new formatter is built per call, in the default locale and time zone. A bad
                // pattern and unparsable text both return null.
                SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

                return formatter.parse(str);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 把符合日期格式的日期转化为字符
     */
    public static String getDateString(Date date, String dateFormat) {
        try {
            if( null != date && !TextUtils.isEmpty(dateFormat) ){
                DateFormat dateFormat1 = new SimpleDateFormat(dateFormat);
                return dateFormat1.format(date);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 字符串转换时间戳
     * @param dateStr
     * @return
     */
    public static long date2TimeStamp(String dateStr) {
        long timeStamp = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // Dividing by 1000 gives whole seconds; null or unparsable input leaves 0.
            timeStamp = sdf.parse(dateStr).getTime()/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 时间戳转换成字符窜
     * @param timeStamp
     * @return
     */
    public static String timeStamp2Date(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Expects seconds and multiplies back to milliseconds, so it reverses date2TimeStamp. A
        // timeStamp of 0 gives the epoch in the device time zone.
        return sdf.format(new Date(timeStamp*1000));
    }
}
