/*
 * Plays 16-bit mono PCM from an AudioBuffer through an AudioTrack driven by a separate
 * PlayerThread. playState is shared between callers and that thread: pause, resume and stop only
 * change the value, and the thread polls it each pass to decide whether to write, pause the track
 * or exit. The thread posts numbered messages to a PlayerHandler bound to the main looper, which
 * turns them into PlayerListener callbacks on the main thread. The focus listener pauses and
 * resumes playback through the same state changes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.util.Logs;

public class PcmPlayer {

	AudioTrack audioTrack = null;
	int bufferSize;
	
	AudioBuffer source = null;
	Context context = null;
	PlayerThread playThread = null;
	PlayerListener listener = null;

	// 0 idle, 1 waiting for data, 2 playing, 3 paused, 4 stopped
	volatile int playState = 0;

	private int streamType = AudioManager.STREAM_MUSIC; 
	boolean audioFocus = true;
	boolean lockEnabled = false;
	boolean released = false;
	private Object lock = new Object();

	AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {

			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][onAudioFocusChange]");

			// Any focus change other than a gain pauses active playback; only a gain resumes, and
			// only from the paused state.
			if (playState == 2 && focusChange != AudioManager.AUDIOFOCUS_GAIN) {

				pause();
			} else if (playState == 3 && focusChange == AudioManager.AUDIOFOCUS_GAIN) {

				resume();
			}
		}
	};

	int lastPosition = 0;

	/**
	 * Bound to the main looper, so every listener callback runs on the main thread whatever thread
	 * posted it.
	 */
	Handler handler = new PlayerHandler(this, Looper.getMainLooper());

	public PcmPlayer(Context context, int streamType, boolean locked) {
		
		this.context = context;
		this.streamType = streamType;
		this.lockEnabled = locked;
	}
	
	public PcmPlayer(Context context) {
		
		this.context = context;
	}

	public int getPlayState() {

		return playState;
	}

	private void createAudio() throws Exception {
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][createAudio] createAudio start");

		int	sampleRate = source.getSampleRate();

		// The track is built with twice this minimum; PlayerThread also hands this size to
		// writeToTrack as its write size.
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

		if (null != audioTrack) {

			this.releaseAudioTrack();
		}
		
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][createAudio] createAudio || mStreamType = " + streamType);
		
		audioTrack = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize * 2, AudioTrack.MODE_STREAM);
		
		// getMinBufferSize reports failure as an error code instead of a size; the exception is
		// caught in PlayerThread and reported as error 20011.
		if (bufferSize == AudioTrack.ERROR_BAD_VALUE || bufferSize == AudioTrack.ERROR ) {
			
			throw new Exception();
		}

		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][createAudio] createAudio end");
	}
	
	/**
	 * Stops the track first only if it is playing, then releases it; holding lock keeps two
	 * callers from releasing the same track.
	 */
	public void releaseAudioTrack() {
		
		synchronized (lock) {

			if (null != audioTrack) {
				if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
					audioTrack.stop();
				}
				
				audioTrack.release();
				audioTrack = null;
			}
			
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][release] mAudioTrack released");
		}
	}

	final void prepAudioPlayer() throws Exception {
		
		// Called on every pass of the player loop, so the track is rebuilt only when missing or
		// when streamType no longer matches it.
		if (audioTrack == null || audioTrack.getStreamType() != streamType ) {

			Logs.d("AIPSDK",  "[" + Thread.currentThread().getName() + "][PcmPlayer][prepAudioPlayer] prepAudioPlayer || audiotrack stream type is change.");
			
			createAudio();
		}
	}

	public boolean pause() {
		
		boolean ret = false;
		
		// Pausing succeeds from idle, waiting or playing; it returns false when already paused or
		// stopped, so repeated calls are harmless.
		if (playState != 4 && playState != 3) {
			playState = 3;
			ret = true;
		}

		return ret;
	}

	public boolean play(AudioBuffer source, PlayerListener listener) {
		
		boolean ret = false;

		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][play] play mPlaytate= " + playState + ",mAudioFocus= " + audioFocus);

		// A new source is accepted only when the state is idle, paused or stopped, or when no
		// thread is recorded; while waiting or playing with a live thread the call returns false
		// and the current source is kept.
		if( playState != 4 && playState != 0 && playState != 3 && playThread != null ) {
			
				//do nothing while the player thread is still running, the result will be false;
		}
		else {
			
			//set the new source and new listener
			this.source = source;
			this.listener = listener;
			playThread = new PlayerThread(this);
			playThread.start();
			ret = true;
		}

		return ret;
	}

	public boolean resume() {
		
		boolean ret = false;
		
		if (playState == 3) {
			playState = 2;
			ret = true;
		}

		return ret;
	}

	public void stop() {
		
		// The thread sees this on its next pass, leaves the loop, releases the track and focus,
		// and clears playThread so play can start again.
		playState = 4;
	}
}
