/*
 * Handles a wake-up from the local engine by stamping the helper's ivwCurrentTime and, when a
 * listener is set, forwarding the keyword with 0 in place of the reported num.
 */
package unnamed;

import com.iflytek.aipsdk.ivw.IvwAudioHelper;
import com.iflytek.local_ivw.ivwListener;

public class IvwWakeupListener
  implements ivwListener
{
  final IvwAudioHelper audioHelper;

  public IvwWakeupListener(IvwAudioHelper audioHelper)
  {
    this.audioHelper = audioHelper;
  }

  @Override
  public void onMVWWakeup(String keyword, int num)
  {
    audioHelper.ivwCurrentTime = System.currentTimeMillis();
    if (audioHelper.mListener != null)
    {
      audioHelper.mListener.onWakeUp(keyword, 0);
    }
  }
}
