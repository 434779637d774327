package com.alipay.mobile.nebula.activity;

import android.content.Intent;

/** Stand-in for a listener of the activity results that H5 pages receive. */
public interface OnH5ActivityResult {

    void onGetResult(int requestCode, int resultCode, Intent data);
}
