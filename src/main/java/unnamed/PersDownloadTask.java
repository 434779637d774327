/*
 * Downloads personal data through the resource's mtScylla engine on whatever thread runs the task,
 * timing the call with Logs.perf. It hands the returned bytes and the error code to the listener's
 * onDownloadResult on that same thread.
 */
package unnamed;

import com.iflytek.aipsdk.personal.IPersResListener;
import com.iflytek.aipsdk.personal.PersRes;
import com.iflytek.util.Logs;

public class PersDownloadTask
  implements Runnable
{
  final PersRes persRes;
  final String param;
  final byte[] data;
  final IPersResListener listener;

  public PersDownloadTask(PersRes persRes, String param, byte[] data, IPersResListener listener)
  {
    this.persRes = persRes;
    this.param = param;
    this.data = data;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    long startTime = System.currentTimeMillis();
    // Both arrays are one-element out-parameters filled by the engine. Only errorCode[0] is passed
    // on to the listener, and serverStateCode[0] is never read.
    int[] serverStateCode = new int[1];
    int[] errorCode = new int[1];
    byte[] result = persRes.mtScylla.SCYMTDownloadData(this.param, serverStateCode, errorCode, this.data);
    Logs.perf(startTime, new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][download] SCYMTDownloadData").toString());
    if (this.param != null) {
      Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][download] SCYMTDownloadData param:").toString() + this.param);
    }
    Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][download] SCYMTDownloadData result:").toString() + result + "errorCode[0]:" + errorCode[0]);
    this.listener.onDownloadResult(result, errorCode[0]);
  }
}
