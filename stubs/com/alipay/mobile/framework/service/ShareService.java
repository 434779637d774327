package com.alipay.mobile.framework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.common.share.ContactShareListener;
import com.alipay.mobile.common.share.GetWeiboUserPicListener;
import com.alipay.mobile.common.share.GetWeixinUserPicListener;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.QRCodeShareInterceptor;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.ShareSearchCodeListener;
import com.alipay.mobile.common.share.ShareTokenListener;
import com.alipay.mobile.common.share.TencentFilterListener;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's share service. The social apps can't be had: each share is recorded
 * (getShares(), logcat tag "Share") and reported complete to the share action listener; account
 * authorisation and user pictures are not available (nothing is reported).
 */
public class ShareService extends ExternalService {

    private static final String TAG = "Share";

    public interface ShareActionListener {
        void onComplete(int channel);

        void onException(int channel, ShareException e);
    }

    private final List<Object[]> shares = new ArrayList<>();   // {ShareContent, channel, bizType}
    private final Map<String, String> appKeys = new HashMap<>();
    private ShareActionListener shareActionListener;
    private ShareSearchCodeListener shareSearchCodeListener;
    private AuthWeiboListener authWeiboListener;
    private GetWeixinUserPicListener weixinUserPicListener;
    private ContactShareListener contactShareListener;
    private GroupShareListener groupShareListener;
    private TencentFilterListener tencentFilterListener;
    private QRCodeShareInterceptor qrCodeShareInterceptor;
    private ShareTokenListener shareTokenListener;
    private String appName;

    /**
     * In this stub a share is only logged and stored, and onComplete is posted to the main thread
     * for the channel even though nothing was sent; no social app or channel SDK is opened, as it
     * would be by the host's share service.
     */
    public void silentShare(ShareContent content, final int channel, String bizType) {
        synchronized (shares) {
            shares.add(new Object[]{content, channel, bizType});
        }
        Log.i(TAG, "share channel=" + channel + " biz=" + bizType + " app=" + appName + " " + content);
        final ShareActionListener l = shareActionListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    l.onComplete(channel);
                }
            });
        }
    }

    /** The shares made so far: {ShareContent, Integer channel, String bizType}. */
    public List<Object[]> getShares() {
        synchronized (shares) {
            return new ArrayList<>(shares);
        }
    }

    public void setShareActionListener(ShareActionListener l) { shareActionListener = l; }
    public ShareActionListener getShareActionListener() { return shareActionListener; }
    public void setShareSearchCodeListener(ShareSearchCodeListener l) { shareSearchCodeListener = l; }
    public ShareSearchCodeListener getShareSearchCodeListener() { return shareSearchCodeListener; }
    public AuthWeiboListener getAuthWeiboListener() { return authWeiboListener; }
    public void unRegisterAuthWeiboListener() { authWeiboListener = null; }
    public void AuthWeibo(AuthWeiboListener l) { authWeiboListener = l; }
    public void getWeiboUserPic(String uid, String accessToken, int size, GetWeiboUserPicListener l) { }
    public void AuthWeixin() { }
    public void getWeixinUserPic(String unionId) { }
    public void setWeixinUserPicListener(GetWeixinUserPicListener l) { weixinUserPicListener = l; }
    public GetWeixinUserPicListener getWeixinUserPicListener() { return weixinUserPicListener; }
    public void setContactShareListener(ContactShareListener l) { contactShareListener = l; }
    public ContactShareListener getContactShareListener() { return contactShareListener; }
    public void setGroupShareListener(GroupShareListener l) { groupShareListener = l; }
    public GroupShareListener getGroupShareListener() { return groupShareListener; }
    public void setTencentFilterListener(TencentFilterListener l) { tencentFilterListener = l; }
    public TencentFilterListener getTencentFilterListener() { return tencentFilterListener; }
    public void setQRCodeShareInterceptor(QRCodeShareInterceptor i) { qrCodeShareInterceptor = i; }
    public QRCodeShareInterceptor getQRCodeShareInterceptor() { return qrCodeShareInterceptor; }
    public void setShareTokenListener(ShareTokenListener l) { shareTokenListener = l; }
    public ShareTokenListener getShareTokenListener() { return shareTokenListener; }
    public void setAppName(String appName) { this.appName = appName; }

    public boolean shareMMFriendsByIntent(Activity activity, Uri uri, String content) {
        return false;
    }

    public boolean shareMMTimelineByIntent(Activity activity, Uri uri, String content) {
        return false;
    }

    public void initWeixin(String appId, String appSecret) { appKeys.put("weixin", appId); }
    public void initLaiwang(String appSecret, String partnerId) { appKeys.put("laiwang", partnerId); }
    public void initWeiBo(String appId, String appSecret, String redirectUrl) { appKeys.put("weibo", appId); }
    public void initQZone(String appId) { appKeys.put("qzone", appId); }
    public void initQQ(String appId) { appKeys.put("qq", appId); }
    public void initAlipayContact(String appId) { appKeys.put("alipay", appId); }
    public void initDingDing(String appId) { appKeys.put("dingding", appId); }

    public boolean isDingDingInstalled(Context context) {
        return false;
    }

    public boolean isDingDingSupported(Context context) {
        return false;
    }

    public boolean isChannelClientInstalled(int channel) throws ShareException {
        return false;
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }
}
