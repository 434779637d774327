package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;

/** Stand-in for the container's base activity: activity results go to the H5ActivityResultManager listeners. */
public class H5BaseActivity extends BaseFragmentActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5ActivityResultManager.getInstance().dispatch(requestCode, resultCode, data);
    }
}
