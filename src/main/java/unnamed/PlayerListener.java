/*
 * Callbacks PcmPlayer delivers through PlayerHandler on the main looper; after onError or onStop
 * the listener is dropped and gets no further calls.
 */
package unnamed;

import com.iflytek.aipsdk.util.SpeechError;

public interface PlayerListener {
	
	void onProgress(int offset, int length, int lastPosition);
	
	void onResume();
	
	void onPause();
	
	void onError(SpeechError error);

	void onStop();
}
