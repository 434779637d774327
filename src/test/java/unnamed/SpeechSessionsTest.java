/*
 * Pins down speech behaviour with assertions. Synthesis completes with buffer progress ending at
 * 100. Recognition reports the phrase set in speech.input. Wake-up fires only once when the same
 * phrase holding the loaded word is heard twice. A PCM file is replayed in fixed-size frames, and
 * a map with number keys encodes to JSON. Two MscSynthesizer runs check that stopping another
 * session's player does not cut a synthesis short, while cancelling means it never reaches 100%.
 * The tests reuse SpeechExample.await and params, and synthesize() collects one chunks/percent
 * string per audio report.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.ivw.IvwAudioHelper;
import com.iflytek.aipsdk.tts.SynthesizerListener;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.local_ivw.local_ivw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechSessionsTest {

    @Test
    public void speaksTheWholeTextThenCompletes() throws Exception {
        final List<Integer> progress = new ArrayList<>();
        // Seeded with a non-null error so that assertNull proves onCompleted actually ran and
        // passed null, rather than never being called.
        final SpeechError[] end = {new SpeechError(-1)};
        final AtomicBoolean done = new AtomicBoolean();
        SpeechSynthesizerImpl tts = new SpeechSynthesizerImpl(RuntimeEnvironment.getApplication());
        tts.setParameter(SpeechExample.params("svc=tts,res=0,tts_buffer_time=0"));
        tts.startSpeaking("一二三", new SynthesizerListener() {
            public void onSpeakBegin() { }
            public void onBufferProgress(int p, int b, int e, String i) { progress.add(p); }
            public void onSpeakPaused() { }
            public void onSpeakResumed() { }
            public void onSpeakProgress(int p, int b, int e) { }
            public void onCompleted(SpeechError error) { end[0] = error; done.set(true); }
            public void onEvent(int t, int a1, int a2, Bundle b) { }
        });
        SpeechExample.await(done);
        // A clean completion passes a null error, the last buffer progress must be 100, and
        // afterwards getState is expected to return 4.
        assertNull(end[0]);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertEquals(4, tts.getState());
    }

    @Test
    public void recognisesWrittenAudioAsTheHeardText() throws Exception {
        System.setProperty("speech.input", "查询余额");
        final List<String> results = new ArrayList<>();
        final AtomicBoolean done = new AtomicBoolean();
        SpeechRecognizerImpl asr = new SpeechRecognizerImpl(RuntimeEnvironment.getApplication());
        // Before setParameter and startListening, writeAudio is expected to refuse with 21004.
        assertEquals(21004, asr.writeAudio(new byte[10], 0, 10));
        asr.setParameter(SpeechExample.params("audio_source=-2"));
        asr.startListening(new RecognizerListener() {
            public void onVolumeChanged(int v, byte[] d) { }
            public void onBeginOfSpeech() { }
            public void onEndOfSpeech() { }
            public void onResult(RecognizerResult r, boolean last) { results.add(r + "/" + last); done.set(last); }
            public void onError(SpeechError e) { results.add("error " + e.getErrorCode()); done.set(true); }
            public void onEvent(int t, int a1, int a2, Bundle b) { }
        });
        // Offset 5 plus length 10 overruns the 10-byte array, and this is expected to return
        // 10109; the 320-byte write after the 100 ms pause must return 0.
        assertEquals(10109, asr.writeAudio(new byte[10], 5, 10));
        Thread.sleep(100);
        assertEquals(0, asr.writeAudio(new byte[320], 0, 320));
        asr.stopListening();
        SpeechExample.await(done);
        // The last result must equal the phrase set in speech.input above; results is used as the
        // failure message.
        assertTrue(results.toString(), results.contains("查询余额/true"));
    }

    @Test
    public void wakesOnceOnHeardWordsHoldingALoadedWakeWord() {
        final List<String> woke = new ArrayList<>();
        IvwAudioHelper ivw = new IvwAudioHelper();
        local_ivw.wIvwInit("ivw/res");
        local_ivw.wIvwResourceadd(0, "小诺小诺", new byte[16], 16, 0);
        ivw.sid = local_ivw.wIVWCreantinst("ivw");
        local_ivw.wIvwStart(ivw.sid, "sst=wakeup", new IvwWakeupListener(ivw));
        ivw.audioHandler = new IvwWakeupHandler(ivw);
        ivw.mListener = new IvwAudioHelper.IvwListener() {
            public void onWakeUp(String keyword, int score) { woke.add(keyword); }
            public void onError(int code) { }
        };
        IvwAudioCallback mic = new IvwAudioCallback(ivw);
        // The first phrase does not contain the loaded word, the next two are identical and do
        // contain it, and the last is silence. Only one wake-up is expected. The looper is drained
        // after each buffer so a posted wake-up reaches the listener.
        for (String heard : new String[]{"小诺你好", "小诺小诺查余额", "小诺小诺查余额", ""}) {
            System.setProperty("speech.input", heard);
            mic.onBuffer(new byte[320], 0, 320);
            shadowOf(Looper.getMainLooper()).idle();
        }
        local_ivw.wIvwUninit();
        assertEquals("[小诺小诺]", woke.toString());
    }

    @Test
    public void replaysAPcmFileFrameByFrame() throws Exception {
        File pcm = File.createTempFile("replay", ".pcm");
        // 3000 zero bytes delivered in 1280-byte frames give 1280 + 1280 + 440; an error would
        // show up in frames as its negated code.
        Files.write(pcm.toPath(), new byte[3000]);
        final List<Integer> frames = new ArrayList<>();
        FilePcmRecorder recorder = new FilePcmRecorder(16000, 16, pcm.getPath());
        recorder.startRecord(new RecordListener() {
            public void onStart(boolean ret) { }
            public void onBuffer(byte[] buffer, int offset, int length) { frames.add(length); }
            public void onError(SpeechError error) { frames.add(-error.getErrorCode()); }
            public void onRelease() { }
        });
        // join waits up to 5 s for the replay to finish before frames is read.
        recorder.join(5000);
        assertEquals("[1280, 1280, 440]", frames.toString());
    }

    @Test
    public void encodesAMapWithNumberKeys() {
        // The integer key 1 must come out as the string "1", because JSON object keys are strings.
        assertEquals("{\"1\":\"a\"}", JsonUtil.toJson(Collections.singletonMap(1, "a")));
    }

    /** Synthesizes the text; at its first audio the synthesizer is handed to atFirstAudio. Gives chunks/percent per report. */
    private static String synthesize(String text, final SynthesizerAction atFirstAudio) throws Exception {
        final List<String> got = new ArrayList<>();
        final AtomicBoolean done = new AtomicBoolean();
        // Synthesis runs on its own HandlerThread, so onAudioData arrives off the test thread
        // while await drains the main looper.
        HandlerThread thread = new HandlerThread("tts");
        thread.start();
        final MscSynthesizer tts = new MscSynthesizer(RuntimeEnvironment.getApplication(),
                SpeechExample.params("tts_buffer_time=0"), thread, "svc=tts,res=0");
        tts.startSynthesis(text, new SynthesisCallback() {
            public void onAudioData(ArrayList<byte[]> chunks, int percent, int b, int e, String info, String path) {
                got.add(chunks.size() + "/" + percent);
                // The action runs once, inside the first audio report, so it acts while synthesis
                // is still in progress.
                if (got.size() == 1) {
                    atFirstAudio.run(tts);
                }
            }
            public void onErrorCode(int err) { }
            public void onError(SpeechError error) { }
            // onFileSaved is the end signal; if it never comes, await gives up after about 5 s and
            // the reports gathered so far are returned.
            public void onFileSaved(String filename, int errorcode) { done.set(true); }
        });
        SpeechExample.await(done);
        return got.toString();
    }

    private interface SynthesizerAction {
        void run(MscSynthesizer tts);
    }

    /** The player of another session ends while this synthesis runs: this one still gives every character. */
    @Test
    public void anotherSessionsPlayerEndingLeavesTheSynthesisRunning() throws Exception {
        // A separate player is paused and then started on an empty buffer so that it has a live
        // playThread. That thread is captured before stop() so the join below can wait for it to
        // end.
        final PcmPlayer other = new PcmPlayer(RuntimeEnvironment.getApplication());
        other.pause();
        other.play(new AudioBuffer(RuntimeEnvironment.getApplication(), 16000, ""), null);
        final Thread playing = other.playThread;
        // Expected: one report of one chunk at 99% for each of the four characters, then an empty
        // report at 100%. The other player ending must neither stop nor complete this synthesis
        // early.
        assertEquals("[1/99, 1/99, 1/99, 1/99, 0/100]", synthesize("一二三四", new SynthesizerAction() {
            public void run(MscSynthesizer tts) {
                other.stop();
                try {
                    playing.join(5000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }));
    }

    /** A synthesis cancelled after its first audio is not reported as complete. */
    @Test
    public void aCancelledSynthesisIsNotReportedComplete() throws Exception {
        // Cancelled during its first report, the synthesis gives only one further report, which is
        // empty and still at 99%, and it never reaches 100%.
        assertEquals("[1/99, 0/99]", synthesize("一二三四", new SynthesizerAction() {
            public void run(MscSynthesizer tts) {
                tts.cancel(false);
            }
        }));
    }
}
