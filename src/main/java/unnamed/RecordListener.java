/*
 * Callbacks from a recorder thread: onStart after setup, onBuffer for each frame read, onError on
 * failure, and onRelease once capture or the file is freed.
 */
package unnamed;

import com.iflytek.aipsdk.util.SpeechError;

public interface RecordListener {
	
	void onStart(boolean ret);

	void onBuffer(byte[] buffer, int offset, int length);

	void onError(SpeechError error);

	void onRelease();
}
