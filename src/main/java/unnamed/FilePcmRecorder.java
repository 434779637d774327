/*
 * Replays a PCM file through the same listener flow as the live recorder, so code that consumes
 * recorder output can be fed from a file instead. startRecord stores the listener and starts the
 * thread. run opens the file in initRecord, calls onStart, then reads one frame per pass and
 * sleeps one frame length between reads, which paces delivery near real time. The loop ends at end
 * of file or after stopRecord, and release then closes the file and sends onRelease.
 */
package unnamed;

import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FilePcmRecorder extends PcmRecorder {
	
	private String filePath;
	private RandomAccessFile file;
	
	protected FilePcmRecorder(int sampleRate, int bitDepth, String filePath) {
		
		// Audio source 0 is passed because the overridden initRecord never opens an AudioRecord.
		super(sampleRate, bitDepth, 0);
		this.filePath = filePath;
	}
	
	@Override
	protected void initRecord() throws SpeechError {
		
		// One frame of bytes, evaluated left to right in integer math; with the defaults of 1
		// channel and 40 ms at 16000 Hz and 16 bits: 16000*16/8 = 32000, *40/1000 = 1280 bytes.
		buffer = new byte[channels * sampleRate * bitsPerSample / 8 * frameMs / 1000];
		
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][initRecord] FILEPCMRECORDER INIT");
		
		try
		{
			file = new RandomAccessFile(filePath, "r");
		}
		catch (FileNotFoundException e)
		{
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][initRecord] OPEN PCM FILE FAILED");
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][initRecord]  onError:20006");
			// A missing file becomes error 20006; run catches it and reports a fresh 20006 to the
			// listener before releasing.
			throw new SpeechError(20006); 
		}
	}
	
	private int readRecordData() throws SpeechError {
		
		int readSize = 0;
		
		// With no file or no listener nothing is read and 0 is returned, so run keeps sleeping and
		// polling instead of stopping.
		if (null != file && null != listener) {
			
			try
			{
				readSize = file.read(buffer, 0, buffer.length);
			}
			catch (IOException e)
			{
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][readRecordData]  onError:20006");
				throw new SpeechError(20006);
			}
			
			// A negative read means end of file and tells run to stop; a zero-byte read is not
			// passed on and is retried after the next sleep.
			if (readSize < 0) {
				readSize = -1;
			} else if (readSize > 0) {	
				if (null != listener) {
					Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][readRecordData] onRecordBuffer");
					listener.onBuffer(buffer, 0, readSize);
				}
			}
		}
		return readSize;
	}
	
	public void stopRecord(boolean recordstop) {
		
		// Only raises the flag; the thread notices it after its current sleep, leaves the loop and
		// releases. The argument has no effect here.
		stopped = true;
	}
	
	public void startRecord(RecordListener listener) {
		
		this.listener = listener;
		
		this.setPriority(MAX_PRIORITY);
		
		start();
	}
	
	public void run() {
		
		try {
			
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][run] initRecord");
			
			initRecord();
			
			if (null != listener) {
				listener.onStart(true);
			}
			
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][run] exit = " + stopped);
			
			
			while (false == stopped) {
				
				Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][run] readRecordData");
				
				int ret = readRecordData();
				
				if (ret < 0) {
					
					stopped = true;
					break;
				}
				
				// Sleeping a frame length after each read spaces frames out like a live capture
				// rather than delivering the whole file at once.
				sleep(frameMs);
			}
			
		} catch (Exception e) {
			
			Logs.e(e);
			
			if (null != listener) {
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][readRecordData]  onError:20006");
				listener.onError(new SpeechError(20006));
			}
		}
		
		// Reached after end of file, stop or error, so the file is closed on every exit path of
		// run.
		release();
	}
	
	protected void finalize() {
		
		release();
		super.finalize();
	}
	
	/**
	 * Safe to call twice, from run and from finalize: the first call clears file and listener, so
	 * onRelease fires at most once and a second call only clears the buffer.
	 */
	private void release() {
		
		if (null != file) {
			
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][release] release record begin");

			try
			{
				file.close();
			}
			catch (IOException e)
			{
				Logs.e(e);
			}
			
			file = null;
			
			if (null != listener) {
				listener.onRelease();
				listener = null;
			}
			
			Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][FilePcmRecorder][release] release record over");
		}
		
		if (null != buffer) {
			buffer = null;
		}
	}
}
