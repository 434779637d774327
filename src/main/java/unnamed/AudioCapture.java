/*
 * Keeps one process-wide AudioRecord, reached through getInstance, so that starting a new capture
 * first releases the previous recorder and then records the creation time of the new one.
 */
package unnamed;

import android.media.AudioRecord;

public class AudioCapture
{
  private long startTime = 0L;

  AudioCapture()
  {
  }

  private AudioRecord recorder;


  public long getStartTime()
  {
    return this.startTime;
  }

  public AudioRecord start(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes)
  {
    // Releases any earlier recorder first; the recorder returned here is built but not yet
    // recording.
    stop();
    this.recorder = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
    this.startTime = System.currentTimeMillis();
    return this.recorder;
  }

  public void stop()
  {
    synchronized (this) {
      if (this.recorder != null) {
        this.recorder.release();
        this.recorder = null;
      }
    }

  }

  public static final AudioCapture getInstance()
  {
    return AudioCaptureHolder.instance;
  }
}
