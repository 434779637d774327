/*
 * Bound to the Looper of the thread that creates it, it passes each posted audio chunk to the
 * helper's wakeUp, but only while the helper's sid is non-empty. Otherwise the chunk is dropped,
 * and arg1 is never checked.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.aipsdk.ivw.IvwAudioHelper;

public class IvwWakeupHandler extends Handler {
	final IvwAudioHelper audioHelper;

	public IvwWakeupHandler(IvwAudioHelper audioHelper) {
		super();
		this.audioHelper = audioHelper;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (!TextUtils.isEmpty(audioHelper.sid)) {
			audioHelper.wakeUp((byte[]) message.obj);
		}
	}
}
