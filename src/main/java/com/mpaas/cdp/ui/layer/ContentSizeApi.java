/*
 * Holds the content size defaults and the unit mode, read from the application's manifest
 * meta-data through the SDK's application context and cached after the first read. The static
 * size() converts a value to pixels. In "px" mode it only truncates to int; any other mode treats
 * the value as dp and converts it with dip2px. heightLimit and widthLimit give the cached default
 * sizes in pixels.
 */
package com.mpaas.cdp.ui.layer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.mpaas.cdp.api.MCdpApi;

/**
 * 图片大小获取
 */
public enum  ContentSizeApi {
    API;

    private static final String DP = "dp";
    private static final String PX = "px";

    /**
     * Used when the meta-data or the key is missing.
     */
    public static final int IMG_HEIGHT = 316;
    public static final int IMG_WIDTH = 253;

    /**
     * Null means not yet read. Once set, these values are never refreshed.
     */
    private Integer defaultHeight = null;
    private Integer defaultWidth = null;


    /**
     * Re-read on each call while empty, and cached once a non-empty value is obtained.
     */
    private String mode = null;

    private String mode(){
        if(TextUtils.isEmpty(mode)){
            mode = contentPx();
            return mode;
        }
        return mode;
    }

    private String contentPx(){
        Bundle bundle = metaInfo();
        if (bundle != null) {
            return bundle.getString("com.mpaas.cdp.space.dpmode",DP);
        }
        return DP;
    }

    public final int height(){
        if(defaultHeight == null){
            defaultHeight = contentHeight();
            return defaultHeight;
        }
        return defaultHeight;
    }

    public final int width(){
        if(defaultWidth == null){
            defaultWidth = contentWidth();
            return defaultWidth;
        }
        return defaultWidth;
    }

    private int contentHeight(){
        Bundle bundle = metaInfo();
        if (bundle != null) {
            return bundle.getInt("com.mpaas.cdp.space.height",IMG_HEIGHT);
        }
        return IMG_HEIGHT;
    }

    private int contentWidth(){
        Bundle bundle = metaInfo();
        if (bundle != null) {
            return bundle.getInt("com.mpaas.cdp.space.width",IMG_WIDTH);
        }
        return IMG_WIDTH;
    }

    /**
     * A missing package is printed and treated as no meta-data. metaData itself can also be null,
     * and every caller then falls back to its default.
     */
    private Bundle metaInfo() {
        Context ctx = content();
        ApplicationInfo appInfo = null;
        try {
            appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            return appInfo.metaData;
        }
        return null;
    }

    public static int size(double size){
        return size(content(),size);
    }

    private static Context content(){
        return MCdpApi.API.api().getApplicationContext();
    }

    /**
     * Only the exact string "px" disables conversion. The value is cast to int before dip2px, so
     * 12.7 dp is converted as 12.
     */
    public static int size(Context ctx, double size){
        return TextUtils.equals(API.mode(),PX)? (int) size : DensityUtil.dip2px(ctx, (int) size);
    }

    /**
     * The default height in pixels, used by NormalLayer as the upper bound when fitting content.
     */
    public final float heightLimit(){
        return size(height()) * 1.0f;
    }

    public final float widthLimit(){
        return size(width()) * 1.0f;
    }

}
