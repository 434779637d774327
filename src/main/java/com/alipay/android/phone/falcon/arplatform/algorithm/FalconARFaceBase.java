/*
 * Loads and runs a native face tracker that needs two model files: a key-point model and a 3D
 * fitting model. init first frees any earlier native state, then loads the key-point model, then
 * the 3D model. Either failure makes the whole init fail. getFaceTrackInfo answers only after a
 * successful init, and release clears that flag before freeing the native side. The public methods
 * share one lock, so an init, a release and a tracking call never overlap.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import android.text.TextUtils;

import com.alipay.android.phone.falcon.common.FalconFileUtil;
import com.alipay.android.phone.falcon.common.Md5Util;
import com.alipay.android.phone.falcon.falconlooks.FaceWaterMarkJNI;
import com.alipay.android.phone.falcon.falconlooks.FalconFaceData;
import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class FalconARFaceBase 
{
    private static String TAG                       = "FalconARFaceBase";
    /**
     * Expected MD5 of the key-point model file, passed to CheckFaceModel when locating it.
     */
    private static final String yunosDatMd5       = "e8c6a022c90104ceee7ab91b5ba058bc";
    /**
     * Expected MD5 of the 3D model. It is used twice: once when locating the file, and again on
     * the bytes actually read in initFit3D.
     */
    private static final String fit3DDatMd5       = "4fde259279bec9d8d012ecc200e039bd";
    /**
     * Gate for getFaceTrackInfo: true only after both native models loaded. release sets it back
     * to false.
     */
    private boolean initRes = false;

    /**
     * Stored by init and passed unchanged to every tracking call.
     */
    private int faceConf = 0;

    
    /**
     * Frees any previous native models first, so calling init again replaces rather than stacks
     * them. Returns true only if both the key-point model and the 3D model load.
     */
    public synchronized boolean init(int facenum, int conf)
    {
        faceConf = conf;
        // The key-point model is freed only when the native state flag is non-zero, while the 3D
        // fitter is released unconditionally.
        if (FaceWaterMarkJNI.sAlgState != 0) 
        {
            FaceWaterMarkJNI.algo_release();
        }
        FaceWaterMarkJNI.algo_releaseFaceFit3D();
        
        initRes = initYunosFace(facenum);
        if (!initRes)
        {
            return initRes;
        }
        else
        {
            // 3D fitting is only initialized once the face model is ready
            initRes = initFit3D();
            LogUtil.logInfo(TAG, TAG + "initRes:"+initRes);
            return initRes;
        }
    }
    
    public synchronized void release()
    {
        initRes = false;
        try
        {
            // release fit3d before the face model
            FaceWaterMarkJNI.algo_releaseFaceFit3D();
            FaceWaterMarkJNI.algo_release();
        }
        catch (Throwable e) 
        {
            LogUtil.logError(TAG, e);
        }
    }
    

    /**
     * Returns null before a successful init or after release, without touching native code.
     */
    public synchronized FalconFaceData getFaceTrackInfo(byte[] inputBuf, int width, int height, int rotation, int cfgConf, int processType)
    {
        if(!initRes)
        {
            return null;
        }
        return FaceWaterMarkJNI.algo_getFaceTrackInfo(inputBuf, width, height, rotation, cfgConf, processType, faceConf);
    }
    
    /**
     * Not synchronized, so a reader may see the flag while init or release is still running.
     */
    public boolean getInitRes()
    {
        return initRes;
    }
    
    /**
     * Returns false when the model file cannot be located, an empty path, or when native init does
     * not report 1.
     */
    private synchronized boolean initYunosFace(int facenum)
    {
        boolean initRes = false;
        String modelPath = FalconFileUtil.CheckFaceModel(LauncherApplicationAgent.getInstance().getApplicationContext(),
                    "face_key_data_135.dat", "android-phone-mobilecommon-falcon", yunosDatMd5);
        LoggerFactory.getTraceLogger().info(TAG, "modelPath:" + modelPath);
        if (!TextUtils.isEmpty(modelPath)) 
        {
            // The path is converted to ASCII for the native side, and a fixed 1280x720 frame size
            // is passed with the face count.
            int iRet = FaceWaterMarkJNI.algo_init(FalconFileUtil.convertUnicodeToAscii(modelPath), 1280, 720, facenum);
            LogUtil.logInfo(TAG, "yunos init res:" + iRet);
            if (iRet == 1)
            {
                initRes = true;
            }
            else
            {
                LogUtil.logInfo(TAG, "yunos init fail,release it");
                // A failed load is freed right away so no half-initialized model remains.
                FaceWaterMarkJNI.algo_release();
            }
        }
        return initRes;
    }
    
    /**
     * Reads the 3D model into memory, re-checks its MD5 against the expected value, and hands the
     * bytes to the native fitter.
     */
    private synchronized boolean initFit3D()
    {
        String face3DmodelPath = FalconFileUtil.CheckFaceModel( 
                LauncherApplicationAgent.getInstance().getApplicationContext(), 
                "faceModel3D.dat", "android-phone-mobilecommon-falcon", fit3DDatMd5);
        LoggerFactory.getTraceLogger().info(TAG, "face3DmodelPath:" + face3DmodelPath);
        boolean initRes = false;
        if (!TextUtils.isEmpty(face3DmodelPath)) 
        {
            try 
            {
                byte[] dataModel   = FalconFileUtil.getByteData(face3DmodelPath);
                int modleLen              = dataModel.length;      
                String dataMd5 = Md5Util.getMd5FromByteArray(dataModel);
                // A mismatch stops here, before any bytes reach native code.
                if (!fit3DDatMd5.equals(dataMd5))
                {
                    LogUtil.logError(TAG, "fit3DDatMd5 error:" + dataMd5 + ",rightmd5:"+fit3DDatMd5);
                    return false;
                }
                if (dataModel != null && modleLen > 0)
                {
                    int iRet = FaceWaterMarkJNI.algo_initFaceFit3D(dataModel, modleLen);
                    // When the fitter does not report 1, the key-point model loaded by
                    // initYunosFace is released as well.
                    if (iRet != 1)
                    {
                        LogUtil.logInfo(TAG, "initFaceFit3D fail,release it");
                        FaceWaterMarkJNI.algo_release();
                    }
                    LogUtil.logInfo(TAG, "fit3DinitRes:" + iRet);
                    if (iRet == 1) 
                    {
                        initRes = true;
                    }
                }
            } 
            catch (Throwable e) 
            {
                LoggerFactory.getTraceLogger().error(TAG, e);
                initRes = false;
            }
            
        }
        return initRes;
    }
    
    
}
