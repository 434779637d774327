/*
 * Ad container view that hands its work to a logic object built by reflection. Each constructor
 * first builds the logic, passing this view, then forwards the context and attributes to the
 * logic's initView. updateSpaceCode calls are forwarded the same way. If the logic class cannot be
 * loaded or built, the failure is only logged, and every method then does nothing because each
 * checks for a null logic.
 */
package com.mpaas.cdp;

import android.content.Context;
import android.util.AttributeSet;

import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.mpaas.cdp.api.MCdpApi;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 广告视图容器
 */
public class CdpAdvertisementView extends AURelativeLayout {

    private static final String TAG = "CdpAdvertisementView";

    /**
     * 视图逻辑
     */
    private ICdpAdvertisementViewLogic mLogic;

    public CdpAdvertisementView(Context context) {
        super(context);
        initLogic();
        initView(context, null);
    }

    public CdpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLogic();
        initView(context, attrs);
    }

    public CdpAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLogic();
        initView(context, attrs);
    }

    /**
     * Runs only while mLogic is null. It loads the class by name and calls its public constructor
     * that takes a CdpAdvertisementView. Any exception is caught and its message logged at debug
     * level, leaving mLogic null.
     */
    private void initLogic() {
        if (null == mLogic) {
            try {
                Class<?> clz = Class.forName("com.mpaas.cdp.ui.CdpAdvertisementViewLogic");
                Constructor<?> constructor = clz.getConstructor(CdpAdvertisementView.class);
                mLogic = (ICdpAdvertisementViewLogic) constructor.newInstance(this);
            } catch (Exception e) {
                MCdpApi.API.api().getCdpLogApi().d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Must run after initLogic, as the constructors do; otherwise the logic is still null and the
     * attributes are ignored.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (null != mLogic) {
            mLogic.initView(context, attrs);
        }
    }

    public void updateSpaceCode(String spaceCode) {
        if (null != mLogic) {
            mLogic.updateSpaceCode(spaceCode);
        }
    }

    /**
     * extInfo and immediately pass through unchanged; the logic object decides what they do.
     */
    public void updateSpaceCode(String spaceCode, Map<String, String> extInfo, boolean immediately) {
        if (null != mLogic) {
            mLogic.updateSpaceCode(spaceCode, extInfo, immediately);
        }
    }

    /**
     * Returns null when reflective loading failed.
     */
    public ICdpAdvertisementViewLogic getLogic() {
        return mLogic;
    }

    /**
     * 视图逻辑接口
     */
    public interface ICdpAdvertisementViewLogic {
        void initView(Context context, AttributeSet attrs);

        void updateSpaceCode(String spaceCode);

        void updateSpaceCode(String spaceCode, Map<String, String> extInfo, boolean immediately);
    }

}
