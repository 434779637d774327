/*
 * Lets a fragment get an image from the gallery or from the system camera, after checking camera
 * and storage permissions. showDialog must run first: it stores the fragment in the shared
 * commonFragment field and shows a popup whose two choices pass code 0 (album) or 1 (camera) into
 * doCheckPermission. When both permissions are held, jump opens the matching picker. Otherwise
 * requestPermission checks again, asks the user on API 23 and up, and shows a tip for the first
 * missing permission. Results reach the fragment's onActivityResult with code 12 (album) or 11
 * (camera), and getmTmpFile exposes the file the camera writes to.
 */
package com.mobile.mbank.launcher.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.ImageFileUtils;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.fragment.IndexCommonFragment;
import com.mobile.mbank.launcher.utils.PopupWIndowSelectPhotoListen;
import com.mobile.mbank.launcher.widget.popupwindow.CustomPopupWindow;

import java.io.File;
import java.io.IOException;

/**
 * Native模板管理类，（图片选择）
 */
public class NativeTemplateManager   {
    /**
     * Set by each showDialog call and read by openAlbum, openCamera and showPermissionTips, so
     * these act on the fragment from the most recent showDialog call.
     */
    private IndexCommonFragment commonFragment;
    private static NativeTemplateManager instance;

    private NativeTemplateManager(){}

    /**
     * Double-checked locking: the outer null test avoids locking after the first call. The inner
     * test, inside the lock, stops two threads that both saw null from creating two instances.
     */
    public static NativeTemplateManager getInstance(Context context){
        if(instance == null){
            synchronized (NativeTemplateManager.class){
                if(instance == null){
                    instance = new NativeTemplateManager();
                }
            }
        }
        return instance;
    }

    public void showDialog(final BaseFragmentActivity activity, final IndexCommonFragment commonFragment){
        // A null activity or fragment shows nothing and leaves the previous commonFragment in
        // place.
        if(activity != null && commonFragment != null){
            this.commonFragment = commonFragment;
            CustomPopupWindow customPopupWindow = new CustomPopupWindow();
            customPopupWindow.createSelectPhotoPopupWindow(activity, new PopupWIndowSelectPhotoListen() {
                @Override
                public void jumpToAlbum() {
                    //从此页面针对具体的交易进行权限申请
                    doCheckPermission(activity, CHOOSE_PHOTO_FROMALBUM);
                }

                @Override
                public void jumpToSysCamera() {
                    //从此页面针对具体的交易进行权限申请
                    doCheckPermission(activity, CHOOSE_PHOTO_FROM_CAMMERA);
                }
            });
        }
    }
    /**
     * Internal routing codes handed to jump, separate from the permission request code 0 and the
     * activity result codes 11 and 12.
     */
    private static final int CHOOSE_PHOTO_FROMALBUM = 0;
    private static final int CHOOSE_PHOTO_FROM_CAMMERA = 1;
    /**
     * 权限检测
     * @param activity
     */
    private void doCheckPermission(BaseFragmentActivity activity, int requestcode){
        if(activity == null){
            return;
        }
        boolean storageGranted = false;
        boolean cameraGranted = false;
        // A first check through PackageManager. Only if either permission is missing does the flow
        // go to requestPermission, which checks again with PermissionsUtil.
        PackageManager pm = activity.getPackageManager();
        // Both storage and camera are required even when only the album is used.
        if(pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
            storageGranted = true;
        }
        if(pm.checkPermission("android.permission.CAMERA", activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
            cameraGranted = true;
        }
        if(storageGranted && cameraGranted){
             jump(requestcode);
        }else{
           requestPermission(activity, requestcode);
        }
    }
    /**
     * 请求权限
     * @param activity
     */
    private void requestPermission(final BaseFragmentActivity activity, final int requestcode){
        if(activity == null){
            return;
        }
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Below Android 6.0 there is no runtime prompt, so this branch only reports. Camera is
        // checked first, so when both are missing the camera tip is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PermissionsUtil.checkPermissionlowVersion(activity,"android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                if(PermissionsUtil.checkPermissionlowVersion(activity,"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED){
                    jump(requestcode);
                }else{
                    showPermissionTips(R.string.h5_no_write_storage_permissions);
                }
            } else{
                showPermissionTips(R.string.h5_no_camera_permissions);
            }
        } else {
            if (PermissionsUtil.checkPermissionlowVersion(activity,"android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && PermissionsUtil.checkPermissionlowVersion(activity,"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                jump(requestcode);

            }else {
                // The same code 0 is matched in the callback. The result array is walked in step
                // with permissions, and indices past the end of permissions are skipped.
                activity.requestPermissions(permissions, 0, new RequestPermissionsResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        if (requestCode == 0) {
                            if (permissions != null && grantResults != null) {
                                // The first denied entry shows its tip and returns without opening
                                // anything. jump runs only when no entry is denied, which also
                                // holds when grantResults is empty.
                                for (int i = 0; i < grantResults.length; i++) {
                                    if(i >= permissions.length){
                                        continue;
                                    }
                                    if (permissions[i].equals("android.permission.CAMERA")) {
                                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                            showPermissionTips(R.string.h5_no_camera_permissions);
                                            return;
                                        }
                                    }
                                    if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                            showPermissionTips(R.string.h5_no_write_storage_permissions);
                                            return;
                                        }
                                    }
                                }
                                jump(requestcode);
                            }
                        }
                    }
                });
            }
        }
    }



    /**
     *    相机拍照的临时文件
     */
    private File mTmpFile;
    public File getmTmpFile() {
        return mTmpFile;
    }

    /**
     * Any code other than 0 or 1 matches no case and does nothing.
     */
    private void jump(int requestcode){

        switch (requestcode){
            case CHOOSE_PHOTO_FROM_CAMMERA:
                openCamera();
                break;
            case CHOOSE_PHOTO_FROMALBUM:
                openAlbum();
                break;
        }
    }

    /**
     * 打开相册activity
     */
    private void openAlbum() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }else{
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
        }
        // Started from the fragment, so the result goes to its onActivityResult with code 12.
        commonFragment.startActivityForResult(intent, REQUEST_IMAGE_SELECT_FILE);
    }
    private static final int REQUEST_IMAGE_SELECT_FILE = 12;

    /**
     * 打开系统相机
     */
    private void openCamera(){
        Context context = commonFragment.getContext();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // mTmpFile is replaced on every camera launch. On IOException it is set to null and
            // the camera is not started, with no message to the user.
            mTmpFile = ImageFileUtils.createTmpFile(context);
        } catch (IOException e) {
            mTmpFile = null;
            e.printStackTrace();
        }

        if (mTmpFile != null && mTmpFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 通过FileProvider提供URI，并授予临时读写权限
                Uri contentUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", mTmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            }
            commonFragment.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }
    private static final int REQUEST_IMAGE_CAPTURE = 11;


    /**
     * 最后做提示
     * @param resId
     */
    private void showPermissionTips(int resId) {
        // Built on the fragment's activity, so commonFragment must be attached; the single button
        // only dismisses the dialog.
        BaseDialog.Builder builder = new BaseDialog.Builder(commonFragment.getActivity());
        builder.setTitle(resId);
        builder.setRightButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
