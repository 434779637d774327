package unnamed;

import android.content.Context;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Synthesized 16-bit mono PCM waiting to be played. Each delivery from the synthesizer becomes an
 * AudioChunk holding its byte range (startTime..endTime) and the text span it speaks (size: first
 * character, offset: last character). The player reads it from the start; it is over once the
 * synthesis is complete and every byte was played.
 */
public class AudioBuffer {
    private final int sampleRate;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private final List<AudioChunk> chunks = new ArrayList<AudioChunk>();
    private byte[] snapshot = new byte[0];
    private String text = "";
    private int percent = 0;
    private int playPos = 0;

    public AudioBuffer(Context context, int sampleRate, String path) {
        this.sampleRate = sampleRate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public synchronized void write(ArrayList<byte[]> audio, int percent, int beginPos, int endPos) {
        int start = data.size();
        for (byte[] b : audio) {
            data.write(b, 0, b.length);
        }
        snapshot = data.toByteArray();
        chunks.add(new AudioChunk(this, start, data.size(), beginPos, endPos));
        this.percent = Math.max(this.percent, percent);
    }

    /** Marks the synthesis as complete (no more audio will come). */
    public synchronized void finish() {
        percent = 100;
    }

    /** True once sec seconds of audio are buffered, or the synthesis is complete. */
    public synchronized boolean readyToPlay(int sec) {
        return percent >= 100 || snapshot.length >= sec * sampleRate * 2L;
    }

    public synchronized void startPlay() {
        playPos = 0;
    }

    public synchronized boolean hasPlayData() {
        return playPos < snapshot.length;
    }

    public synchronized boolean isPlayOver() {
        return percent >= 100 && playPos >= snapshot.length;
    }

    /** Percent of the text played so far. */
    public synchronized int getPlayOffset() {
        return snapshot.length == 0 ? 0 : (int) ((long) percent * playPos / snapshot.length);
    }

    public synchronized AudioChunk getCurrentChunk() {
        for (AudioChunk chunk : chunks) {
            if (playPos >= chunk.startTime && playPos < chunk.endTime) {
                return chunk;
            }
        }
        return null;
    }

    public void writeToTrack(AudioTrack track, int bufferSize) {
        byte[] buf;
        int from;
        int n;
        synchronized (this) {
            buf = snapshot;
            from = playPos;
            n = Math.min(Math.max(bufferSize, 2), buf.length - from);
            playPos += n;
        }
        track.write(buf, from, n);
    }
}
