/*
 * Runs one classification model through the native engine and records a label for each camera
 * frame it accepts. initAlgorithm loads the first model path under the "flower" key, stores the
 * native handle in engine and sets NNStatus; processFrame does nothing unless NNStatus is
 * NN_INITSUCC. The atomic flag recogFinish lets at most one frame be queued or running on the
 * single-thread pool, and frames that arrive meanwhile are dropped. releaseAlgorithm raises
 * stopRecognize, waits for that frame, frees the engine and shuts the pool down; a later
 * initAlgorithm clears the stop flag and rebuilds the pool.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.falcon.util.file.StringUtil;
import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import xnn.XNNJNI;
import xnn.XNNResult;

public class FalconNNProcessor {

	private static String TAG = "FalconNNProcessor";
	public static int NN_CLEAR = 0;
	public static int NN_INITSUCC = 1;
	public static int NN_INITFAIL = 2;

	public long engine = 0L;
	public int NNStatus = NN_CLEAR;

	/**
	 * True while no frame is in flight: processFrame flips it to false before submitting, the
	 * worker sets it back, and releaseAlgorithm takes it so it can release the engine.
	 */
	private AtomicBoolean recogFinish = new AtomicBoolean(true);
	/**
	 * Set by releaseAlgorithm so a worker that starts after release skips native calls on an
	 * engine that is being freed.
	 */
	private AtomicBoolean stopRecognize = new AtomicBoolean(false);

	public static String ENGINE_NAME_FLOWER = "flower";
	public String objectName;
	ExecutorService threadPool = Executors.newFixedThreadPool(1);

	/**
	 * Static, so the cap of 10 error events and the single speed event are shared by every
	 * instance in the process.
	 */
	public static int seedCount = 0;
	public static boolean hasSeedRecSpeed = false;
	int count = 0;

	public synchronized void initAlgorithm(FalconBrainParam falconBrainParam) {
		long start = System.currentTimeMillis();
		long initcost = 0l;
		String seedId="a20.b2245.c4982.d7829";
		if (falconBrainParam.modelMap == null || falconBrainParam.modelMap.isEmpty()) {
			LogUtil.logInfo(TAG, "initAlgorithm fail due to null or empty falconBrainParam.modelMap");
            return;
        }

		List<String> modelList = falconBrainParam.modelMap.get(ENGINE_NAME_FLOWER);

		if (null == modelList || modelList.isEmpty()) {
			LogUtil.logInfo(TAG, "initAlgorithm fail due to empty modelList");
			return;
		}
		if (modelList.size() > 1) {
			LogUtil.logInfo(TAG, "initAlgorithm has more than one model, use the first model");
		}
		String modelAbsolutePath =modelList.get(0);
		
		try {
			if(TextUtils.isEmpty(modelAbsolutePath)){
				LogUtil.logInfo(TAG, "initAlgorithm fail due to empty modelAbsolutePath");
				return;
			}
			
			LogUtil.logInfo(TAG, "absolutemodelPath:" + modelAbsolutePath);
			engine = XNNJNI.init(StringUtil.convertUnicodeToAscii(modelAbsolutePath));
			initcost = System.currentTimeMillis() - start;
			LogUtil.logInfo(TAG, "initcost:"+initcost+",engine:"+engine);

			if (engine != 0) {
				// A previous release ends with recogFinish taken (false); without this reset,
				// processFrame would report busy forever after re-init.
				if (stopRecognize.getAndSet(false)) {
					recogFinish.set(true);
				}
				// releaseAlgorithm shuts the pool down, and a shut-down executor rejects new
				// tasks, so a fresh one is needed after re-init.
				if (threadPool.isShutdown()) {
					threadPool = Executors.newFixedThreadPool(1);
				}
				NNStatus = NN_INITSUCC;
				LogUtil.logInfo(TAG, "init succ");
			} else {
				NNStatus = NN_INITFAIL;
				LogUtil.logInfo(TAG, "init fail");
			}
			Behavor bh = new Behavor();
			bh.setBehaviourPro("Falcon");
			bh.setSeedID(seedId);
			bh.addExtParam("algInitCost", Long.toString(initcost));
			bh.addExtParam("modelCount", Integer.toString(0));
			bh.addExtParam("methodName", "NN");

			LoggerFactory.getBehavorLogger().event("exposure", bh);

		} catch (Throwable t) {
			LogUtil.logError(TAG, t);
		}
	}

	public synchronized void processFrame(final int[] yuvData, final int width, final int height, final int yuvWidth, final int yuvHeight) {
		if (null == yuvData || NNStatus != NN_INITSUCC) {
			return;
		}

		if (null == threadPool) {
			LogUtil.logError(TAG, "threadpool null");
			return;
		}

		// If a frame is still being classified, this call returns at once, so frames are dropped
		// rather than queued.
		if (!recogFinish.compareAndSet(true, false)) {
			LogUtil.logInfo(TAG, "NNProcessor is busy");
			return;
		}
		threadPool.execute(new Runnable() {

			@Override
			public void run() {
				if (stopRecognize.get()) {
					recogFinish.set(true);
					return;
				}
				count++;

				long start = 0, cost;
				// Cleared first, so a frame with no label above the threshold leaves objectName
				// empty.
				objectName = "";

				try {
					start = System.currentTimeMillis();
					XNNResult res = XNNJNI.classifyImage(engine, yuvData, width, height, null);
					String[] sourceStrArray = null;
					cost = System.currentTimeMillis() - start;
					if (!hasSeedRecSpeed) {
						String seedId = "a20.b2245.c4982.d14697";
						Behavor bh = new Behavor();
						bh.setBehaviourPro("Falcon");
						bh.setSeedID(seedId);
						bh.addExtParam("NNFrameCost", Long.toString(cost));
						LoggerFactory.getBehavorLogger().event("exposure", bh);
						hasSeedRecSpeed = true;
					}
					Log.i(TAG, "processFrame :" + count + ",cost:" + cost);
					if (null != res) {
						if (res.retCode < 0) {
							// Negative return codes are error results; only the first 10 in the
							// process are reported, then they are ignored.
							if (seedCount < 10) {
								nnSeed(res.retCode);
								seedCount++;
								LogUtil.logError(TAG, "runCode:" + res.retCode);
							}
						} else {
							if (res.labelNums > 0) {
								// labels come as "#label1#label2...", so drop the leading separator before splitting
								if (!TextUtils.isEmpty(res.objectName)) {
									String labels = res.objectName.substring(1, res.objectName.length());
									if (!TextUtils.isEmpty(labels)) {
										sourceStrArray = labels.split("#");
									}
								}

								// Takes the first label whose confidence is above 0.5; for
								// "#rose#tulip" with confArray {0.3, 0.7} the result is "tulip".
								// The index i walks both arrays together.
								for (int i = 0; i < res.labelNums; i++) {
									if (sourceStrArray != null && sourceStrArray.length > 0 && res.confArray != null && res.confArray[i] > 0.5) {
										objectName = sourceStrArray[i];
										break;
									}
								}
							}

							LogUtil.logInfo(TAG, "XNNEngine objectName:" + objectName);

						}

					}
					count--;
				} catch (Throwable t) {
					LogUtil.logError(TAG, t);
				}
				// Runs even after an exception, so later frames and releaseAlgorithm are not
				// blocked.
				recogFinish.set(true);
			}

		});

	}

	public synchronized void releaseAlgorithm() {
		stopRecognize.set(true);
		LogUtil.logInfo(TAG, "releaseAlgorithm NN begin");
		int count = 0;
		// Polls every 10 ms for up to 1000 tries, about 10 seconds, then goes on to release the
		// engine either way.
		while (!recogFinish.compareAndSet(true, false)) {
			try {
				Thread.sleep(10);
				LogUtil.logError(TAG, "releaseAlgorithm NN wait:" + count);
			} catch (Throwable t) {
				LogUtil.logError(TAG, "releaseAlgorithm NN:" + t);
			}
			count++;
			if (count >= 1000) {
				break;
			}
		}
		try {
			XNNJNI.release(engine);
			engine = 0;

			if (null != threadPool) {
				LogUtil.logError(TAG, "begin shutdown threadpool");
				threadPool.shutdown();
				LogUtil.logError(TAG, "shutdown threadpool done");
			}
		} catch (Throwable t) {
			LogUtil.logError(TAG, t);
		}
		NNStatus = NN_CLEAR;
		LogUtil.logInfo(TAG, "releaseAlgorithm NN end");
	}

	private void nnSeed(int runCode) {
		String seedId = "a20.b2245.c4982.d9427";
		Behavor bh = new Behavor();
		bh.setBehaviourPro("Falcon");
		bh.setSeedID(seedId);
		bh.addExtParam("NNErrorCode", Integer.toString(runCode));
		LoggerFactory.getBehavorLogger().event("exposure", bh);
	}

}
