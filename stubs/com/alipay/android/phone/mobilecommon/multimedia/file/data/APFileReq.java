package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Stand-in for a multimedia file request: cloud id (here a URL), expected MD5, business id, save path. */
public class APFileReq {

    private String cloudId;
    private String md5;
    private String businessId;
    private String savePath;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
