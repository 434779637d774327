/*
 * Lets an H5 page pick one photo from the gallery, or take one with the camera, and receive it as
 * a JPEG base64 data string. handleEvent records the activity and bridge context and shows a
 * two-choice popup. Each choice goes through doCheckPermission and requestPermission before jump
 * starts the gallery or camera activity, with request code 12 or 11. Because the plugin is
 * registered with H5ActivityResultManager, the result comes back to onGetResult, which resolves a
 * file path and hands it to imgCompress to compress, encode and reply over the bridge. The
 * activity, bridge context and temporary camera file are fields shared between these separate
 * callbacks, so they hold whatever the latest event set.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.ImageFileUtils;
import com.mobile.mbank.common.api.utils.ImageToBase64Util;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.AlbumPathUtils;
import com.mobile.mbank.launcher.utils.Compressor;
import com.mobile.mbank.launcher.utils.PopupWIndowSelectPhotoListen;
import com.mobile.mbank.launcher.widget.popupwindow.CustomPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class H5SelectPhotoViewApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    /**
     * Camera output file, created by jump for request code 11 and read back in onGetResult; it is
     * null when creation failed.
     */
    private File mTmpFile;
    /**
     * Set on each handled event and used later by onGetResult, imgCompress and showPermissionTips,
     * which run outside the event call.
     */
    private H5BaseActivity activity;
    /**
     * Bridge of the latest event; every reply, success or error, goes through it.
     */
    private H5BridgeContext bridgeContext;
    /**
     * Created lazily and cleared on each gallery or camera result, so a successful reply carries
     * one image.
     */
    private List<String> mImglist;
    /**
     * Handed to the event filter in onPrepare; it must name the same action as getConfig.
     */
    private List<String> eventList = new ArrayList<String>();
    /**
     * Prefix put in front of each base64 string so the page receives a data URL.
     */
    public static String base64Constants="data:image/jpeg;base64,";


    public H5SelectPhotoViewApiPlugin(){
        eventList.add("showCameraImagePicker");
    }
    /**
     * Registration data for the container: page scope and the single showCameraImagePicker event,
     * matching eventList.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5SelectPhotoViewApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("showCameraImagePicker");
        return config;
    }

    /**
     * Stores the activity and bridge for the later callbacks, then opens the picker popup. No
     * reply is sent here, because the reply follows the activity result or a permission outcome.
     * Returns true for every action.
     */
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        activity = (H5BaseActivity) event.getActivity();
        this.bridgeContext = bridgeContext;

        switch (event.getAction()) {
            case "showCameraImagePicker"://选择照片

                showDialog(activity);
                break;


        }
        return true;
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    /**
     * Popup choices map to jump types: gallery is 0 and camera is 1, and both are checked for
     * permissions first. A null activity shows nothing.
     */
    public void showDialog(final H5BaseActivity activity){
        if(activity!=null){

            final CustomPopupWindow customPopupWindow = new CustomPopupWindow();
            customPopupWindow.createSelectPhotoPopupWindow(activity, new PopupWIndowSelectPhotoListen() {
                @Override
                public void jumpToAlbum() {//点击进入相册
                    doCheckPermission(activity, 0);
                }

                @Override
                public void jumpToSysCamera() {//点击系统相机
                    doCheckPermission(activity, 1);
                }
            });

        }
    }

    /**
     * Registering here is what routes startActivityForResult results to onGetResult; onRelease
     * removes the registration.
     */
    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
    }

    /**
     * Request codes 11 and 12 are the ones jump and openAlbum use when starting the camera and
     * gallery.
     */
    @Override
    public void onGetResult(int requestCode, int resultCode, Intent intent) {
        //删除之前初始化缓存的数据
        if (requestCode == 11 || requestCode == 12) {
            if (mImglist == null) {
                mImglist = new ArrayList<>();
            }
            mImglist.clear();
        }
        // Only request codes 11 and 12 are acted on. A camera result is used only when
        // resultCode is RESULT_OK.
        switch (requestCode) {
            case 11://拍照
                if (mTmpFile != null && resultCode == Activity.RESULT_OK) {
                    String path = mTmpFile.getAbsolutePath();
                    imgCompress(path);
                }
                break;
            case 12://从系统相册返回
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // The gallery content URI is turned into a file path because imgCompress
                        // works from a File; a null path ends here with no reply to the page.
                        String path = AlbumPathUtils.getAbsolutePath(activity, uri);
                        if (null != path) {
                            imgCompress(path);
                        }
                    }
                }
                break;
        }
    }


    /**
     * 动态权限请求，主要针对android 6.0 以上版本
     */
    private void doCheckPermission(H5BaseActivity activity, int type) {
        if (activity != null) {

            PackageManager pm = activity.getPackageManager();
            boolean storagePermission = pm.checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;

            boolean cameraPermission = pm.checkPermission(Manifest.permission.CAMERA
                    , activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (storagePermission && cameraPermission) {
                jump(activity, type);
            } else {
                //没有权限，申请权限
                requestPermission(activity, type);
            }
        }
    }

    /**
     * 动态权限请求 对于android6.0（api 23）以上版本
     */
    private void requestPermission(final H5BaseActivity activity, final int type) {
        if (activity != null) {
            String[] permissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下版本，不需动态请求
                int camearSub = PermissionsUtil.checkPermissionlowVersion(activity,
                        Manifest.permission.CAMERA);
                if (camearSub != PackageManager.PERMISSION_GRANTED) {

                    showPermissionTips(R.string.h5_no_camera_permissions);
                    JSONObject jsonObject=combinationJson(null,"Camera权限未授与","1");
                    jsonObject.put("error","5000");
                    jsonObject.put("errorMessage","Camera权限未授与");
                    bridgeContext.sendBridgeResult(jsonObject);
                } else {
                    int writeSub = PermissionsUtil.checkPermissionlowVersion(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writeSub != PackageManager.PERMISSION_GRANTED) {
                        showPermissionTips(R.string.h5_no_write_storage_permissions);

                        JSONObject jsonObject=combinationJson(null,"存储权限未授与","1");
                        jsonObject.put("error","5000");
                        jsonObject.put("errorMessage","存储权限未授与");
                        bridgeContext.sendBridgeResult(jsonObject);

                    } else {
                        jump(activity, type);//进行下一步操作
                    }
                }
            } else {//6.0以上版本
                int camearSub = PermissionsUtil.checkPermissionlowVersion(activity,
                        Manifest.permission.CAMERA);
                int writeSub = PermissionsUtil.checkPermissionlowVersion(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (camearSub == PackageManager.PERMISSION_GRANTED
                        && writeSub == PackageManager.PERMISSION_GRANTED) {
                    jump(activity, type);//进行下一步操作
                } else {//做兼容处理
                    //申请权限
                    activity.requestPermissions(permissionArray, 0, new RequestPermissionsResultCallback() {
                        @Override
                        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            if (requestCode == 0) {
                                if (permissions != null && grantResults != null) {
                                    int len = Math.min(grantResults.length, permissions.length);
                                    for (int i = 0; i < len; i++) {
                                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                                showPermissionTips(R.string.h5_no_camera_permissions);
                                                if(bridgeContext != null){
                                                    JSONObject jsonObject=combinationJson(null,"Camera权限未授与","1");
                                                    jsonObject.put("error","5000");
                                                    jsonObject.put("errorMessage","Camera权限未授与");
                                                    bridgeContext.sendBridgeResult(jsonObject);
                                                }

                                                return;
                                            }
                                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                                showPermissionTips(R.string.h5_no_write_storage_permissions);
                                                if(bridgeContext != null){
                                                    JSONObject jsonObject=combinationJson(null,"存储权限未授与","1");
                                                    jsonObject.put("error","5000");
                                                    jsonObject.put("errorMessage","存储权限未授与");
                                                    bridgeContext.sendBridgeResult(jsonObject);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    // Empty arrays mean the request was interrupted and are
                                    // not treated as granted.
                                    if (len > 0) {
                                        jump(activity, type);//进行下一步操作
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 进入下个页面
     *
     * @param type 0 系统相册  1 拍照
     */
    private void jump(final H5BaseActivity activity, int type) {
        switch (type) {
            case 0:
                openAlbum(activity);
                break;
            case 1:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The output file is created before launch so the camera app writes the
                    // full-size photo into it and onGetResult can read it by path.
                    mTmpFile = ImageFileUtils.createTmpFile(activity);
                } catch (IOException e) {
                    mTmpFile = null;
                    e.printStackTrace();
                }
                if (mTmpFile != null && mTmpFile.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".fileprovider",
                                mTmpFile);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    }
                    activity.startActivityForResult(camera, 11);
                }else {
                    if(bridgeContext != null){
                        JSONObject jsonObject=combinationJson(null,"文件创建失败","1");
                        jsonObject.put("error","5000");
                        jsonObject.put("errorMessage","文件创建失败");
                        bridgeContext.sendBridgeResult(jsonObject);
                    }
                }

                break;
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum(H5BaseActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 12);
    }

    /**
     * Builds the base reply, where errorCode 0 means success and 1 failure. Every caller passes
     * null as data, so error replies carry the prefix followed by the text null in imgBase64Data.
     */
    private JSONObject combinationJson(String picDataStr, String describe, String errorCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("describe", describe);
        jsonObject.put("imgBase64Data", base64Constants+picDataStr);
        return jsonObject;
    }

    /**
     * Prefixes each array entry in place, so the caller's array is changed, then stores the array
     * as imgBase64Data; a null array is stored as is.
     */
    private JSONObject combinationJsonArry(String[] picDataStrs, String describe, String errorCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("describe", describe);
        if(picDataStrs!=null){
            for(int i=0; i<picDataStrs.length; i++){
                picDataStrs[i]=base64Constants+picDataStrs[i];
            }
        }
        jsonObject.put("imgBase64Data", picDataStrs);
        return jsonObject;
    }

    /**
     * 压缩并发送base64图片
     *
     * @param path 图片路径
     */
    private void imgCompress(String path) {
        File file = new File(path);
        if (file.exists()) {
            Compressor compressor = new Compressor(activity);
            try {
                // Compression targets about 150 KB, while the 200 KB check below applies to the
                // encoded text, which base64 makes about a third larger than the raw bytes.
                File compressedFile = compressor.compressToFileWithKB(file, 150);
                if (compressedFile != null) {
                    String absolutePath= compressedFile.getAbsolutePath();
                    String base64String = ImageToBase64Util.imageToBase64(absolutePath);
                    // The character class removes whitespace, tabs, newlines and carriage returns,
                    // and also any asterisk.
                    String pattern="[\\s*\t\n\r]";
                    //替换图片数据中的空格，无论是前面、后面还是中间的都去掉！
                    String strippedBase64 = base64String.replaceAll(pattern, "");
                    // Size is the encoded string length in bytes, floored to whole KB: 204800
                    // bytes gives 200 and passes, while 205824 gives 201 and is rejected with
                    // error 5000.
                    int byteSize=strippedBase64.getBytes().length;
                    int KBbyteSize=byteSize/1024;
                    if(KBbyteSize>200){
                        //超过200kb
                        Toast.makeText(activity, "图片文件太大,请手动压缩", Toast.LENGTH_SHORT).show();
                        if (bridgeContext != null) {
                            JSONObject jsonObject=combinationJson(null,"图片文件太大,请手动压缩","1");
                            jsonObject.put("error","5000");
                            jsonObject.put("errorMessage","图片文件太大,请手动压缩");
                            bridgeContext.sendBridgeResult(jsonObject);
                        }
                    }else {

                        // After the clear in onGetResult this is the only entry, so the reply
                        // array holds one image with errorCode 0 and error 0.
                        mImglist.add(strippedBase64);

                        String[] list = mImglist.toArray(new String[0]);
                        JSONObject result = combinationJsonArry(list, "成功", "0");
                        result.put("error","0");
                        result.put("errorMessage","success");

                        if (bridgeContext != null) {
                            bridgeContext.sendBridgeResult(result);
                        }
                    }
                }
            } catch (Exception e) {
                // Compression or encoding failures are logged and reported to the page.
                e.printStackTrace();
                if (bridgeContext != null) {
                    JSONObject jsonObject=combinationJson(null,"图片处理失败","1");
                    jsonObject.put("error","5000");
                    jsonObject.put("errorMessage","图片处理失败");
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            }
        }
    }


    /**
     * 权限提示信息
     */
    private void showPermissionTips(int resId) {
        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        builder.setTitle(resId);
        builder.setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
