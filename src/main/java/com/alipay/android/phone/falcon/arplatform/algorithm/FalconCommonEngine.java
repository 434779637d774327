/*
 * Adapts one named native algorithm to the engine interface. init joins the model paths into one
 * '#'-separated string and loads the algorithm through JNI. process runs detection on a frame only
 * when init succeeded, and release clears the native side only if init was attempted. The
 * SurfFreak switch must be set before init, because a switched-off SurfFreak engine skips loading
 * entirely.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import android.util.Log;

import com.alipay.android.phone.falcon.arplatform.FalconARPlatformJNI;
import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;
import com.alipay.android.phone.falcon.util.file.StringUtil;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.List;

public class FalconCommonEngine extends FalconBaseEngine
{
    public static final String TAG = "FalconCommonEngine";
    /**
     * Result of the native init; it stays false if init was skipped or threw.
     */
    public boolean initRes = false;
    private boolean isTrack = false;
    /**
     * Gates process and release: only INIT_SUCCESS allows detection, and any state other than
     * CLEAR makes release call native clear.
     */
    private int sAlgState = FalconBaseEngine.ALG_STATE_CLEAR;
    private FalconARPlatformRecData recogData = null;
    public static final String ARCODE = "ARCode";
    public static final String SERVER = "server";
    public static final String SURFFREAKDT = "SurfFreakDT";
    /**
     * Read only by init, so changing it afterwards has no effect on an already loaded engine.
     */
    private boolean surffreakOpen =true;//default open

    public FalconCommonEngine(String methodName) 
    {
        super(methodName);
    }
    
    @Override
    public void init(String methodName, List<String> modelPathStrList, String initParam) {
        // A switched-off SurfFreak engine returns with initRes false and state still CLEAR, so
        // release later does no native work.
        if (SURFFREAKDT.equals(methodName) && !surffreakOpen) 
        {
            LogUtil.logInfo(TAG, "SurfFreakDTswitch off,not available");
            return;
        }
        try 
        {
            long start = System.currentTimeMillis();
            int modelCount = 0;
            String modelFileStr = "";
            if (modelPathStrList != null) 
            {
                // model paths joined with '#'
                modelCount = modelPathStrList.size();
                for (int i = 0;i < modelCount;i++) 
                {
                    if (i < modelCount - 1)
                    {
                        modelFileStr += modelPathStrList.get(i) + "#";
                    } else {
                        modelFileStr += modelPathStrList.get(i);
                    }
                }
            }
            
            LogUtil.logInfo(TAG, "method,modelpathStr:" + engineName + "," + modelFileStr + "," + initParam);
            initRes = FalconARPlatformJNI.algoInitNew(StringUtil.convertUnicodeToAscii(engineName),
                    StringUtil.convertUnicodeToAscii(modelFileStr), StringUtil.convertUnicodeToAscii(initParam));
            long cost = System.currentTimeMillis() - start;
            LogUtil.logInfo(TAG, "init " + engineName + ",res:" + initRes + " cost:" + cost + "modelNum:" + modelCount);
            FalconBaseEngine.initSeed(engineName, cost, modelCount);
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);;
        }
        
        // An exception during init leaves initRes false, which also lands here as INIT_FAIL.
        if (initRes) 
        {
            sAlgState = FalconBaseEngine.ALG_STATE_INIT_SUCCESS;
        }
        else 
        {
            sAlgState = FalconBaseEngine.ALG_STATE_INIT_FAIL;
        }
    }
    
    @Override
    public FalconARPlatformRecData process(byte[] input, int width, int height, int[] faceArray, int flag, int camRotate,
            int camFacing) 
    {
        // This check comes before the state check, so it sets the detect request even when the
        // engine is not ready.
        if (camFacing == 2000) 
        {
            FalconARPlatformJNI.algoSetDetectRequest(1); 
        }
        
        if (sAlgState != FalconBaseEngine.ALG_STATE_INIT_SUCCESS) 
        {
            LogUtil.logInfo(TAG, engineName+"init fail");
            return null;
        }
        
        long start = System.currentTimeMillis();
        recogData = FalconARPlatformJNI.algoDetect(StringUtil.convertUnicodeToAscii(engineName), input, width, height
                , faceArray);
        // Timing is logged only for the first 50 frames of each engine instance.
        if (printLogNum < 50) 
        {
            LogUtil.logInfo(TAG, engineName+",cost:" + (System.currentTimeMillis() - start));
            printLogNum++;
        }
        // Detection results are logged only when successful; the result is returned either way,
        // and null is possible.
        if (recogData != null && recogData.bSuccess) 
        {
            Log.i(TAG, "objectName:" + recogData.objectName);
        }
        return recogData;
    }
    
    @Override
    public void release()
    {
        LogUtil.logInfo(TAG, engineName + "release begin");
        // After one call the state is CLEAR, so a second release does nothing.
        if (sAlgState != ALG_STATE_CLEAR) 
        {
            FalconARPlatformJNI.algoClear(StringUtil.convertUnicodeToAscii(engineName));
            sAlgState = ALG_STATE_CLEAR;
            sAlgState = ALG_STATE_CLEAR;
            LogUtil.logInfo(TAG, engineName + "release end");
        }
    }
    
    @Override
    public void resetEngine()
    {
        FalconARPlatformJNI.algoresetEngine(StringUtil.convertUnicodeToAscii(engineName));
    }

    @Override
    public boolean isTrackEngine() 
    {
        // Queries the native side on each call rather than caching; processFrame calls this per
        // frame.
        isTrack = FalconARPlatformJNI.algoIsTrackEngine(StringUtil.convertUnicodeToAscii(engineName));
        return isTrack;
    }
    
    @Override
    public boolean getInitRes() 
    {
        return initRes;
    }
    
    @Override
    public boolean supportFrontCameraDetect() 
    {
        return false;
    }
    
    /**
     * Only 1 turns SurfFreak on; any other value turns it off.
     */
    public void setSurfFreakSwitch(int switchFlag) 
    {
        LogUtil.logInfo(TAG, "setSurfFreakSwitch:"+switchFlag);
        if (switchFlag == 1) 
        {
            surffreakOpen = true;
        } else 
        {
            surffreakOpen = false;
        }
    }
}
