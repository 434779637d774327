package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileQueryResult;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.mobile.common.utils.MD5Util;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.CommonService;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * Stand-in for the host's multimedia file service over local files: a cloud id is a URL
 * (file:, http:, https:) fetched into the cache folder files/multimedia/, named by the MD5 of the
 * id; an expected MD5 is checked against the content.
 */
public class MultimediaFileService extends CommonService {

    private File cacheFile(String cloudId) {
        File dir = new File(MicroApplicationContext.get().getApplicationContext().getFilesDir(), "multimedia");
        dir.mkdirs();
        return new File(dir, MD5Util.encrypt(cloudId));
    }

    public APFileQueryResult queryCacheFile(String cloudId) {
        APFileQueryResult r = new APFileQueryResult();
        File f = cloudId == null ? null : cacheFile(cloudId);
        r.success = f != null && f.isFile();
        r.path = r.success ? f.getAbsolutePath() : null;
        return r;
    }

    public APFileDownloadRsp downLoadSync(APFileReq req, APFileDownCallback callback, String businessId) {
        APMultimediaTaskModel task = new APMultimediaTaskModel(req.getCloudId());
        APFileDownloadRsp rsp = new APFileDownloadRsp();
        rsp.setFileReq(req);
        if (callback != null) {
            callback.onDownloadStart(task);
        }
        File out = cacheFile(String.valueOf(req.getCloudId()));
        try {
            byte[] data;
            if (out.isFile()) {
                data = java.nio.file.Files.readAllBytes(out.toPath());
            } else {
                Response r = HttpManager.perform(new HttpUrlRequest(req.getCloudId()));
                if (r.getCode() >= 400) {
                    rsp.setRetCode(APFileDownloadRsp.CODE_ERR_FILE_NOT_FOUND);
                    rsp.setMsg("HTTP " + r.getCode());
                    data = null;
                } else {
                    data = r.getResData();
                }
            }
            if (data != null && req.getMd5() != null && !req.getMd5().equalsIgnoreCase(md5(data))) {
                rsp.setRetCode(APFileDownloadRsp.CODE_ERR_FILE_MD5_WRONG);
                rsp.setMsg("md5");
            } else if (data != null) {
                try (FileOutputStream os = new FileOutputStream(out)) {
                    os.write(data);
                }
                req.setSavePath(out.getAbsolutePath());
                rsp.setRetCode(APFileDownloadRsp.CODE_SUCCESS);
            }
        } catch (Exception e) {
            rsp.setRetCode(APFileDownloadRsp.CODE_ERR_EXCEPTION);
            rsp.setMsg(String.valueOf(e));
        }
        if (callback != null) {
            if (rsp.getRetCode() == APFileDownloadRsp.CODE_SUCCESS) {
                callback.onDownloadProgress(task, 100, out.length(), out.length());
                callback.onDownloadFinished(task, rsp);
            } else {
                callback.onDownloadError(task, rsp);
            }
        }
        return rsp;
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }
}
