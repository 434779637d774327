/*
 * Defines the default engine, which every processor engine can override. It loads nothing, returns
 * no result and reports that it is not initialized, so it never passes the init check that adds
 * engines to the container. It also supplies the shared state constants, a counter for limiting
 * per-frame logs, the error callback holder and a static report of init cost.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alipay.android.phone.falcon.arplatform.FalconARErrorCallback;
import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;
import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.List;

public class FalconBaseEngine 
{
    public String engineName;
    /**
     * Subclasses count per-frame log lines here to cap logging.
     */
    public int printLogNum = 0;
    public static final int ALG_STATE_CLEAR = 0;
    public static final int ALG_STATE_INIT_SUCCESS = 1;
    public static final int ALG_STATE_INIT_FAIL = 2;
    public FalconARErrorCallback   errorCallback;
    
    public FalconBaseEngine(String methodName) 
    {
        this.engineName = methodName;
    }
    
    
    
    public void init(String methodName, List<String> modelPathStrList, String initParam) 
    {
        LogUtil.logInfo("FalconBaseEngine", methodName);
    }

    public FalconARPlatformRecData process(byte[] input, int width, int height, int[] faceArray, int flag, int camRotate, int camFacing) 
    {
        return null;
    }

    public void release() 
    {
    }

    public void resetEngine() 
    {
    }
    
    public boolean isTrackEngine() 
    {
        return false;
    }
    
    public boolean supportFrontCameraDetect()
    {
        return false;
    }
    
    /**
     * Always false here, so an engine without an override is never kept by
     * FalconAlgorithmProcessor.
     */
    public boolean getInitRes()
    {
        return false;
    }
    
    public void setErrorCallback(FalconARErrorCallback callback)
    {
        this.errorCallback = callback;
    }
    
    /**
     * Sends one exposure behaviour event with a fixed seed ID, carrying the init cost in
     * milliseconds, the model count and the engine name.
     */
    public static void initSeed(String engineName, long costTime, int modelCount)
    {
        final String spm = "a20.b2245.c4982.d7829";
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro("Falcon");
        behavor.setSeedID(spm);
        behavor.addExtParam("algInitCost", Long.toString(costTime));
        behavor.addExtParam("modelCount", Integer.toString(modelCount));
        behavor.addExtParam("engineName", engineName);
        LoggerFactory.getBehavorLogger().event("exposure", behavor);
    }
}
