package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for Fresco's SimpleDraweeView. Fresco (com.facebook.fresco, served as AARs) decodes
 * and pools images through its native libraries loaded by SoLoader, Android-ABI .so files that
 * don't load into the JVM that runs the app under Robolectric; so this plain ImageView hands the
 * URI to Glide, which the app already uses.
 */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri).into(this);
    }
}
