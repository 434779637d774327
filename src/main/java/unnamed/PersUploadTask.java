/*
 * Uploads personal data through the engine and reports a message and a code to the listener's
 * onUploadResult on the thread that runs the task. Null data skips the engine call entirely.
 */
package unnamed;

import com.iflytek.aipsdk.personal.IPersResListener;
import com.iflytek.aipsdk.personal.PersRes;
import com.iflytek.util.Logs;

public class PersUploadTask
  implements Runnable
{
  final PersRes persRes;
  final byte[] data;
  final String param;
  final byte[] extraData;
  final IPersResListener listener;

  public PersUploadTask(PersRes persRes, byte[] data, String param, byte[] extraData, IPersResListener listener)
  {
    this.persRes = persRes;
    this.data = data;
    this.param = param;
    this.extraData = extraData;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    // Defaults for the success path: an empty message together with the engine's code.
    String message = "";
    int resultCode = 0;
    // With null data the listener gets "Data null" and -1. Otherwise it gets an empty message and
    // whatever SCYMTUploadData returned, with data.length passed as the byte count.
    if (this.data != null)
    {
      long startTime = System.currentTimeMillis();
      resultCode = persRes.mtScylla.SCYMTUploadData(this.param, this.data, this.data.length, this.extraData);
      Logs.perf(startTime, new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][upload] SCYMTUploadData").toString());
      if (this.param != null) {
        Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][upload] SCYMTUploadData param:").toString() + this.param);
      }
      Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][upload] SCYMTUploadData result:").toString() + resultCode);
    }
    else
    {
      message = "Data null";
      resultCode = -1;
    }
    Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][upload] onUploadResult result:").toString() + message + "code:" + resultCode);
    this.listener.onUploadResult(message, resultCode);
  }
}
