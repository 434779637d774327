/*
 * Downloads a list of ad images one after another through Glide and re-encodes each as PNG bytes.
 * Each is written under files/ad/<subPath> in app internal storage, named after the last path
 * segment of its URL. savePicture starts at index 0. Each successful save advances the shared
 * Wapper index, and iDownloadNext either starts the next download or reports onSuccess. Any failed
 * load or write stops the chain and reports onFail. The static delete methods remove single files
 * or clear the ad folder and its subfolders.
 */
package com.mobile.mbank.common.api.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 广告图片保存到内部存储器。filePath ad/subPath/文件名
 */
public class GlideSaveADImgUtil {

    public interface IDownload{
        void onSuccess();
        void onFail();
    }

    /**
     * One listener is held per instance, so a second savePicture on the same instance sends the
     * results of both chains to the newer listener.
     */
    private IDownload iDownload;//图片下载完成后回调接口


    /**
     * Returns without calling either callback when url is null or empty.
     */
    public void savePicture(@NonNull String[] url, @Nullable IDownload iDownload,String subPath){
        if (url == null || url.length == 0){
            return;
        }

        this.iDownload = iDownload;

        Context baseContext = LauncherApplicationAgent.getInstance().getBaseContext();
        Wapper wapper = new Wapper();
        wapper.index = 0;
        wapper.urls = url;
        wapper.baseContext = baseContext;

        GlideDownload(wapper,iDownloadNext,subPath);
    }

    private IDownloadNext iDownloadNext = new IDownloadNext() {
        @Override
        public void onNext(Wapper wapper) {
            // index was already incremented after the save. With three URLs, the third save makes
            // index 3 and the chain ends in onSuccess.
            if ((wapper.urls.length) > (wapper.index)) {
                GlideDownload(wapper,iDownloadNext,mSubPath);
            }else {
                if (iDownload != null)iDownload.onSuccess();
            }
        }

        @Override
        public void onFail() {
            if (iDownload != null)iDownload.onFail();
        }
    };
    /**
     * Set by each GlideDownload and reused by onNext for the following URL, so all images of one
     * call go to the same subPath.
     */
    private String mSubPath;

    private boolean savaFileToSD(String filename, byte[] bytes,String url,String subPath)
            throws Exception {
        // Write errors are swallowed here and reported as false, which leads to onFail.
        boolean flag = false;
        try{
            Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
            String filePath = applicationContext.getFilesDir().getAbsolutePath() + File.separator + "ad" + File.separator+subPath;
            //路径为空时，如果手机已插入sd卡则保存到sd卡
            if(filePath==null){
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    filePath =  Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator + "ad" + File.separator+subPath;
                }else {
                    return flag;
                }
            }

            File f = new File(filePath);
            if (!f.exists()) {
                f.mkdirs();
            }
            // Files with the same name in the same subPath overwrite each other.
            filePath = filePath + File.separator + filename;
            FileOutputStream output = new FileOutputStream(filePath);
            try {
                output.write(bytes);
            } finally {
                output.close();
            }
            // Records the source URL of the most recently saved image under adImgPath; each later
            // save replaces it.
            AppPreference.getInstance().setSharedPreferences("adImgPath",url);
            flag = true;
        }catch(Exception e){

        }
        return flag;
    }


    private void GlideDownload(Wapper wapper,IDownloadNext iDownloadNext,String subPath){
        mSubPath = subPath;
        final String url = wapper.urls[wapper.index];
        // Everything after the last slash, query included, becomes the file name; a URL without a
        // slash is used whole.
        final String fileName =  url.substring(url.lastIndexOf("/") + 1);
        MPLogger.error("adloader", url);
        // asBitmap().toBytes re-encodes the image as PNG at quality 100, so the stored bytes are
        // PNG whatever the source format.
        Glide.with(wapper.baseContext).load(url).asBitmap().toBytes(Bitmap.CompressFormat.PNG,100).into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                try{
                    // Any exception from the save is caught below and reported as onFail, which
                    // ends the chain.
                    boolean isSuccess = savaFileToSD(fileName,bytes,wapper.urls[wapper.index],subPath);
                    wapper.index ++;
                    if (iDownloadNext == null)return;
                    if (isSuccess){
                        iDownloadNext.onNext(wapper);
                    }else {
                        iDownloadNext.onFail();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    if (iDownloadNext != null)iDownloadNext.onFail();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (iDownloadNext != null)iDownloadNext.onFail();
            }
        });

    }

    public interface IDownloadNext{
        void onNext(Wapper wapper);
        void onFail();
    }

    private class Wapper{
        public Context baseContext;
        public String[] urls;
        public int index;
    }

    // 注意：这里删除文件是同步操作，请在工作线程调用
    public static void deleteADImg(String imgPath) {
        // 是否为空
        if (imgPath != null) {
            File file = new File(imgPath);
            file.delete();
        }
    }
    // 清空广告图片
    public static void deleteADImg() {
        try {
            Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
            String filePath = applicationContext.getFilesDir().getAbsolutePath() + File.separator + "ad" + File.separator;
            File file = new File(filePath);
            if (file.exists()) {
                File[] files = file.listFiles();
                // Subfolders are emptied first through deleteSubADImg because File.delete does not
                // remove a non-empty directory.
                for(File item:files){
                    if (item.isDirectory()) deleteSubADImg(item.getName());
                    item.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the direct children of ad/<pageId>. The folder itself is removed by the loop in
     * deleteADImg.
     */
    public static void deleteSubADImg(String pageId){
        try {
            Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
            String filePath = applicationContext.getFilesDir().getAbsolutePath() + File.separator + "ad" + File.separator+pageId+File.separator;
            File file = new File(filePath);
            if (file.exists()) {
                File[] files = file.listFiles();
                for(File item:files){
                    item.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
