/*
 * Wraps whichever ShareService the framework registers under the ShareService interface name.
 * Calls are forwarded unchanged, so callers get a concrete ShareService from one static call.
 * State such as listeners and platform credentials stays with the wrapped service, not here. Two
 * pairs, the search code listener and the QR code share interceptor, are answered locally instead:
 * their setters do nothing and their getters return null. Instances come only from create(), since
 * the constructor is private.
 */
package com.mobile.mbank.common.api.shareService;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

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
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;

public class ShareServiceApi extends ShareService {

    /**
     * The service every forwarded call goes to; it is set once in the constructor and never
     * replaced.
     */
    private ShareService mServiceImpl;

    /**
     * Looks up the registered service by the interface's class name in the micro application
     * context and casts it to ShareService, so a registration of another type fails with
     * ClassCastException. Each call builds a new wrapper; ShareBundleHepler calls it once through
     * its holder class.
     */
    public static ShareServiceApi create() {
        ShareService serviceImpl = (ShareService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        return new ShareServiceApi(serviceImpl);
    }

    private ShareServiceApi(ShareService serviceImpl) {
        mServiceImpl = serviceImpl;
    }

    /**
     * Not forwarded: the given listener is discarded, and the getter below returns null whatever
     * was passed here.
     */
    @Override
    public void setShareSearchCodeListener(ShareSearchCodeListener shareSearchCodeListener) {
    }

    @Override
    public ShareSearchCodeListener getShareSearchCodeListener() {
        return null;
    }

    /**
     * Framework lifecycle hooks are empty because the wrapper holds no resources of its own to set
     * up or release.
     */
    @Override
    protected void onCreate(Bundle params) {

    }

    @Override
    protected void onDestroy(Bundle params) {

    }

    /**
     * Delegates directly, so the channel number and biz type reach the wrapped service unchanged
     * and their meaning is decided there.
     */
    @Override
    public void silentShare(ShareContent shareContent, int channel, String bizType) {
        mServiceImpl.silentShare(shareContent, channel, bizType);
    }

    /**
     * The listener is kept by the wrapped service, not by this wrapper, so getShareActionListener
     * reads it back from there.
     */
    @Override
    public void setShareActionListener(ShareActionListener shareActionListener) {
        mServiceImpl.setShareActionListener(shareActionListener);
    }

    @Override
    public ShareService.ShareActionListener getShareActionListener() {
        return mServiceImpl.getShareActionListener();
    }

    @Override
    public AuthWeiboListener getAuthWeiboListener() {
        return mServiceImpl.getAuthWeiboListener();
    }

    @Override
    public void unRegisterAuthWeiboListener() {
        mServiceImpl.unRegisterAuthWeiboListener();
    }

    @Override
    public void AuthWeibo(AuthWeiboListener authWeiboListener) {
        mServiceImpl.AuthWeibo(authWeiboListener);
    }

    /**
     * Passes the user id, access token, size and listener through unchanged.
     */
    @Override
    public void getWeiboUserPic(String uid, String access_token, int size,
                                GetWeiboUserPicListener listener) {
        mServiceImpl.getWeiboUserPic(uid, access_token, size, listener);

    }

    @Override
    public void AuthWeixin() {
        mServiceImpl.AuthWeixin();
    }

    @Override
    public void getWeixinUserPic(String unionid) {
        mServiceImpl.getWeixinUserPic(unionid);
    }

    @Override
    public void setWeixinUserPicListener(GetWeixinUserPicListener listener) {
        mServiceImpl.setWeixinUserPicListener(listener);
    }

    @Override
    public GetWeixinUserPicListener getWeixinUserPicListener() {
        return mServiceImpl.getWeixinUserPicListener();
    }

    /**
     * Returns whatever the wrapped service reports for this Intent-based share, with no checks
     * added.
     */
    @Override
    public boolean shareMMFriendsByIntent(Activity activity, Uri uri,
                                          String content) {
        return mServiceImpl.shareMMFriendsByIntent(activity, uri, content);
    }

    @Override
    public boolean shareMMTimelineByIntent(Activity activity, Uri uri,
                                           String content) {
        return mServiceImpl.shareMMTimelineByIntent(activity, uri, content);
    }

    @Override
    public void setAppName(String appName) {
        mServiceImpl.setAppName(appName);
    }

    /**
     * The init methods forward credentials as given. ShareBundleHepler calls one right before each
     * share, so the wrapped service is initialised again on every share.
     */
    @Override
    public void initWeixin(String appId, String appSecret) {
        mServiceImpl.initWeixin(appId, appSecret);
    }

    @Override
    public void initLaiwang(String appSecret, String partnerId) {
        mServiceImpl.initLaiwang(appSecret, partnerId);
    }

    @Override
    public void initWeiBo(String appId, String appSecret, String redirectUrl) {
        mServiceImpl.initWeiBo(appId, appSecret, redirectUrl);
    }

    @Override
    public void initQZone(String appId) {
        mServiceImpl.initQZone(appId);
    }

    @Override
    public void initQQ(String appId) {
        mServiceImpl.initQQ(appId);
    }

    @Override
    public void initAlipayContact(String appId) {
        mServiceImpl.initAlipayContact(appId);
    }

    @Override
    public void initDingDing(String appId) {
        mServiceImpl.initDingDing(appId);
    }

    @Override
    public void setContactShareListener(ContactShareListener shareListener) {
        mServiceImpl.setContactShareListener(shareListener);
    }

    @Override
    public ContactShareListener getContactShareListener() {
        return mServiceImpl.getContactShareListener();
    }

    @Override
    public void setGroupShareListener(GroupShareListener shareListener) {
        mServiceImpl.setGroupShareListener(shareListener);
    }

    @Override
    public GroupShareListener getGroupShareListener() {
        return mServiceImpl.getGroupShareListener();
    }

    @Override
    public void setTencentFilterListener(TencentFilterListener shareListener) {
        mServiceImpl.setTencentFilterListener(shareListener);
    }

    @Override
    public TencentFilterListener getTencentFilterListener() {
        return mServiceImpl.getTencentFilterListener();
    }

    /**
     * Not forwarded: the interceptor is dropped, and getQRCodeShareInterceptor returns null.
     */
    @Override
    public void setQRCodeShareInterceptor(QRCodeShareInterceptor interceptor) {

    }

    @Override
    public QRCodeShareInterceptor getQRCodeShareInterceptor() {
        return null;
    }

    @Override
    public ShareTokenListener getShareTokenListener() {
        return mServiceImpl.getShareTokenListener();
    }

    @Override
    public void setShareTokenListener(ShareTokenListener shareTokenListener) {
        mServiceImpl.setShareTokenListener(shareTokenListener);
    }

    @Override
    public boolean isDingDingInstalled(Context context) {
        return mServiceImpl.isDingDingInstalled(context);
    }

    @Override
    public boolean isDingDingSupported(Context context) {
        return mServiceImpl.isDingDingSupported(context);
    }

    /**
     * Forwards the check and lets any ShareException thrown by the wrapped service propagate to
     * the caller.
     */
    @Override
    public boolean isChannelClientInstalled(int shareChannelId) throws ShareException {
        return mServiceImpl.isChannelClientInstalled(shareChannelId);
    }
}
