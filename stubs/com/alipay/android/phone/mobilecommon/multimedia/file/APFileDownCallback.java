package com.alipay.android.phone.mobilecommon.multimedia.file;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;

/** Stand-in for the multimedia download callback. */
public interface APFileDownCallback {

    void onDownloadStart(APMultimediaTaskModel task);

    void onDownloadProgress(APMultimediaTaskModel task, int progress, long current, long total);

    void onDownloadBatchProgress(APMultimediaTaskModel task, int progress, int index, long current, long total);

    void onDownloadFinished(APMultimediaTaskModel task, APFileDownloadRsp rsp);

    void onDownloadError(APMultimediaTaskModel task, APFileDownloadRsp rsp);
}
