package com.alipay.mobile.framework.permission;

/** Stand-in for the framework activities' permission-result callback. */
public interface RequestPermissionsResultCallback {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
