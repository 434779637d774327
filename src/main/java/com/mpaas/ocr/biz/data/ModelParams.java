package com.mpaas.ocr.biz.data;

import com.mpaas.ocr.Constant;

/**
 * The engine model of one business type: the zip shipped in assets, its cloud id and md5, and the
 * version that decides when it is unzipped again.
 */
public class ModelParams {
    private final int bizType;
    private final String cloudID;
    private final String md5;
    private final int modelVersion;
    private final String modelZipFileName;

    public ModelParams(int bizType, String cloudID, String md5, int modelVersion, String modelZipFileName) {
        this.bizType = bizType;
        this.cloudID = cloudID;
        this.md5 = md5;
        this.modelVersion = modelVersion;
        this.modelZipFileName = modelZipFileName;
    }

    public static ModelParams bankCard() {
        return new ModelParams(Constant.BIZ_TYPE_BANK_CARD_RECOGNIZE, "mpaas_ocr_bankcard",
                "5a569b2304a0e923d5b7ae1d8b5f130a", 1, "mpaasocr/bankcard_model.zip");
    }

    public int getBizType() {
        return bizType;
    }

    public String getCloudID() {
        return cloudID;
    }

    public String getMd5() {
        return md5;
    }

    public int getModelVersion() {
        return modelVersion;
    }

    public String getModelZipFileName() {
        return modelZipFileName;
    }
}
