/*
 * Runs one playback session for a PcmPlayer. It takes audio focus, starts the source, then loops
 * on the shared playState: writing data while playing, posting pause and resume messages as data
 * runs out and returns, pausing the track while paused, and exiting on stop or when the source
 * reports playback over. Whatever the exit, the finally block marks the player stopped, releases
 * the track, returns focus and clears playThread so PcmPlayer.play can start a new session.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Message;

import com.iflytek.aipsdk.util.FuncAdapter;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

class PlayerThread extends Thread {
	final PcmPlayer player;
	
	PlayerThread(PcmPlayer player) {
		super();
		this.player = player;
	}

	public void run() {
		try {
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][run] start player");

			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][run] mAudioFocus= " + player.audioFocus);
			
			// The focus listener is registered only when audioFocus is set, so focus changes pause
			// and resume playback only in that case.
			if( player.audioFocus ) {
				FuncAdapter.Lock(player.context, player.lockEnabled, player.focusListener);
			}
			else {
				FuncAdapter.Lock(player.context, player.lockEnabled, null);
			}

			player.source.startPlay();

			// A stop or pause requested before the thread got here is kept rather than overwritten
			// with playing.
			if(player.playState != 4 && player.playState != 3) {
				player.playState = 2;
			}

			while (player.playState != 4) {

				player.prepAudioPlayer();

				if (player.playState == 2 || player.playState == 1) {

					if (player.source.hasPlayData()) {

						// Leaving the waiting state because data came back posts message 2, which
						// reaches the listener as onResume.
						if (player.playState == 1) {
							
							player.playState = 2;
							Message.obtain(player.handler, 2).sendToTarget();
						}

						int index = player.source.getPlayOffset();
						AudioChunk chunk = player.source.getCurrentChunk();
						
						if (null != chunk) {   
							player.lastPosition = chunk.offset;
							Message.obtain(player.handler, 3, index, chunk.size).sendToTarget();
						}

						// The track is restarted whenever it is not playing, which also covers the
						// first write and the pass after an explicit resume.
						if (player.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
							
							player.audioTrack.play();
						}

						player.source.writeToTrack(player.audioTrack, player.bufferSize);

					} else if (player.source.isPlayOver()) {

						// The source has no data left and is finished: stop is posted as message 4
						// and the loop exits before the track is stopped.
						Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][run] play stoped");

						player.playState = 4;
						
						Message.obtain(player.handler, 4).sendToTarget();
						
						break;

					} else {

						// Running out of data while playing switches to waiting and posts message
						// 1, so onPause reports a buffering gap as well as a user pause; the 5 ms
						// sleep then polls for more data.
						if (player.playState == 2) {

							Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][run] play onpaused!");

							player.playState = 1;
							
							Message.obtain(player.handler, 1).sendToTarget();
						}

						sleep(5);
					}
				} else if (player.playState == 3) {

					// While paused the track is paused once and the loop polls every 5 ms, so
					// resume or stop takes effect within about one poll.
					if (AudioTrack.PLAYSTATE_PAUSED != player.audioTrack .getPlayState()) {
						player.audioTrack.pause(); 
					}

					sleep(5);

				}
			}

			if (null != player.audioTrack) {
				player.audioTrack.stop(); 
			}
			

		} catch (Exception e) {
			
			Logs.e(e);
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][run]  onError:20011");
			// Any failure, including a failed track creation, reaches the listener as error 20011
			// through the handler.
			Message.obtain(player.handler, 0, new SpeechError(20011)).sendToTarget();

		} finally {

			// Setting stopped here makes playState 4 on every exit, so play accepts a new source
			// afterwards.
			player.playState = 4;

			if (null != player.audioTrack) {
				
				player.audioTrack.release();  
				player.audioTrack = null;
			}

			if (player.audioFocus) {
				FuncAdapter.UnLock(player.context, player.lockEnabled, player.focusListener);
			} else {
				FuncAdapter.UnLock(player.context, player.lockEnabled, null);
			}

			player.playThread = null;
		}
	}
}
