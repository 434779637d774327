/*
 * Downloads splash and floating-window advertisement images for bound clients and reports the
 * outcome. A client binds, receives mIBinder and calls its two methods, which forward to
 * getSplashAD and getFloWinADData. Each of these sends an MC0006 request through RpcTaskHelper,
 * turns the returned template floors into AdPicBean lists, saves the images with
 * GlideSaveADImgUtil and caches the bean as JSON in AppCache. Outcomes go out as a local
 * "addownload" broadcast from sendBroadcast, which also stops the service, and the float-window
 * path also answers through the caller's IDownloadAdCallBack. The fields imgUrl, adSplashBean and
 * adFloatWinBean are shared by both paths and are read again inside the asynchronous download
 * callbacks.
 */
package com.mobile.mbank.launcher.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.utils.GlideSaveADImgUtil;
import com.mobile.mbank.launcher.IDownloadAd;
import com.mobile.mbank.launcher.IDownloadAdCallBack;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.launchermodel.AdFloatWinBean;
import com.mobile.mbank.launcher.rpc.launchermodel.AdPicBean;
import com.mobile.mbank.launcher.rpc.launchermodel.AdSplashBean;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0006ResultBean;
import com.mobile.mbank.launcher.rpc.request.MC0006DoPostReq;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DownloadAdService extends Service {
    public DownloadAdService() {
    }

    /**
     * Image URLs handed to GlideSaveADImgUtil.savePicture; both ad paths rebuild this same array
     * on every usable response.
     */
    private String[] imgUrl;
    /**
     * Splash bean under construction; the success callback reads this field, not a local copy, so
     * a later getSplashAD that reassigns it before an earlier download finishes changes what gets
     * cached.
     */
    private AdSplashBean adSplashBean;
    private AdFloatWinBean adFloatWinBean;
    /**
     * Version taken from the cached MC0001 result, assigned only when both caches are present and
     * parse; it is written into the cached AdSplashBean after a successful download so a later
     * call can skip the request.
     */
    private String splashVersion;
    /**
     * Copied into floatWinVersion of the cached AdFloatWinBean after a successful float-window
     * download.
     */
    private String mFloatWinVersion;


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Either confirms the cached splash ads are current or fetches and downloads new ones; this
     * path takes no callback, so its result reaches clients only through sendBroadcast.
     */
    public void getSplashAD(String pageId) {
        // Both JSON entries must be non-empty before parsing, and both versions must be non-empty
        // and equal: server "3" with cached "3" skips the request, while "3" against "2" or any
        // missing value falls through to MC0006.
        if (!TextUtils.isEmpty(AppCache.getInstance().getStorageData(AdSplashBean.class.getName()))
                && !TextUtils.isEmpty(AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName()))) {
            MC0001ResultBean mc0001ResultBean = JSON.parseObject(AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName()), MC0001ResultBean.class);
            AdSplashBean cachedSplashBean = JSON.parseObject(AppCache.getInstance().getStorageData(AdSplashBean.class.getName()), AdSplashBean.class);
            if (mc0001ResultBean != null && cachedSplashBean != null) {
                splashVersion = mc0001ResultBean.body.splashVersion;
                String spalshCacheVersion = cachedSplashBean.splashVersion;
                if (!TextUtils.isEmpty(splashVersion) && !TextUtils.isEmpty(spalshCacheVersion) && spalshCacheVersion.equals(splashVersion)) {
                    // Counts as a completed download, with success and download both true, which
                    // also stops the service.
                    sendBroadcast(true, true);
                    return;
                }
            }

        }
        // The request is built for the given pageId, and the answer is handled in the callback
        // below.
        MC0006DoPostReq mc0006DoPostReq = (MC0006DoPostReq) RpcRequestModel.getMC0006Request(getBaseContext(), pageId);
        MPLogger.info("testAd", "-------------------------获取闪屏页mc006=" + RpcTaskHelper.getInstance());
        Log.e("DownloadAdService", "-------------------------获取闪屏页mc006=" + RpcTaskHelper.getInstance());
        RpcTaskHelper.getInstance().performTask(mc0006DoPostReq, MC0006ResultBean.class, new IResponseCallback<MC0006ResultBean>() {
            public void onResponse(MC0006ResultBean response) {
                MPLogger.info("testAd", "获取闪屏页onRespone：" + (response != null && response.header != null ? response.header.errorMsg : null));
                try {

                    // Only the first floor is used for the splash, and it must hold at least one
                    // style item; a null response.body throws inside the try and ends up in the
                    // catch.
                    if (null != response && null != response.body.floorInfoList && response.body.floorInfoList.size() != 0
                            && null != response.body.floorInfoList.get(0).styleInfoList && response.body.floorInfoList.get(0).styleInfoList.size() != 0) {
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Old splash images are removed and showSplash is set true before the new
                        // download starts, which is why onFail has to reset the flag.
                        GlideSaveADImgUtil.deleteSubADImg("splash");
                        AppPreference.getInstance().setSharedPreferences("showSplash", true);
                        TemplateGroupInfo card = response.body.floorInfoList.get(0);
                        adSplashBean = new AdSplashBean();
                        adSplashBean.adSplashPics = new ArrayList<AdPicBean>();
                        // Each style item becomes one AdPicBean with the floor's validity times
                        // and a playCount of "0"; picLink takes the item's picUrl, which is the
                        // address downloaded below, while adPicLink keeps the item's picLink.
                        for (TemplateChildInfo item : card.styleInfoList) {
                            AdPicBean adPicBean = new AdPicBean();
                            adPicBean.picLinkType = item.picLinkType;
                            adPicBean.isLoginNeeded = item.isLoginNeeded;
                            adPicBean.picLink = item.picUrl;
                            adPicBean.validStartTime = card.startDate;
                            adPicBean.validEndTime = card.endData;
                            adPicBean.PicPlayTime = item.picPlayTime;
                            adPicBean.adPicLink = item.picLink;
                            adPicBean.playCount = String.valueOf(0);
                            adSplashBean.adSplashPics.add(adPicBean);
                            MPLogger.info("DownloadAdService", "imgur " + item.picUrl);
                        }

                        // imgUrl keeps list order, so imgUrl[i] is the image of
                        // adSplashPics.get(i).
                        imgUrl = new String[adSplashBean.adSplashPics.size()];
                        for (int i = 0; i < adSplashBean.adSplashPics.size(); i++) {
                            AdPicBean pics = adSplashBean.adSplashPics.get(i);
                            imgUrl[i] = pics.picLink;
                            MPLogger.info("DownloadAdService", "imgur i :" + imgUrl[i]);
                        }
                        GlideSaveADImgUtil imgUtils = new GlideSaveADImgUtil();
                        // Images go under the "splash" name, the same one deleteSubADImg cleared
                        // above.
                        imgUtils.savePicture(imgUrl, new GlideSaveADImgUtil.IDownload() {
                            @Override
                            public void onSuccess() {
                                MPLogger.info("DownloadAdService", "onSuccess");
                                // The broadcast, which stops the service, goes out before the bean
                                // is cached; the cache write still runs in this callback.
                                sendBroadcast(true, true);

                                if (null != adSplashBean) {
                                    // Stamping the version makes the next getSplashAD match it
                                    // against MC0001 and skip the network.
                                    adSplashBean.splashVersion = splashVersion;
                                    MPLogger.info("adSplash", "----------------download-image_success");
                                    AppCache.getInstance().putStorageData(AdSplashBean.class.getName(), JSON.toJSONString(adSplashBean));
                                }

                            }


                            @Override
                            public void onFail() {
                                MPLogger.info("DownloadAdService", "onFail");
                                AppPreference.getInstance().setSharedPreferences("showSplash", false);
                                sendBroadcast(false, false);
                            }
                        }, "splash");
                    } else {
                        // No usable floor: report failure, drop stored splash images and hide the
                        // splash.
                        sendBroadcast(false, false);
                        GlideSaveADImgUtil.deleteSubADImg("splash");
                        AppPreference.getInstance().setSharedPreferences("showSplash", false);
                    }


                } catch (Exception e) {
                    // Any exception while handling the response hides the splash, reports failure
                    // and stops the service.
                    MPLogger.info("DownloadAdService", "Exception :" + e.getMessage());
                    AppPreference.getInstance().setSharedPreferences("showSplash", false);
                    sendBroadcast(false, false);
                }
            }

            // An RPC failure only broadcasts; showSplash and the stored images stay as they were.
            public void onFailure(int errorCode, String errorInfo) {
                sendBroadcast(false, false);


            }
        });
    }

    /**
     * Fetches float-window ads for pageId, keeps only those valid now, downloads their images and
     * reports through the broadcast and, when non-null, the callback; unlike the splash path, no
     * cache check comes first.
     */
    public void getFloWinADData(String pageId, final IDownloadAdCallBack callback) {
        Log.i("testAd", "-------------------------getAdData");
        MC0006DoPostReq mc0006DoPostReq = (MC0006DoPostReq) RpcRequestModel.getMC0006Request(getBaseContext(), pageId);
        Log.i("testAd", "-------------------------mc006");
        RpcTaskHelper.getInstance().performTask(mc0006DoPostReq, MC0006ResultBean.class, new IResponseCallback<MC0006ResultBean>() {
            public void onResponse(MC0006ResultBean response) {

                Log.i("testAd", "mc006 response");

                try {

                    // Only the first floor is checked for style items; later floors are looped
                    // over as they are, so a null styleInfoList there throws and is handled by the
                    // catch.
                    if (null != response && null != response.body.floorInfoList && response.body.floorInfoList.size() != 0
                            && null != response.body.floorInfoList.get(0).styleInfoList && response.body.floorInfoList.get(0).styleInfoList.size() != 0) {
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        Log.i("testAd", "删除旧的广告图片缓存");
                        GlideSaveADImgUtil.deleteSubADImg("floatwin");
                        // The flag is set before downloading; onFail and the catch set it back to
                        // false.
                        AppPreference.getInstance().setSharedPreferences("showFloatWinAd", true);
                        // Formatting now and parsing it back with the same pattern drops
                        // milliseconds, so now compares at the seconds precision of the floor
                        // dates.
                        Date currentTime = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        String dateString = formatter.format(currentTime);
                        Date nowData = formatter.parse(dateString);

                        adFloatWinBean = new AdFloatWinBean();
                        adFloatWinBean.adFloatWinPics = new ArrayList<AdPicBean>();
                        // Every floor is scanned here, and each floor's pageKey, floorType and
                        // strategy fields are copied onto all of its items.
                        int size = response.body.floorInfoList.size();
                        for (int j = 0; j < size; j++) {

                            TemplateGroupInfo card = response.body.floorInfoList.get(j);
                            String pageKey = card.pageKey;
                            String floorType = card.floorType;
                            String strategyPeriod = card.strategyPeriod;
                            String strategyFrequency = card.strategyFrequency;
                            String strategyIntervalTime = card.strategyIntervalTime;

                            for (TemplateChildInfo item : card.styleInfoList) {
                                AdPicBean adPicBean = new AdPicBean();
                                adPicBean.isLoginNeeded = item.isLoginNeeded;
                                adPicBean.picLinkType = item.picLinkType;
                                adPicBean.picLink = item.picUrl;
                                adPicBean.validStartTime = card.startDate;
                                adPicBean.validEndTime = card.endData;
                                adPicBean.PicPlayTime = item.picPlayTime;
                                adPicBean.adPicLink = item.picLink;
                                adPicBean.playCount = String.valueOf(0);
                                adPicBean.direction = item.ordernNum;
                                adPicBean.picPositionType = item.picPositionType;
                                adPicBean.pageId = pageKey;
                                adPicBean.adType = floorType;
                                adPicBean.playFlag = "0";
                                adPicBean.period=strategyPeriod;
                                adPicBean.frequency=strategyFrequency;
                                adPicBean.intervalTime=strategyIntervalTime;

                                // A date that does not match the pattern raises ParseException,
                                // which the catch turns into a failure for the whole response.
                                Date start = null;
                                if (!TextUtils.isEmpty(adPicBean.validStartTime)) {
                                    start = formatter.parse(adPicBean.validStartTime);
                                }
                                Date end = null;
                                if (!TextUtils.isEmpty(adPicBean.validEndTime)) {
                                    end = formatter.parse(adPicBean.validEndTime);
                                }

                                // keep only ads whose validity window contains the current time
                                if (start != null) {

                                    if (end != null) {

                                        if (start.getTime() < nowData.getTime() && end.getTime() > nowData.getTime()) {
                                            adFloatWinBean.adFloatWinPics.add(adPicBean);

                                        }
                                    } else {
                                        if (start.getTime() < nowData.getTime()) {
                                            adFloatWinBean.adFloatWinPics.add(adPicBean);
                                        }
                                    }
                                } else {
                                    if (end == null || end.getTime() > nowData.getTime()) {
                                        adFloatWinBean.adFloatWinPics.add(adPicBean);
                                    }
                                }

                            }
                        }
                        Log.i("testAd", "开始下载");
                        // Only items that passed the window filter are downloaded; if none passed,
                        // savePicture receives an empty array.
                        imgUrl = new String[adFloatWinBean.adFloatWinPics.size()];
                        for (int i = 0; i < adFloatWinBean.adFloatWinPics.size(); i++) {
                            AdPicBean pics = adFloatWinBean.adFloatWinPics.get(i);
                            imgUrl[i] = pics.picLink;
                        }
                        GlideSaveADImgUtil imgUtils = new GlideSaveADImgUtil();
                        imgUtils.savePicture(imgUrl, new GlideSaveADImgUtil.IDownload() {
                            @Override
                            public void onSuccess() {
                                // As in the splash path, the broadcast goes out before caching and
                                // before the callback.
                                sendBroadcast(true, true);
                                if (null != adFloatWinBean) {
                                    adFloatWinBean.floatWinVersion = mFloatWinVersion;
                                    Log.i("testAd", "----------------download-image_success");
                                    AppCache.getInstance().putStorageData(AdFloatWinBean.class.getName(), JSON.toJSONString(adFloatWinBean));
                                }

                                if (callback != null) {
                                    try {
                                        // A RemoteException from the client is only printed; the
                                        // broadcast and cache have already been handled.
                                        callback.onSuccess();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFail() {
                                Log.i("testAd", "savePicture Fail");
                                // Undoes the showFloatWinAd flag set before the download.
                                AppPreference.getInstance().setSharedPreferences("showFloatWinAd", false);
                                sendBroadcast(false, false);
                                if (callback != null) {
                                    try {
                                        callback.onFail();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, "floatwin");
                    } else {
                        // In this branch only the broadcast reports the failure; the callback is
                        // not invoked.
                        sendBroadcast(false, false);
                        Log.i("testAd", "删除广告缓存图片");
                        GlideSaveADImgUtil.deleteSubADImg("floatwin");
                        AppPreference.getInstance().setSharedPreferences("showFloatWinAd", false);
                    }


                } catch (Exception e) {
                    // The failure is broadcast and reported to the callback, and the service stops.
                    AppPreference.getInstance().setSharedPreferences("showFloatWinAd", false);
                    if (callback != null) {
                        try {
                            callback.onFail();
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                    sendBroadcast(false, false);
                }
            }

            // The callback hears of the RPC failure, but showFloatWinAd and the stored images stay
            // as they were.
            public void onFailure(int errorCode, String errorInfo) {
                Log.i("testAd", "mc006 fail");
                sendBroadcast(false, false);
                if (callback != null) {
                    try {
                        callback.onFail();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * The same binder is returned to every client; each method only logs and forwards to the
     * matching service method with its arguments unchanged.
     */
    private IBinder mIBinder = new IDownloadAd.Stub() {
        @Override
        public void getSplashWinAdData(String pageId) throws RemoteException {
            Log.i("testAd", "DownloadAdService getADData=");
            getSplashAD(pageId);
        }

        @Override
        public void getFloatWinADData(String pageId, IDownloadAdCallBack callback) throws RemoteException {
            Log.i("testAd", "DownloadAdService getFloatWinADData=" + pageId);
            getFloWinADData(pageId, callback);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, whatever the intent holds.
        return mIBinder;
    }

    /**
     * Sends the local "addownload" broadcast with success and download extras to receivers in this
     * app process, then stops the service when both flags are equal; every call in this class
     * passes equal values, so each report also ends the service, while a mixed pair would keep it
     * running.
     */
    private void sendBroadcast(boolean isSuccess, boolean isDownload) {
        Intent intent = new Intent("addownload");
        intent.putExtra("success", isSuccess);
        intent.putExtra("download", isDownload);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (isSuccess && isDownload) {
            stopSelf();
        }
        if (!isDownload && !isSuccess) {
            stopSelf();
        }
    }
}
