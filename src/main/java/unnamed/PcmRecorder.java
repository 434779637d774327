/*
 * Captures microphone PCM on its own thread and passes it frame by frame to a RecordListener.
 * startRecord stores the listener and starts the thread; run sets up capture through the shared
 * AudioCapture singleton, starts recording, calls onStart, and then reads until stopped.
 * stopRecord moves the listener into savedListener so no more buffers are delivered while
 * onRelease can still reach it when capture is freed. Capture is freed either by stopRecord in
 * async mode on the caller thread or by release at the end of run, and both hold this object's
 * monitor.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

public class PcmRecorder extends Thread {

	protected byte[] buffer = null;
	protected AudioRecord audioRecord = null;
	protected RecordListener listener = null;
	protected RecordListener savedListener = null;

	protected volatile boolean stopped = false;

	protected int frameMs = 40;
	protected int sampleRate = 16000;
	protected int bitsPerSample = 16;
	protected int channels = 1;
	protected int bufferMultiplier = 4;
	protected int audioSource;

	public PcmRecorder(int sampleRate, int bitDepth, int audioSource) {
		
		this.channels = 1;
		this.bitsPerSample = bitDepth;
		this.sampleRate = sampleRate;
		this.audioSource = audioSource;
	}
	
	public int getBytesPerMillisecond() {
		
		// Integer math in this order: with 1 channel at 16000 Hz and 16 bits, 16000/1000 = 16,
		// *16/8 = 32 bytes per millisecond.
		return channels * sampleRate / 1000 * bitsPerSample / 8;
	}

	protected void initRecord() throws SpeechError {
		
		// Calling initRecord again first frees the previous capture instead of opening a second
		// one.
		if (audioRecord != null) {
			release();
		}

		// With the defaults one 40 ms frame is 16000*16/8*40/1000 = 1280 bytes, and the capture
		// buffer is 4 frames = 5120 bytes unless the platform minimum is larger.
		int perFrame = this.channels * sampleRate * bitsPerSample / 8 * frameMs / 1000;

		int perPeriod = bufferMultiplier * perFrame;

		int channelConfig = (channels == 1) ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		
		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		
		perPeriod = perPeriod < minBufferSize ? minBufferSize : perPeriod;

		// Starting again within 1000 ms of AudioCapture's recorded start time is refused with
		// error 20999, which run passes to the listener unchanged.
		long interval = System.currentTimeMillis() - AudioCapture.getInstance().getStartTime();

		if(interval < 1000)
		{
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][initRecord] ### 间隔时间太短" + interval);
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][initRecord]  onError:20999");
			throw new SpeechError(20999);
		}
		
		audioRecord = AudioCapture.getInstance().start(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, perPeriod);

		buffer = new byte[perFrame];

		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][initRecord] " + 
				"\n" + "SampleRate:" + sampleRate + 
						"\n" + "Channel:" + channelConfig + 
						"\n" + "Format:" + AudioFormat.ENCODING_PCM_16BIT + 
						"\n" + "perFrame:" + perFrame + 
						"\n" + "perPeriod:" + perPeriod + 
						"\n" + "MinBufferSize:" + minBufferSize + 
						"\n" + "ActualBufferSize:" + buffer.length + 
						"\n");

		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][initRecord] " + "###getState:" + audioRecord.getState());

		// A capture that fails to initialize surfaces as error 20006 from run rather than as
		// failed reads later.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {

			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][initRecord] " + "create AudioRecord error");
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][initRecord]  onError:20006");

			throw new SpeechError(20006);
		}
	}

	private int readRecordData() {
		
		int readSize = 0;
		
		AudioRecord record = audioRecord;
		
		// Reads from a local copy of the field; once stopRecord has cleared listener, nothing is
		// read and 0 is returned, so the loop just sleeps.
		if (record != null && listener != null) {

			readSize = record.read(buffer, 0, buffer.length);

			if (readSize > 0) {
				if (listener != null) {
					listener.onBuffer(buffer, 0, readSize);
				}
			}
		}
		
		return readSize;
	}

	public void stopRecord(boolean async) {
		
		this.stopped = true;
		
		// Only the first stop stores the listener, so a later call, when listener is already null,
		// cannot overwrite it with null.
		if (null == savedListener) {
			savedListener = listener;
		}
			
		listener = null;

		// In async mode capture is freed now on the calling thread; otherwise it is freed by
		// release when run exits. Holding the same monitor as release means only one path stops
		// AudioCapture, since the other then finds audioRecord null.
		if (async) {
			synchronized (this) {
			try {

				Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][stopRecord]" + " stopRecord...release");

				if (audioRecord != null) { 
					
					AudioCapture.getInstance().stop();
					audioRecord = null;

					if (null != savedListener) {
						savedListener.onRelease();
						savedListener = null;
					}
				}
			} catch (Exception e) {
				Logs.e(e);
			}
			}
		}
		
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][stopRecord]" + " stop record");
	}

	public void startRecord(RecordListener listener) {
		
		this.listener = listener;
		
		this.setPriority(MAX_PRIORITY);
		
		start();
	}

	public void run() {
		
		try {
			
			initRecord();

			if (audioRecord != null) {
				
				audioRecord.startRecording();
				
				Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][run] " + "###getRecordingState:" + audioRecord.getRecordingState());

				// If startRecording did not put the recorder into the recording state, the thread
				// fails with 20006 instead of reading nothing.
				if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
					Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][run]  onError:20006");
					throw new SpeechError(20006); 
				}
			}

			if (null != listener) {
				listener.onStart(true);
			}

			while (false == stopped) {

				// Sleeps one frame length when a read returns no data.
				if (readRecordData() <= 0) {
					sleep(frameMs);
				}
			}
		} catch (Exception e) {
			
			Logs.e(e);
			
			if (null != listener) {
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][run]  onError:20006");
				// A SpeechError such as 20999 reaches the listener with its own code; any other
				// exception becomes 20006. After stopRecord the listener is null and no error is
				// reported.
				listener.onError(e instanceof SpeechError ? (SpeechError) e : new SpeechError(20006)); 
			}

		}
		
		release();
	}

	protected void finalize() {
		
		try {
			
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][finalize]" + " release record over -线程被杀死--finalize ");
			super.finalize();
		} catch (Throwable e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * onRelease is sent only to savedListener, which stopRecord fills, so a run that ends without
	 * stopRecord frees capture without calling onRelease.
	 */
	private synchronized void release() {
		
		try {

			if (audioRecord != null) { 
				
				AudioCapture.getInstance().stop();
				audioRecord = null;

				if (null != savedListener) {
					
					savedListener.onRelease();
					savedListener = null;

				}
				Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmRecorder][release]" + " release record over");
			}

		} catch (Exception e) {
			Logs.e(e);
		}
	}
}
