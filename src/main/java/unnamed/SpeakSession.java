/*
 * Ties one MscSynthesizer to an AudioBuffer and a PcmPlayer for speak-and-play. startSpeaking
 * builds a new synthesizer and queue on every call and starts synthesis with ttsCallback.
 * tryStartPlayer starts playback once the queue holds bufferSec of audio, then posts message 1 to
 * the main-thread handler for the listener. pendingParam outlives each synthesizer and is re-sent
 * to every new one before synthesis starts. cancel and stop send 21002 events to the listeners,
 * clear them and the pending parameter, cancel the base session and stop the player.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.tts.SynthesizerListener;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

import java.io.File;
import java.io.FileOutputStream;

public class SpeakSession extends BaseSession {
	PcmPlayer player = null;
	AudioBuffer audioQueue = null;
	SynthesizerListener listener = null;
	private SynthesizerListener backupListener = null;
	PlaybackCallback playbackCallback = null;
	private int bufferSec = 0;
	private boolean started = false;

	public boolean synthesizing = false; //是否正在合成
	public boolean finished = false;
	public String text = null;
	public SpeechError lastError = null; 
	

	private SynthesisCallback ttsCallback = new SynthesisCallbackImpl(this); //合成回调接口

	private PlayerListener playerCallback = new SpeakSessionListener(this); //播放回调接口
	
	Handler mainHandler = new SpeakSessionHandler(this, Looper.getMainLooper());
	
	private boolean ready = true;

	String pendingParam = ""; //待处理参数
	
	public SpeakSession(Context context) {
		super(context);
	}
	
	/**
	 * Stores the text and parameters without starting anything; synthesis begins only through
	 * startSpeaking or resume.
	 */
	public void prepare(String text, HashParam param) {
		setParameter(param); //设置TTS合成参数
		//启动前检查pendingParam，有值则向底层发送一次
		if(!TextUtils.isEmpty(pendingParam)){
			this.setPendingParam(pendingParam);
		}
		
		this.text = text;
	}
	
	/**
	 * Restarts synthesis of the stored text unless finished is set. It passes a null listener,
	 * which clears listener, and keeps the existing player.
	 */
	public void resume() {
		if(!finished) {
			if(!TextUtils.isEmpty(pendingParam)){
				this.setPendingParam(pendingParam);
			}
			startSpeaking(text, mSessionParams, newParams, null, false);
		}
	}

	
	public void setCallback(PlaybackCallback callback) {
		playbackCallback = callback;
	}
	
	
	public synchronized void startSpeaking(String text, HashParam speakRequest, String newParams, SynthesizerListener slistener, boolean createPlayer) {
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][SpeakSession][startSpeaking] tts start:" + System.currentTimeMillis());
		listener = slistener;
		
		this.text = text;
		
		setParameter(speakRequest);
		int stream_type = speakRequest.getInt("stream_type", AudioManager.STREAM_MUSIC);
		boolean requestAudioFocus = speakRequest.getBoolean("request_audio_focus", true);
		if(createPlayer) {
			player = new PcmPlayer(mContext, stream_type, requestAudioFocus);
		}
		
		mRecognizer = new MscSynthesizer(mContext, speakRequest, getHandlerThread("tts"), newParams);  //初始化，传递参数
		
		speakRequest.getString("tts_audio_path");
		// The rate must be set before the AudioBuffer is built, because the queue takes its sample
		// rate from the synthesizer.
		if(newParams.contains("auf=3")){
			mRecognizer.setSampleRate(8000);
		}
		
		audioQueue = new AudioBuffer(mContext, mRecognizer.getSampleRate(), "");
		audioQueue.setText(text);

		// Seconds of audio the queue must hold before playback starts; 0 when absent.
		bufferSec = speakRequest.getInt("tts_buffer_time", 0); //取缓冲参数
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][SpeakSession][startSpeaking] minPlaySec:" + bufferSec);
		// Reset so that tryStartPlayer can start the player again for this new request.
		started = false;
		
		// Must come before startSynthesis, because session begin reads the synthesizer's pending
		// parameter.
		if(!TextUtils.isEmpty(pendingParam)){
			this.setPendingParam(pendingParam);
		}
		
		((MscSynthesizer) mRecognizer).startSynthesis(text, ttsCallback); //开始合成
		synthesizing = true;
	}
	
	public void setListener(SynthesizerListener slistener) {
		listener = slistener;
	}
	
	
	/**
	 * 4 stands for no queue or player; isBusy treats both 4 and 0 as idle.
	 */
	public int getPlayState() {
		if (audioQueue == null || player == null)
			return 4;
		return player.getPlayState();
	}
	public void pause() { 
		if (audioQueue == null || player == null)
			return;
		player.pause();
	}
	public boolean isBusy() {
		boolean synthesizing = isRunning();
		if (synthesizing)
			return true;
		if (getPlayState() != 4 && getPlayState() != 0)
			return true;
			
		return false;
	}
	/**
	 * Runs at most once per startSpeaking, because started stays true until the next request.
	 */
	final void tryStartPlayer() {
		if (started || player == null || audioQueue == null)
			return;
		if (!audioQueue.readyToPlay(bufferSec))
			return;
		started = true;
		player.play(audioQueue, playerCallback);
		if (listener != null) {
			Message msg = Message.obtain(mainHandler, 1);
			msg.sendToTarget();
		}
	}
	
	/**
	 * Without a queue or player, a default player is created; if the queue is still null,
	 * tryStartPlayer returns and nothing plays.
	 */
	public void resumePlayer() {
		if (audioQueue == null || player == null) {
			player = new PcmPlayer(mContext);
			tryStartPlayer();
			return;
		}
		player.resume();
	}

	@Override
	public void cancel(boolean notifyError) {
		//pendingParam置空
		pendingParam = "";
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][SpeakSession][cancel] SpeakSession cancel notifyError:" + notifyError);
		// Events and 20017 errors go out only while synthesis or playback is active. Both
		// listeners are then cleared, so no later callback reaches them.
		if (isBusy()) {
			if (listener != null) {
				listener.onEvent(21002, 0, 0, null);
			}
			if(backupListener != null){
				backupListener.onEvent(21002, 0, 0, null);
			}
			if (notifyError) {
				if (listener != null) {
					Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
							+ "][SpeakSession][cancel] tts-onCompleted-cancel");
						Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][cancel]  onError:20017");
					listener.onCompleted(new SpeechError(20017));
				}
				if(backupListener!=null){
					Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][cancel]  onError:20017");
					backupListener.onCompleted(new SpeechError(20017));
				}
			}
			
		}
		listener = null;
		backupListener = null;
		
		// false keeps the base cancel from sending its own error, since any needed error was sent
		// above.
		super.cancel(false);
		
		if (player != null)
			player.stop();
	}
	
	@Override
	public boolean stop() {
		pendingParam = "";
		// Cancels under mSynLock and always reports true.
		synchronized (mSynLock) {
			cancel(false);
			return true;
		}
	}	

	/**
	 * Appends to the file and creates missing directories; a null path is ignored, and write
	 * errors are only logged.
	 */
	void writeData(byte[] array, String path ) {
		if(path != null){
			String fileName = path.substring(path.lastIndexOf("/") + 1);
			String dirname = path.substring(0, path.lastIndexOf("/"));
			File dir = new File(dirname);
			if (!dir.exists())
				dir.mkdirs();
			try {
				File file = new File(dir, fileName);
				FileOutputStream stream = new FileOutputStream(file, true);
				try {
					stream.write(array);
				} finally {
					stream.close();
				}
			} catch (Exception e) {
				Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
						+ "][SpeakSession][writeData] e=" + e);
			}
		}
	}
	
	@Override
	public boolean isRunning() {
		return super.isRunning();
	}

	//设置动态生效参数
	public void setPendingParam(String paramEx){
		// Empty values are ignored. A value is forwarded to the current synthesizer, if there is
		// one, and kept for the next one.
		if(!TextUtils.isEmpty(paramEx)){
			if(mRecognizer!=null){
				((MscSynthesizer)mRecognizer).setParamEx(paramEx);
			}
			pendingParam = paramEx;
		}
	}
	public String getSessionId(){
		// mRecognizer must already hold a MscSynthesizer, so call this only after startSpeaking.
		return ((MscSynthesizer)mRecognizer).getSessionId();
	}
}
