/*
 * Converts sizes from a 375x667 design into screen pixels: widths scale by the constructor's
 * screen width, heights by a keyboard height derived from the screen's shorter side. The height
 * field is 0 until updateScreenSize is called with positive dimensions, so height-based results
 * are 0 before then.
 */
package com.ixdato.safekeyboard.kit;

import android.util.Log;

public class ScaleRatioKit {
    private final float designWidth = 375;//设计稿的宽高
    private final float designHeight = 667;

    public float height;

    private float scale=1;
    private double ratioValue;

    private final int designPixelWidth = 750;

    private final int designPixelHeight = 1334;

    //屏幕信息
    private final KeyboardHelper.ScreenSize screenSize;

    private boolean switching= true;

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public boolean getSwitching() {
        return switching;
    }
    public ScaleRatioKit(KeyboardHelper.ScreenSize size) {
        this(size, 1f);
    }
    public ScaleRatioKit(KeyboardHelper.ScreenSize size, float scale) {
        this.screenSize = size;
        this.scale = scale;

        init();
    }

    private void init() {

    }

    /**
     * Non-positive sizes keep the previous height, but the switching flag is always stored. Only
     * height changes here; widths still use the constructor's ScreenSize. Example: 1080x2340 gives
     * height 1080*1.7786666 ≈ 1920.96.
     */
    public void updateScreenSize(KeyboardHelper.ScreenSize size, boolean switching){

        if (size.width > 0 && size.height > 0) {
            float min = Math.min(size.width, size.height);
            //按设计稿高宽比(667/375)计算高度
            height = min * 1.7786666f;
            Log.w("CALC_HEIGHT", height+"");
        }


        this.init();

        this.switching = switching;
    }



    //设置比例，计算时，按比例放大
    public void setKeyBoardHigh(double d) {
        this.ratioValue = d;
    }

    /**
     * 按比例缩放宽度
     * @param value 设计稿宽度
     * @return 计算后宽度
     */
    public float scaleWidth(float value){

        // Example: value 75 on a 1080-px-wide screen gives 216.
        return (value / designWidth) * screenSize.width ;
    }

    /**
     * Pixel values sit on a 1334-high grid, so doubling and dividing by 1334 matches scaleHeight;
     * 16 gives ≈46.08 with height 1920.96.
     */
    public float scalePixelHeight(float value) {
        float a = value *2;
        float res = 0;

        if (getSwitching()) {
            res = (a / designPixelHeight) * height;
        } else {
            res = (a / designPixelHeight) * height;
        }

        return res;
    }


    /**
     * 按比例缩放高度
     * @param value 设计稿高度
     * @return 计算后高度
     */
    public float scaleHeight(float value){

        // Example: 50 with height 1920.96 gives 144.
        float res = 0;
        if (getSwitching()) {
            res  = (value / designHeight) * height ;
        } else {
            res  = (value / designHeight) * height ;
        }

        return res;
    }



}
