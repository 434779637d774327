package com.mobile.mbank.common.api.lbs;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.mobile.mbank.common.api.dialog.BaseDialog;

/**
 * Location permission check and the dialog that leads to the system's location settings.
 */
public class LocationUtil {

    public static boolean hasLocation(Activity activity) {
        return activity != null && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks to open the location settings; "去设置" opens them and then calls onConfirm, "取消"
     * calls onCancel.
     */
    public static void showAlertDialog(final Activity activity, final DialogInterface.OnClickListener onConfirm,
                                       final DialogInterface.OnClickListener onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new BaseDialog.Builder(activity)
                .setTitle("温馨提示")
                .setContent("请在系统设置中开启定位服务")
                .setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onCancel != null) {
                            onCancel.onClick(dialog, which);
                        }
                    }
                })
                .setRightButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        if (onConfirm != null) {
                            onConfirm.onClick(dialog, which);
                        }
                    }
                })
                .create().show();
    }
}
