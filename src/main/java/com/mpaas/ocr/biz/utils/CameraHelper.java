package com.mpaas.ocr.biz.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class CameraHelper {

    /** The real size of the default display in pixels. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
