/*
 * Fetches Lottie resources in two ways: by URL through the platform download service, or by cloud
 * id through the multimedia file service. Both keep their files under a "lottie" folder in the
 * app's files directory. A URL download is cached as the MD5 of the URL plus "_tmp". When that
 * file exists it is handed straight to the listener; otherwise the download writes there and its
 * completion callback opens it. A cloud-id download runs synchronously and records the saved path
 * in an in-memory map. Its archive can then be unzipped into a "_tmp" staging folder that is
 * renamed to the MD5-named folder getLottieFolder reads.
 */
package com.mpaas.mobile.beehive.lottie.util;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileQueryResult;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.common.utils.MD5Util;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.mpaas.cdp.util.ZipHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadFileUtils {
    /**
     * Business type passed to the multimedia service when the two-argument loadMeidaSync is used.
     */
    public static final String MULTI_MEDIA_BIZ_TYPE = "MULTI_MEDIA_BIZ_TYPE";
    private static final String TAG = "DownloadFileUtils";

    /**
     * Assigned by the first call of queryCacheFile or the private loadMeidaSync, then reused by
     * both.
     */
    private static MultimediaFileService multimediaFileService;

    /**
     * Maps cloud id to local saved path, filled by putImageLocalPathCache and by successful
     * loadMeidaSync calls; ConcurrentHashMap rejects null keys and values, so a null id or path
     * throws on put.
     */
    private static Map<String, String> imageLocalPathCache = new ConcurrentHashMap<String, String>();

    /**
     * Parent folder for both URL cache files and unzipped cloud-id packages.
     */
    private static String LOTTIE_FILE_DIR = "lottie";

    /**
     * A null url returns null without calling the listener; on a cache hit the request is returned
     * but never queued, and the listener has already run before this method returns.
     */
    public static DownloadRequest getFileFromUrl(String url, final WrapResponseListener listener) {
        if (url == null) {
            LogUtils.e(TAG, "getFileFromUrl -> url is null.");
            return null;
        }

        DownloadService downloadService = (DownloadService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DownloadService.class.getName());
        DownloadRequest downloadRequest = new DownloadRequest(url);
        // The path depends only on the URL, so existence alone decides a cache hit; for example
        // the same URL always maps to <filesDir>/lottie/<md5(url)>_tmp.
        final File cacheFile = getLottieFile(url);
        if (cacheFile.exists()) {
            processFile(cacheFile, listener);
        } else {
            // The download writes directly into the cache path, so onPostExecute can read the same
            // file the cache-hit branch would.
            downloadRequest.setPath(cacheFile.getAbsolutePath());
            downloadRequest.setTransportCallback(new TransportCallback() {
                @Override
                public void onCancelled(Request request) {
                    LogUtils.i(TAG, "取消下载");
                }

                @Override
                public void onPreExecute(Request request) {
                    LogUtils.i(TAG, "准备下载");
                }

                @Override
                public void onPostExecute(Request request, Response response) {
                    LogUtils.i(TAG, "下载完成");
                    processFile(cacheFile, listener);
                }

                @Override
                public void onProgressUpdate(Request request, double percent) {
                    LogUtils.i(TAG, "下载进度: " + percent * 100);
                }

                @Override
                public void onFailed(Request request, int code, String desc) {
                    LogUtils.i(TAG, "下载失败");
                    // The listener gets the code and description joined, for example code 404 with
                    // "Not Found" becomes "404: Not Found".
                    listener.onError(code + ": " + desc);
                }
            });
            downloadService.addDownload(downloadRequest);
        }

        return downloadRequest;
    }

    /**
     * The stream is closed as soon as onSuccess returns, so the listener must consume it inside
     * that call; failures from opening the file or from onSuccess go to onError, while a close
     * failure is only printed.
     */
    private static void processFile(File cacheFile, WrapResponseListener listener) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            listener.onSuccess(fis);
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(ex.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The service is looked up here too when no earlier call has set the static field.
     */
    public static String queryCacheFile(String cloudId) {
        if (multimediaFileService == null) {
            multimediaFileService = (MultimediaFileService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaFileService.class.getName());
        }

        APFileQueryResult apFileQueryResult = multimediaFileService.queryCacheFile(cloudId);
        // A null result and an unsuccessful query both give null, so callers cannot tell them
        // apart.
        if (apFileQueryResult != null && apFileQueryResult.success) {
            return apFileQueryResult.path;
        } else {
            return null;
        }
    }

    private static File getLottieFile(String url) {
        String md5 = MD5Util.encrypt(url);
        String tmpstr = md5 + "_tmp";
        return new File(LauncherApplicationAgent.getInstance().getFilesDir() + File.separator + LOTTIE_FILE_DIR + File.separator + tmpstr);
    }

    /**
     * Returns null for ids that were never recorded.
     */
    public static String getImageLocalPathCache(String cludId) {
        return imageLocalPathCache.get(cludId);
    }

    public static void putImageLocalPathCache(String cloudId, String localPath) {
        imageLocalPathCache.put(cloudId, localPath);
    }

    /**
     * Uses the default business type; an empty cloud id yields null.
     */
    public static APFileDownloadRsp loadMeidaSync(String cloudId, String md5) {
        return loadMeidaSync(cloudId, MULTI_MEDIA_BIZ_TYPE, md5);
    }

    public static String loadMeidaSyncAsString(String cloudId, String bizType, String md5) {
        APFileDownloadRsp rsp = loadMeidaSync(cloudId, bizType, md5);

        // Any failure, a null response or an empty cloud id all give an empty string rather than
        // null.
        if (rsp != null && rsp.getRetCode() == 0 && rsp.getFileReq() != null && rsp.getFileReq().getSavePath() != null) {

            return rsp.getFileReq().getSavePath();
        }

        return "";
    }

    /**
     * An empty cloud id returns null before the service is looked up; the md5 is set on the
     * request only when non-empty.
     */
    private static APFileDownloadRsp loadMeidaSync(String cloudId, String bizType, String md5) {
        if (TextUtils.isEmpty(cloudId)) {
            return null;
        }

        if (multimediaFileService == null) {

            multimediaFileService = (MultimediaFileService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaFileService.class.getName());

        }
        APFileDownloadRsp syncRsp = null;

        APFileReq fileReq = new APFileReq();
        fileReq.setCloudId(cloudId);

        if (!TextUtils.isEmpty(md5)) {
            fileReq.setMd5(md5);
            LogUtils.d(TAG, "loadMeidaSync setmd5:" + md5);
        }
        try {
            LottieFileDownCallback syncFileDownCallback = new LottieFileDownCallback();
            syncRsp = multimediaFileService.downLoadSync(fileReq, syncFileDownCallback, bizType);
            // When the synchronous call returns null, the response captured by the callback during
            // that call is used instead, and may itself be null.
            if (syncRsp == null) {
                syncRsp = syncFileDownCallback.getSyncFileDownRsp();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "loadMeidaSync error", e);
            // An exception becomes a response with retCode 1, so callers see a failure code rather
            // than null.
            syncRsp = new APFileDownloadRsp();
            syncRsp.setRetCode(1);
        }

        LogUtils.e(TAG, "loadMeidaSync " + cloudId);

        // Only a successful response with a save path is cached; retCode 4 is logged under the
        // MD5-mismatch label, and the response is returned either way.
        if (syncRsp != null && syncRsp.getRetCode() == 0 && syncRsp.getFileReq() != null && syncRsp.getFileReq().getSavePath() != null) {
            imageLocalPathCache.put(cloudId, syncRsp.getFileReq().getSavePath());
        } else if (syncRsp != null && syncRsp.getRetCode() == 4) {
            LogUtils.w(TAG, "loadMeidaSync CODE_ERR_FILE_MD5_WRONG " + cloudId);
        }

        return syncRsp;
    }

    /**
     * Unzips into <filesDir>/lottie/<md5(cloudId)>_tmp and, on success, renames that to
     * <filesDir>/lottie/<md5(cloudId)>; the result reflects only the unzip, since a failed rename
     * is just logged.
     */
    public static boolean unzipLottieSync(String cloudId, String path) {
        LogUtils.d(TAG, "unzipLottieSync path:" + path);
        boolean ret = false;
        String md5 = MD5Util.encrypt(cloudId);
        String tmpstr = md5 + "_tmp";
        File exportFile = new File(LauncherApplicationAgent.getInstance().getFilesDir().getAbsolutePath() + File.separator + LOTTIE_FILE_DIR

            + File.separator + tmpstr);

        // mkdirs also returns false when the folder already exists, so its result is only logged
        // and the unzip goes ahead.
        boolean mkDirRet = exportFile.mkdirs();

        LogUtils.d(TAG, "unzipLottieSync mkdirRet=" + mkDirRet + " dir:" + exportFile.getAbsolutePath());

        try {
            File zipFile = new File(path);
            // The trailing separator makes the destination a directory prefix for the extracted
            // entries.
            ret = ZipHelper.unZip(new FileInputStream(zipFile), exportFile.getAbsolutePath() + File.separator);
            LogUtils.d(TAG, "unzipLottieSync unzip=" + ret);
        } catch (Exception e) {
            LogUtils.e(TAG, "unzipLottieSync", e);
            // When unZip itself throws, ret is still false.
            return ret;
        }

        if (ret) {
            //把tmp文件重命名
            boolean renameRet = exportFile.renameTo(getLottieUnzipDir(cloudId));
            LogUtils.d(TAG, "unzipLottieSync rename=" + renameRet);
        }
        return ret;
    }

    /**
     * An empty cloud id gives null, which getLottieFolder checks before touching the file system.
     */
    private static File getLottieUnzipDir(String cloudId) {
        if (TextUtils.isEmpty(cloudId)) {
            return null;
        }
        String md5 = MD5Util.encrypt(cloudId);

        return new File(LauncherApplicationAgent.getInstance().getFilesDir().getAbsolutePath() + File.separator + LOTTIE_FILE_DIR

            + File.separator + md5);
    }

    /**
     * Returns null when the id is empty, the unzipped folder is absent, or listing it yields
     * nothing.
     */
    public static File getLottieFolder(String cloudId) {
        File file = getLottieUnzipDir(cloudId);
        if (file == null) {
            return null;
        }

        if (!file.exists()) {
            return null;
        }
        // If any entry is a .json file, the folder itself is returned; otherwise the first entry
        // is returned in its place.
        if (file.listFiles() == null || file.listFiles().length == 0) {
            return null;
        } else {
            // 假如解压后lottie包中没有images目录，则json文件直接在该目录下
            File sourceFile = file.listFiles()[0];
            // When several .json entries exist, the last one in listing order is kept; only
            // whether one was found matters to the result.
            for (File entry : file.listFiles()) {
                if (entry.getName().endsWith(".json")) {
                    sourceFile = entry;
                }
            }
            String fileName = sourceFile.getName();
            // With no .json entry, the first listed entry replaces the folder, for instance a
            // directory the archive placed at its top level.
            if (!fileName.endsWith(".json")) {
                file = sourceFile;
            }

        }

        return file;
    }

    /**
     * Passed to downLoadSync so a response delivered through the finish or error callback is still
     * available when the synchronous call returns null; progress callbacks are ignored.
     */
    public static class LottieFileDownCallback implements APFileDownCallback {
        /**
         * Holds the response from whichever of finish or error fired last, or null if neither did.
         */
        private APFileDownloadRsp syncFileDownRsp = null;

        @Override
        public void onDownloadStart(APMultimediaTaskModel task) {

        }

        @Override
        public void onDownloadProgress(APMultimediaTaskModel task, int index, long current, long total) {

        }

        @Override
        public void onDownloadBatchProgress(APMultimediaTaskModel task, int progress, int index, long current, long total) {

        }

        @Override
        public void onDownloadFinished(APMultimediaTaskModel task, APFileDownloadRsp rsp) {
            LogUtils.d(TAG, "syncFileDownCallback onDownloadFinished " + rsp);
            syncFileDownRsp = rsp;
        }

        @Override
        public void onDownloadError(APMultimediaTaskModel task, APFileDownloadRsp rsp) {
            LogUtils.w(TAG, "syncFileDownCallback onDownloadError " + rsp);

            syncFileDownRsp = rsp;
        }

        public APFileDownloadRsp getSyncFileDownRsp() {
            return syncFileDownRsp;
        }

    }

    /**
     * Turns the H5 content provider's response callback into onSuccess with an InputStream or
     * onError with a message; getFileFromUrl uses the same two methods directly.
     */
    public abstract static class WrapResponseListener implements H5ContentProvider.ResponseListen {
        public static final int RESPONSE_IS_NULL = 1;
        public static final int UNZIP_FAILED = 2;
        public static final int LOTTIE_DIR_CREATE_FAILED = 3;
        public static final int READ_LOTTIE_DIR_FAILED = 4;
        public static final int LOTTIE_FILE_IS_EMPTY = 5;
        public static final int READ_LOTTIE_FAILED = 6;
        public static final int LOTTIE_MD5_WRONG = 7;
        /**
         * Zero means no error recorded; it changes only through setErrorCode, and the constants
         * above supply values for it.
         */
        private int errorCode = 0;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public void onGetResponse(WebResourceResponse webResourceResponse) {
            if (webResourceResponse == null) {
                this.onError("response is null.");
            } else {
                InputStream inputStream = webResourceResponse.getData();
                if (inputStream == null) {
                    this.onError("data is null.");
                } else {
                    try {
                        // Zero available bytes counts as empty data; if available() throws, the
                        // error is printed and the stream still goes to onSuccess.
                        if (inputStream.available() == 0) {
                            this.onError("data is empty.");
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        this.onSuccess(inputStream);
                    } catch (Exception ex) {
                        LogUtils.e(TAG, "DownloadFileUtils.onSuccess处理异常：", ex);
                        this.onError(ex.toString());
                    } finally {
                        try {
                            // The stream is closed in every case, and a close failure calls
                            // onError, so onError may follow onSuccess or a previous onError.
                            inputStream.close();
                        } catch (IOException e) {
                            this.onError(e.toString());
                        }
                    }
                }
            }
        }

        public abstract void onSuccess(InputStream inputStream);

        public abstract void onError(String result);
    }
}
