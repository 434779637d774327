/*
 * Static helpers that share a ShareContent to one channel each. Every shareTo method takes the
 * single lazily created ShareServiceApi, initialises the target platform, installs the caller's
 * listener, and calls silentShare with a fixed channel number and ShareConfig.SHARE_BIZ. The
 * listener is stored on the one shared service, so each call replaces the listener installed by
 * the previous one. WeChat and Weibo credentials are read from application meta-data through
 * ShareConfig keys; the others are string constants. createShareContent builds the payload these
 * methods send and attaches the app's large icon as PNG bytes.
 */
package com.mobile.mbank.common.api.shareService;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 分享辅助类，提供直接使用静态方法调用分享
 */
public class ShareBundleHepler {
    /**
     * Log tag used when a meta-data lookup fails.
     */
    private static final String TAG = "ShareBundleHepler";

    /**
     * Initialises the Alipay contact channel with a literal app id, installs the listener, then
     * shares on channel 16384, which getShareName labels Alipay.
     */
    public static void shareToAlipay(ShareContent shareContent,
                                     ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        api.initAlipayContact("YOUR_ALIPAY_APPID");
        api.setShareActionListener(shareActionListener);

        int channel = 16384;
        api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
    }

    /**
     * Same sequence for DingDing: literal app id, listener, then channel 4096, which getShareName
     * labels DingDing.
     */
    public static void shareToDingDing(ShareContent shareContent,
                                       ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        api.initDingDing("YOUR_DINGDING_APPID");
        api.setShareActionListener(shareActionListener);

        int channel = 4096;
        api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
    }

    /**
     * Reads the Weibo app id, secret and redirect URL from application meta-data using the
     * ShareConfig keys, then initialises Weibo and shares on channel 4. If any lookup throws
     * NameNotFoundException, every later step is skipped: no init, no listener, no share. The
     * caller's listener is then not called from here, and only a trace log records the failure.
     */
    public static void shareToWeibo(ShareContent shareContent,
                                    ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        try {
            String WEIBO_APPID = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(), ShareConfig.WEIBO_APPID);
            String WEIBO_APP_SECRET = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(), ShareConfig.WEIBO_APP_SECRET);
            String WEIBO_DEFAULT_URL = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(), ShareConfig.WEIBO_DEFAULT_URL);

            api.initWeiBo(WEIBO_APPID, WEIBO_APP_SECRET, WEIBO_DEFAULT_URL);
            api.setShareActionListener(shareActionListener);

            int channel = 4;
            api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
        } catch (PackageManager.NameNotFoundException e) {
            LoggerFactory.getTraceLogger().print(TAG, e.fillInStackTrace());
        }
    }

    /**
     * QZone is initialised with ShareConfig.QQ_APPID and shared on channel 256.
     */
    public static void shareToQZone(ShareContent shareContent,
                                    ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        api.initQZone(ShareConfig.QQ_APPID);
        api.setShareActionListener(shareActionListener);

        int channel = 256;
        api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
    }

    /**
     * QQ uses the same ShareConfig.QQ_APPID as QZone; channel 512 has no entry in getShareName, so
     * it would be labelled Others.
     */
    public static void shareToQQ(ShareContent shareContent,
                                 ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        api.initQQ(ShareConfig.QQ_APPID);
        api.setShareActionListener(shareActionListener);

        int channel = 512;
        api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
    }

    public static void shareToAll(ShareContent shareContent,
                                  ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        api.initQQ("YOUR_QQ_APPID_ALL");
        api.setShareActionListener(shareActionListener);

        // 65535 is 0xFFFF, all of the low sixteen bits, so it contains each single-bit channel
        // value used in this class, from 2 up to 16384.
        int channel =
                65535;
        api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
    }


    /**
     * Reads the WeChat app id and secret from meta-data, initialises WeChat and shares on channel
     * 16, which getShareName labels wechat Timeline. A NameNotFoundException skips everything
     * after the failing lookup and is only logged.
     */
    public static void shareToWechatTimeline(ShareContent shareContent,
                                             ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        try {
            String wxAppid = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(), ShareConfig.WX_APPID);
            String wxAppSecret = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(), ShareConfig.WX_APP_SECRET);

            api.initWeixin(wxAppid, wxAppSecret);
            api.setShareActionListener(shareActionListener);

            int channel = 16;
            api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
        } catch (PackageManager.NameNotFoundException e) {
            LoggerFactory.getTraceLogger().print(TAG, e.fillInStackTrace());
        }
    }

    /**
     * Same as the timeline variant except for channel 8, which getShareName labels Wechat Friend.
     */
    public static void shareToWechat(ShareContent shareContent,
                                     ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        try {
            String wxAppid = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(), ShareConfig.WX_APPID);
            String wxAppSecret = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(), ShareConfig.WX_APP_SECRET);

            api.initWeixin(wxAppid, wxAppSecret);
            api.setShareActionListener(shareActionListener);

            int channel = 8;
            api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
        } catch (PackageManager.NameNotFoundException e) {
            LoggerFactory.getTraceLogger().print(TAG, e.fillInStackTrace());
        }
    }

    /**
     * SMS needs no platform initialisation here; only the listener is installed before sharing on
     * channel 2.
     */
    public static void shareToSms(ShareContent shareContent,
                                  ShareService.ShareActionListener shareActionListener) {
        ShareServiceApi api = LazyLoader.API;
        api.setShareActionListener(shareActionListener);

        int channel = 2;
        api.silentShare(shareContent, channel, ShareConfig.SHARE_BIZ);
    }


    /**
     * Builds the payload for the shareTo methods, and what url means depends on item_type. For
     * "url" it becomes the link, for "image" the image URL, and for "text" it replaces the content
     * set just above. Any other item_type, including null or empty, leaves url out of those
     * fields. For example, item_type "text", url "hi" and content "x" give content "hi". Content
     * type and title are set in every case, even when null.
     */
    public static ShareContent createShareContent(Context context, String item_type, String url,
                                                  String title, String content, String circleDisplayImg) {
        ShareContent shareContent = new ShareContent();
        shareContent.setContent(content);

        if (!TextUtils.isEmpty(item_type) && item_type.equals("url")) {
            shareContent.setUrl(url);
        } else if (!TextUtils.isEmpty(item_type) && item_type.equals("image")) {
            shareContent.setImgUrl(url);
        } else if (!TextUtils.isEmpty(item_type) && item_type.equals("text")) {
            shareContent.setContent(url);
        }
        shareContent.setContentType(item_type);
        shareContent.setTitle(title);

        // The default icon is attached whenever url is non-null, whatever item_type is, and each
        // call decodes and encodes the drawable afresh.
        if (null != url) {
            HashMap<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("default_icon", Bitmap2Bytes(context));
            shareContent.setExtraInfo(extraInfo);
        }

        return shareContent;
    }


    /**
     * Initialisation-on-demand holder: ShareServiceApi.create() runs when a shareTo method first
     * reads API. JVM class initialisation makes it run once even with concurrent callers, so the
     * service lookup happens at the first share rather than when the outer helper loads.
     */
    private static class LazyLoader {
        static final ShareServiceApi API = ShareServiceApi.create();
    }

    /**
     * Listener that only writes debug trace logs for completion and failure.
     */
    private static class DemoShareActionListener implements ShareService.ShareActionListener {

        private final Context mContext;

        DemoShareActionListener(Context context) {
            mContext = context;
        }

        @Override
        public void onComplete(int platformType) {
            LoggerFactory.getTraceLogger().debug("ShareBundleDemo", "share onComplete, shareType: " + platformType);
        }

        /**
         * Classifies the failure by the exception's own status code rather than the status
         * argument: 1001 means user canceled, 40501 means the application is not installed, 1002
         * means auth failed, and anything else stays unknow.
         */
        @Override
        public void onException(int status, ShareException e) {
            String cause = "unknow";
            int code = e.getStatusCode();
            if (code == 1001) {
                cause = "user canceled";
            } else if (code == 40501) {
                cause = "the application not install";
            } else if (code == 1002) {
                cause = "auth failed";
            }
            LoggerFactory.getTraceLogger().debug("ShareBundleDemo", "share failed, cause: " + cause);
        }
    }

    /**
     * Maps a channel number to a readable label matching the values the shareTo methods use; 512,
     * 65535 and any unlisted value give Others.
     */
    private static String getShareName(int shareType) {
        String shareName = "Others";
        switch (shareType) {
            case 2:
                shareName = "SMS";
                break;
            case 4:
                shareName = "Weibo";
                break;
            case 16:
                shareName = "wechat Timeline";
                break;
            case 8:
                shareName = "Wechat Friend";
                break;
            case 256:
                shareName = "QZone";
                break;
            case 16384:
                shareName = "Alipay";
                break;
            case 4096:
                shareName = "DingDing";
                break;
        }
        return shareName;
    }


    /**
     * Decodes R.drawable.ic_icon_large and encodes it as PNG into an in-memory stream, returning
     * the bytes; PNG is lossless, so the quality argument of 100 has no effect.
     */
    private static byte[] Bitmap2Bytes(Context context) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_icon_large);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
