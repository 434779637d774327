/*
 * Runs OCR over an image file. It checks that the file exists, reads the whole file with FileUtil,
 * passes the bytes to the engine, uninitialises the engine and posts the outcome to the helper's
 * ocrHandler. The messages use the codes that OcrHandler reads: arg1 = 1 with decoded text on
 * success, arg1 = 2 with an error code and a message otherwise.
 */
package unnamed;

import android.os.Message;

import com.iflytek.aipsdk.ocr.IOcrResultListener;
import com.iflytek.aipsdk.ocr.OcrHelper;
import com.iflytek.aipsdk.util.FileUtil;
import com.iflytek.ocr.ocr;
import com.iflytek.util.Logs;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class OcrFileTask implements Runnable {
	final OcrHelper ocrHelper;
	final String filepath;
	final IOcrResultListener iOcrResultListener;
	final String param;

	public OcrFileTask(OcrHelper ocrHelper, String filepath,
			IOcrResultListener iOcrResultListener, String param) {
		this.ocrHelper = ocrHelper;
		this.filepath = filepath;
		this.iOcrResultListener = iOcrResultListener;
		this.param = param;
	}

	@Override
	public void run() {
		// A missing file posts arg1 = 2, arg2 = -1 and "file not found", but only when a result
		// listener was given; without one the task ends silently. In both cases the engine is
		// neither called nor uninitialised.
		if (!new File(this.filepath).exists()) {
			if (this.iOcrResultListener != null) {
				Message message = Message.obtain();
				message.arg1 = 2;
				message.arg2 = -1;
				message.obj = "file not found";
				ocrHelper.ocrHandler.sendMessage(message);
			}
			return;
		}
		byte[] data = FileUtil.readFile(this.filepath);
		// If readFile returns null, the null data is still handed to the engine with a length of
		// 0.
		int dataLength = 0;
		if (data != null) {
			dataLength = data.length;
		}
		byte[] textBuffer;
		int[] textLength = new int[1];
		textBuffer = new byte[3145728];

		long startTime = System.currentTimeMillis();
		Logs.d("AIPSDK", new StringBuilder("[")
				.append(Thread.currentThread().getName())
				.append("][OcrHelper][inputImage] param==")
				.toString() + this.param);
		Logs.d("AIPSDK", new StringBuilder("[")
				.append(Thread.currentThread().getName())
				.append("][OcrHelper][inputImage] path==")
				.toString() + this.filepath);
		int ret = ocrHelper.ocr
				.QOCREX(this.param,
						new StringBuilder().append(System.currentTimeMillis())
								.append("").toString(), data, dataLength, textBuffer,
						textLength);

		Logs.d("AIPSDK", new StringBuilder("[")
				.append(Thread.currentThread().getName())
				.append("][OcrHelper][inputImage] --textBuff.length--")
				.toString() + textLength[0]);

		long elapsedTime = System.currentTimeMillis() - startTime;
		Logs.d("AIPSDK", new StringBuilder("[")
				.append(Thread.currentThread().getName())
				.append("][OcrHelper][inputImage] ### ocrex time:")
				.toString() + elapsedTime);
		ocr.OCRUninitialize();
		// Return code 0 is success, and any other value is sent as arg2 together with an empty
		// string.
		if (ret == 0) {
			try {
				Message resultMessage = Message.obtain();
				resultMessage.arg1 = 1;
				resultMessage.arg2 = ret;
				resultMessage.obj = new String(textBuffer, 0, textLength[0],
						"UTF-8");
				ocrHelper.ocrHandler.sendMessage(resultMessage);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Logs.d("AIPSDK", new StringBuilder("[")
					.append(Thread.currentThread().getName())
					.append("][OcrHelper][inputImage] --ret_ocr--")
					.toString() + ret);
			Message errorMessage = Message.obtain();
			errorMessage.arg1 = 2;
			errorMessage.arg2 = ret;
			errorMessage.obj = "";
			ocrHelper.ocrHandler.sendMessage(errorMessage);
		}
	}
}
