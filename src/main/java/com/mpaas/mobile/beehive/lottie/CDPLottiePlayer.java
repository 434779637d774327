/*
 * Loads an ad's Lottie animation from its unpacked zip and plays it, with a placeholder image as
 * fallback. initLottieAnimationAsync downloads and unpacks what is missing through
 * loadLottieResourceSync, posts the placeholder bitmap to the view and keeps the parsed
 * composition in loaded; play then installs that composition when the parent holds none. The
 * static checks and loaders need only the cloud id, so loadLottieResource can fetch the same files
 * on a background thread without a player.
 */
package com.mpaas.mobile.beehive.lottie;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alipay.android.phone.lottie.LottieComposition;
import com.mpaas.cdp.util.DevicePerformUtil;
import com.mpaas.mobile.beehive.lottie.player.LottieHelper;
import com.mpaas.mobile.beehive.lottie.player.LottiePlayer;
import com.mpaas.mobile.beehive.lottie.util.DownloadFileUtils;
import com.mpaas.mobile.beehive.lottie.util.LogUtils;
import com.mpaas.mobile.beehive.lottie.util.MultiThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The Lottie player of ads: the animation is a zip (JSON and images) stored under a cloud id,
 * with an optional placeholder image under another cloud id. On a low-end device an ad that asks
 * for it shows only the placeholder.
 */
public class CDPLottiePlayer extends LottiePlayer {
    private static final String TAG = "CDPLottiePlayer";
    private final String url;
    private final String md5;
    private final String placeholderId;
    /**
     * When set, play does nothing on a low-level device, leaving the placeholder posted during
     * init as the only content.
     */
    private final boolean lowDeviceSensitive;
    /**
     * Composition read by initLottieAnimationAsync; it waits here until play hands it to the
     * parent.
     */
    private LottieComposition loaded;

    public CDPLottiePlayer(Context context, String url, String md5, String placeholderId, boolean lowDeviceSensitive) {
        super(context, url);
        this.url = url;
        this.md5 = md5;
        this.placeholderId = placeholderId;
        this.lowDeviceSensitive = lowDeviceSensitive;
    }

    public interface LottieInitCallback {
        void onSuccess(boolean fromNetwork, LottieComposition lottieComposition);

        void onFail(int errorCode, String error);
    }

    /**
     * Loads the animation (fetching it first when needed) and reports the composition; call off
     * the main thread. The composition is put on the view by play().
     */
    public void initLottieAnimationAsync(LottieInitCallback callback) {
        // Readiness includes the placeholder, so a cached animation with a missing placeholder
        // still counts as fromNetwork; loadLottieResourceSync then skips the unpacked zip and
        // fetches only the placeholder.
        boolean fromNetwork = !checkLottieResourceIsReady(url, placeholderId, true);
        int ret = fromNetwork ? loadLottieResourceSync(url, md5, placeholderId, true) : 0;
        if (ret == 0) {
            // Null when no placeholder is named or none is cached, and then nothing is posted.
            final String placeholder = TextUtils.isEmpty(placeholderId) ? null : DownloadFileUtils.getImageLocalPathCache(placeholderId);
            if (!TextUtils.isEmpty(placeholder)) {
                // Decoding and setting the bitmap are posted to the view's queue because this
                // method runs off the main thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mPlaceholder.setImageBitmap(BitmapFactory.decodeFile(placeholder));
                    }
                });
            }
            loaded = readComposition(url);
        }
        if (loaded == null) {
            // A failed load passes its own code through, for example UNZIP_FAILED; a completed
            // load whose JSON cannot be parsed reports READ_LOTTIE_FAILED.
            callback.onFail(ret == 0 ? DownloadFileUtils.WrapResponseListener.READ_LOTTIE_FAILED : ret, "lottie load failed " + url);
        } else {
            callback.onSuccess(fromNetwork, loaded);
        }
    }

    @Override
    public LottieComposition getComposition() {
        // Before play installs the composition, callers still see the one read during init.
        return super.getComposition() != null ? super.getComposition() : loaded;
    }

    @Override
    public void play() {
        if (lowDeviceSensitive && DevicePerformUtil.getDeviceLevel() == DevicePerformUtil.LOW) {
            LogUtils.i(TAG, "low device, placeholder only " + url);
            return;
        }
        // Installs the loaded composition only when the parent has none; later plays reuse what
        // the parent already holds.
        if (super.getComposition() == null && loaded != null) {
            setComposition(loaded);
        }
        super.play();
    }

    /**
     * The animation is unpacked on the device, and so is the placeholder when checkPlaceholder
     * is set and one is named.
     */
    public static boolean checkLottieResourceIsReady(String url, String placeholderId, boolean checkPlaceholder) {
        if (LottieHelper.findJson(DownloadFileUtils.getLottieFolder(url)) == null) {
            return false;
        }
        // True when placeholders are not checked, none is named, or its local path is cached.
        return !checkPlaceholder || TextUtils.isEmpty(placeholderId)
                || !TextUtils.isEmpty(DownloadFileUtils.getImageLocalPathCache(placeholderId));
    }

    /**
     * Fetches and unpacks the animation zip (and the placeholder). 0 on success, else one of the
     * WrapResponseListener error codes.
     */
    public static int loadLottieResourceSync(String url, String md5, String placeholderId, boolean loadPlaceholder) {
        if (TextUtils.isEmpty(url)) {
            return DownloadFileUtils.WrapResponseListener.RESPONSE_IS_NULL;
        }
        // An already unpacked animation skips the download; otherwise the zip is fetched with its
        // md5, unpacked and checked again for a JSON file, each failure mapping to its own code.
        if (LottieHelper.findJson(DownloadFileUtils.getLottieFolder(url)) == null) {
            String zip = DownloadFileUtils.loadMeidaSyncAsString(url, DownloadFileUtils.MULTI_MEDIA_BIZ_TYPE, md5);
            if (TextUtils.isEmpty(zip)) {
                return DownloadFileUtils.WrapResponseListener.RESPONSE_IS_NULL;
            }
            if (!DownloadFileUtils.unzipLottieSync(url, zip)) {
                return DownloadFileUtils.WrapResponseListener.UNZIP_FAILED;
            }
            if (LottieHelper.findJson(DownloadFileUtils.getLottieFolder(url)) == null) {
                return DownloadFileUtils.WrapResponseListener.LOTTIE_FILE_IS_EMPTY;
            }
        }
        // The placeholder is fetched without an md5, and a failure here fails the whole load even
        // when the animation itself is ready.
        if (loadPlaceholder && !TextUtils.isEmpty(placeholderId)
                && TextUtils.isEmpty(DownloadFileUtils.loadMeidaSyncAsString(placeholderId, DownloadFileUtils.MULTI_MEDIA_BIZ_TYPE, null))) {
            return DownloadFileUtils.WrapResponseListener.RESPONSE_IS_NULL;
        }
        return 0;
    }

    public static void loadLottieResource(final String url, final String md5, final String placeholderId,
                                          final boolean loadPlaceholder, final LottieInitCallback callback) {
        MultiThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread, so the callback is called there too; fromNetwork
                // is reported true even when everything was already on the device, and a null
                // callback still downloads the files.
                int ret = loadLottieResourceSync(url, md5, placeholderId, loadPlaceholder);
                if (callback != null) {
                    LottieComposition composition = ret == 0 ? readComposition(url) : null;
                    if (composition != null) {
                        callback.onSuccess(true, composition);
                    } else {
                        callback.onFail(ret == 0 ? DownloadFileUtils.WrapResponseListener.READ_LOTTIE_FAILED : ret, "lottie load failed " + url);
                    }
                }
            }
        });
    }

    private static LottieComposition readComposition(String url) {
        // A one-element holder lets the anonymous listener hand back its result; this works
        // because getResourceFromDjangoId calls the listener before it returns.
        final LottieComposition[] result = new LottieComposition[1];
        LottieHelper.getResourceFromDjangoId(url, null, new DownloadFileUtils.WrapResponseListener() {
            @Override
            public void onSuccess(InputStream inputStream) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    // The whole stream is buffered and decoded as UTF-8 before parsing, since the
                    // stream is closed once onSuccess returns.
                    while ((n = inputStream.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    result[0] = LottieComposition.fromJsonString(out.toString("UTF-8"));
                } catch (Exception e) {
                    LogUtils.e(TAG, "readComposition", e);
                }
            }

            @Override
            public void onError(String msg) {
                // On error result[0] stays null, which callers report as READ_LOTTIE_FAILED.
                LogUtils.e(TAG, "readComposition " + msg);
            }
        });
        return result[0];
    }
}
