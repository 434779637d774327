/*
 * Runs OCR over an in-memory image and reports back through the helper's ocrHandler. The engine
 * writes its text into a fixed buffer and the text's length into an out-parameter, and the engine
 * is then uninitialised. A message is then posted for OcrHandler to deliver: arg1 = 1 with the
 * decoded text, or arg1 = 2 with the return code.
 */
package unnamed;

import android.os.Message;

import com.iflytek.aipsdk.ocr.OcrHelper;
import com.iflytek.ocr.ocr;
import com.iflytek.util.Logs;

import java.io.UnsupportedEncodingException;

public class OcrDataTask
  implements Runnable
{
  final OcrHelper ocrHelper;
  final byte[] data;
  final String param;

  public OcrDataTask(OcrHelper ocrHelper, byte[] data, String param)
  {
    this.ocrHelper = ocrHelper;
    this.data = data;
    this.param = param;
  }

  @Override
  public void run()
  {
    int dataLength = this.data.length;
    int[] textLength = new int[1];
    // Fixed 3145728-byte buffer for the engine's output, of which only the first textLength[0]
    // bytes are read back.
    byte[] textBuffer = new byte[3145728];
    long startTime = System.currentTimeMillis();
    Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][OcrHelper][inputData] param==").toString() + this.param);
    // The second argument is the current time in milliseconds, written as a decimal string.
    int ret = ocrHelper.ocr.QOCREX(this.param, new StringBuilder().append(System.currentTimeMillis()).append("").toString(), this.data, dataLength, textBuffer, textLength);
    Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][OcrHelper][inputData] ret_ocr==").toString() + ret);
    Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][OcrHelper][inputData] --ret_ocr--").toString() + textBuffer.length);
    long elapsedTime = System.currentTimeMillis() - startTime;
    Logs.d("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][OcrHelper][inputData] ### ocrex time:").toString() + elapsedTime);
    // Uninitialises the engine after each call, regardless of the result code ret.
    ocr.OCRUninitialize();
    // Only a return code of 0 counts as success.
    if (ret == 0)
    {
      try
      {
        Message resultMessage = Message.obtain();
        resultMessage.arg1 = 1;
        resultMessage.arg2 = ret;
        // On success arg1 = 1 carries the decoded text; on failure below, arg1 = 2 carries ret and
        // an empty string.
        resultMessage.obj = new String(textBuffer, 0, textLength[0], "UTF-8");
        ocrHelper.ocrHandler.sendMessage(resultMessage);
        return;
      }
      catch (UnsupportedEncodingException e)
      {
        // When decoding fails nothing is posted, so the result listener is never called for this
        // request.
        e.printStackTrace();
        return;
      }
    }
    Logs.e("AIPSDK", new StringBuilder("[").append(Thread.currentThread().getName()).append("][OcrHelper][inputData] --ret_ocr--").toString() + ret);
    Message errorMessage = Message.obtain();
    errorMessage.arg1 = 2;
    errorMessage.arg2 = ret;
    errorMessage.obj = "";
    ocrHelper.ocrHandler.sendMessage(errorMessage);
  }
}
