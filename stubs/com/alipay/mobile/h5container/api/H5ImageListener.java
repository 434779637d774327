package com.alipay.mobile.h5container.api;

import android.graphics.Bitmap;

/** Stand-in for an image-loaded callback. */
public interface H5ImageListener {

    void onImage(Bitmap bitmap);
}
