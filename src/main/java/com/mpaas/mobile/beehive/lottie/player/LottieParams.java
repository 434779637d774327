/*
 * Holds what one animation needs: the JSON text or where it comes from, optional variable values,
 * a placeholder, and a map of images. Images are kept as encoded bytes in Asset and are decoded to
 * a Bitmap only when asked for. An animation counts as variable when its JSON contains "${".
 * setupLottieJsonWithVariableParams rewrites that JSON in place through LottieHelper, so it has to
 * run after both the JSON and the values are set.
 */
package com.mpaas.mobile.beehive.lottie.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * What a player plays: the animation JSON itself, or where to get it (a path or URL, or the
 * cloud id of a zip), its variable values, and the images it uses. Variables are written in the
 * JSON as ${name}.
 */
public class LottieParams {
    private String lottieJson;
    private String path;
    private String djangoId;
    private String md5;
    private String placeholder;
    private String assetsPath;
    private String elementId;
    private File lottieFile;
    private Map<String, String> lottieParams;
    private Asset placeHolderAsset;
    /**
     * Final and with no setter, so callers fill this one shared map through getAssets; the keys
     * are asset names.
     */
    private final Map<String, Asset> assets = new HashMap<String, Asset>();

    public String getLottieJson() {
        return lottieJson;
    }

    public void setLottieJson(String lottieJson) {
        this.lottieJson = lottieJson;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDjangoId() {
        return djangoId;
    }

    public void setDjangoId(String djangoId) {
        this.djangoId = djangoId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Where asset images are fetched from; empty means next to the unpacked animation.
     */
    public String getAssetsPath() {
        return assetsPath;
    }

    public void setAssetsPath(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String getElementId() {
        return elementId;
    }

    public File getLottieFile() {
        return lottieFile;
    }

    public void setLottieFile(File lottieFile) {
        this.lottieFile = lottieFile;
    }

    public Map<String, String> getLottieParams() {
        return lottieParams;
    }

    public void setLottieParams(Map<String, String> lottieParams) {
        this.lottieParams = lottieParams;
    }

    public boolean isVariableLottie() {
        // A null JSON is never variable; any "${" counts, even one that is never closed.
        return lottieJson != null && lottieJson.contains("${");
    }

    public void setupLottieJsonWithVariableParams() {
        // Overwrites the stored JSON with the replaced text, so the template is gone and a second
        // call works on already replaced text, not on the original.
        lottieJson = LottieHelper.replaceLottieStringWithParams(lottieJson, lottieParams);
    }

    public Map<String, Asset> getAssets() {
        return assets;
    }

    public Asset getPlaceHolderAsset() {
        return placeHolderAsset;
    }

    public void setPlaceHolderAsset(Asset placeHolderAsset) {
        this.placeHolderAsset = placeHolderAsset;
    }

    @Override
    public String toString() {
        // The JSON text, md5, element id, file and assets are left out of this string.
        return "LottieParams{path='" + path + "', djangoId='" + djangoId + "', placeholder='" + placeholder
                + "', assetsPath='" + assetsPath + "', lottieParams=" + lottieParams + '}';
    }

    /**
     * An image of the animation, kept as its encoded bytes.
     */
    public static class Asset {
        private final byte[] data;

        public Asset(byte[] data) {
            this.data = data;
        }

        /**
         * Reads the stream to its end in 8 KB chunks without closing it; an IOException becomes an
         * IllegalStateException, so the constructor throws no checked exception.
         */
        public Asset(InputStream in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            this.data = out.toByteArray();
        }

        public Bitmap getBitmap() {
            // Decodes afresh on each call, so each call returns a new Bitmap; a null data array
            // gives null, and BitmapFactory also returns null for bytes it cannot decode.
            return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        }
    }
}
