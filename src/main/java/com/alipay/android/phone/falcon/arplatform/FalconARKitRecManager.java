/*
 * Drives an AR recognition and tracking engine for camera frames. initFalconEngine must run first:
 * it fills falconBrainParam from switches and device checks and creates the algorithm processor.
 * attachTarget, reloadAllTarget, startTracking and dettachTarget then hand init, release or track
 * work to FalconTaskExecutor through controlAlgo, and that work runs under the static algoLock and
 * moves brainStatus. analyzeFrame passes frames to the processor only in status 2 or 3. Results
 * come back through algorithmCallback, which turns them into FalconRecObjInfo or
 * FalconTrackObjInfo for the caller's FalconARKitTargetCallback.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.ar.brain.FrameInfo;
import com.alipay.android.phone.falcon.ar.render.cloudconfig.ConfigManager;
import com.alipay.android.phone.falcon.ar.switchAlipay.SwitchManager;
import com.alipay.android.phone.falcon.arplatform.algorithm.FalconAlgorithmCallback;
import com.alipay.android.phone.falcon.arplatform.algorithm.FalconAlgorithmProcessor;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FalconARKitRecManager {
    private static final String TAG = "FalconARKitRecManager";
    private Context context = null;
    private FalconAlgorithmProcessor algorithmProcessor = null;
    /**
     * Set by startRecognize, stopRecognize and attachTarget(FalconARTarget). Together with
     * getKPNTs it picks detectRequest in analyzeFrame and decides whether recogfinish forwards a
     * result.
     */
    private AtomicBoolean doRecognize = new AtomicBoolean(false);
    /**
     * Starts true, so once the algorithm is initialized, frames are processed with ONLYKEYPNT even
     * before recognition is started.
     */
    private AtomicBoolean getKPNTs = new AtomicBoolean(true);
    private Map<String, List<String>> modelMap;
    private FalconBrainParam falconBrainParam = new FalconBrainParam();
    /**
     * Number of consecutive untracked frames before a failed tracking result is passed to the
     * callback; face tracking uses MAX_UNTRACK_FACE_NUM instead.
     */
    public static final int MAX_UNTRACKFRAME_NUM = 3;
    private Boolean isHighPerformance = false;
    private Boolean isXNNPerformance = false;
    /**
     * Counts consecutive untracked frames in doTrack_Callback; it is reset by a tracked frame or
     * after a failure is reported.
     */
    private int trackFailCount = 0;
    // 0: uninitialized, 1: initializing, 2: recognizing, 3: tracking
    private volatile int brainStatus = 0;
    private FalconARTarget falconARTarget = null;
    /**
     * True while a track target is attached; initAlgo then goes to status 3 instead of 2, and
     * recogfinish takes the tracking branch.
     */
    private boolean hasAttachTrackTarget = false;
    private FalconARKitTargetCallback callback = null;
    private static final int MAX_UNTRACK_FACE_NUM = 6;
    private int frameIn = 0;
    /**
     * Number of frames calcFrameInPerformance counts before it computes its no-algorithm frame
     * rate.
     */
    private int MAXCALCN = 2;
    private long frameInBeginTime = -1l;
    private long frameInCalcCostTime = -1l;
    /**
     * The first setCameraInfo call only bumps this counter; later calls reload or restart
     * tracking.
     */
    private int setCameraCount = 0;
    private SwitchManager switchManager = new SwitchManager();
    private long startTime;
    private boolean needShowFps = true;
    /**
     * Seeded with the construction time, so fps() always has an oldest timestamp to peek at.
     */
    private volatile ConcurrentLinkedQueue<Long> times = new ConcurrentLinkedQueue<Long>() {{
        add(System.nanoTime());
    }};
    private final int MAX_SIZE = 50;
    private final double NANOS = 1e9;
    /**
     * Starts at RECKEYPNT; analyzeFrame overwrites it before every processFrame call.
     */
    private AtomicInteger detectRequest = new AtomicInteger(2);

    /**
     * Static, so every manager instance shares it and their queued init, release and track steps
     * never overlap.
     */
    public static Object algoLock = new Object();

    /**
     * Static counter shared across instances; once it is above 1, calcFrameInPerformance stops
     * measuring.
     */
    public static int needCalcFramePerformance = 0;

    public static final int ONLYREC = 0;
    public static final int ONLYKEYPNT = 1;
    public static final int RECKEYPNT = 2;
    private int yuvWidth;
    private int yuvHeight;
    private boolean isLocalNNEnable = false;
    private FalconNNProcessor falconNNProcessor = null;
    /**
     * Raised by initAlgo and by the release-then-track path, lowered by releaseAlgo; only logged.
     */
    public static int initCount = 0;

    private boolean isVipDataComplete = false;
    /**
     * COMMONREC or NEEDTRACK; passed to processFrame, and read by setCameraInfo to choose between
     * reloading models and restarting tracking.
     */
    private int processType = 0;

    public static final int COMMONREC = 0;
    public static final int NEEDTRACK = 1;

    private FalconTrackTarget falconTrackTarget = null;

    /**
     * Frame rate over a sliding window of at most 50 timestamps: elapsed seconds from the oldest
     * stored time to now, divided into the queue size after adding now. Example: 10 entries after
     * the add, the oldest 0.5 s ago, gives 20 fps.
     */
    private double fps() {
        long lastTime = System.nanoTime();
        double difference = (lastTime - times.peek()) / NANOS;
        times.add(lastTime);
        if (times.size() > MAX_SIZE) {
            times.poll();
        }
        return difference > 0 ? times.size() / difference : 0.0;
    }

    /**
     * algorithmProcessor is only created in initFalconEngine, so a callback set before that call
     * is dropped.
     */
    public void setFalconARErrorCallback(FalconARErrorCallback cb) {
        LogUtil.logInfo(TAG, "setFalconARErrorCallback");
        if (algorithmProcessor != null) {
            algorithmProcessor.setErrorCallback(cb);
        }
    }

    /**
     * Synchronized with the other state-changing public methods. The device checks run before the
     * processor is built because their results are written into falconBrainParam, which the later
     * init steps read.
     */
    public synchronized void initFalconEngine(Context ctx, int inputCameraRotation, FalconARKitTargetCallback cb) {
        long start = System.currentTimeMillis();
        FalconTaskExecutor.open();
        context = ctx;
        callback = cb;
        // Only rotation 270 sets needReverse; other rotations leave the field as it is.
        if (inputCameraRotation == 270) {
            LogUtil.logError(TAG, "算法内需要旋转180度");
            falconBrainParam.needReverse = 1;
        }
        ConfigManager.getInstance().updateConfig(false);
        modelMap = new HashMap<String, List<String>>();
        // The switch manager returns the parameter object used from here on, including capacities,
        // memory thresholds and engine configuration.
        falconBrainParam = switchManager.getARPlatformSwtich(falconBrainParam);
        // Passes when the CPU core count and memory thresholds from the switches are met; on
        // weaker devices gesture and face support are forced off.
        isHighPerformance = AlgoUtil.getPerformance(context, falconBrainParam.cpuCoreNum, falconBrainParam.memory);
        if (!isHighPerformance) {
            falconBrainParam.isSupportGesture = 0;
            falconBrainParam.isSupportFace = 0;
            LogUtil.logInfo(TAG, "memory not support configMemory falconBrainParam.isSupportGesture & isSupportFace set 0");
        }
        // The XNN check asks for only one core, with its own memory threshold.
        isXNNPerformance = AlgoUtil.getPerformance(context, 1, falconBrainParam.xnnMemory);
        if (!AlgoUtil.getPerformance(context, falconBrainParam.cpuCoreNum, falconBrainParam.surfFreakMemory)) {
            LogUtil.logInfo(TAG, "memory not support surffreak ,set falconBrainParam.isSupportSurfFreak  0");
            falconBrainParam.isSupportSurfFreak = 0;
        }
        // Must be set before isSupportLocalNN, which reads it. It needs both the XNN memory check
        // and an Android release outside 4.0 to 4.3.
        falconBrainParam.isXnnHardWareSupport = (isXNNPerformance && isHighAndroidVerison());
        isLocalNNEnable = isSupportLocalNN();
        if (isLocalNNEnable) {
            falconNNProcessor = new FalconNNProcessor();
        }
        // Created last and bound to algorithmCallback, so results from native processing come back
        // to this instance.
        algorithmProcessor = new FalconAlgorithmProcessor(algorithmCallback);
        LogUtil.logInfo(TAG, "initFalconEngine:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
        // Baseline for the elapsed times logged in doRec_Callback; reStartScan resets it.
        startTime = System.currentTimeMillis();
    }

    public boolean isSupportTrack() {
        LogUtil.logInfo(TAG, "isSupportTrack:" + isHighPerformance);
        return isHighPerformance;
    }

    public int supportMaxModelNum() {
        LogUtil.logInfo(TAG, "supportMaxModelNum:" + falconBrainParam.reccapacity);
        return falconBrainParam.reccapacity;
    }

    /**
     * The previous target and the recognition mode are reset before the null check, so a failed
     * call still replaces falconARTarget. Returns true once init is queued, while the real init
     * result shows up later in brainStatus.
     */
    public boolean attachTarget(FalconARTarget target) {
        long start = System.currentTimeMillis();
        falconARTarget = target;
        processType = COMMONREC;
        hasAttachTrackTarget = false;
        if (context == null || target == null) {
            LogUtil.logError(TAG, "attachTarget fail");
            return false;
        }

        // Builds a fresh model map from the target path, bounded by reccapacity, and replaces the
        // stored one.
        this.modelMap = AlgoUtil.createModelPathArray(target.path, falconBrainParam.reccapacity, falconBrainParam.engineJsonObj);
        controlAlgo(modelMap, 101);
        LogUtil.logError(TAG, "attachTarget:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
        doRecognize.set(true);
        return true;
    }

    /**
     * Merges the new paths into the stored model map and queues an init without a release. Unlike
     * the target overload, it does not turn recognition on.
     */
    public boolean attachTarget(List<String> newModelPaths) {
        long start = System.currentTimeMillis();
        processType = COMMONREC;
        hasAttachTrackTarget = false;
        if (context == null) {
            LogUtil.logError(TAG, "attachTarget fail");
            return false;
        }
        modelMap = AlgoUtil.modifyModelMap(modelMap, newModelPaths, null, falconBrainParam.engineJsonObj);
        controlAlgo(modelMap, 101);
        LogUtil.logError(TAG, "attachTarget list:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
        return true;
    }

    /**
     * The argument is not used; it queues a release and clears the stored target.
     */
    public boolean dettachTarget(FalconARTarget target) {
        long start = System.currentTimeMillis();
        controlAlgo(null, 102);
        falconARTarget = null;
        LogUtil.logError(TAG, "dettachTarget:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
        return true;
    }

    // control: 100 release then init, 101 init, 102 release, 103 release then track
    private synchronized void controlAlgo(final Map<String, List<String>> map, final int control) {
        long start = System.currentTimeMillis();
        try {
            FalconTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (algoLock) {
                        long start = System.currentTimeMillis();
                        falconBrainParam.modelMap = map;
                        switch (control) {
                            case 100:
                                LogUtil.logError(TAG, "begin:RELEASE_THEN_INIT,thread:" + Thread.currentThread().getName());
                                releaseAlgo();
                                initAlgo();
                                LogUtil.logError(TAG, "end RELEASE_THEN_INIT costtime:" + (System.currentTimeMillis() - start) + "thread:" + Thread.currentThread().getName());
                                // The local NN processor is initialized only while it is still in
                                // NN_CLEAR. A failure turns local NN off for the rest of the
                                // session, and later inits do not retry it.
                                if (falconNNProcessor != null && falconNNProcessor.NNStatus == FalconNNProcessor.NN_CLEAR) {
                                    LogUtil.logInfo(TAG, "falconNNProcessor initAlgorithm1");
                                    falconNNProcessor.initAlgorithm(falconBrainParam);
                                    if (falconNNProcessor.NNStatus == FalconNNProcessor.NN_INITFAIL) {
                                        isLocalNNEnable = false;
                                        LogUtil.logInfo(TAG, "falconNNProcessor initAlgorithm fail1");
                                    }
                                }
                                break;
                            case 101:
                                LogUtil.logError(TAG, "begin:JUST_INIT" + ",thread:" + "," + Thread.currentThread().getName());
                                initAlgo();
                                LogUtil.logError(TAG, "end:JUST_INIT costtime:" + (System.currentTimeMillis() - start) + ",thread:" + Thread.currentThread().getName());
                                if (falconNNProcessor != null && falconNNProcessor.NNStatus == FalconNNProcessor.NN_CLEAR) {
                                    LogUtil.logInfo(TAG, "falconNNProcessor initAlgorithm2");
                                    falconNNProcessor.initAlgorithm(falconBrainParam);
                                    if (falconNNProcessor.NNStatus == FalconNNProcessor.NN_INITFAIL) {
                                        isLocalNNEnable = false;
                                        LogUtil.logInfo(TAG, "falconNNProcessor initAlgorithm fail2");
                                    }
                                }
                                break;
                            case 102:
                                LogUtil.logError(TAG, "begin:JUST_RELEASE" + ",thread:" + Thread.currentThread().getName());
                                releaseAlgo();
                                LogUtil.logError(TAG, "end:JUST_RELEASE costtime:" + (System.currentTimeMillis() - start) + ",thread:" + Thread.currentThread().getName());
                                break;
                            // Tracking replaces recognition. brainStatus becomes 3 only if
                            // startTrack succeeds; otherwise it stays at 0 from releaseAlgo, and
                            // analyzeFrame skips every frame.
                            case 103:
                                boolean initRes = false;
                                LogUtil.logError(TAG, "RELEASE_THEN_TRACK");
                                releaseAlgo();
                                if (algorithmProcessor != null) {
                                    initRes = algorithmProcessor.startTrack(falconTrackTarget, falconBrainParam);
                                }
                                if (initRes) {
                                    brainStatus = 3;
                                }
                                // Balances the decrement done by releaseAlgo just above.
                                initCount++;
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } catch (Throwable tr) {
            LogUtil.logError(TAG, tr);
        }
        LogUtil.logInfo(TAG, "contralAlgo cost:" + (System.currentTimeMillis() - start));
    }

    /**
     * Status 1 covers the init call. On success it becomes 3 with a track target attached,
     * otherwise 2. On failure it stays 1, so analyzeFrame keeps rejecting frames. With no
     * processor, the status is not touched.
     */
    private void initAlgo() {
        LogUtil.logDebug(TAG, "initCount:" + initCount);
        initCount++;
        boolean initRes = false;
        if (algorithmProcessor != null) {
            brainStatus = 1;
            initRes = algorithmProcessor.initAlgorithm(falconBrainParam);
        }
        LogUtil.logDebug(TAG, "algoinit res:" + initRes);
        if (initRes) {
            if (hasAttachTrackTarget) {
                brainStatus = 3;
            } else {
                brainStatus = 2;
            }
            LogUtil.logDebug(TAG, "algoinit success");
        }
    }

    /**
     * Status drops to 0 before the native release, so analyzeFrame stops sending frames. initCount
     * is lowered even when there is no processor.
     */
    private void releaseAlgo() {
        LogUtil.logDebug(TAG, "releaseAlgo");
        if (algorithmProcessor != null) {
            brainStatus = 0;
            algorithmProcessor.releaseAlgorithm();
        }
        initCount--;
        LogUtil.logDebug(TAG, "initCount:" + initCount);
    }

    /**
     * Returns false for the first MAXCALCN calls while counting them. The next call computes the
     * frame rate from those frames and raises the static counter. Example: 2 frames over 100 ms
     * give 1000 / (100 / 2) = 20 fps. Once the counter passes 1, it returns true at once.
     */
    private boolean calcFrameInPerformance() {
        boolean result = true;
        if (needCalcFramePerformance <= 1) {
            if (frameInBeginTime == -1) {
                frameInBeginTime = System.currentTimeMillis();
            }
            if (frameIn < MAXCALCN) {
                frameIn++;
                result = false;
            } else {
                if (frameInCalcCostTime == -1 && frameIn > 0) {
                    frameInCalcCostTime = System.currentTimeMillis() - frameInBeginTime;
                    double fps = 1000.0 / (frameInCalcCostTime * 1.0f / frameIn);
                    LogUtil.logInfo(TAG, "frameIn with no algo fps:" + fps + ",calcTimeCost:" + frameInCalcCostTime);
                    needCalcFramePerformance++;
                }
            }
        }
        return result;
    }

    /**
     * Any error from the frame-rate calculation is logged and swallowed, so frame handling goes
     * on.
     */
    private void showFps() {
        if (needShowFps) {
            try {
                Log.i(TAG, "frame with algo fps:" + fps());
            } catch (Throwable tr) {
                LogUtil.logError(TAG, tr);
            }
        }
    }

    /**
     * Returns false for an invalid frame, for status 0 or 1, or when recognition and key points
     * are both off. It also returns true when the processor is missing and the frame was dropped.
     */
    public boolean analyzeFrame(FrameInfo frameInfo, int[] rect) {
        boolean result = false;
        if (!AlgoUtil.isValidFrameInfo(frameInfo)) {
            LogUtil.logError(TAG, "frameInfo err");
        } else {
            // Frame size is kept for recogfinish, which passes it to local NN classification.
            yuvWidth = frameInfo.width;
            yuvHeight = frameInfo.height;
            if (brainStatus == 1 || brainStatus == 0) {
                LogUtil.logError(TAG, "algo uninited");
            } else if (doRecognize.get() || getKPNTs.get()) {
                // The three checks cover the flag combinations that can reach here: key points
                // only, recognition only, or both.
                if (!doRecognize.get() && getKPNTs.get()) {
                    detectRequest.set(ONLYKEYPNT);
                }
                if (doRecognize.get() && !getKPNTs.get()) {
                    detectRequest.set(ONLYREC);
                }
                if (doRecognize.get() && getKPNTs.get()) {
                    detectRequest.set(RECKEYPNT);
                }
                if (algorithmProcessor != null) {
                    algorithmProcessor.processFrame(frameInfo.data, frameInfo.width, frameInfo.height, rect, detectRequest.get(), processType);
                } else {
                    LogUtil.logInfo(TAG, "algorithmProcessor is null, cannot processFrame");
                }
                result = true;
            }
        }
        return result;
    }

    public void startRecognize() {
        LogUtil.logError(TAG, "startRecognize");
        doRecognize.set(true);
    }

    public void stopRecognize() {
        LogUtil.logError(TAG, "stopRecognize");
        doRecognize.set(false);
    }

    /**
     * Order matters here. Recognition stops first, the NN engine is released, and status is set to
     * 0 so frames are rejected at once. Then the algorithm release is queued, and the executor is
     * closed last. The algorithm processor object itself is kept.
     */
    public synchronized void releaseFalconEngine() {
        long start = System.currentTimeMillis();
        stopRecognize();
        if (falconNNProcessor != null) {
            falconNNProcessor.releaseAlgorithm();
        }
        brainStatus = 0;
        dettachTarget(falconARTarget);
        context = null;
        modelMap = null;
        FalconTaskExecutor.close();
        LogUtil.logInfo(TAG, "releaseFalconEngine:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
    }

    /**
     * The map built here goes only to the queued release-then-init; the stored modelMap is not
     * updated. Recognition is turned on again.
     */
    public void reloadAllTarget(String trackModelPath) {
        long start = System.currentTimeMillis();
        hasAttachTrackTarget = false;
        Map<String, List<String>> tempMap = AlgoUtil.createModelPathArray(trackModelPath, falconBrainParam.reccapacity, falconBrainParam.engineJsonObj);
        controlAlgo(tempMap, 100);
        doRecognize.set(true);
        LogUtil.logError(TAG, "reloadAllTarget:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
    }

    /**
     * Applies additions and deletions to the stored map, then queues release-then-init. With two
     * nulls, as setCameraInfo passes, it just rebuilds with the current models. Recognition state
     * is left as it is.
     */
    public synchronized void reloadAllTarget(List<String> newModelPaths, List<String> deleteModelPaths) {
        long start = System.currentTimeMillis();
        hasAttachTrackTarget = false;
        modelMap = AlgoUtil.modifyModelMap(modelMap, newModelPaths, deleteModelPaths, falconBrainParam.engineJsonObj);
        controlAlgo(modelMap, 100);
        LogUtil.logError(TAG, "reloadAllTarget:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
    }

    /**
     * Adds the path to the stored map, then starts marker tracking whose model list holds only
     * that path.
     */
    public void addTrackTarget(String inputModelPath) {
        long start = System.currentTimeMillis();
        hasAttachTrackTarget = true;
        List<String> newFiles = new ArrayList<String>();
        newFiles.add(inputModelPath);
        modelMap = AlgoUtil.modifyModelMap(modelMap, newFiles, null, falconBrainParam.engineJsonObj);
        LogUtil.logError(TAG, "addTrackTarget:" + (System.currentTimeMillis() - start) + ",Thread:" + Thread.currentThread().getName());
        FalconTrackTarget trackTarget = new FalconTrackTarget();
        trackTarget.trackMode = FalconTrackTarget.FalconTrackMode.FalconARMarker;
        trackTarget.modelPaths = newFiles;
        startTracking(trackTarget);
    }

    /**
     * The track target, mode and flag are stored before the capability checks, so an unsupported
     * gesture or face request still leaves the manager in NEEDTRACK and returns false. Only a
     * supported request queues release-then-track. A null target changes nothing.
     */
    public synchronized boolean startTracking(FalconTrackTarget falconTrackTarget) {
        boolean result = false;
        if (falconTrackTarget != null) {
            LogUtil.logInfo(TAG, "startTracking:" + falconTrackTarget.trackMode + "," + falconTrackTarget.faceNum);
            hasAttachTrackTarget = true;
            processType = NEEDTRACK;
            this.falconTrackTarget = falconTrackTarget;
            // Hand gestures need the XGestureNet switch and XNN hardware support; face tracking
            // needs isSupportFace, which init clears on low-performance devices.
            if ((falconTrackTarget.trackMode == FalconTrackTarget.FalconTrackMode.FalconHandGesture) && (falconBrainParam.isSupportXGestureNet == 0 || !falconBrainParam.isXnnHardWareSupport)) {
                LogUtil.logError(TAG, "not support gesture:" + falconBrainParam.isSupportXGestureNet + "," + falconBrainParam.isXnnHardWareSupport);
            } else if ((falconTrackTarget.trackMode == FalconTrackTarget.FalconTrackMode.FalconFaceNormal) && (falconBrainParam.isSupportFace == 0)) {
                LogUtil.logError(TAG, "not support face");
            } else {
                controlAlgo(null, 103);
                result = true;
            }
        }

        return result;
    }

    public boolean isSupportFace() {
        LogUtil.logInfo(TAG, "isSupportFace:" + falconBrainParam.isSupportFace);
        return falconBrainParam.isSupportFace == 1;
    }

    /**
     * Goes straight back to status 2 without a reinit, so it assumes the algorithm is already
     * initialized. It also resets the timing baseline.
     */
    public void reStartScan() {
        LogUtil.logError(TAG, "reStartScan");
        hasAttachTrackTarget = false;
        if (algorithmProcessor != null) {
            algorithmProcessor.reStartDetect();
        }
        brainStatus = 2;
        processType = COMMONREC;
        startTime = System.currentTimeMillis();
    }

    /**
     * Holds the manager's monitor, so results are never handled while a synchronized public method
     * is changing state. A null result, or one that arrives when recognition and key points are
     * both off, is dropped.
     */
    FalconAlgorithmCallback algorithmCallback = new FalconAlgorithmCallback() {
        @Override
        public void recogfinish(boolean isTrack, FalconARPlatformRecData recData) {
            synchronized (FalconARKitRecManager.this) {
                if ((recData != null && doRecognize.get()) || (recData != null && !doRecognize.get() && getKPNTs.get())) {
                    // The first tracked frame in status 2 moves to 3 and is reported as a
                    // recognition, and the same frame is then also reported as a track result.
                    // Results before tracking starts are dropped.
                    if (isTrack && hasAttachTrackTarget) {
                        if (brainStatus == 2 && recData.bTracked) {
                            brainStatus = 3;
                            doRec_Callback(recData);
                            LogUtil.logError(TAG, "首次跟踪成功");
                        }
                        if (brainStatus == 3) {
                            doTrack_Callback(recData);
                        }
                    } else {
                        // A success is reported only once, at the move from status 2 to 3; later
                        // successes return early without a callback. Failed results are always
                        // reported.
                        if (recData.bSuccess) {
                            // Local flower classification runs on the uploaded image only when the
                            // result is not a FU upload and the NN engine is enabled.
                            if (!recData.uploadFu && recData.bUpload && isLocalNNEnable && falconNNProcessor != null) {
                                LogUtil.logInfo(TAG, "call xnnclassify flower");
                                falconNNProcessor.processFrame(recData.imgData, recData.imgWidth, recData.imgHeight, yuvWidth, yuvHeight);
                            }
                            if (brainStatus != 2) {
                                return;
                            }
                            LogUtil.logError(TAG, "doRec_callback 首次识别成功");
                            brainStatus = 3;
                        }
                        doRec_Callback(recData);
                    }
                }
            }
        }
    };

    /**
     * Copies the pose matrix, then debounces failures. Example in marker mode, limit 3: two
     * untracked frames report nothing, and the third reports the failed result and resets the
     * count. Any tracked frame reports at once and resets the count.
     */
    private void doTrack_Callback(FalconARPlatformRecData recData) {
        if (recData != null) {
            FalconTrackObjInfo falconTrackObjInfo = new FalconTrackObjInfo();
            falconTrackObjInfo.isSuccess = recData.bSuccess;
            falconTrackObjInfo.markerWidth = recData.markerWidth;
            falconTrackObjInfo.markerHeight = recData.markerHeight;
            falconTrackObjInfo.objectName = AlgoUtil.parseObjectName(recData.objectName);
            falconTrackObjInfo.objectModelPath = recData.objectName;
            falconTrackObjInfo.faceInfo = recData.faceInfo;
            falconTrackObjInfo.gestureInfo = recData.gestureInfo;
            if (recData.posMatrix != null) {
                falconTrackObjInfo.posMatrix = new float[recData.posMatrix.length];
                for (int i = 0; i < recData.posMatrix.length; i++) {
                    falconTrackObjInfo.posMatrix[i] = recData.posMatrix[i];
                }
            } else {
                LogUtil.logInfo(TAG, "recData.posMatrix is null");
            }
            if (recData.bTracked) {
                Log.i(TAG, "跟踪结果:true,objectname:" + falconTrackObjInfo.objectName + "marksize:" + falconTrackObjInfo.markerWidth + "," + falconTrackObjInfo.markerHeight);
                if (callback != null) {
                    callback.onARTargetTrack(falconTrackObjInfo);
                }
                trackFailCount = 0;
            } else {
                trackFailCount++;
                Log.i(TAG, "跟踪结果:fail,failnum:" + trackFailCount + "threadid:" + Thread.currentThread().getName());
                int maxFailNum = MAX_UNTRACKFRAME_NUM;
                if (falconTrackTarget != null && falconTrackTarget.trackMode == FalconTrackTarget.FalconTrackMode.FalconFaceNormal) {
                    maxFailNum = MAX_UNTRACK_FACE_NUM;
                }
                if (trackFailCount >= maxFailNum) {
                    LogUtil.logError(TAG, "回调跟踪失败结果"+ Thread.currentThread().getName());
                    if (callback != null) {
                        callback.onARTargetTrack(falconTrackObjInfo);
                    }
                    trackFailCount = 0;
                }
            }
        }
    }

    /**
     * objectName first holds the raw recognizer name, then it is overwritten with the parsed name;
     * the raw value stays in objectModelPath. imgData is shared by reference, not copied.
     */
    private void doRec_Callback(FalconARPlatformRecData recData) {
        if (recData != null) {
            FalconRecObjInfo falconRecObjInfo = new FalconRecObjInfo();
            falconRecObjInfo.isSuccess = recData.bSuccess;
            falconRecObjInfo.isUpLoad = recData.bUpload;
            falconRecObjInfo.objectName = recData.objectName;
            falconRecObjInfo.imgData = recData.imgData;
            falconRecObjInfo.imgWidth = recData.imgWidth;
            falconRecObjInfo.imgHeight = recData.imgHeight;
            falconRecObjInfo.objectName = AlgoUtil.parseObjectName(recData.objectName);
            falconRecObjInfo.objectModelPath = recData.objectName;
            falconRecObjInfo.faceInfo = recData.faceInfo;
            falconRecObjInfo.gestureInfo = recData.gestureInfo;
            falconRecObjInfo.arCode = recData.arcode;
            // If the NN processor exists but never reached NN_INITSUCC, local NN is turned off for
            // good before the flag is reported.
            if (falconNNProcessor != null && falconNNProcessor.NNStatus != FalconNNProcessor.NN_INITSUCC) {
                isLocalNNEnable = false;
            }
            falconRecObjInfo.isLocalNNEnable = isLocalNNEnable;


            // Server hints are only built when an image came with the result; otherwise
            // jsonServerInfo is left unset.
            if (falconRecObjInfo.imgData != null) {
                falconRecObjInfo.jsonServerInfo = getSeverInfoString(recData.uploadFu);
                LogUtil.logInfo(TAG, "jsonServerInfo:" + falconRecObjInfo.jsonServerInfo);
            }
            if (falconRecObjInfo.isSuccess) {
                LogUtil.logInfo(TAG, "识别结果:" + falconRecObjInfo.isSuccess + "," + falconRecObjInfo.objectName + ",serverInfo:" +
                        falconRecObjInfo.jsonServerInfo + ",isupload:" + falconRecObjInfo.isUpLoad + ",mpath:" + falconRecObjInfo.objectModelPath);

            }
            // Key points and corner coordinates are copied into new arrays; null or empty inputs
            // leave the fields unset.
            if (recData.keyPoints != null && recData.keyPoints.length > 0) {
                falconRecObjInfo.keyPoints = new int[recData.keyPoints.length];
                for (int i = 0; i < falconRecObjInfo.keyPoints.length; i++) {
                    falconRecObjInfo.keyPoints[i] = recData.keyPoints[i];
                }
            }

            if (recData.nCoord != null && recData.nCoord.length > 0) {
                falconRecObjInfo.rectPoints = new int[recData.nCoord.length];
                for (int i = 0; i < recData.nCoord.length; i++) {
                    falconRecObjInfo.rectPoints[i] = recData.nCoord[i];
                }
            }
            // Both logs measure time since startTime, which initFalconEngine or reStartScan set.
            if (recData.bUpload) {
                long cost = System.currentTimeMillis() - startTime;
                LogUtil.logError(TAG, "静止判断耗时:" + cost);
            }
            if ("FU".equals(falconRecObjInfo.objectName)) {
                long cost = System.currentTimeMillis() - startTime;
                LogUtil.logError(TAG, "fu rec Cost:" + cost);
            }
            if (callback != null) {
                callback.onARTargetRecognize(falconRecObjInfo);
            }
        }
    }

    /**
     * Local NN needs three things: the flower engine name among the configured engine values, XNN
     * hardware support, and neon_switch equal to 1. One device model is always excluded. Any
     * exception during the scan, such as a missing engine config, gives false.
     */
    private boolean isSupportLocalNN() {
        boolean support = false;
        String version_release = Build.VERSION.RELEASE;
        LogUtil.logInfo(TAG, "version_release:" + version_release);
        String model = Build.MODEL;
        LogUtil.logInfo(TAG, "device model:" + model);

        try {
            // 禁用 Lenovo k80m 上的本地 Flower 算法
            if (!TextUtils.isEmpty(model) && model.toLowerCase().equals("lenovo k80m"))
                return support;

            for (Map.Entry<String, Object> entry : falconBrainParam.engineJsonObj.entrySet()) {
                if (entry == null) {
                    continue;
                }
                Object value = entry.getValue();
                if (FalconNNProcessor.ENGINE_NAME_FLOWER.equals(value)) {
                    support = true;
                    LogUtil.logInfo(TAG, "has config FalconNNProcessor, and engine name is: " + value);
                    break;
                }
            }
            if (support && falconBrainParam.isXnnHardWareSupport && falconBrainParam.neon_switch == 1) {
                support = true;
            } else {
                support = false;
            }
        } catch (Throwable e) {
            support = false;
        }
        LogUtil.logInfo(TAG, "support:" + support);
        return support;
    }

    /**
     * Reads the latest label from the NN processor. An empty label or "other" gives isSuccess
     * false with no name; any other label counts as a success.
     */
    public FalconRecObjInfo getNNEngineResult() {
        LogUtil.logInfo(TAG, "getNNEngineResult");
        FalconRecObjInfo falconRecObjInfo = new FalconRecObjInfo();
        falconRecObjInfo.isSuccess = false;
        falconRecObjInfo.falconObjType = FalconRecObjInfo.FalconObjType.ARNNEngine;
        try {
            if (falconNNProcessor != null && !TextUtils.isEmpty(falconNNProcessor.objectName)) {
                if ("other".equals(falconNNProcessor.objectName)) {
                    falconRecObjInfo.isSuccess = false;
                } else {
                    falconRecObjInfo.isSuccess = true;
                    falconRecObjInfo.isLocalNNEnable = true;
                    falconRecObjInfo.objectName = falconNNProcessor.objectName;
                }
            }

            LogUtil.logInfo(TAG, "getNNEngineResult:" + falconRecObjInfo.objectName);
        } catch (Throwable tr) {
            LogUtil.logError(TAG, tr);
        }
        return falconRecObjInfo;
    }

    public void startGetKeyPoints() {
        LogUtil.logInfo(TAG, "startGetKeyPoints");
        getKPNTs.set(true);
    }

    public void stopGetKeyPoints() {
        LogUtil.logInfo(TAG, "stopGetKeyPoints");
        getKPNTs.set(false);
    }

    /**
     * The camera-facing value is remapped before it reaches the processor: rotation 90 with 2000
     * becomes 2001, and on one device model rotation 270 with 2001 becomes 2002. The two rules
     * need different rotations, so at most one of them applies.
     */
    public void setCameraInfo(int rotation, int camFacing) {
        LogUtil.logInfo(TAG, "setCameraInfo:" + rotation + "," + camFacing);
        if (algorithmProcessor != null) {
            if (rotation == 90 && camFacing == 2000) {
                camFacing = 2001;

                LogUtil.logInfo(TAG, "device:" + Build.MODEL);
                LogUtil.logInfo(TAG, "setCameraInfo front:" + rotation + ",2001");
            }
            if ("Nexus 5X".equals(Build.MODEL) && rotation == 270 && camFacing == 2001) {
                camFacing = 2002;
                LogUtil.logInfo(TAG, "device:" + Build.MODEL);
                LogUtil.logInfo(TAG, "setCameraInfo back:" + rotation + ",2002");
            }
            algorithmProcessor.setCameraInfo(rotation, camFacing);
        }
        // The first call only counts. Later calls in status 2 or 3 rebuild the algorithm for the
        // new camera; calls made while uninitialized or initializing do nothing further.
        if (setCameraCount > 0) {
            if (brainStatus == 3 || brainStatus == 2) {
                if (processType == COMMONREC) {
                    LogUtil.logInfo(TAG, "change camera reloadAllTarget");
                    reloadAllTarget(null, null);
                }
                if (processType == NEEDTRACK) {
                    LogUtil.logInfo(TAG, "change camera startTracking");
                    startTracking(falconTrackTarget);
                }
            }
        } else {
            LogUtil.logInfo(TAG, "first change camera");
            setCameraCount++;
        }
    }

    /**
     * Only logs; gesture settings are left as they are.
     */
    public void demoteGestureDetect() {
        LogUtil.logInfo(TAG, "demoteGestureDetect");
    }

    /**
     * Read by getSeverInfoString to decide whether cloud search is disabled.
     */
    public void setVipDataStatus(boolean isDownloadComplete) {
        LogUtil.logInfo(TAG, "setVipDataStatus" + isDownloadComplete);
        isVipDataComplete = isDownloadComplete;
    }

    /**
     * Builds string-valued JSON hints. ARCloudSearchDisable is "true" only when VIP data is
     * complete and SurfFreak init succeeded. LocalFuDisable is "false" only when the FU switch is
     * on and its engine started. A FU upload adds RecFuResult; otherwise RecFlowerSwitch is the
     * opposite of isLocalNNEnable. On error an empty string is returned.
     */
    private String getSeverInfoString(boolean uploadFu) {
        String serverInfo = "";
        try {
            JSONObject serverJsonObject = new JSONObject();
            boolean surfreakRes = (algorithmProcessor != null && algorithmProcessor.getSurfFreakInitRes());
            LogUtil.logInfo(TAG, "surfreakres:" + surfreakRes);
            if (isVipDataComplete && surfreakRes) {
                serverJsonObject.put("ARCloudSearchDisable", "true");
            } else {
                serverJsonObject.put("ARCloudSearchDisable", "false");
            }
            if (falconBrainParam.fuSwitchOn && falconBrainParam.fuEngineInitSucc) {
                serverJsonObject.put("LocalFuDisable", "false");
            } else {
                serverJsonObject.put("LocalFuDisable", "true");
            }
            if (uploadFu) {
                serverJsonObject.put("RecFuResult", "notrec");
            } else if (isLocalNNEnable) {
                serverJsonObject.put("RecFlowerSwitch", "false");
            } else {
                serverJsonObject.put("RecFlowerSwitch", "true");
            }
            serverInfo = serverJsonObject.toJSONString();
        } catch (Throwable tr) {
            LogUtil.logError(TAG, tr);
        }
        return serverInfo;
    }

    /**
     * True only when the gesture switch equals 1 and the device passed the high-performance check.
     */
    public boolean isSupportGestureTrack() {
        boolean result = false;
        boolean switchOn = (falconBrainParam.isSupportGesture == 1);
        LogUtil.logInfo(TAG, "isSupportGestureTrack: switchOn" + switchOn + ",isHighPerformance" + isHighPerformance);
        if (switchOn && isHighPerformance) {
            result = true;
        }
        return result;
    }

    /**
     * Prefix match on the release string, so "4.4.2" passes and "4.2.2" fails.
     */
    private boolean isHighAndroidVerison() {
        boolean supportNEON = true;
        String version_release = Build.VERSION.RELEASE;
        LogUtil.logInfo(TAG, "version_release:" + version_release);
        if (version_release.startsWith("4.0") || version_release.startsWith("4.1") || version_release.startsWith("4.2") || version_release.startsWith("4.3")) {
            supportNEON = false;
        }
        return supportNEON;
    }

    /**
     * Callers get the raw state value, described at the field.
     */
    public int getBrainStatus() {
        LogUtil.logInfo(TAG, "brainStatus:" + brainStatus);
        return brainStatus;
    }


}
