/*
 * Turns amounts into display strings and pulls numbers out of text. The rounding helpers build a
 * BigDecimal from the value's decimal string and round half-up, a formatter adds thousands
 * separators, and two regex helpers check or extract numeric text. The one-argument
 * roundDecimalAmount picks a scale from the value's own digits and passes it to the two-argument
 * form.
 */
package com.mobile.mbank.common.api.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountUtil {

    private static final int DEFAULT_DECIMAL = 2;
    // 小数点
    public static final String DECIMAL_POINT = "\\.";

    /**
     * 四舍五入金额加"0"
     *
     * @param amount 金额
     */
    public static String roundDecimalAmount(Object amount) {
        String vRet = null;

        if (null != amount && amount instanceof Number) {
            // Splitting on a literal point gives the fraction digits, and a Number whose text has
            // no point, such as Integer 5, yields null. For example, 3.14159 has the fraction
            // "14159", so scale 2 gives "3.14", while 2.5 has the fraction "5", so scale 1 gives
            // "2.5".
            String[] sArr = amount.toString().split(DECIMAL_POINT);

            if (sArr.length > 1) {
                String sDecimal = sArr[sArr.length - 1];

                if (null != sDecimal) {
                    if (sDecimal.length() >= DEFAULT_DECIMAL) {
                        vRet = roundDecimalAmount(amount, DEFAULT_DECIMAL);
                    } else {
                        vRet = roundDecimalAmount(amount, sDecimal.length());
                    }
                }
            }
        }

        return vRet;
    }

    /**
     * 四舍五入金额加"0"
     *
     * @param amount 金额
     */
    public static String roundDecimalAmount(Object amount, int scale) {
        String vRet = null;

        if (null != amount) {
            // Integers come back unchanged whatever the scale, while other Number types or a
            // negative scale give null.
            if (amount instanceof Integer) {
                vRet = String.valueOf(amount);
            } else if (amount instanceof Float) {
                float vF;// 金额转换为float类型
                BigDecimal vBD;

                if (scale >= 0) {
                    vF = (Float) amount;

                    // Going through String.valueOf makes BigDecimal use the short decimal text,
                    // not the exact binary value, so 2.675 rounds to "2.68" rather than "2.67".
                    String sTmp = String.valueOf(vF);
                    vBD = new BigDecimal(sTmp);

                    // Trailing zeros are kept, e.g. 1.50 prints as "1.50", as in the Double branch.
                    vRet = vBD.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
                }
            } else if (amount instanceof Double) {
                double vD;// 金额转换为double类型
                BigDecimal vBD;

                if (scale >= 0) {
                    vD = (Double) amount;

                    String sTmp = String.valueOf(vD);
                    vBD = new BigDecimal(sTmp);

                    vRet = String.valueOf(vBD.setScale(scale, BigDecimal.ROUND_HALF_UP).toString());
                }
            }
        }

        return vRet;
    }

    /**
     * 格式化金额，如果输入1.00，则输出1，若输入1.10，则输出1.1
     * @param amount
     * @return
     */
    public static String roundDecimalAmount2(double amount) {
        String astr;
        // A non-integral value keeps two decimals, so 1.234 gives "1.23" and 1.1 gives "1.10",
        // while 1.0 prints as "1".
        if (Math.round(amount) - amount == 0) {//判断是否为整数
            astr = String.valueOf((long) amount);//如果是整数，去掉小数点
        } else {
            astr=String.valueOf(new BigDecimal(String.valueOf(amount)).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
        }
        return astr;
    }
    /**
     * 格式化金额，以0结尾的数字，无法显示小数最后的0，使用二次解析转化为String再显示
     *
     * @param data
     * @return
     */
    public static String formatToAmount(double data) {
        // Groups thousands and always prints two decimals using the default locale, e.g. 1234.5
        // gives "1,234.50". The pattern keeps one integer digit, so 0.5 comes out as "0.50" and
        // -0.5 as "-0.50".
        DecimalFormat df = new DecimalFormat(",##0.00");
        String amount = df.format(data);
        if (!TextUtils.isEmpty(amount) && amount.charAt(0) == '.') {
            amount = "0" +amount ;
        }
        return amount;
    }

    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        Pattern pattern = Pattern.compile("^[-+]?[0-9]*");
        // With matches, the first pattern needs the whole string to be an optional sign followed
        // by digits. The second pattern allows a point and up to four decimals, so "12.3456"
        // passes and "12.34567" fails.
        Pattern pattern2 = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]{0,4})?$");
        return pattern.matcher(str).matches() || pattern2.matcher(str).matches();
    }

    /**
     * 从文本中提取第一个数字
     *
     * @param input 输入文本
     * @return 提取到的数字，没有时为null
     */
    public static String getNumber(String input) {
        String resultValue = null;
        if (!TextUtils.isEmpty(input)) {
            // Returns the first match only, and a sign is not captured. For example, "余额12.50元"
            // gives "12.50" and "0.05" gives "0.05", while "0.00" gives null.
            String regEx = "([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                resultValue = matcher.group();
            }
        }
        return resultValue;
    }
}
