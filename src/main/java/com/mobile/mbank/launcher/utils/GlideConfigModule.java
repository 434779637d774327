/*
 * Configures Glide's caches and image decoding. applyOptions sizes an in-memory LRU cache from the
 * device memory class. It also sets a fixed-size disk cache in an image subfolder and requests
 * ARGB_8888 decoding. getCacheDir and getCacheBaseDir choose that folder, preferring external
 * cache storage and falling back to internal cache storage.
 */
package com.mobile.mbank.launcher.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.File;

/**
 * Glide缓存自定义配置
 *
 */
public class GlideConfigModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //获取应用程序最大可用内存
        int memoryClass = ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes, so a memory class of 256 gives 1024*1024*256/4 =
        // 67,108,864 bytes (64 MB) for the memory cache.
        int cacheSize = 1024 * 1024 * memoryClass / 4;//大小设置为最大内存的四分之一
        MPLogger.info("MyAppGlideModule",""+cacheSize);

        builder.setMemoryCache(new LruResourceCache(cacheSize));
        // 104,857,600 bytes; the disk LRU cache evicts its least recently used entries once it
        // passes this size.
        int diskCacheSize = 100 * 1024 * 1024;//大小为100M

        //缓存目录下的 image 文件夹
        builder.setDiskCache(new DiskLruCacheFactory(getCacheDir(context,"image").getAbsolutePath(), diskCacheSize));

        // Prefers full-colour 32-bit bitmaps over RGB_565, so each decoded pixel costs 4 bytes of
        // the memory cache.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * No components are registered here, so Glide's default loaders apply.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    /**
     * 获取缓存文件夹
     */
    public static File getCacheDir(Context context, String cacheName) {

        // A null or blank name returns the base folder itself. If the named subfolder cannot be
        // created, the base folder is returned instead, so callers get a folder whenever a base
        // exists.
        File dir = null;
        File baseDir = getCacheBaseDir(context);
        if (baseDir != null) {
            if (cacheName == null || cacheName.trim().length() == 0) {
                dir = baseDir;
            } else {
                dir = new File(baseDir, cacheName);
            }
        }
        if (dir != null) {
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    dir = null;
                }
            }
        }
        if (dir == null) {
            dir = baseDir;
        }
        return dir;
    }

    public static File getCacheBaseDir(Context context) {
        File baseDir = null;
        // getExternalCacheDir returns null when external storage is unavailable, and the null
        // check below turns that into the internal cache folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            baseDir = context.getExternalCacheDir();
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                baseDir = Environment.getExternalStorageDirectory();
            }
        }
        if (baseDir == null) {
            baseDir = context.getCacheDir();
        }
        return baseDir;
    }
}
