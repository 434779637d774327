/*
 * Drives the content of a CdpAdvertisementView for one ad space code. getAdInfo finds the space
 * data by checking the local announcement pool, then the cached start page entry, then the
 * advertisement service. showAd pre-decodes images and hands the result to AdHelper.showAD on the
 * UI thread. After a service request it registers a change callback keyed by space code plus host
 * context class name, so pushed updates re-enter updateSpaceCode and repeat the lookup. mSpaceCode
 * is the shared state that every path reads, and each showAd resets the list of ad ids already fed
 * back.
 */
package com.mpaas.cdp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.antui.basic.banner.BannerView;
import com.alipay.mobile.common.utils.StringUtils;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.CdpAdvertisementView;
import com.mpaas.cdp.biz.IAdDataChangeCallBack;
import com.mpaas.cdp.biz.logic.pool.DataPoolWrapper;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.impl.AdHelper;
import com.mpaas.cdp.impl.CdpAdvertisementServiceImpl;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CdpAdvertisementViewLogic implements CdpAdvertisementView.ICdpAdvertisementViewLogic {
    public Map<String, Object>                   lastShowInfoMap;
    public SpaceInfo                             lastShowSpaceInfo;
    private CdpAdvertisementView mAdvertisementView;
    private IonShowNotify                        onShowNotify = null;
    /**
     * Ad ids already recorded by feedbackRotationShow for the currently shown space; showAd clears
     * it, so a fresh display records each id again.
     */
    private List<String>                         hadfeedbackObjectidList = new ArrayList<String>();
    /**
     * Set from the XML attribute in initView, by setSpaceCode, or by a non-empty argument to
     * getAdInfo; an empty argument keeps the previous value.
     */
    private String                               mSpaceCode;
    /**
     * Sent to the parent through requestDisallowInterceptTouchEvent on every dispatchTouchEvent;
     * true keeps the parent from taking over the gesture, for example scrolling.
     */
    private boolean                              mScrollDisable;

    public interface IonShowNotify {
        void onShow(boolean isSuccess);
    }

    public CdpAdvertisementViewLogic(CdpAdvertisementView advertisementView){
        this.mAdvertisementView = advertisementView;
    }

    public IonShowNotify getOnShowNotify () {
        return this.onShowNotify;
    }

    public void setOnShowNotify (IonShowNotify onShowNotify) {
        this.onShowNotify = onShowNotify;
    }

    /**
     * Notifies the optional listener of the display outcome; it is also called with false from the
     * STARTPAGE branch and from onFail.
     */
    public void returnShowResult (boolean isSuccess) {
        if (onShowNotify != null) {
            onShowNotify.onShow(isSuccess);
        }
        AdLog.d("APAdvertisementView show success?" + isSuccess + " spaceCode:" + mSpaceCode);
    }


    protected void onAttachedToWindow() {
        AdLog.d("onAttachedToWindow " + getSpaceCode());
    }

    protected void onDetachedFromWindow() {
        AdLog.d("onDetachedFromWindow " + getSpaceCode());

    }

    /**
     * The key must be built exactly as in registerAdvertisementViewCallBack. For example, space
     * "A1" in activity com.x.MainActivity gives "A1+com.x.MainActivity". If mSpaceCode is null,
     * the key starts with "null".
     */
    public void unregisterAdvertisementViewCallBack() {
        if (CdpAdvertisementServiceImpl.getInstance() != null) {
            CdpAdvertisementServiceImpl.getInstance().unregisterAdvertisementViewCallBack(
                mSpaceCode + "+" + mAdvertisementView.getContext().getClass().getName());
        }
    }

    public void  unregisterAdvertisementViewCallBack(String spaceCOde) {
        if (CdpAdvertisementServiceImpl.getInstance() != null) {
            CdpAdvertisementServiceImpl.getInstance().unregisterAdvertisementViewCallBack(
                spaceCOde + "+" + mAdvertisementView.getContext().getClass().getName());
        }
    }

    public void  registerAdvertisementViewCallBack (String spaceCOde) {
        // Registers only for a non-empty code while the service instance exists; otherwise the
        // call is silently skipped.
        if (                                     !TextUtils.isEmpty(spaceCOde)
                && CdpAdvertisementServiceImpl.getInstance() != null) {
            CdpAdvertisementServiceImpl.getInstance().registerAdvertisementViewCallBack(
                spaceCOde + "+" + mAdvertisementView.getContext().getClass().getName(), new AdViewDataChangedCallback(
                    spaceCOde,this));
        }
    }


    /**
     * Holds the logic weakly, so the service's reference alone does not keep the logic object and
     * its view from being garbage collected; once collected, onChange does nothing.
     */
    static private  class AdViewDataChangedCallback implements IAdDataChangeCallBack {
        String                                       spaceCode;
        WeakReference<CdpAdvertisementViewLogic> weakRef;

        public AdViewDataChangedCallback(String spaceCode, CdpAdvertisementViewLogic apAdvertisementView) {
            this.spaceCode = spaceCode;
            this.weakRef = new WeakReference<CdpAdvertisementViewLogic>(apAdvertisementView);
        }

        @Override
        public void onChange(SpaceInfo spaceInfo) {
            // A null push falls back to the code this callback was registered with.
            String spaceCode = spaceInfo == null ? this.spaceCode : spaceInfo.spaceCode;
            if (weakRef != null) {
                CdpAdvertisementViewLogic apAdvertisementView = weakRef.get();
                if (apAdvertisementView != null) {
                    // Runs the full lookup again through getAdInfo, which also registers the
                    // callback again under the same key.
                    apAdvertisementView.updateSpaceCode(spaceCode);
                    AdLog.d("APAdvertisementView onChange callback! spaceCode:" + spaceCode);
                }
            }

        }

    }

    /**
     * Reverses the key format used for registration by keeping the text before the first "+". For
     * example, "A1+com.x.MainActivity" becomes "A1". A null or empty input is returned unchanged.
     */
    public static String decodeKey(String keyString) {
        if (!TextUtils.isEmpty(keyString)) {
            String[] keys = TextUtils.split(keyString, "\\+");
            if (keys.length > 0) {
                keyString = keys[0];
            } else {
                keyString = "";
            }
        }
        return keyString;
    }

    @Override
    public void initView(Context context,AttributeSet attrs) {
        // attrs is null when the view is built in code, and then the code set earlier, if any, is
        // kept.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(
                    attrs, com.mpaas.cdp.R.styleable.ad);
            setSpaceCode(attributes.getString(com.mpaas.cdp.R.styleable.ad_space_code));
            attributes.recycle();
        }
        AdLog.d("APAdvertisementView initView spaceCode:" + mSpaceCode);
        // The context must be an Activity, or the cast throws. A null code here means the lookup
        // runs only if a code came from XML or setSpaceCode.
        getAdInfo((Activity)context,null, null, false);
    }

    @Override
    public void updateSpaceCode(String spaceCode) {
        updateSpaceCode(spaceCode,null,false);
    }

    @Override
    public void updateSpaceCode(String spaceCode, final Map<String, String> extInfo, final boolean immediately) {
        AdLog.d("APAdvertisementView updateSpaceCode:" + spaceCode + " extInfo:" + extInfo + " immediately:" + immediately);
        getAdInfo((Activity)mAdvertisementView.getContext(),spaceCode,extInfo,immediately);
    }

    private void getAdInfo(final Activity activity,String spaceCode, final Map<String, String> extInfo, final boolean immediately) {
        // Does nothing when both the argument and the stored code are empty.
        if (!StringUtils.isEmpty(spaceCode) || !StringUtils.isEmpty(mSpaceCode)) {
            if (!StringUtils.isEmpty(spaceCode)) {
                mSpaceCode = spaceCode;
            }
            // A space from the local announcement pool wins and returns early, so no service
            // request or callback registration happens on that path.
            final SpaceInfo localSpaceInfo = getLocalAnnouncementSpaceInfo();
            if (localSpaceInfo != null) {
                AdLog.d("APAdvertisementView showLocalSpace " + localSpaceInfo);
                showAd(activity, localSpaceInfo);
                return;
            }
            if (CdpAdvertisementServiceImpl.getInstance() == null) {
                AdLog.w("CdpAdvertisementServiceImpl.getInstance() null");
                return;
            }
            // Compares the argument, not mSpaceCode, so only an explicit "STARTPAGE" call enters
            // this branch. If the cached info is missing or its resources are not cached, false is
            // reported, and the code still falls through to the service request. The listener may
            // therefore see false and later a successful show.
            if (TextUtils.equals(spaceCode, "STARTPAGE")) {
                SpaceInfo cachedSpaceInfo = CdpAdvertisementServiceImpl.getInstance().queryCachedSpaceInfo(
                    mSpaceCode);
                if (cachedSpaceInfo != null && AdMisc.isResCached(cachedSpaceInfo)) {
                    showAd(activity, cachedSpaceInfo);
                    return;
                }
                returnShowResult(false);
            }
            CdpAdvertisementServiceImpl.getInstance().getSpaceInfoByCode(mSpaceCode, extInfo,
                immediately, new CdpAdvertisementService.IAdGetSingleSpaceInfoCallBack() {
                    // After onSuccess has run on this callback object, a later onFail is logged
                    // but no failure is reported.
                    boolean hadCallback = false;

                    @Override
                    public void onSuccess(SpaceInfo spaceInfo) {
                        hadCallback = true;
                        showAd(activity, spaceInfo);
                    }

                    @Override
                    public void onFail() {
                        if (!hadCallback) {
                            returnShowResult(false);
                        }
                        AdLog.d("APAdvertisementView.getSpaceInfoByCode  onFail " + hadCallback);
                    }
                });
            // Registration follows every service request, including the STARTPAGE fallback path,
            // but never follows the local-pool or cached early returns.
            this.registerAdvertisementViewCallBack(mSpaceCode);
        }
    }

    /**
     * The announcement map is keyed by space code; with no code set there is no lookup.
     */
    private SpaceInfo getLocalAnnouncementSpaceInfo() {
        return mSpaceCode != null ? DataPoolWrapper.getInstance().viewAnnouncementSpaceInfoMap()
                                                    .get(mSpaceCode) : null;
    }

    public void showAd(final Activity activity, final SpaceInfo spaceInfo) {
        if (activity == null || spaceInfo == null) {
            return;
        }
        // Filtering and the feedback reset run on the calling thread before the view is rebuilt;
        // the view's tag becomes the shown space code.
        AdMisc.filterSpaceInfo(spaceInfo);
        hadfeedbackObjectidList.clear();
        mAdvertisementView.setTag(spaceInfo.spaceCode);

        // Image decoding is done before posting, so the UI-thread runnable only builds views from
        // the already decoded drawables.
        final Map drawMap = AdHelper.preDecodeImgAd(spaceInfo);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    AdLog.i("start showAD(): " + Thread.currentThread().getName());
                    AdHelper.showAD(activity, CdpAdvertisementViewLogic.this, spaceInfo, drawMap);
                } catch (Exception e) {
                    AdLog.e("showPitView error:", e);
                }
            }
        });
    }

    /**
     * Expects the ad view's first child to be a ViewGroup whose first child is a BannerView.
     * Returns true only when that banner was found and started or stopped, and false for any other
     * layout or an exception.
     */
    public boolean setRotationViewRunning(boolean run) {
        try {
            if (mAdvertisementView.getChildCount() > 0 && mAdvertisementView.getChildAt(0) instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) mAdvertisementView.getChildAt(0);
                if (vp != null && vp.getChildCount() > 0) {
                    View ad = vp.getChildAt(0);
                    if (ad instanceof BannerView) {
                        BannerView rotationView = (BannerView) ad;
                        if (run) {
                            rotationView.startRotation();
                        } else {
                            rotationView.stopRotation();
                        }
                        AdLog.d("setRotationViewRunning success running:" + run);
                        return true;
                    }
                }

            }
        } catch (Exception e) {
            AdLog.e("setRotationViewRunning", e);
        }
        AdLog.d("setRotationViewRunning fail");
        return false;
    }

    public void feedbackRotationShow(String spacecode, String adid, String expriencemark) {
        // Each non-empty id is recorded and logged once per displayed space, because showAd clears
        // the list.
        if (!TextUtils.isEmpty(adid) && !(hadfeedbackObjectidList.contains(adid))) {
            hadfeedbackObjectidList.add(adid);
            AdLog.d("feedbackRotationShow:" + adid);
        }
    }

    public String getSpaceCode() {
        return mSpaceCode;
    }

    public void setSpaceCode(String spaceCode) {
        this.mSpaceCode = spaceCode;
    }

    public boolean isScrollDisable() {
        return mScrollDisable;
    }

    public void setScrollDisable(boolean scrollDisable) {
        this.mScrollDisable = scrollDisable;
    }

    /**
     * The parent is told on every event, whatever the event type, and the method always returns
     * true.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAdvertisementView.getParent() != null) {
            mAdvertisementView.getParent().requestDisallowInterceptTouchEvent(mScrollDisable);
        }
        return true;
    }

    /**
     * Returns the public lastShowInfoMap field as is, so null unless something assigned it.
     */
    public Map<String,Object> getLastShowInfos () {
        return  lastShowInfoMap;
    }

    /**
     * These wrappers forward child and visibility changes to the wrapped CdpAdvertisementView, so
     * callers holding only this object can rebuild its content.
     */
    public void removeAllViews() {
        mAdvertisementView.removeAllViews();
    }

    public void addView(View view) {
        mAdvertisementView.addView(view);
    }

    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        mAdvertisementView.addView(view, layoutParams);
    }

    public void setVisibility(int visibility) {
        mAdvertisementView.setVisibility(visibility);
    }
}
