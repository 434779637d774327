/*
 * Runs each speech engine once, in sequence, and prints what it reports. The steps are synthesis,
 * recognition of a phrase supplied through the speech.input system property, language
 * understanding, translation, personal-data login/upload/download, text recognition of two byte
 * buffers, and wake-word detection over four heard phrases. The asynchronous steps share one
 * AtomicBoolean that their listener sets at the end and that await() polls. The task objects are
 * invoked through run() on the test thread rather than started as threads. Nothing is asserted;
 * the output goes to standard out.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.ivw.IvwAudioHelper;
import com.iflytek.aipsdk.nlp.INlpListener;
import com.iflytek.aipsdk.nlp.NlpHelper;
import com.iflytek.aipsdk.ocr.IOcrInitListener;
import com.iflytek.aipsdk.ocr.IOcrResultListener;
import com.iflytek.aipsdk.ocr.OcrHelper;
import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.personal.IPersResListener;
import com.iflytek.aipsdk.personal.PersRes;
import com.iflytek.aipsdk.translate.ITranslateListener;
import com.iflytek.aipsdk.translate.Translate;
import com.iflytek.aipsdk.tts.SynthesizerListener;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.local_ivw.local_ivw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Example of the speech engine internals: speak, recognise, understand, translate, personal data,
 * OCR and wake-up, on the plain engine stand-ins (`mvn -q test -Dtest=SpeechExample`).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechExample {

    /**
     * Polls at most 500 rounds of 10 ms, about 5 s, and drains the main looper each round so
     * callbacks posted there can set done. On timeout it simply returns, so the caller cannot tell
     * a timeout from completion.
     */
    static void await(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds a HashParam from one parameter string, such as "svc=tts,res=0", for the engines'
     * setParameter or for a task.
     */
    static HashParam params(String text) {
        HashParam p = new HashParam();
        p.putMultiParam(text);
        return p;
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicBoolean done = new AtomicBoolean();

        SpeechSynthesizerImpl tts = new SpeechSynthesizerImpl(app);
        tts.setParameter(params("svc=tts,res=0,tts_buffer_time=0"));
        tts.startSpeaking("你好，欢迎", new SynthesizerListener() {
            public void onSpeakBegin() { System.out.println("tts: speaking"); }
            public void onBufferProgress(int p, int b, int e, String i) { System.out.println("tts: buffered " + p + "%"); }
            public void onSpeakPaused() { }
            public void onSpeakResumed() { }
            public void onSpeakProgress(int p, int b, int e) { }
            // onCompleted is the only callback that sets done, so the wait lasts until synthesis
            // completes or await gives up.
            public void onCompleted(SpeechError error) { System.out.println("tts: completed, error " + error); done.set(true); }
            public void onEvent(int t, int a1, int a2, Bundle b) { }
        });
        await(done);

        // The one flag is reused, so each asynchronous step clears it before starting.
        done.set(false);
        // The phrase the recognizer is expected to report is supplied through this property;
        // SpeechSessionsTest asserts that the result equals it.
        System.setProperty("speech.input", "给张三转账100元");
        SpeechRecognizerImpl asr = new SpeechRecognizerImpl(app);
        asr.setParameter(params("audio_source=-2,sample_rate=16000"));
        asr.startListening(new RecognizerListener() {
            public void onVolumeChanged(int v, byte[] d) { }
            public void onBeginOfSpeech() { }
            public void onEndOfSpeech() { }
            // Only the result marked last, or an error, ends the wait.
            public void onResult(RecognizerResult r, boolean last) { System.out.println("asr: heard '" + r + "' last=" + last); done.set(last); }
            public void onError(SpeechError e) { System.out.println("asr: error " + e.getErrorCode()); done.set(true); }
            public void onEvent(int t, int a1, int a2, Bundle b) { }
        });
        // Pauses 100 ms after startListening before the 3200-byte write, as the session test does
        // before its write that returns 0. The return code of writeAudio is printed.
        Thread.sleep(100);
        System.out.println("asr: write " + asr.writeAudio(new byte[3200], 0, 3200));
        asr.stopListening();
        await(done);

        done.set(false);
        new NlpHelper().getResult("svc=nlp", "我要转账", new INlpListener() {
            public void onResult(String data, int error) { System.out.println("nlp: " + data + " error " + error); done.set(true); }
        });
        await(done);

        // run() is called directly on the test thread, as it is for the personal-data and OCR
        // tasks below.
        new TranslateTask(new Translate(), "from=cn,to=en", "你好", new ITranslateListener() {
            public void onResult(String result, int error) { System.out.println("translate: " + result + " error " + error); }
        }).run();

        PersRes pers = new PersRes();
        IPersResListener persListener = new IPersResListener() {
            public void onLoginResult(String msg, int code) { System.out.println("pers: login " + code); }
            public void onUploadResult(String msg, int code) { System.out.println("pers: upload " + code); }
            public void onDownloadResult(byte[] data, int code) { System.out.println("pers: download " + (data == null ? null : new String(data)) + " code " + code); }
        };
        // Login, upload and download share one PersRes and one listener and run in that order;
        // downloaded bytes, if any, are printed as text.
        new PersLoginTask(pers, "uid=1", new byte[0], persListener).run();
        new PersUploadTask(pers, "contacts".getBytes(), "uid=1", null, persListener).run();
        new PersDownloadTask(pers, "uid=1", null, persListener).run();

        OcrHelper ocr = new OcrHelper();
        // The helper's handler and both listener fields are set before any OCR task runs, because
        // the tasks report through them.
        ocr.ocrHandler = new OcrHandler(ocr);
        ocr.iOcrInitListener = new IOcrInitListener() {
            public void onOcrInitListener(int code) { System.out.println("ocr: init " + code); }
        };
        ocr.iOcrResultListener = new IOcrResultListener() {
            public void onOcrResult(String result, int code) { System.out.println("ocr: '" + result + "' code " + code); }
        };
        new OcrInitTask(ocr, "", 0).run();
        new OcrDataTask(ocr, new byte[]{(byte) 0x89, 0x50, 0x4e, 0x47}, "").run();
        new OcrDataTask(ocr, new byte[]{1}, "").run();
        // Drains the main looper so that OCR reports posted to it are printed before the wake-up
        // step.
        shadowOf(Looper.getMainLooper()).idle();

        IvwAudioHelper ivw = new IvwAudioHelper();
        // Wake-up setup order: initialise the resource path, add each wake word, create an
        // instance, start it with a wake listener, then attach the audio handler and the app
        // listener before any audio is fed.
        System.out.println("ivw: init " + local_ivw.wIvwInit("ivw/res"));
        for (String word : new String[]{"你好小诺", "小诺小诺"}) {
            System.out.println("ivw: resource " + word + " " + local_ivw.wIvwResourceadd(0, word, new byte[16], 16, 0));
        }
        ivw.sid = local_ivw.wIVWCreantinst("ivw");
        System.out.println("ivw: session " + ivw.sid + " start " + local_ivw.wIvwStart(ivw.sid, "sst=wakeup", new IvwWakeupListener(ivw)));
        ivw.audioHandler = new IvwWakeupHandler(ivw);
        ivw.mListener = new IvwAudioHelper.IvwListener() {
            public void onWakeUp(String keyword, int score) { System.out.println("ivw: woke on " + keyword); }
            public void onError(int code) { System.out.println("ivw: error " + code); }
        };
        // what the microphone hears: each wake word, other words, silence
        for (String heard : new String[]{"你好小诺，查一下余额", "小诺小诺", "查一下余额", ""}) {
            // Each phrase stands for what the next 640-byte buffer contains. The looper is drained
            // after every buffer, so a wake-up posted to the main thread is printed before the
            // next phrase.
            System.setProperty("speech.input", heard);
            System.out.println("ivw: hears '" + heard + "'");
            new IvwAudioCallback(ivw).onBuffer(new byte[640], 0, 640);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Prints the helper's ivwCurrentTime field and the return code of wIvwUninit.
        System.out.println("ivw: audio written, woken at " + ivw.ivwCurrentTime + ", uninit " + local_ivw.wIvwUninit());
    }
}
