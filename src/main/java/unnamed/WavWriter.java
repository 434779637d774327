/*
 * Writes a mono 16-bit PCM WAV file in two phases. The constructor opens the file and reserves a
 * zeroed 44-byte header. writeHeader later seeks back, fills that header from the file's current
 * length, and closes the file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavWriter {
	private RandomAccessFile file;
	private short channels;
	private int sampleRate;
	private short bitsPerSample;

	public WavWriter(File f, int sampleRateIn) throws IOException {
		open(f, (short) 1, sampleRateIn, (short) 16);
	}

	private boolean open(File f, short channelsIn, int sampleRateIn,
	                     short bitsPerSampleIn) throws IOException {
		boolean res = false;
		if (f != null) {
			file = new RandomAccessFile(f, "rw");
			if (file != null) {
				channels = channelsIn;
				sampleRate = sampleRateIn;
				bitsPerSample = bitsPerSampleIn;

				// reserve room for the 44-byte header filled in by writeHeader()
				byte[] buffer = new byte[44];
				file.write(buffer);
				res = true;
			}
		}
		return res;
	}

	public void writeString(String str) throws IOException {
		for (int i = 0; i < str.length(); i++) {
			file.write(str.charAt(i));
		}
	}

	public void writeInt(int data) throws IOException {
		// Writes in little-endian order, because RandomAccessFile.write keeps only the low 8 bits
		// of each shifted value.
		file.write(data >> 0);
		file.write(data >> 8);
		file.write(data >> 16);
		file.write(data >> 24);
	}

	public void writeShort(short data) throws IOException {
		file.write(data >> 0);
		file.write(data >> 8);
	}

	public int getDataSize() throws IOException {
		return (int) (file.length() - 44L);
	}

	public void writeHeader() throws IOException {
		file.seek(0L);
		writeString("RIFF");
		// The RIFF chunk size counts everything after its own 8 bytes, which is the 36 remaining
		// header bytes plus the data.
		writeInt(getDataSize() + 36);
		writeString("WAVE");
		writeString("fmt ");
		writeInt(16);
		writeShort((short) 1);
		writeShort(channels);
		writeInt(sampleRate);
		// These are the byte rate and block align. At 16000 Hz mono 16-bit they come to 32000 and
		// 2.
		writeInt(channels * sampleRate * bitsPerSample / 8);
		writeShort((short) (channels * bitsPerSample / 8));
		writeShort(bitsPerSample);
		writeString("data");
		writeInt(getDataSize());
		// Because the file is closed here, writeHeader must be the last call made on this writer.
		file.close();
	}
}
