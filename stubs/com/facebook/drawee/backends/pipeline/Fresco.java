package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Stand-in for Fresco's entry point (see SimpleDraweeView: the image pipeline's native libraries
 * don't load under Robolectric; drawee views hand their images to Glide, so there is nothing to
 * set up).
 */
public class Fresco {

    public static void initialize(Context context) {
    }
}
