package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.iflytek.aipsdk.util.SpeechError;

import java.util.ArrayList;

/**
 * Feeds a speaking session from its synthesizer: audio goes to the session's buffer (and to the
 * given file), buffer progress goes to the listener, and playback starts once enough is buffered.
 * A null error is the end of the synthesis; then the session prepared next may start. Any other
 * error ends the speaking with that error.
 */
class SynthesisCallbackImpl implements SynthesisCallback {
    private final SpeakSession session;

    SynthesisCallbackImpl(SpeakSession session) {
        this.session = session;
    }

    @Override
    public void onAudioData(ArrayList<byte[]> audioChunks, int percentage, int beginPos, int endPos,
                            String associateInfo, String localPath) {
        session.audioQueue.write(audioChunks, percentage, beginPos, endPos);
        for (byte[] chunk : audioChunks) {
            session.writeData(chunk, localPath);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("percent", percentage);
        bundle.putInt("begpos", beginPos);
        bundle.putInt("endpos", endPos);
        bundle.putString("spellinfo", associateInfo);
        Message.obtain(session.mainHandler, 2, bundle).sendToTarget();
        session.tryStartPlayer();
    }

    @Override
    public void onErrorCode(int err) {
        onError(new SpeechError(err));
    }

    @Override
    public void onError(SpeechError error) {
        if (error == null) {
            session.finished = true;
            session.audioQueue.finish();
            session.tryStartPlayer();
            if (session.playbackCallback != null) {
                session.playbackCallback.cancelNextSession();
            }
            return;
        }
        session.lastError = error;
        Message.obtain(session.mainHandler, 6, error).sendToTarget();
        if (session.player != null) {
            session.player.stop();
        }
    }

    @Override
    public void onFileSaved(String filename, int errorcode) {
        if (errorcode == 0 && filename != null) {
            Bundle bundle = new Bundle();
            bundle.putString("session_id", session.getSessionId());
            bundle.putString("tts_audio_path", filename);
            Message.obtain(session.mainHandler, 7, bundle).sendToTarget();
        }
    }
}
