package unnamed;

import com.iflytek.aipsdk.util.SpeechError;

import java.util.ArrayList;

/**
 * Receives the synthesis results: batched audio with its progress and text range, error codes,
 * errors and the saved-file result.
 */
public interface SynthesisCallback {

	void onAudioData(ArrayList<byte[]> audioChunks, int percentage, int beginPos, int endPos,
			String associateInfo, String localPath);
	void onErrorCode(int err);
	void onError(SpeechError error);
	void onFileSaved(String filename, int errorcode);
}
