/*
 * Puts images into ImageView instances from several kinds of source and prepares watermarked
 * images. setH5ImageUrl takes either a base64 string, which it decodes directly, or an http URL.
 * It fetches that URL through the top H5 page's web content provider, falls back to the H5 image
 * provider, and updates the view on the main thread. The loadImage overloads all build a Glide
 * request from baseUrl plus imageUrl. The ones without an explicit placeholder use the shared
 * defaultPlaceholderId, so setDefaultPlaceholderId must run before them to take effect.
 * getWaterImg decodes a base64 image from JSON, passes it through addWater and re-encodes it.
 */
package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5ImageListener;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.alipay.mobile.nebula.provider.H5ImageProvider;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.util.H5ImageUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.mobile.mbank.common.api.R;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageUtil {
    private static final String TAG = "ImageUtil";
    public static void setH5ImageUrl(final ImageView iv, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl))
            return;
        Bitmap bitmap;
        if (!imgUrl.startsWith("http")) {
            bitmap = H5ImageUtil.base64ToBitmap(imgUrl);
            // A string that isn't valid base64 image data gives null, and the view then keeps
            // whatever it showed before.
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            }
        } else {
            String titleImg = imgUrl;
            try {
                // Turns escapes such as "%20" back into characters; if the text holds a malformed
                // escape, the exception is logged and the undecoded URL is used as is.
                titleImg = URLDecoder.decode(titleImg, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                H5Log.e(TAG, "catch exception ", e);
            }
            H5Service h5Service = H5Utils.findServiceByInterface(H5Service.class.getName());
            H5Page h5Page = h5Service.getTopH5Page();
            final H5ProviderManager h5Provider = h5Service.getProviderManager();
            // Without a top H5 page or its session there is no content provider to ask, so the
            // view is left untouched.
            if (h5Page == null)
                return;
            H5Session h5Session = h5Page.getSession();
            if (h5Session == null) {
                return;
            }
            H5ContentProvider h5ContentProvider = h5Session.getWebProvider();
            if (h5ContentProvider != null) {
                final String finalTitleImg = titleImg;
                // The response arrives through a callback, so this method returns before the image
                // is set; finalTitleImg keeps the decoded URL for the fallback below.
                h5ContentProvider.getContent(titleImg, new H5ContentProvider.ResponseListen() {
                    @Override
                    public void onGetResponse(final WebResourceResponse webResourceResponse) {
                        // Both branches touch the ImageView, which must happen on the main thread,
                        // so the whole handling is posted there.
                        H5Utils.runOnMain(new Runnable() {

                            @Override
                            public void run() {
                                if (webResourceResponse != null) {
                                    InputStream inputStream = webResourceResponse.getData();
                                    // The stream is decoded before it is closed; the bitmap can be
                                    // null when the data isn't an image, and setImageBitmap(null)
                                    // then clears the view.
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            H5Log.e(TAG, "catch exception ", e);
                                        }
                                    }
                                    iv.setImageBitmap(bitmap);
                                } else {
                                    // With no response from the web provider, the image provider
                                    // loads the same decoded URL at its original size, and only a
                                    // non-null result replaces the view's image.
                                    H5ImageProvider imageProvider = (H5ImageProvider) h5Provider.getProvider(H5ImageProvider.class.getName());
                                    imageProvider.loadImageKeepSize(finalTitleImg, new H5ImageListener() {

                                        @Override
                                        public void onImage(Bitmap bitmap) {
                                            if (bitmap != null) {
                                                H5Log.d(TAG, "setTitle image type network");
                                                iv.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        }
    }
    /**
     * Expects data to be a JSON object whose "images" object holds a base64 image under key "0".
     * That image is decoded, watermarked when setWatermark is true, and encoded back to a string
     * by Utils.bitmap2String. Empty data returns an empty string rather than null.
     */
    public static String getWaterImg(Context context,JSONObject waterData,boolean setWatermark,String data){
        String waterImgStr = "";
        if(!TextUtils.isEmpty(data)){
            JSONObject dataJson = JSONObject.parseObject(data);
            JSONObject imageObj = H5Utils.getJSONObject(dataJson, "images", null);
            String strImage =H5Utils.getString(imageObj,"0");
            Bitmap bitmap = addWater(context, waterData, base64ToBitmap(strImage), setWatermark);
            waterImgStr = Utils.bitmap2String(bitmap);
        }
        return waterImgStr;
    }
    public static Bitmap addWater(Context context,JSONObject waterData ,Bitmap bitmap,boolean setWatermark){
        Bitmap newMarkedBitmap;
        if (setWatermark) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            // A white anti-aliased paint and waterData go to Utils.createWaterMaskTextToBitmap,
            // which builds the marked bitmap; the literal arguments are passed through as they
            // stand.
            newMarkedBitmap = Utils.createWaterMaskTextToBitmap(context, bitmap,"", 15, paint, 5, 0, 0, true,waterData);
        } else {
            // Without watermarking, the same bitmap instance is returned, not a copy.
            newMarkedBitmap = bitmap;
        }
        return newMarkedBitmap;
    }
    /**
     * base 64 字符串转 bitmap
     *
     * @param base64Data
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            // Any exception, such as IllegalArgumentException from malformed base64, is caught and
            // leaves the result null; bytes that decode but aren't an image also give null from
            // decodeByteArray.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Placeholder resource used by the five-argument loadImage and every overload that delegates
     * to it; it stays 0 until setDefaultPlaceholderId is called.
     */
    private static int defaultPlaceholderId;
    public static void setDefaultPlaceholderId(int placeholderId) {
        defaultPlaceholderId = placeholderId;
    }
    /**
     * Unlike the five-argument form, this one needs both baseUrl and imageUrl non-empty and uses
     * the placeholder passed in; with either empty, the view is only cleared.
     */
    public static void loadImage(ImageView imageView, int placeholderId, String baseUrl, String imageUrl) {
        if (imageView == null) {
            return;
        }
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView targetImageView = imageViewWeakReference.get();
        if (targetImageView != null) {
            targetImageView.setImageDrawable(null); // 清空目标ImageView
            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(baseUrl)) {
                String mUrl = baseUrl + imageUrl;
                // RESULT caches the decoded, transformed image on disk rather than the source
                // data, and dontAnimate shows it without a fade; the request follows the view's
                // context.
                Glide.with(imageView.getContext())
                        .load(mUrl)
                        .placeholder(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(targetImageView);
                MPLogger.debug(TAG, "loadImage url:" + mUrl);
            }
        }
    }
    /**
     * These overloads fill the missing listener and transformation with null and delegate to the
     * five-argument loadImage.
     */
    public static void loadImage(ImageView imageView, String baseUrl, String imageUrl) {
        loadImage(imageView, baseUrl, imageUrl, null, null);
    }
    public static void loadImage(ImageView imageView, String imageUrl) {
        // An empty base makes imageUrl the whole URL.
        loadImage(imageView, "", imageUrl, null, null);
    }
    public static void loadImage(ImageView imageView, String baseUrl, String imageUrl, RequestListener requestListener) {
        loadImage(imageView, baseUrl, imageUrl, requestListener, null);
    }
    public static void loadImage(ImageView imageView, String baseUrl, String imageUrl, BitmapTransformation transformation) {
        loadImage(imageView, baseUrl, imageUrl, null, transformation);
    }
    //圆形图片加载
    public static void loadCircleImage(ImageView imageView, String baseUrl, String imageUrl) {
        // Uses the application context, so the request isn't bound to the view's activity
        // lifecycle. The image is cropped to a circle, and the same drawable serves as placeholder
        // and error image. No null or empty checks are done here.
        Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                .load(baseUrl  + imageUrl)
                .bitmapTransform(new CropCircleTransformation(LauncherApplicationAgent.getInstance().getApplicationContext()))
                .placeholder(R.mipmap.ic_hf_login_header)
                .error(R.mipmap.ic_hf_login_header)
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String baseUrl, String imageUrl, RequestListener requestListener, BitmapTransformation transformation) {
        if (imageView == null) {
            return;
        }
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView targetImageView = imageViewWeakReference.get();
        if (targetImageView != null) {
            targetImageView.setImageDrawable(null); //清空目标ImageView
            // Only imageUrl has to be non-empty here; baseUrl is prepended as given.
            if(!TextUtils.isEmpty(imageUrl)) {
                String mUrl = baseUrl + imageUrl;
                DrawableRequestBuilder<String> builder = Glide.with(imageView.getContext())
                        .load(mUrl)
                                .placeholder(defaultPlaceholderId)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .dontAnimate();
                if (builder != null) {
                    // The listener and transformation are attached only when supplied, so a null
                    // one leaves Glide's defaults in place.
                    if (requestListener != null) {
                        builder.listener(requestListener);
                    }
                    if (transformation != null) {
                        builder.transform(transformation);
                    }
                    builder.into(targetImageView);
                }
                MPLogger.debug(TAG, "loadImage url:" + mUrl);
            }
        }
    }

    /**
     * Recycles the bitmap only when the view shows a BitmapDrawable whose bitmap is not already
     * recycled. The drawable stays set on the view, so the view must get a new image before it is
     * drawn again.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
