/*
 * Callback of the photo source popup, with one method for the album and one for the camera.
 */
package com.mobile.mbank.launcher.utils;

/**
 * 选择照片弹窗的回调：相册或系统相机
 */
public interface PopupWIndowSelectPhotoListen {

    void jumpToAlbum();

    void jumpToSysCamera();
}
