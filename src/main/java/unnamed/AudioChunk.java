/*
 * Holds one chunk of audio: its owning buffer, start and end times, byte size and offset;
 * PlayerThread reports the size and offset in its progress messages.
 */
package unnamed;

public class AudioChunk {

	final AudioBuffer queue;

	long startTime;

	long endTime;

	int size;

	int offset;

	public AudioChunk(AudioBuffer queue, long startTime, long endTime, int size, int offset) {

		this.queue = queue;
		this.startTime = startTime;
		this.endTime = endTime;
		this.size = size;
		this.offset = offset;
	}
}
