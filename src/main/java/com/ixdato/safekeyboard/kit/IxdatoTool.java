/*
 * Small static helpers for dp and pixel conversion, screen orientation, single-letter checks,
 * license parsing, message dialogs and string length limits.
 */
package com.ixdato.safekeyboard.kit;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ixdato.crypto.StatusInfo;
import com.ixdato.crypto.Tool;

/**
 * 工具类
 */

public class IxdatoTool {

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 5 dp at density
     * 1.5 is 7.5, then 8.
     */
    public static int dip2px(Context context,  float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + .5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 45 px at density 2 is 22.5, then 23.
     */
    public static int pxToDp(Context context, float pxValue) {
        pxValue /= context.getResources().getDisplayMetrics().density;
        return (int) (pxValue + 0.5F);
    }

    // 单个英文字母
    public static boolean isSingleLetter(String text) {
        // True only for a non-null, one-character string whose character is an ASCII letter A to Z
        // in either case.
        return "^[A-Za-z]$"!= null && text != null&&text.length()==1&&text.matches("^[A-Za-z]$");
    }
    public static boolean isPortrait(Context context) {
        return (context.getResources().getConfiguration()).orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * A null or empty key never reaches Tool.setLicenseKey; it gets a StatusInfo with code -6 and
     * an empty expiry date instead.
     */
    public static StatusInfo parseLicense(String licenseKey) {
        if (TextUtils.isEmpty(licenseKey)) {
            StatusInfo statusInfo = new StatusInfo();
            statusInfo.setStatusCode(-6);
            statusInfo.setExpiredDate("");
            return statusInfo;
        } else {
            return Tool.setLicenseKey(licenseKey);
        }
    }
    /**
     * The themed Builder constructor needs API 11. Both buttons have no listener, so they only
     * close the dialog, and the caller must still show it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AlertDialog createMessageDialog(Context paramContext, String paramString) {
        // 创建对话框
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext,ResourceUtilX.findStyleId(paramContext,"ixdato_license_Dialog"));
        localBuilder.setPositiveButton("确认", null);
        localBuilder.setNegativeButton("取消", null);
        AlertDialog alertDialog = localBuilder.create();
        Window window = alertDialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_TOAST);
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage(paramString);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    public static String limitLength(String value)
    {
        StringBuffer temp = new StringBuffer();

                if ( value.length() > 50)
                {
                    temp.append(value.substring(0,49));
                }
                else
                {
                    temp.append(  value);
                }
                temp.append("");

       return temp.toString();
    }
}
