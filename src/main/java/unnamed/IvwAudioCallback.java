/*
 * Receives recorded audio and errors for an IvwAudioHelper. Each buffer is copied and posted to
 * the helper's audioHandler as a message with arg1 = 1, after dropping as many leading bytes as
 * the helper's filter_audio counter still asks for. Errors go to the helper's listener when one is
 * set.
 */
package unnamed;

import android.os.Message;

import com.iflytek.aipsdk.ivw.IvwAudioHelper;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

public class IvwAudioCallback
  implements RecordListener
{
  final IvwAudioHelper audioHelper;

  public IvwAudioCallback(IvwAudioHelper audioHelper)
  {
    this.audioHelper = audioHelper;
  }

  @Override
  public void onStart(boolean flag) {
  }

  @Override
  public void onBuffer(byte[] buffer, int offset, int length)
  {
    if ((buffer == null) || (length <= 0) || (buffer.length < length) || (length <= 0)) {
      return;
    }
    byte[] chunk = null;
    Message message = null;
    // filter_audio is shared state on the helper and counts down across calls. With 1000 bytes to
    // skip and 640-byte buffers, the first buffer only lowers it to 360. The second buffer posts
    // its last 280 bytes and sets the counter to 0.
    if (audioHelper.filter_audio > 0)
    {
      // skip the first filter_audio bytes of the stream
      if (audioHelper.filter_audio >= length) {
        audioHelper.filter_audio -= length;
      } else {
        chunk = new byte[length - audioHelper.filter_audio];
        System.arraycopy(buffer, audioHelper.filter_audio + offset, chunk, 0, length - audioHelper.filter_audio);
        message = Message.obtain();
        message.arg1 = 1;
        message.obj = chunk;
        audioHelper.audioHandler.sendMessage(message);
        audioHelper.filter_audio = 0;
      }
    } else {
      // Copies the bytes so that the handler receives its own array rather than the caller's
      // buffer.
      chunk = new byte[length];
      System.arraycopy(buffer, offset, chunk, 0, length);
      message = Message.obtain();
      message.arg1 = 1;
      message.obj = chunk;
      audioHelper.audioHandler.sendMessage(message);
      return;
    }
  }

  @Override
  public void onError(SpeechError error)
  {
    if (audioHelper.mListener != null)
    {
      Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(audioHelper.TAG).append("][onError]") + "  onError = " + error.getErrorCode());
      audioHelper.mListener.onError(error.getErrorCode());
    }
  }

  @Override
  public void onRelease()
  {
  }
}
