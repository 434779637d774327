package com.alipay.mobile.framework.app.ui;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;

/**
 * Stand-in for the framework's base activity: announces its onResume point cut to the registered
 * advices, and hands permission results to the callback given with the request.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public static final String ON_RESUME = "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()";
    private final SparseArray<RequestPermissionsResultCallback> permissionCallbacks = new SparseArray<>();

    @Override
    protected void onResume() {
        FrameworkPointCutManager.getInstance().onExecutionBefore(ON_RESUME, this, new Object[0]);
        super.onResume();
        FrameworkPointCutManager.getInstance().onExecutionAfter(ON_RESUME, this, new Object[0]);
    }

    public void requestPermissions(String[] permissions, int requestCode, RequestPermissionsResultCallback callback) {
        permissionCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionsResultCallback cb = permissionCallbacks.get(requestCode);
        if (cb != null) {
            permissionCallbacks.remove(requestCode);
            cb.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
