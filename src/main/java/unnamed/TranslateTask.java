/*
 * Runs one translation as a Runnable. run calls the translator's engine synchronously, logs the
 * inputs and timing, and then hands the outcome to the listener.
 */
package unnamed;

import com.iflytek.aipsdk.translate.ITranslateListener;
import com.iflytek.aipsdk.translate.Translate;
import com.iflytek.util.Logs;

public class TranslateTask implements Runnable {
	final Translate translator;
	final String params;
	final String text;
	final ITranslateListener listener;
	
	public TranslateTask(Translate translator, String params, String text, ITranslateListener listener)
	{
		this.translator = translator;
		this.params = params;
		this.text = text;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		int error[] = new int[1];
		// The start time is stored on the translator, not in a local variable, and Logs.perf reads
		// it back below to report the translation time.
		translator.translateTime = System.currentTimeMillis();
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "][Translate][translate] translate---begin:" + System.currentTimeMillis());
		if(null != params)
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "][Translate][translate] getResult:params=" + params);
		if(null != text)
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "][Translate][translate] getResult:text=" + text);
		// The length passed is the byte count of the text in the platform default charset, which
		// for Chinese text exceeds text.length(). The engine's error code comes back through the
		// one-element array.
		String result = translator.mtScylla.SCYMTTranslateEx(params, text, text.getBytes().length, error, null);
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "][Translate][translate] translate---complete:" + System.currentTimeMillis());
		Logs.perf(translator.translateTime, "[" + Thread.currentThread().getName() + "][Translate][translate] TRANSLATE_TIME");
		if(null != result)
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "][Translate][translate] getResult:result=" + result);
		
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][Translate][translate] result=" + result + "error:" + error[0]);
		// Each run calls the listener once, on the executing thread, with the error code and a
		// result that may be null.
		listener.onResult(result, error[0]);
	}
}
