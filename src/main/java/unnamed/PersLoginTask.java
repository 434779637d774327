/*
 * Logs in to the personal-resource service through the engine with the given param and data, and
 * times the call. It reports the engine's integer result to the listener's onLoginResult on the
 * same thread.
 */
package unnamed;

import com.iflytek.aipsdk.personal.IPersResListener;
import com.iflytek.aipsdk.personal.PersRes;
import com.iflytek.util.Logs;

public class PersLoginTask
  implements Runnable
{
  final PersRes persRes;
  final String param;
  final byte[] data;
  final IPersResListener listener;

  public PersLoginTask(PersRes persRes, String param, byte[] data, IPersResListener listener)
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
    int resultCode = persRes.mtScylla.SCYMTPersLogin(this.param, this.data);
    Logs.perf(startTime, new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][login] SCYMTPersLogin").toString());
    if (this.param != null) {
      Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][login] SCYMTPersLogin param:").toString() + this.param);
    }
    Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(persRes.TAG).append("][login] SCYMTPersLogin result:").toString() + resultCode);
    // The message here is always empty, so callers must rely on resultCode alone to tell success
    // from failure.
    this.listener.onLoginResult("", resultCode);
  }
}
