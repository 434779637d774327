/*
 * Initialises the OCR engine with the given param and mode plus a fixed second argument. It then
 * posts the status as arg2 of an arg1 = 0 message, which OcrHandler hands to the init listener.
 */
package unnamed;

import android.os.Message;

import com.iflytek.aipsdk.ocr.OcrHelper;
import com.iflytek.ocr.ocr;

public class OcrInitTask
  implements Runnable
{
  final OcrHelper ocrHelper;
  final String param;
  final int mode;

  public OcrInitTask(OcrHelper ocrHelper, String param, int mode)
  {
    this.ocrHelper = ocrHelper;
    this.param = param;
    this.mode = mode;
  }

  @Override
  public void run()
  {
    int status = ocr.OCRInitialize(this.param, "court200", this.mode);
    Message message = Message.obtain();
    message.arg1 = 0;
    message.arg2 = status;
    ocrHelper.ocrHandler.sendMessage(message);
  }
}
