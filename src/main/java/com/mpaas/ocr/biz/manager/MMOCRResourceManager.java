/*
 * Prepares OCR model files on disk and reports the outcome through ResourceCallback.
 * downloadResource checks the model params and reads a shared-preferences flag and the model
 * directory contents to decide whether the model is already unpacked. If it is not, the zip is
 * copied out of the app assets and extracted by unZipFolder into the directory that getModelDir
 * chooses. A successful extraction sets the flag, so later calls answer RESULT_OK without touching
 * the files.
 */
package com.mpaas.ocr.biz.manager;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilesdk.storage.utils.FileUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.biz.data.ModelParams;
import com.mpaas.ocr.biz.utils.AppUtils;
import com.mpaas.ocr.biz.utils.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 资源管理
 */
public class MMOCRResourceManager {
    private static MMOCRResourceManager instance = null;
    /**
     * Appended to the external storage root to form the base of the external model path.
     */
    private static final String alipayDirSuffix = File.separator + "alipay";

    /**
     * Result codes handed to ResourceCallback.onResource as resultCode.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_PARAM_ERROR = 1;
    public static final int RESULT_DOWNLOAD_ERROR = 2;
    public static final int RESULT_UNZIP_ERROR = 3;

    /**
     * Prefix of the preference key that records a finished unzip; downloadResource appends bizType
     * and model version to it.
     */
    private static String unzipKeyPrefix = "unzip_modle";

    public static MMOCRResourceManager getInstance() {
        if (instance == null) {
            synchronized (MMOCRResourceManager.class) {
                if (instance == null) {
                    LoggerFactory.getTraceLogger().debug("MMOCRResourceManager", "MMOCRManager construct!");
                    instance = new MMOCRResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private MMOCRResourceManager() {
    }

    /**
     * Builds mmocr/bizType/cloudID under the external alipay folder when write permission is
     * granted, storage is mounted and an SD path is known, and under the app files dir otherwise.
     * For bizType 1 and cloud ID abc, the internal choice is filesDir/mmocr/1/abc. The directory
     * is created if missing, and null means it could not be made. Each call checks permission and
     * storage state again, so the path can differ between calls.
     */
    public String getModelDir(int bizType, String cloudID) {
        File file = null;
        Context context = AppUtils.getApplicationContext();
        if (PermissionHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String SDDir = FileUtils.getSDPath();
            if (!TextUtils.isEmpty(SDDir)) {
                String alipayPath = SDDir + alipayDirSuffix;
                file = new File(alipayPath + File.separator + "mmocr" + File.separator + bizType + File.separator + cloudID);
            } else {
                file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "mmocr" + File.separator + bizType + File.separator + cloudID);
            }
        } else {
            file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "mmocr" + File.separator + bizType + File.separator + cloudID);
        }

        // A plain file at that path does not count as existing, so mkDir is tried on it.
        boolean exist = file.exists() && file.isDirectory();
        if (!exist) {
            exist = com.mpaas.ocr.biz.utils.FileUtils.mkDir(file);
        }

        return exist ? file.getAbsolutePath() : null;
    }

    /**
     * Static synchronized, so extractions run one at a time across all callers. It returns false
     * on any exception, including a missing zip or a null output path, and true once the last
     * entry is written.
     */
    public static synchronized boolean unZipFolder(String zipFileString, String outPathString) {
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName = "";
            File outFile = new File(outPathString);
            // File.delete removes a directory only when it is empty. A populated model dir
            // therefore keeps its files, and extracted entries overwrite files of the same name.
            if (!outFile.exists()) {
                outFile.mkdirs();
            } else {
                outFile.delete();
            }
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // Directory entry names end in a separator, and dropping the last character turns
                // models/ into models before the folder is created.
                if (zipEntry.isDirectory()) {
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    folder.mkdirs();
                } else {
                    File file = new File(outPathString + File.separator + szName);
                    // An entry whose resolved path contains ../ ends extraction with false. Files
                    // already written stay on disk.
                    if (file.getAbsolutePath().contains("../")) {
                        return false;
                    }
                    // Parents are created for each file because a zip need not list directory
                    // entries before the files inside them.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // Copies the current entry in 1024-byte chunks; read returns -1 at the end
                        // of this entry, not of the whole archive.
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            // The finally block closes the stream again, and any error from that second close is
            // ignored.
            inZip.close();
        } catch (Exception e) {
            return false;
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (Exception ignored) {
                }
            }
        }
        return true;
    }

    /**
     * Empty cloud ID or md5 gives RESULT_PARAM_ERROR before anything else. Otherwise the named zip
     * is copied from assets into the cache dir and unzipped into the model dir once per bizType
     * and model version, and again when that model dir is empty. The callback may be null and is
     * invoked on the calling thread.
     */
    public void downloadResource(ModelParams params, String bizID, final ResourceCallback callback) {
        LoggerFactory.getTraceLogger().debug("MMOCRResourceManager", "downloadResource.bizType="
                + params.getBizType() + ",bizId=" + bizID + ",callback=" + callback);
        if (TextUtils.isEmpty(params.getCloudID()) || TextUtils.isEmpty(params.getMd5())) {
            if (callback != null) {
                callback.onResource(params.getBizType(), RESULT_PARAM_ERROR, "param error.");
            }
            return;
        }
        APFileReq dlReq = new APFileReq();
        dlReq.setCloudId(params.getCloudID());
        dlReq.setBusinessId(bizID);
        dlReq.setMd5(params.getMd5());
        Context context = AppUtils.getApplicationContext();
        // Ties the unzip flag to bizType and model version, so bizType 1 and version 3 give
        // unzip_modle1_3 and a new version forces a fresh extraction.
        String key = unzipKeyPrefix + params.getBizType() + "_" + params.getModelVersion();
        String modelDir = getModelDir(params.getBizType(), params.getCloudID());
        // A null model dir, or one that cannot be listed, leaves modelFiles null, which counts as
        // not unzipped.
        String[] modelFiles = modelDir == null ? null : new File(modelDir).list();
        boolean hasUnzip = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key, false) && modelFiles != null && modelFiles.length > 0;
        String fileName = params.getModelZipFileName();
        if (!hasUnzip) {
            // The asset is copied to the cache dir under its own name, e.g. model.zip becomes
            // cacheDir/model.zip, and that copy is what gets extracted.
            String outPath = context.getCacheDir() + File.separator + fileName;
            com.mpaas.ocr.biz.utils.FileUtils.assetToFile(context, fileName, outPath);
            // getModelDir runs again here; if it returns null, the unzip fails and the callback
            // gets RESULT_UNZIP_ERROR.
            boolean bUnZip = unZipFolder(outPath, getModelDir(params.getBizType(), params.getCloudID()));
            if (bUnZip) {
                LoggerFactory.getTraceLogger().debug("MMOCRResourceManager", "unzip success path is "
                        + getModelDir(params.getBizType(), params.getCloudID()));
                // The flag is written only after a successful unzip, so a failed attempt is tried
                // again on the next call.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).apply();
                if (callback != null) {
                    callback.onResource(params.getBizType(), RESULT_OK, null);
                }
            } else {
                if (callback != null) {
                    callback.onResource(params.getBizType(), RESULT_UNZIP_ERROR, "unzip model file fail.");
                }
            }
        } else {
            if (callback != null) {
                callback.onResource(params.getBizType(), RESULT_OK, null);
            }
        }
    }

    /**
     * Receives bizType and one of the RESULT_ codes; msg is null on success and a short text on
     * failure.
     */
    public interface ResourceCallback {
        void onResource(int bizType, int resultCode, String msg);
    }
}
