/*
 * Reports synthesizer initialization results on the given looper: each message's what code is
 * passed to the synthesizer's init listener, and messages are dropped while no listener is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.aipsdk.tts.SpeechSynthesizer;

public class SynthesizerInitHandler extends Handler {

    final SpeechSynthesizer synthesizer;

    public SynthesizerInitHandler(SpeechSynthesizer synthesizer, Looper looper) {
        super(looper);
        this.synthesizer = synthesizer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != synthesizer.mInitListener) {
            synthesizer.mInitListener.onInit(msg.what);
        }
    }
}
