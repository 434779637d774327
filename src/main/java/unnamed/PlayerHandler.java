/*
 * Turns the numbered messages posted by PlayerThread into PlayerListener calls on this handler's
 * looper: 0 error, 1 pause, 2 resume, 3 progress, 4 stop. The error and stop cases clear the
 * player's listener, so nothing is delivered after either.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

class PlayerHandler extends Handler {

	final PcmPlayer player;

	PlayerHandler(PcmPlayer player, Looper loop) {

		super(loop);
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		case 0:
			if (null != player.listener) {
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][PcmPlayer][handleMessage]  onError:" + (SpeechError) msg.obj);
				player.listener.onError((SpeechError) msg.obj);
				player.listener = null;
			}
			break;
			
		case 4:
			if (null != player.listener) {
				player.listener.onStop();
				player.listener = null;
			}
			break;
			
		case 1:
			if (null != player.listener) {
				player.listener.onPause();
			}
			break;
			
		case 2:
			if (null != player.listener) {
				player.listener.onResume();
			}
			break;
			
		case 3:
			if (null != player.listener) {
				// arg1 is the source's play offset and arg2 the current chunk's size; lastPosition
				// is the chunk offset the thread stored just before posting.
				player.listener.onProgress(msg.arg1, msg.arg2, player.lastPosition);
			}
			break;
		}
	}
}
