/*
 * Mutable holder of a guest call's options, stored exactly as set: unset strings stay null,
 * numbers stay 0 and wholeRatio stays 0f, and no range is checked. The same names, except cdn,
 * appear as fields of JCParam.JCGuestExtraParam, which MtcEngine.callCenterCreate writes into the
 * JSON of its create request.
 */
package com.zenrimex.cloud.conf;

/**
 * Options of a guest's call: the call-centre token, video limits and the settings of the centre's
 * merged recording (cd*).
 */
public class JCGuestCallParam {
    /**
     * Of these strings, only cdn has no same-named field in JCParam.JCGuestExtraParam.
     */
    private String token, svcResolution, cdn, extraInfo;
    private int maxResolution, maxFrameRate, cdFrameRate, cdIBitrate, cdRecordResolution;
    private int cdIntellegenceMergeMode, cdVideoMergeMode, cdVideoWidth, cdVideoHeight;
    /**
     * The same-named field in JCGuestExtraParam goes into JSON through put(double), which rejects
     * NaN and infinities; callCenterCreate then fails without calling the engine.
     */
    private float wholeRatio;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getSvcResolution() { return svcResolution; }
    public void setSvcResolution(String svcResolution) { this.svcResolution = svcResolution; }
    public String getCdn() { return cdn; }
    public void setCdn(String cdn) { this.cdn = cdn; }
    public String getExtraInfo() { return extraInfo; }
    public int getMaxResolution() { return maxResolution; }
    public void setMaxResolution(int maxResolution) { this.maxResolution = maxResolution; }
    public int getMaxFrameRate() { return maxFrameRate; }
    public void setMaxFrameRate(int maxFrameRate) { this.maxFrameRate = maxFrameRate; }
    public float getWholeRatio() { return wholeRatio; }
    public void setWholeRatio(float wholeRatio) { this.wholeRatio = wholeRatio; }
    public int getCdFrameRate() { return cdFrameRate; }
    public void setCdFrameRate(int cdFrameRate) { this.cdFrameRate = cdFrameRate; }
    public int getCdIBitrate() { return cdIBitrate; }
    public void setCdIBitrate(int cdIBitrate) { this.cdIBitrate = cdIBitrate; }
    public int getCdRecordResolution() { return cdRecordResolution; }
    public void setCdRecordResolution(int cdRecordResolution) { this.cdRecordResolution = cdRecordResolution; }
    public int getCdIntellegenceMergeMode() { return cdIntellegenceMergeMode; }
    public void setCdIntellegenceMergeMode(int mode) { this.cdIntellegenceMergeMode = mode; }
    public int getCdVideoMergeMode() { return cdVideoMergeMode; }
    public void setCdVideoMergeMode(int mode) { this.cdVideoMergeMode = mode; }
    public int getCdVideoWidth() { return cdVideoWidth; }
    public void setCdVideoWidth(int cdVideoWidth) { this.cdVideoWidth = cdVideoWidth; }
    public int getCdVideoHeight() { return cdVideoHeight; }
    public void setCdVideoHeight(int cdVideoHeight) { this.cdVideoHeight = cdVideoHeight; }
}
