/*
 * Turns 16-bit little-endian PCM bytes into signed samples through one shared instance.
 */
package unnamed;

/**
 * Converts 16-bit little-endian PCM bytes to samples.
 */
public class AudioConverter {
    private static final AudioConverter instance = new AudioConverter();

    public static AudioConverter getInstance() {
        return instance;
    }

    public short[] bytesToShorts(byte[] data) {
        // An odd trailing byte is dropped: 5 bytes give 2 samples.
        short[] out = new short[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return out;
    }
}
