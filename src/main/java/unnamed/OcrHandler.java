/*
 * Delivers OCR outcomes posted by the init and recognition tasks to the helper's listeners,
 * switching on arg1. A value of 0 carries the init status to the init listener, and 1 carries JSON
 * whose result/result node is Base64-decoded before it reaches the result listener. A value of 2
 * passes a message and a code straight through, and other arg1 values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.iflytek.aipsdk.ocr.OcrHelper;
import com.iflytek.aipsdk.util.JsonParseUtil;
import com.iflytek.util.Logs;

import org.json.JSONException;

public class OcrHandler extends Handler
{
  final OcrHelper ocrHelper;

  public OcrHandler(OcrHelper ocrHelper)
  {
    super();
    this.ocrHelper = ocrHelper;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.arg1)
    {
    // Listed first, but reached only when arg1 is not 0, 1 or 2.
    default:
      return;
    case 0:
      if (ocrHelper.iOcrInitListener != null)
        ocrHelper.iOcrInitListener.onOcrInitListener(message.arg2);
      break;
    case 1:
      if (ocrHelper.iOcrResultListener == null)
        break;
      try
      {
        // A JSONException here is logged, and the listener is not called.
        String dom = JsonParseUtil.getDom((String)message.obj, "result/result");
        String result = new String(Base64.decode(dom, Base64.NO_WRAP));
        Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][OcrHelper][handleMessage] result").toString() + result + "msg.arg2:" + message.arg2);
        ocrHelper.iOcrResultListener.onOcrResult(result, message.arg2);
        return;
      }
      catch (JSONException e)
      {
        Logs.e(e);
        return;
      }
    case 2:
      if (ocrHelper.iOcrResultListener != null)
      {
        Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][OcrHelper][handleMessage] msg.obj:").toString() + (String)message.obj + "msg.arg2:" + message.arg2);
        ocrHelper.iOcrResultListener.onOcrResult((String)message.obj, message.arg2);
      }
      break;
    }
  }
}
