/*
 * Runs camera frames through a set of native recognition engines plus one optional tracking
 * engine, one frame at a time. initAlgorithm builds the engines and keeps only those that
 * initialized. processFrame then tries one engine per frame in round-robin order until a tracking
 * engine recognizes an object, after which that engine alone keeps processing. trackFrame,
 * startTrack and releaseTrackEngine work on the separate trackEngine. Recognition and tracking
 * frames, release and track-engine replacement all share the recogFinish flag as a try-lock: a
 * frame that cannot take it is dropped rather than queued, and release waits until it can take it.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import android.text.TextUtils;

import com.alipay.android.phone.falcon.arplatform.FalconARErrorCallback;
import com.alipay.android.phone.falcon.arplatform.FalconARPlatformJNI;
import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;
import com.alipay.android.phone.falcon.arplatform.FalconBrainParam;
import com.alipay.android.phone.falcon.arplatform.FalconTrackTarget;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FalconAlgorithmProcessor 
{
    private static String TAG                       = "FalconAlgorithmProcessor";
    /**
     * Local bookkeeping only; the container is what decides whether frames are processed.
     */
    private static int ALG_STATE_CLEAR              = 0;
    private static int ALG_STATE_INIT_SUCCESS       = 1;
    private static int ALG_STATE_INIT_FAIL          = 2;
    /**
     * Set once a tracking engine recognizes an object. While true, methodIndex stops advancing so
     * the same engine handles every frame.
     */
    private boolean onlyUseTrackEngine              = false;
    private int camRotate                           = 90;
    private int camFacing;
    /**
     * Holds only engines whose init succeeded. It is never replaced, so engines from repeated
     * initAlgorithm calls accumulate until releaseAlgorithm clears it.
     */
    private FalconEngineContainer container          = new FalconEngineContainer();
    /**
     * True blocks all frame processing. It starts true and is cleared only by a successful
     * initAlgorithm or startTrack.
     */
    private AtomicBoolean stopRecognize                             = new AtomicBoolean(true);
    /**
     * Try-lock for frame work: true means free, and compareAndSet(true,false) takes it. Frame
     * methods, releaseAlgorithm and releaseTrackEngine must set it back to true when done.
     */
    private AtomicBoolean recogFinish                             = new AtomicBoolean(true);
    /**
     * Thread that currently holds recogFinish for a frame, or null.
     */
    private volatile Thread recogThread                           = null;
    private FalconAlgorithmCallback callback;
    /**
     * Round-robin position into the container, wrapped in processFrame.
     */
    private int methodIndex                         = 0;
    private int sAlgState                           = ALG_STATE_CLEAR;
    private FalconARPlatformRecData recogData              = null;
    private FalconBaseEngine trackEngine              = null;
    private FalconARErrorCallback   errorCallback;
    
    public FalconAlgorithmProcessor(FalconAlgorithmCallback cb)
    {
        this.callback = cb;
    }
    
    public void setErrorCallback(FalconARErrorCallback callback)
    {
        errorCallback = callback;
    }
    
    /**
     * Clears the lock-on to one engine and resets each engine. methodIndex keeps its value, so
     * round-robin resumes where it stopped.
     */
    public void reStartDetect()
    {
        try
        {
            onlyUseTrackEngine  = false;
            if (container != null)
            {
                for (int i=0;i<container.engineNum;i++)
                {
                    FalconBaseEngine engine = container.getEngine(i);
                    engine.resetEngine();
                }
            }
        }
        catch (Throwable e)
        {
            LogUtil.logError(TAG, e);
        }
    }
    
    /**
     * Returns true if the container holds at least one engine afterwards, counting engines kept
     * from earlier calls. Engines are built into a temporary container, and only successful ones
     * are copied into the live one. An exception part-way still reaches the success check.
     */
    public synchronized boolean initAlgorithm(FalconBrainParam falconBrainParam)
    {
        if(falconBrainParam == null)
        {
            return false;   
        }
        boolean res = false;
        try
        {
            FalconARPlatformJNI.algoSetEnginePara(falconBrainParam.neon_switch, falconBrainParam.needReverse);
            FalconEngineContainer tmpContainer = new FalconEngineContainer();
            tmpContainer.createContainer(falconBrainParam.engineJsonObj);
            for(int i = 0;i<tmpContainer.engineNum; i++)
            {
                FalconBaseEngine engine = tmpContainer.getEngine(i);
                if (engine != null) 
                {
                    String engineName = tmpContainer.getEngineName(i);
                    LogUtil.logInfo(TAG, "init engine:"+engineName);
                    String initParam = null;
                    // An engine without an entry in paramJsonObj gets a null init parameter.
                    if (falconBrainParam.paramJsonObj != null && falconBrainParam.paramJsonObj.containsKey(engineName))
                    {
                        initParam = falconBrainParam.paramJsonObj.getString(engineName);
                    }
                    List<String> modelList = falconBrainParam.modelMap.get(engineName); 
                    // The SurfFreak switch must be set before init, because init reads it to
                    // decide whether to load at all.
                    if (engine.engineName.equals(FalconCommonEngine.SURFFREAKDT))
                    {
                        ((FalconCommonEngine)engine).setSurfFreakSwitch(falconBrainParam.isSupportSurfFreak);
                    }
                    engine.setErrorCallback(errorCallback);
                    engine.init(engineName, modelList, initParam);
                    if (engine.getInitRes()) 
                    {
                        container.addEngine(engine.engineName, engine);
                        LogUtil.logError(TAG, "init succ:" + engineName);
                    }
                    else 
                    {
                        LogUtil.logError(TAG, "init fail:" + engineName);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        
        if (container != null && container.engineNum > 0) 
        {
            LogUtil.logError(TAG, "initSucc");
            sAlgState = ALG_STATE_INIT_SUCCESS;
            stopRecognize.set(false);
            res = true;
        } 
        else 
        {
            LogUtil.logError(TAG, "initFail");
            sAlgState = ALG_STATE_INIT_FAIL;
        }
        return res;
    }
    
    /**
     * Sets stopRecognize first so new frames return early, then waits for any frame in progress by
     * taking the lock. It frees the engines and the track engine, and finally reopens the lock and
     * resets round-robin state.
     */
    public synchronized void releaseAlgorithm()
    {
        if (sAlgState == ALG_STATE_CLEAR) 
        {
            LogUtil.logError(TAG, "has do releaseAlgo");
        }
        stopRecognize.set(true);
        int waitCount = 0;
        LogUtil.logError(TAG, "releaseAlgorithm 1:" + recogFinish.get());
        // wait for a running recognition to finish; a call from inside the recognition callback
        // does not wait for its own frame
        while (Thread.currentThread() != recogThread && !recogFinish.compareAndSet(true,false)) 
        {
            try {
                Thread.sleep(10);
                LogUtil.logError(TAG, "releaseAlgorithm wait:" + waitCount);
            } catch (Throwable e) {
                LogUtil.logError(TAG, "releaseAlgorithm:" + e);
            }
            waitCount++;
            
            // With 10 ms sleeps, this logs about every half second of waiting.
            if (waitCount % 50 == 0) {
                LogUtil.logError(TAG, "releaseAlgorithm still waiting:" + waitCount);
            }
        }
        
        try {
            if (container != null) 
            {
                for(int i = 0;i<container.engineNum;i++)
                {
                    FalconBaseEngine engine = container.getEngine(i);
                    if (engine != null) 
                    {
                        engine.release();
                    }
                }
                container.clear();  
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        
        if (trackEngine != null) 
        {
            LogUtil.logInfo(TAG, "release trackEngine");
            trackEngine.release();
            trackEngine = null;
        }
        LogUtil.logError(TAG, "releaseAlgorithm 2:"+recogFinish.get());
        sAlgState = ALG_STATE_CLEAR;
        // Reopens the lock so later frames can run.
        recogFinish.set(true);
        onlyUseTrackEngine = false;
        methodIndex = 0;
    }
    
    /**
     * type 1 goes to trackFrame; any other value runs one recognition engine. Frames arriving
     * while another frame holds the lock are skipped.
     */
    public void processFrame(byte[] input, int width, int height, int[] faceArray, int flag, int type)
    {
        if (type == 1) 
        {
            trackFrame(input, width, height, faceArray, flag);
            return;
        }
        if (input == null || width <= 0 || height <= 0) 
        {
            LogUtil.logError(TAG, "algo inputpara err");
            return;
        }
        if (stopRecognize.get())
        {
            LogUtil.logError(TAG, "algo stopRecognize");
            return;
        }
        if (container == null || container.engineNum <= 0) 
        {
            LogUtil.logError(TAG, "algoMap null");
            return;
        }
        if (recogFinish.compareAndSet(true,false)) 
        {
            recogThread = Thread.currentThread();
            try {
            FalconBaseEngine engine = null;
            try 
            {
                // Wraps the index, e.g. with 3 engines it runs 0, 1, 2, 0, 1, …
                if (methodIndex >= container.engineNum) 
                {
                    methodIndex = 0;
                }
                engine = container.getEngine(methodIndex);
                if (engine != null && engine.getInitRes()) 
                {
                    FalconARPlatformJNI.algoSetDetectRequest(flag);
                    recogData = engine.process(input, width, height, faceArray, flag, camRotate, camFacing);
                }
                
                // Locks onto this engine only when it reports a tracked result with a non-empty
                // object name and is itself a tracking engine.
                if (recogData != null 
                        && onlyUseTrackEngine == false
                        && recogData.bTracked && !TextUtils.isEmpty(recogData.objectName) 
                        && engine.isTrackEngine()) 
                {
                    onlyUseTrackEngine = true;
                }
            } catch (Throwable e) {
                LogUtil.logError(TAG, e);
            }
            
            if (recogData != null 
                    && engine != null
                    && callback != null) {
                callback.recogfinish(engine.isTrackEngine(), recogData);
            }
            // While locked on, the index stays put, so the next frame uses the same engine.
            if (!onlyUseTrackEngine) {
                methodIndex ++;
            }
            } finally {
                // Runs even when the callback throws, so the lock is never left held.
                recogThread = null;
                recogFinish.set(true);
            }
        }
    }
    
    public void setCameraInfo(int camRot, int camFacing)
    {
        this.camRotate = camRot;
        this.camFacing = camFacing;
        FalconARPlatformJNI.algoSetCamInfo(camRot, camFacing);
    }
    /**
     * Same lock as processFrame, so a tracking frame never overlaps a recognition frame or a
     * release. An exception from the engine drops the result instead of passing it on.
     */
    public void trackFrame(byte[] input, int width, int height, int[] faceArray, int flag)
    {
        if (stopRecognize.get())
        {
            LogUtil.logError(TAG, "algo stopRecognize");
            return;
        }
        if (input == null || width <= 0 || height <= 0 || trackEngine == null || !trackEngine.getInitRes()) 
        {
            LogUtil.logError(TAG, "algo inputpara err");
            return;
        }
        
        if (recogFinish.compareAndSet(true,false))
        {
            recogThread = Thread.currentThread();
            try {
            FalconARPlatformRecData trackData = new FalconARPlatformRecData();
            try 
            {
                trackData = trackEngine.process(input, width, height, faceArray, flag, camRotate, camFacing);
            } catch (Throwable e) {
                LogUtil.logError(TAG, e);
                trackData = null;
            }
            if (trackData != null 
                    && trackEngine != null
                    && callback != null) {
                callback.recogfinish(trackEngine.isTrackEngine(), trackData);
            }
            } finally {
                recogThread = null;
                recogFinish.set(true);
            }
        }
    }
    
    /**
     * Maps the requested track mode to an engine name, replaces any current trackEngine, and
     * initializes the new one with the target's model paths. An unknown mode returns false before
     * anything is released. On success frame processing is re-enabled; the native detect request
     * is reset to 0 whether or not init succeeded.
     */
    public boolean startTrack(FalconTrackTarget falconTrackTarget, FalconBrainParam falconBrainParam) 
    {
        boolean initSucc = false;
        try {
            if(falconTrackTarget == null)
            {
                LogUtil.logError(TAG, "falconTrackTarget is null");
                return false;
            }
            String engineName = null;
            
            if (falconTrackTarget.trackMode == FalconTrackTarget.FalconTrackMode.FalconARMarker) 
            {
                engineName = FalconCommonEngine.SURFFREAKDT;
            }

            if (falconTrackTarget.trackMode == FalconTrackTarget.FalconTrackMode.FalconFaceNormal) 
            {
                engineName = "FACENORMAL";
            }

            if (falconTrackTarget.trackMode == FalconTrackTarget.FalconTrackMode.FalconTrack2D) 
            {
                engineName = "Track2D";
            }

            if (TextUtils.isEmpty(engineName)) 
            {
                LogUtil.logError(TAG, "engineName remains null");
                return false;
            }
            
            String initParam = null;
            if (falconBrainParam != null && falconBrainParam.paramJsonObj != null && falconBrainParam.paramJsonObj.containsKey(engineName))
            {
                initParam = falconBrainParam.paramJsonObj.getString(engineName);
            }
            // The old engine is released under the frame lock, so a tracking frame never runs on
            // an engine being freed.
            releaseTrackEngine();
            trackEngine = FalconEngineContainer.createProcessor(engineName);
            if (trackEngine == null) {
                return false;
            }
            if (trackEngine.engineName.equals("FACENORMAL")) 
            {
                ((FalconFaceEngine)trackEngine).setSupport(falconBrainParam.isSupportFace);
                ((FalconFaceEngine)trackEngine).doTrack(true);
            }
            if (trackEngine.engineName.equals("Track2D")) 
            {
                ((FalconTrack2DEngine)trackEngine).setCameraParameters(falconTrackTarget.cameraParameters);
                ((FalconTrack2DEngine)trackEngine).setViewSize(falconTrackTarget.viewWidth, falconTrackTarget.viewHeight);
            }
            trackEngine.setErrorCallback(errorCallback);
            trackEngine.init(engineName, falconTrackTarget.modelPaths, initParam);
            initSucc = trackEngine.getInitRes();
            if (initSucc) 
            {
                stopRecognize.set(false);
            }
            FalconARPlatformJNI.algoSetDetectRequest(0); 
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }   
        
        return initSucc;
    }

    /**
     * Takes the frame lock before freeing trackEngine, unless the caller is the thread already
     * running a frame, which would otherwise wait on itself forever. The lock is handed back only
     * if it was taken here.
     */
    private void releaseTrackEngine() throws InterruptedException
    {
        boolean own = Thread.currentThread() == recogThread;
        while (!own && !recogFinish.compareAndSet(true, false))
        {
            Thread.sleep(10);
        }
        try
        {
            if (trackEngine != null)
            {
                trackEngine.release();
                trackEngine = null;
            }
        }
        finally
        {
            if (!own)
            {
                recogFinish.set(true);
            }
        }
    }
    

    /**
     * Whether the SurfFreakDT engine in the container is initialized.
     * @return
     */
    public boolean getSurfFreakInitRes() 
    {
        boolean res = false;
        try 
        {
            FalconBaseEngine engine = container.getEngine(FalconCommonEngine.SURFFREAKDT);
            if (engine != null && engine instanceof FalconCommonEngine) 
            {
                res = engine.getInitRes();
            }
        } catch (Throwable e) 
        {
            LogUtil.logError(TAG, "getSurfFreakInitRes___"+e);
        }
        
        return res;
    }
}
