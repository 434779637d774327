/*
 * Lazily created singleton that stores one activity and one result listener, set through with and
 * setRequestListener, and forwards permission requests through RxPermissions to that listener.
 * Each request builds a new RxPermissions from whatever activity is stored at that moment, so with
 * must be called first. When the stored activity is destroyed, a lifecycle callback clears both
 * fields, and a later request without another with call passes a null activity. request reports
 * one combined outcome; requestEach reports per permission.
 */
package com.mobile.mbank.common.api.RxPermission;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * 权限管理
 */

public class PermissionManager {

    private static PermissionManager permissionManager=null;
    private FragmentActivity activity;
    private PermissionRequestListener listener;

    private PermissionManager(){

    }

    public static PermissionManager getInstance(){

        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (permissionManager == null){
            synchronized (PermissionManager.class){
                if (permissionManager==null){
                    permissionManager = new PermissionManager();
                }
            }
        }
        return permissionManager;
    }

    public PermissionManager with(final FragmentActivity activity){
        this.activity = activity;
        if (activity != null) {
            // Every call registers another callback on the Application; each callback unregisters
            // itself only when its own activity is destroyed.
            activity.getApplication().registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == activity) {
                        destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                        // Clears the fields only if no later with call replaced this activity, so
                        // destroying an old activity leaves a newer activity and listener in
                        // place.
                        if (PermissionManager.this.activity == activity) {
                            PermissionManager.this.activity = null;
                            PermissionManager.this.listener = null;
                        }
                    }
                }
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            });
        }
        return this;
    }

    public PermissionManager setRequestListener(PermissionRequestListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * request the permission list, and return result individually
     * @param permissions  permission name list
     */
    public void requestEach(String... permissions){
        requestEach(activity, listener, permissions);
    }

    /**
     * request the permission list, and return result individually
     * @param permissions  permission name list
     */
    public void requestEachMultiple(String... permissions){
        // Behaves exactly like requestEach, forwarding the currently stored activity and listener.
        requestEach(activity, listener, permissions);
    }

    /**
     *  request the permission list, if the permission list is not pass,
     *  call back failed, if permission list pass, call back success.
     */
    public void request(String... permissions){
        request(activity, listener, permissions);
    }

    /**
     *  request the permission list, if the permission list is not pass,
     *  call back failed, if permission list pass, call back success.
     */
    public void requestMultiple(String... permissions){
        // Behaves exactly like request.
        request(activity, listener, permissions);
    }

    private void requestEach(FragmentActivity activity, final PermissionRequestListener listener,
                             String... permissions){

        // The listener is captured as a parameter, so a later setRequestListener call does not
        // redirect results of a request already made.
        RxPermissions rxPermission = new RxPermissions(activity);

        rxPermission.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // With no listener set, results are only dropped, not logged.
                        if (listener!=null){
                            // All three branches call the listener with the same arguments; they
                            // differ only in the log message.
                            if (permission.granted) {
                                // `permission.name` is granted !
                                listener.onPermissionsResult(true, permission.name,
                                        permission.shouldShowRequestPermissionRationale);
                                Log.e("SSSSSSSS",permission.name + " is granted.");
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                listener.onPermissionsResult(false, permission.name,
                                        permission.shouldShowRequestPermissionRationale);
                                Log.e("SSSSSSSS",permission.name + " is denied. More info should be provided.");
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                listener.onPermissionsResult(false, permission.name,
                                        permission.shouldShowRequestPermissionRationale);
                                Log.e("SSSSSSSS",permission.name + " is denied.");
                            }
                        }
                    }
                });
    }

    private void request(FragmentActivity activity, final PermissionRequestListener listener,
                         String... permissions) {
        RxPermissions rxPermission = new RxPermissions(activity);
        // One Boolean arrives for the whole set, so the listener gets an empty permission name and
        // showRationale false whichever way it went.
        rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if(listener!=null){
                    if (granted){
                        listener.onPermissionsResult(true,"",false);
                    }else{
                        listener.onPermissionsResult(false,"",false);
                    }
                }
            }
        });
    }

    /**
     * pass is the grant result, permission is the name (empty for combined requests) and
     * showRationale passes RxPermissions' rationale flag (false for combined requests).
     */
    public interface PermissionRequestListener{
        void onPermissionsResult(boolean pass, String permission, boolean showRationale);
    }
}
