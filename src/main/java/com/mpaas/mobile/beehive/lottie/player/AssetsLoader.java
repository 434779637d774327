/*
 * Loads the JSON and image assets that one Lottie animation needs, starting from a LottieParams
 * and reporting progress through OnDataStatusChangedListener. applyParams picks one source: inline
 * JSON, a file fetched by DjangoId, or a URL; downloaded text gets parameter substitution and then
 * joins the inline path. The JSON is streamed once: the "players" value goes to
 * IPreparePlayController, and "assets" becomes an id-to-info map whose entries are base64-decoded
 * or downloaded. Each asset counts down mBitmapLatch, and waitLatchThenDo waits on it in the
 * background before running a callback on the main thread.
 */
package com.mpaas.mobile.beehive.lottie.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;

import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.mobile.beehive.lottie.TraceUtils;
import com.mpaas.mobile.beehive.lottie.util.DownloadFileUtils;
import com.mpaas.mobile.beehive.lottie.util.LogUtils;
import com.mpaas.mobile.beehive.lottie.util.MultiThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个Lottie文件所需的{@link LottieParams}加载器。
 */
public class AssetsLoader {

    private static final String TAG = "AssetsLoader";
    private String mSource;
    private Context mContext;

    private LottieParams mParams;
    private OnDataStatusChangedListener mListener;
    private IPreparePlayController mIPrepareController;
    /**
     * Starts at zero so waitLatchThenDo passes straight through when no assets were scheduled; it
     * is replaced by a latch sized to the asset count before any asset fetch starts.
     */
    private CountDownLatch mBitmapLatch = new CountDownLatch(0);
    /**
     * Starts true and this class only ever sets it to false, so one failed asset marks the whole
     * load as failed.
     */
    private boolean mIsLoadSuccess = true;
    /**
     * Empty means no failure recorded yet; asset failures only write it while it is empty, so the
     * first asset error is kept, while processError overwrites it.
     */
    private String mFailedMessage = "";
    /**
     * Log label built as djangoId@source@context, or path@source@context in URL mode.
     */
    private String mLottieSource;

    public AssetsLoader(Context context, String source) {
        mContext = context;
        mSource = source;
    }

    public void setOnDataStatusChangedListener(OnDataStatusChangedListener listener) {
        this.mListener = listener;
    }

    public void setIPrepareController(IPreparePlayController iPrepareController) {
        this.mIPrepareController = iPrepareController;
    }

    public boolean isLoadSuccess() {
        return mIsLoadSuccess;
    }

    public LottieParams getParams() {
        return mParams;
    }

    public String getFailedMessage() {
        return mFailedMessage;
    }

    /**
     * Entry point; a null params is only logged. The placeholder fetch starts first and runs
     * independently of the main JSON. Source priority is inline lottieJson, then path (URL), then
     * djangoId.
     */
    public void applyParams(LottieParams params) {
        if (params == null) {
            LogUtils.e(TAG, "applyParams: params is null." );
            return;
        }
        LogUtils.d(TAG, "applyParams ->" + params.toString());
        mParams = params;
        mLottieSource = mParams.getDjangoId() + "@" + mSource + "@" + mContext;
        preparePlaceHolder(mParams.getPlaceholder());
        if (!TextUtils.isEmpty(mParams.getLottieJson())) {
            // 传统lottie的情况
            parseAssetsFromParams();
        } else {
            String path = mParams.getPath();
            if (TextUtils.isEmpty(path)) {
                // DjangoID模式，先下载，后播放
                String djangoId = mParams.getDjangoId();
                LogUtils.i(TAG, "applyParams: path is empty." + mLottieSource);
                // With neither path nor djangoId the call only logs; no listener event fires and
                // the latch stays at zero.
                if (TextUtils.isEmpty(djangoId)) {
                    LogUtils.e(TAG, "applyParams: djangoId is empty." + mLottieSource);
                } else {
                    parseAssetsFromDjangoId(djangoId, mParams.getMd5());
                }
            } else {
                // 外链模式，先下载，后播放
                mLottieSource = path + "@" + mSource + "@" + mContext;
                parseLottieFromUrl(path);
            }
        }
    }

    /**
     * A variable Lottie without variable params stops at onJsonLoadReady and loads no assets.
     * Otherwise onJsonReady fires and asset preparation follows.
     */
    private void parseAssetsFromParams() {
        if (mParams.isVariableLottie()) {
            LogUtils.i(TAG, "this is variable lottie");
            if (mParams.getLottieParams() == null) {
                LogUtils.i(TAG, "variable param is not set , send dataLoadReady event...");
                if (mListener != null) {
                    mListener.onJsonLoadReady();
                }
            } else {
                LogUtils.i(TAG, "variable param is set , send dataReady event...");
                // Substitution runs before onJsonReady and asset preparation so both see the final
                // JSON.
                mParams.setupLottieJsonWithVariableParams();
                if (mListener != null) {
                    mListener.onJsonReady();
                }
                prepareAssetsAndPlayController(mParams.getLottieJson());
            }
        } else {
            LogUtils.i(TAG, "this is not variable lottie");
            if (mListener != null) {
                mListener.onJsonReady();
            }
            prepareAssetsAndPlayController(mParams.getLottieJson());
        }
    }

    /**
     * On success the lottie folder is recorded before parsing, so getBitmapsFromAssets can resolve
     * relative asset names to file: URLs under it when no assets path is set.
     */
    private void parseAssetsFromDjangoId(final String djangoId, String md5) {
        LottieHelper.getResourceFromDjangoId(djangoId, md5, new DownloadFileUtils.WrapResponseListener() {
            @Override
            public void onSuccess(InputStream is) {
                mParams.setLottieFile(DownloadFileUtils.getLottieFolder(djangoId));
                parseParams(is);
            }

            @Override
            public void onError(String msg) {
                processError("parseLottieFromDjangoId failed:" + msg);
            }
        });
    }

    /**
     * URL mode sets no lottie file, so relative assets are resolved against getAssetsPath.
     */
    private void parseLottieFromUrl(final String url) {
        LogUtils.d(TAG, "parseLottieFromUrl : " + url + "," + mLottieSource);
        LottieHelper.getResourceWithUrl(url, new DownloadFileUtils.WrapResponseListener() {
            @Override
            public void onSuccess(InputStream inputStream) {
                parseParams(inputStream);
            }

            @Override
            public void onError(String msg) {
                processError("parseLottieFromUrl failed:" + msg);
            }
        });
    }

    /**
     * Reads as many bytes as available() reports, decodes them with the default charset, applies
     * the variable params and stores the result as the Lottie JSON, then continues exactly as if
     * that JSON had been supplied inline.
     */
    private void parseParams(InputStream is) {
        try {
            LogUtils.d(TAG, "parseLottieFromUrl." + mLottieSource);
            byte[] buf = new byte[is.available()];
            //noinspection ResultOfMethodCallIgnored
            is.read(buf);
            String origin = new String(buf);
            LogUtils.d(TAG, "[" + mParams.getElementId() + "] origin json -> " + origin);
            String lottieJson = LottieHelper.replaceLottieStringWithParams(origin, mParams.getLottieParams());
            mParams.setLottieJson(lottieJson);
            parseAssetsFromParams();
        } catch (Throwable e) {
            // Checked exceptions such as IOException leave this download callback unwrapped
            // instead of reaching the listener.
            throw sneakyThrow(e);
        }
    }

    /**
     * Only the streaming JsonReader path is used from here.
     */
    void prepareAssetsAndPlayController(String lottieJson) {
        prepareAssetsAndPlayControllerSyncByJsonReader(lottieJson);
    }

    private void prepareAssetsSyncByJSONObject(String lottieJson) {
        JSONObject lottieJsonObject = null;
        try {
            lottieJsonObject = new JSONObject(lottieJson);
        } catch (JSONException e) {
            LogUtils.e(TAG, "prepare assets error：" + e.getMessage());
        }
        if (lottieJsonObject != null) {

            if (mIPrepareController != null) {
                mIPrepareController.preparePlayController(lottieJsonObject);
            }
            HashMap<String, String> assetsMap = LottieHelper.getAssetsFromJson(lottieJsonObject);
            if (lottieJsonObject.has("assets") && !assetsMap.isEmpty()) {
                mBitmapLatch = new CountDownLatch(assetsMap.size());
                for (Map.Entry<String, String> entry : assetsMap.entrySet()) {
                    String assetId = entry.getKey();
                    String assetInfo = entry.getValue();
                    LogUtils.d(TAG, "lottie asset -> " + assetId + ": " + assetInfo + "," + mLottieSource);
                    getBitmapsFromAssets(assetId, assetInfo);
                }
                onBitmapLoaded();
            } else {
                LogUtils.i(TAG, "prepareAssetsAndPlayControllerSyncByJSONObject : empty assets");
                onBitmapLoaded();
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void prepareAssetsAndPlayControllerSyncByJsonReader(String lottieJson) {
        if (TextUtils.isEmpty(lottieJson)) {
            return;
        }
        StringReader strReader = new StringReader(lottieJson);
        JsonReader jsonReader = new JsonReader(strReader);
        HashMap<String, String> assetsMap = null;
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String property = jsonReader.nextName();
                switch (property) {
                    case "players":
                        if (mIPrepareController != null) {
                            // The controller receives the reader positioned at the "players" value
                            // and must consume exactly that value, or the next nextName call
                            // fails.
                            mIPrepareController.preparePlayController(jsonReader);
                        }
                        break;
                    case "assets":
                        assetsMap = LottieHelper.prepareAssets(jsonReader);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            processError("JsonReader解释异常: ->" + e);
            LogUtils.e(TAG, "error lottie -> " + lottieJson);
            return;
        } catch (AssertionError e) {
            processError("JsonReader解释出错: ->" + e);
            return;
        } finally {
            try {
                jsonReader.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "prepareAssetsAndPlayController jsonReader.close error:" + e.getMessage());
            }
        }
        if (assetsMap == null || assetsMap.isEmpty()) {
            LogUtils.i(TAG, "prepareAssetsAndPlayControllerSyncByJSONObject : empty assets");
            // No assets means the bitmaps are ready right away; the latch stays at zero.
            onBitmapLoaded();
        } else {
            // Sized before any fetch starts so callbacks count down the right latch; for 3 assets
            // it opens after the third countDown.
            mBitmapLatch = new CountDownLatch(assetsMap.size());
            for (Map.Entry<String, String> entry : assetsMap.entrySet()) {
                String assetId = entry.getKey();
                String assetInfo = entry.getValue();
                LogUtils.d(TAG, "lottie asset -> " + assetId + ": " + assetInfo + "," + mLottieSource);
                getBitmapsFromAssets(assetId, assetInfo);
            }
            // Fires once every asset is scheduled, while downloads may still be pending; code that
            // needs the images waits through waitLatchThenDo.
            onBitmapLoaded();
        }
    }

    private void onBitmapLoaded() {
        if (mListener != null) {
            mListener.onBitmapsLoaded();
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void getBitmapsFromAssets(final String assetId, final String assetInfo) {
        if (assetInfo.contains(";base64,")) {
            // 8 is the length of ";base64,", so everything after the marker is the payload.
            String base64Data = assetInfo.substring(assetInfo.indexOf(";base64,") + 8);
            LogUtils.d(TAG, "base64 -> " + base64Data);
            byte[] decode = null;
            try {
                decode = Base64.decode(base64Data, Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
            // A failed decode still stores an Asset, holding null or empty bytes, and counts down,
            // so the latch never waits on it.
            if (decode == null || decode.length == 0) {
                mIsLoadSuccess = false;
                if (TextUtils.isEmpty(mFailedMessage)) {
                    mFailedMessage = "Base64 decode failed.";
                }
                LogUtils.e(TAG, "getBitmapsFromAssets: base64 decode failed." + mLottieSource);
            }
            mParams.getAssets().put(assetId, new LottieParams.Asset(decode));
            mBitmapLatch.countDown();
        } else {

            TraceUtils.trace("preDownloadUrl", assetInfo, assetId);
            String url;
            if (TextUtils.isEmpty(mParams.getAssetsPath()) && mParams.getLottieFile() != null) {
                url = "file:" + mParams.getLottieFile().getAbsolutePath() + File.separator + assetInfo;
            } else {
                url = mParams.getAssetsPath() + assetInfo;
            }
            LogUtils.d(TAG, "url -> " + url);
            LottieHelper.getResourceWithUrl(url, new DownloadFileUtils.WrapResponseListener() {
                @Override
                public void onSuccess(InputStream inputStream) {
                    LogUtils.e(TAG, "getBitmapsFromAssets success ");

                    TraceUtils.trace("downloadUrlSuccess", assetInfo, assetId);

                    mParams.getAssets().put(assetId, new LottieParams.Asset(inputStream));
                    mBitmapLatch.countDown();
                }

                @Override
                public void onError(String msg) {
                    mIsLoadSuccess = false;
                    if (TextUtils.isEmpty(mFailedMessage)) {
                        mFailedMessage = msg;
                    }

                    TraceUtils.trace("downloadUrlFailed", assetInfo, assetId);

                    LogUtils.e(TAG, "getBitmapsFromAssets error-> " + msg);
                    // Stores null under the id, so the key is present even though the download
                    // failed.
                    mParams.getAssets().put(assetId, null);
                    mBitmapLatch.countDown();
                }
            });
        }
    }

    /**
     * Waits up to 10 s on a background thread. await returning false on timeout is not checked, so
     * success still runs on the main thread; onBitmapsLoadFailed fires only when the waiting
     * thread is interrupted.
     */
    void waitLatchThenDo(final Runnable success) {
        MultiThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 最多等待资源10s
                    mBitmapLatch.await(10, TimeUnit.SECONDS);
                    H5Utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (success != null) {
                                success.run();
                            }
                        }
                    });
                } catch (final InterruptedException e) {
                    mIsLoadSuccess = false;
                    H5Utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onBitmapsLoadFailed("latch timeout," + mLottieSource + e.getLocalizedMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The placeholder is stored only when the stream is non-null and available() is nonzero, and
     * then the listener is told on the main thread; errors are only logged.
     */
    private void preparePlaceHolder(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.i(TAG, "setPlaceHolder: url is empty." + mSource);
        } else {
            LottieHelper.getResourceWithUrl(url, new DownloadFileUtils.WrapResponseListener() {
                @Override
                public void onSuccess(InputStream inputStream) {
                    try {
                        if (inputStream != null && inputStream.available() != 0) {
                            mParams.setPlaceHolderAsset(new LottieParams.Asset(inputStream));
                            H5Utils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onPlaceholderLoaded();
                                    }
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "preparePlaceHolder -> onGetResponse: decode bitmap failed.");
                        }
                    } catch (Throwable err) {
                        throw sneakyThrow(err);
                    }
                }

                @Override
                public void onError(String msg) {
                    LogUtils.e(TAG, "preparePlaceHolder error -> " + msg);
                }
            });
        }
    }

    /**
     * Overwrites any earlier message and calls onJsonLoadFailed on the calling thread, which may
     * be a download callback thread.
     */
    private void processError(String errMsg) {
        LogUtils.e(TAG, "Lottie处理出错了：" + errMsg + "," + mLottieSource);
        mIsLoadSuccess = false;
        mFailedMessage = errMsg;
        if (mListener != null) {
            mListener.onJsonLoadFailed(mFailedMessage);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), and the method
        // never returns.
        throw (T) thrown;
    }

    /**
     * Three overloads for JsonReader, fastjson and org.json input; the streaming path in this
     * class calls the JsonReader overload.
     */
    public interface IPreparePlayController {

        void preparePlayController(JsonReader jsonReader);

        void preparePlayController(com.alibaba.fastjson.JSONObject lottieJsonObject);

        void preparePlayController(JSONObject lottieJsonObject);

    }

    /**
     * onJsonReady or onJsonLoadReady comes before onBitmapsLoaded; onPlaceholderLoaded is
     * independent and always posted to the main thread.
     */
    public interface OnDataStatusChangedListener {
        void onJsonLoadReady();

        void onJsonReady();

        void onJsonLoadFailed(String failedMessage);

        void onBitmapsLoaded();

        void onBitmapsLoadFailed(String failedMessage);

        void onPlaceholderLoaded();
    }
}
