package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Stand-in for a multimedia download result: 0 ok, 1 failed, 2 not found, 4 MD5 mismatch. */
public class APFileDownloadRsp {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERR_EXCEPTION = 1;
    public static final int CODE_ERR_FILE_NOT_FOUND = 2;
    public static final int CODE_ERR_FILE_MD5_WRONG = 4;

    private int retCode;
    private String msg;
    private APFileReq fileReq;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public APFileReq getFileReq() {
        return fileReq;
    }

    public void setFileReq(APFileReq fileReq) {
        this.fileReq = fileReq;
    }

    @Override
    public String toString() {
        return "APFileDownloadRsp{" + retCode + " " + msg + " " + (fileReq == null ? null : fileReq.getSavePath()) + "}";
    }
}
