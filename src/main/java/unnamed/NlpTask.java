/*
 * Runs one text-understanding request on whatever thread executes it. The text is re-encoded as
 * UTF-8, its byte length is measured, and both go with params to the helper's mtScylla engine. The
 * helper's nlpTime is stamped at the start so Logs.perf can report the elapsed time. The
 * listener's onResult then receives the result string and error code on that same thread.
 */
package unnamed;

import com.iflytek.aipsdk.nlp.INlpListener;
import com.iflytek.aipsdk.nlp.NlpHelper;
import com.iflytek.util.Logs;

import java.io.UnsupportedEncodingException;

public class NlpTask
  implements Runnable
{
  final NlpHelper nlpHelper;
  final String text;
  final String params;
  final INlpListener listener;

  public NlpTask(NlpHelper nlpHelper, String text, String params, INlpListener listener)
  {
    this.nlpHelper = nlpHelper;
    this.text = text;
    this.params = params;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    // One-element array used as an out-parameter, into which the engine writes its error code at
    // errorCode[0].
    int[] errorCode = new int[1];
    // Stays empty if the encoding step throws, so the engine then receives an empty text of length
    // 0.
    String utf8Text = "";
    try
    {
      utf8Text = new String(this.text.getBytes("utf-8"), "utf-8");
    }
    catch (UnsupportedEncodingException e)
    {
      Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] e=").toString() + e);
    }
    nlpHelper.nlpTime = System.currentTimeMillis();
    Logs.v("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] NlpHelper---begin:").toString() + System.currentTimeMillis());
    // Counts bytes, not characters: for "héllo" it is 6, because é takes two bytes in UTF-8,
    // Android's default charset.
    int textLength = utf8Text.getBytes().length;
    if (this.params != null) {
      Logs.v("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] getResult:params=").toString() + this.params);
    }
    if (this.text != null) {
      Logs.v("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] getResult:text=").toString() + this.text);
    }
    String result = nlpHelper.mtScylla.SCYMTNLPEx(this.params, utf8Text, textLength, errorCode, null);
    if (result != null) {
      Logs.v("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] getResult:result=").toString() + result);
    }
    Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] onResult--result:").toString() + result + "error:" + errorCode[0]);
    // Called whether or not result is null, and a null result is passed on as it is.
    this.listener.onResult(result, errorCode[0]);
    Logs.v("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] NlpHelper---end:").toString() + System.currentTimeMillis());
    Logs.perf(nlpHelper.nlpTime, new StringBuilder("[").append(Thread.currentThread().getName()).append("][").append(nlpHelper.TAG).append("][getResult] NLP_TIME").toString());
  }
}
