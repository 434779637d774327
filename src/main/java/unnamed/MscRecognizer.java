/*
 * Runs one speech recognition session on a message-handler thread, between an audio source, the
 * mt_scylla engine and a RecognizerListener. Message 0 starts a PcmRecorder, or no recorder when
 * the audio source is -2, and message 1 opens an engine session. Recorder buffers come back
 * through onBuffer as message 2, message 3 finishes the session and drains the remaining results,
 * and message 4 delivers each result to the listener. When the parameter text holds "vad_path",
 * buffers go into audioQueue for a worker thread instead, and are written later as messages 23 and
 * 24. EngineMode 1 selects the engine's Ex calls with string results; any other mode uses the
 * byte-result calls. setListener must run before a start, because it builds paramsText and
 * vadEnabled, which startRecording, createAudio and uploadData read.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.common.SpeechUtility;
import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.mt_scylla.mt_scylla;
import com.iflytek.util.Logs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RecordListener so the recorder created in startRecording can call onBuffer, onError
 * and onRelease on this object.
 */
public class MscRecognizer extends BaseRecognizer implements RecordListener{
	public static int sessionCounter = 0;
	public static int recordCounter = 0;
	
	/**
	 * Byte limit for pendingBytes; the list is cleared once its size passes this before new bytes
	 * are added.
	 */
	private static long MAX_BUFFER_SIZE = 51400L;
	/**
	 * 100 MiB (104,857,600 bytes); once a dump file grows past this, writeVadToFile and
	 * writeToFile move on to the next file index.
	 */
	private static int MAX_FILE_SIZE = 1024*1024*100; 
	private String recognizerParams;
	/**
	 * Filled by uploadData in VAD mode, one array per recorder buffer; the worker thread started
	 * in startRecording is built with this instance.
	 */
	LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<byte[]>();
	/**
	 * Handle returned by SCYMTAudioCreate in createAudio; handleRecordStopped destroys it and sets
	 * it back to "".
	 */
	String audioHandle = "";
	boolean savePcmEnabled = false;
	boolean vadEnabled = false;
	/**
	 * Set by handleRecordStopped just before it queues the final message 23; writeAudioGrs then
	 * reports end of speech to the listener.
	 */
	boolean recordStopped = false;
	/**
	 * Id of the first session that opened after a VAD start. writeToFile and setSavePath use it to
	 * name dump files.
	 */
	String vadSessionId="";
	/**
	 * True from a VAD startRecording until beginSession captures vadSessionId, or until
	 * stopListening clears it.
	 */
	boolean vadSessionPending = false;
	String savePcmDir ="";
	/**
	 * Debug dumps under savePcmDir: data.pcm gets every VAD buffer in uploadData, ah.pcm gets each
	 * block before the engine write, and end.pcm gets it after the write.
	 */
	File dataPcmFile = null;
	File ahPcmFile = null;
	File endPcmFile = null;
	/**
	 * Parameter text plus a trailing comma, built in setListener; it is searched for "vad_path"
	 * and "savePcm" and split by createAudio.
	 */
	private String paramsText = null;

	protected volatile RecognizerListener listener = null;

	protected boolean hasAudioInput = false;
	protected boolean firstDataSent = false;
	protected boolean resultReceived = false;
	protected boolean listening = false;
	protected int audioSource = MediaRecorder.AudioSource.MIC;
	protected boolean autoStart = true;
	protected PcmRecorder recorder = null; 
	/**
	 * Bytes still to drop from the start of the recording, as set by parseParam and used up by
	 * onBuffer.
	 */
	private int filterBytesRemaining = 0;
	/**
	 * Count of failed session begins. It is reset only when beginSession gives up and throws.
	 */
	private int sessionBeginRetries = 0;
	private boolean notifyRecordData = false;
	mt_scylla engine = null;
	private String sessionId = "";
	private long uploadedBytes = 0;
	private long startTimeMillis = 0;
	private ArrayList<Byte> pendingBytes = new ArrayList<Byte>();
	
	/**
	 * Filled from the "param" string in setListener; startRecording, beginSession and uploadData
	 * read sample_rate, savePcm and output from it.
	 */
	HashParam engineParams = new HashParam();
	private String outputDir;
	/**
	 * fileIndex and lastSessionId are shared by writeVadToFile and writeToFile: the index goes
	 * back to 0 whenever the session id used for naming changes.
	 */
	private long fileIndex = 0;
	private String outputParam;
	private String lastSessionId = "";
	
	Thread workerThread = new Thread(new AudioQueueWorker(this));
	/**
	 * Set to true in VAD mode on every error path, on stop and on end of speech; this class never
	 * sets it back to false.
	 */
	boolean errorFlag = false;

	/**
	 * 构造函数
	 */
	public MscRecognizer(Context context, HashParam params, HandlerThread looper) {
		// Takes the engine from SpeechUtility once; every later engine call goes through this
		// reference.
		super(context, looper);
		listening = false;
		engine = SpeechUtility.get_mt_scylla();

		setParam(params);
	}
	

	/**
	 * 获得录音源
	 */
	public int getAudioSource() {
		return audioSource;
	}
	
	/**
	 * Always returns null; the VAD buffers are held in audioQueue, which is a different queue
	 * type.
	 */
	public ConcurrentLinkedQueue<byte[]> getAudioQueue(){
		return null;
	}
	
	/**
	 * Reports volume only while running and with a listener attached. With notify_record_data set,
	 * it also sends the raw buffer as event 21003 under the key "data".
	 */
	public void notifyVolume(byte[] data,int volume){
		if (null != listener && isRunning()){
			listener.onVolumeChanged(volume, data);
			if(notifyRecordData){
				Bundle bundle = new Bundle();
				bundle.putByteArray("data", data);
				listener.onEvent(21003, volume, 0, bundle);
			}
		}
    }

	/**
	 * Drops every queued message first, so nothing left over from an earlier run reaches the new
	 * listener. vadEnabled is only ever set to true here, so it stays on for later runs of the
	 * same instance.
	 */
	public synchronized void setListener(RecognizerListener recognizerListener) {
		removeCallbacksAndMessages(null);
		paramsText = getParam().toString()+",";
		listener = recognizerListener;
		if (null!= getParam()){
			recognizerParams = getParam().getString("param");
			engineParams.putMultiParam(recognizerParams);
		}
		if(paramsText.indexOf("vad_path") != -1){
			vadEnabled = true;
		}
		resetSession();
	}


	@Override
	protected void resetSession() {
		super.resetSession();
	}


	@Override
	protected void handleMessage(Message msg) throws SpeechError, UnsupportedEncodingException, InterruptedException, JSONException {
		super.handleMessage(msg);

		// Message codes: 0 start, 1 session begin, 2 audio buffer, 3 recording stopped, 4 result,
		// 7 started (no-op), 9 end of speech, 23 final VAD write with a result drain, 24 VAD
		// write. For 23 and 24, arg1 carries the engine audio flag.
		switch (msg.what) {
		case 0:
			startRecording();
			break;
		case 1:
			beginSession();
			break;
		case 2:
			handleAudioData(msg);
			break;
		case 3:
			handleRecordStopped();
			break;
		case 4:
			handleResultMessage(msg);
			break;
		case 7:
			onStarted();
			break;
		case 9:
			handleEndOfSpeech();
			break;
		case 23:
			writeAudioGrs(msg, msg.arg1);
			break;
		case 24:
			writeAudio(msg, msg.arg1);
			break;	
		default:
			break;
		}
	}
	
	/**
	 * Takes everything after the first "vad_path=" as the VAD resource, up to the end of
	 * paramsText. For example, "a=1,vad_path=/v/r,b=2," gives "aue=raw,vad_res=/v/r,b=2,".
	 */
	void createAudio() throws SpeechError{
		String[] audioArray = paramsText.split("vad_path=");
		String vadPath = audioArray[1];
		// Starts at -1 so a call that never writes the code still counts as a failure; any nonzero
		// code becomes a SpeechError.
		int[] ret = new int[]{-1};
		String audioParam = "aue=raw,vad_res="+vadPath;
		audioHandle = engine.SCYMTAudioCreate(audioParam,ret,null);
		if(ret[0] != 0){
			Logs.e("AIPSDK [audioCreate]", "onError:" + ret[0]);
			if(vadEnabled){
				errorFlag = true;
			}
			throw new SpeechError(ret[0]);
		}
	}

	/**
	 * Resets the byte counter and the start time, then either starts the VAD worker thread or
	 * queues message 1. In both cases the session is opened after recording has begun.
	 */
	protected void startRecording() throws SpeechError {
		if(vadEnabled){
			vadSessionPending = true;		
		}
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"
				+ "[MscRecognizer][proc_Msg_Start] start connecting");
		if (getParam().getBoolean("net_check", true)) {
		}
		
		int sampleRate = getParam().getInt("sample_rate", 16000);
		int audioFormat = getParam().getInt("sample_bit",16);
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "]"
				+ "[MscRecognizer][proc_Msg_Start] start record"
				+ ", mAudioSource = " + audioSource);
		// With source -2 the audio handle is created here, because the later block that also calls
		// createAudio only runs for sources above -1.
		if (audioSource == -2) {
			// no recorder is created for this source
			String path_source = getParam().getString("asr_source_path");
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"
					+ "[MscRecognizer][proc_Msg_Start] start record, "
					+ "path_source = " + path_source);
			
			recorder = null;  
			Logs.e("MscRecognizer文件", "音频流调用");
			if(vadEnabled){
				//创建audio
				createAudio();
			}
		}else{			
			// Uses the caller's sample_rate only when the engine parameter sample_rate is 16000 or
			// absent; any other engine value forces 8000. For example, an engine value of 8000
			// with a caller value of 16000 records at 8000.
			int sample_rate = engineParams.getInt("sample_rate", 16000) == 16000 ? sampleRate : 8000;
			recorder = new PcmRecorder(sample_rate,audioFormat,audioSource);
			// A stop (message 3) that is already queued fails the start with 10118, before the
			// recorder begins calling onBuffer.
			if (hasMessages(3)) {
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]"
						+ "[MscRecognizer][proc_Msg_Start] onError:"
						+ new SpeechError(10118));
				if(vadEnabled){
					errorFlag = true;
				}
				throw new SpeechError(10118);
			}
			recorder.startRecord(this);
		}

		uploadedBytes = 0;
		startTimeMillis = System.currentTimeMillis();
		Logs.perf(startTimeMillis, "[" + Thread.currentThread().getName() + "]"
				+ "[MscRecognizer][proc_Msg_Start] start recording... ");

		// Only for real recorder sources, so createAudio runs once per start: either here or in
		// the -2 branch above.
		if (listener != null && audioSource > -1) {
			Logs.e("MscRecognizer录音", "录音调用");
			if(vadEnabled){
				//创建audio
				createAudio();
			}
			listener.onBeginOfSpeech();
		}
		if(vadEnabled){
			// Uses the savePcm directory and creates it when missing. If mkdirs fails, it falls
			// back to VadSource under external storage, which is not created here. The three dump
			// files are opened lazily by appendToFile.
			String vadSave = engineParams.getString("savePcm");
			if(vadSave != null && !vadSave.trim().equals("")){
				File savePcmFile = new File(vadSave);
				if(!savePcmFile.exists()){
					savePcmFile.mkdirs();
					if(savePcmFile.exists()){
						savePcmDir = vadSave;
					}else {
						savePcmDir = Environment.getExternalStorageDirectory().getPath()+"/VadSource";
					}
				}else {
					savePcmDir = vadSave;
				}
				dataPcmFile = new File(savePcmDir+"/data.pcm");
				ahPcmFile = new File(savePcmDir+"/ah.pcm");
				endPcmFile = new File(savePcmDir+"/end.pcm");	
				
			}else{
				savePcmDir = null;
			}
			// With VAD, the worker thread takes the place of message 1. A Thread can be started
			// only once, so each VAD start on this instance uses a new worker thread.
			workerThread = new Thread(new AudioQueueWorker(this));
			workerThread.start();
		}
		else{
			// Non-VAD mode opens the session through message 1 at top priority, so it runs before
			// the queued audio buffers.
			sendMsg(1, MessagePriority.max, false,
					0);
		}
	}

	/**
	 * 开始会话处理函数
	 * 
	 * @throws SpeechError
	 */
	protected void beginSession() throws SpeechError {
	
		if (engine == null) {
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin] "
					+ "SCYMTSessionBegin is error, " + "mtscylla not init ");
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin] errorCode: 10111");
			if(vadEnabled){
				errorFlag = true;
			}
			throw new SpeechError(10111);
		}

		String params = getParam().getString("param");
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"
				+ "[MscRecognizer][proc_Msg_Session_Begin] asr param:" + params);
		
		// Ends any earlier session before beginning a new one: in VAD mode the stored sessionId,
		// otherwise the fixed id "local_iat_001".
		if(vadEnabled){
			if(sessionId != ""&&sessionId != null)
				engine.SCYMTSessionEndEx(sessionId);
		}
		else {	
			engine.SCYMTSessionEndEx("local_iat_001");		
		}
		int[] errorCode = new int[1];
		if(EngineMode.getMode()==1){
			sessionId = engine.SCYMTSessionBeginEx(params, errorCode, null);		
		}else {
			sessionId = engine.SCYMTSessionBegin(params, errorCode);
		}
		// Only the first successful begin after a VAD start sets vadSessionId; later begins leave
		// it unchanged until startRecording sets the pending flag again.
		if(vadSessionPending && sessionId != null && !sessionId.equals("")){
			vadSessionId = sessionId;
			vadSessionPending = false;
		}
		// On failure the counter rises. The first two failures sleep 500 ms on this thread and
		// queue message 1 again, but only while running; the third throws the engine's error code
		// and resets the counter to 0.
		if (engine == null || sessionId == null || sessionId.equals("")) {
			sessionBeginRetries++;

			if (sessionBeginRetries > 2) {
				sessionBeginRetries = 0;
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Start] onError:"
						+ errorCode[0]);
				if(vadEnabled){
					errorFlag = true;
				}
				throw new SpeechError(errorCode[0]);
			} else if (isRunning()) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][proc_Msg_Session_Begin] e="
							+ e);
				}
				sendMsg(1, MessagePriority.max, false, 0);
			}
		} else if (isRunning()) {
			setState(RecognizerState.recording);
			Logs.perf(startTimeMillis, "[" + Thread.currentThread().getName() + "]"
					+ "[MscRecognizer][proc_Msg_Session_Begin] session begin... ");
		}
		// The output dump directory is set whenever the "output" parameter is non-blank and
		// sessionId is not null, so an empty id from a failed begin also gets one. If setSavePath
		// fails, it falls back to ttsAudio under external storage.
		outputParam = engineParams.getString("output");
		if((sessionId!=null)&&(outputParam != null && !outputParam.trim().equals(""))){
			boolean setPathResult = setSavePath(outputParam);
			if(setPathResult){
				outputDir = outputParam;
			}else{
				outputDir = Environment.getExternalStorageDirectory().getPath()+"/ttsAudio";
			}				
		}else{
			outputDir = null;
		}
	}

	/**
	 * 音频数据处理函数
	 * 
	 * @throws SpeechError
	 */
	protected void handleAudioData(Message msg) throws SpeechError {
		// Empty or null buffers are ignored. Otherwise the VAD flag decides whether uploadData
		// queues the buffer or writes it to the engine.
		byte[] data = (byte[]) msg.obj;

		if (data == null || data.length == 0) {
			return;
		}
		if(vadEnabled){
			uploadData(data,true);
		}
		else{
			uploadData(data,false);
		}
	}

	/**
	 * 读取结果处理函数
	 * 
	 * @throws UnsupportedEncodingException
	 */
	void handleResultMessage(Message msg)
			throws UnsupportedEncodingException {
		boolean isLast = false;
		byte[] data = null;
		String result = null;
		int recogType = msg.arg1;

		if(EngineMode.getMode()==1){
			result =(String)msg.obj;
			
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"
					+ "[MscRecognizer][proc_Msg_Result] "
					+ "the last msg is result:" + result);
			try {
				JSONObject resultJson = new JSONObject(result);
				
					if(resultJson.has("ed")){
					int eos = resultJson.getInt("ed");
					if(eos!=-1){						
					Logs.result(startTimeMillis, "[" + Thread.currentThread().getName() + "]"
				            +"[MscRecognizer][proc_Msg_Result] result:" + result);
					Logs.perf(startTimeMillis, "[" + Thread.currentThread().getName() + "]"
							+ "[MscRecognizer][proc_Msg_Result] RECV RESULT: ED="+eos);}
				}
				
			} catch (Exception e1) {
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]"
						+ "[MscRecognizer][proc_Msg_Result] e:" + e1);
			}
			
		}else{
			data = (byte[]) msg.obj;
		}
		switch (recogType) {
		case 5:
			isLast = true;
			// falls through
		case 0:
			if (!resultReceived) {
				resultReceived = true;
			}
			
			if(EngineMode.getMode()==1){
				notifyResultEx(isLast, result);
			}else{
				notifyResult(isLast, data);
			}
			

			break;
		default:
			break;
		}
	}
	
	/**
	 * Appends to dir/sessionId_fileIndex.pcm. If that file is already past MAX_FILE_SIZE, it
	 * raises the index and calls itself again. For example, with id abc and abc_0.pcm at 105 MB,
	 * the data goes to abc_1.pcm. With a null sessionId it only logs.
	 */
	protected void writeVadToFile(byte[] data,String filepath) {
		FileOutputStream fos=null;
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][writeToFile] localpaht="
				+filepath );	
		if(sessionId != null){
				
				if (! lastSessionId.equals(sessionId)) {
				fileIndex = 0;
			}
			
			try {
				String filepath1 = filepath+"/"+sessionId+"_"+fileIndex
						+ ".pcm";
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][writeToFile] filepath="
						+filepath1 );			
				File file1=new File(filepath1);
				if(file1.length() > MAX_FILE_SIZE){
					fileIndex++;
					writeVadToFile(data, filepath);
					return;
				}
				if(!file1.exists()){
					file1.createNewFile();
				}	
				lastSessionId = sessionId;
			  fos = new FileOutputStream(file1, true);
			  fos.write(data);
			  Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][writeToFile] data.length="
						+data.length );	
			  fos.flush();
			} 
			catch (IOException e) {	 
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][writeToFile] e="
						+e );		
			}
			finally{
				if(fos != null)	{
					try {
						fos.close();
					} catch (IOException e) {
						Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][writeToFile] e="
								+e );
					}
				}
			}			
		}else{
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][writeToFile] sid为空");
		}
	}
	
	/**
	 * Same rolling scheme as writeVadToFile, but files are named by vadSessionId, and nothing is
	 * written while that id is empty or null.
	 */
	protected void writeToFile(byte[] data,String filepath) {
		FileOutputStream fos=null;
		if(vadSessionId != null&& !vadSessionId.equals("")){
			if (! lastSessionId.equals(vadSessionId)) {
				fileIndex = 0;
			}
			lastSessionId = vadSessionId;
			try {
				String filepath1 = filepath+"/"+vadSessionId+"_"+fileIndex
						+ ".pcm";
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][vadToFile] filepath="
						+filepath1 );			
				File file1=new File(filepath1);
				if(file1.length() > MAX_FILE_SIZE){
					fileIndex++;
					writeToFile(data, filepath);
					return;
				}
				if(!file1.exists()){
					file1.createNewFile();
				}	
			  fos = new FileOutputStream(file1, true);
			  fos.write(data);
			  Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][vadToFile] data.length="
						+data.length );	
			  fos.flush();
			} 
			catch (IOException e) {	 
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][vadToFile] e="
						+e );		
			}
			finally{
				if(fos != null)	{
					try {
						fos.close();
					} catch (IOException e) {
						Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][vadToFile] e="
								+e );
					}
				}
			}			
		}
	}

	/**
	 * Only queues message 3, so the stop itself happens later in handleRecordStopped on the
	 * handler thread. The abort flag is stored in listening, and the method always returns true.
	 */
	public synchronized boolean stopListening(boolean abort) {
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()+"]"+"[MscRecognizer][stopListening] ");
		listening = abort;
		sendEmptyMsg(3);
		vadSessionPending = false;
		return true;
	}


	/*
	 *当完成收尾清理工作
	 */
	public void finish() {

		releaseRecorder();

		if (engine != null && sessionId != null&& !sessionId.equals("")) {	
 			endSession(sessionId);
		}
		setState(RecognizerState.exited);
	}

	/**
	 * 录音停止后的处理函数
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws JSONException 
	 */
	synchronized private void handleRecordStopped() throws UnsupportedEncodingException, JSONException {
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
				+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] ");
		releaseRecorder();
		if(vadEnabled){
			if(sessionId != null&&!sessionId.equals("")){
				// A one-byte buffer, because writeAudioGrs returns at once on an empty buffer;
				// arg1 4 is passed as the audio flag for this final write.
				byte[] b=new byte[1];
				recordStopped = true;
				enqueueMsg(obtainMessage(23, 4, 0,b));
			}
			if(audioHandle != ""&&audioHandle != null){
				engine.SCYMTAudioDestory(audioHandle);
				audioHandle = "";
			}	
			
			errorFlag = true;
		}else{
			int[] errorCode = new int[1];
			int[] isLast = new int[1];
			int[] emotionResult = new int[1];
			int[] dataSize = new int[1];
			byte[] retData = new byte[1024];
			byte[] data = new byte[0];		
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
					+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] DEBUG: mtts: "+ engine+ ", iat_sid:"+sessionId);
			if (engine != null && sessionId != null&& !sessionId.equals("")) {
				if(EngineMode.getMode()==1){
					int[] dwErrorCodeReturn = new int[1];
					String cur_result = null;
					long curTime = System.currentTimeMillis();
					if (sessionId == null)
					{
						if (pendingBytes.size() > MAX_BUFFER_SIZE)
						{
							pendingBytes.clear();
						}
						for (byte item : data){
							pendingBytes.add(item);
						}
						
					}
					else
					{		
						// The final block carries no new audio. Any bytes held in pendingBytes are
						// sent in its buffer instead, with the length argument still 0.
						if (pendingBytes.size() == 0)
						{
							cur_result =engine.SCYMTAudioWriteEx(sessionId, data, 0, 4, errorCode, isLast,dwErrorCodeReturn,null);
						}
						else
						{

							for (byte item : data){
								pendingBytes.add(item);
							}
							
							byte[] audioData = new byte[pendingBytes.size()];
							for (int i = 0; i < pendingBytes.size(); i++)   
							{   
							        audioData[i] = pendingBytes.get(i);   
							} 
							
							pendingBytes.clear();
							cur_result =engine.SCYMTAudioWriteEx(sessionId, audioData, 0, 4, errorCode, isLast,dwErrorCodeReturn,null);
						}
						
					}
					// Appends the elapsed milliseconds of the final write to local_isr.txt, but
					// only if the iflyrobot folder already exists; any failure is only logged.
					String s = "sub_sentence_time:" + String.valueOf(System.currentTimeMillis() - curTime) + "\n";
			        try {
			            File logFolder = new File("/sdcard/iflyrobot");
			            if (logFolder.exists()) {
			                BufferedWriter bw = new BufferedWriter(new FileWriter(new File("/sdcard/iflyrobot/local_isr.txt"), true));
			                try {
			                    bw.write(s);
			                } finally {
			                    bw.close();
			                }
			            }
			        } catch (Exception e) {
			        	Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
								+ "e:" + e);
			        }
			        
					// A write error is reported to the listener, but the drain loop below checks
					// its own error array, which starts at 0, so it still polls.
					if (dwErrorCodeReturn[0] != 0) {
						Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
								+ "SCYMTGetResultEx,SCYMTAudioWriteEx error, ret is " + dwErrorCodeReturn[0]);
						if(listener != null){
							listener.onError(new SpeechError(dwErrorCodeReturn[0]));
						}
						Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
								+ "-proc_Msg_Record_Stoped--SCYMTAudioWriteEx--");			
					} else {
						if(isLast[0] != 5)
						{	
							Message messageEx = obtainMessage(4, isLast[0], 0, cur_result);
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
									+ "proc_Msg_Record_Stoped,cur_result is " + cur_result);							
							// If a result (message 4) is already queued, normal priority keeps
							// this one behind it, so results arrive in order; otherwise max
							// priority delivers it first.
							if (hasMessages(4)) {
								dispatchMsg(messageEx, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(messageEx , MessagePriority.max,
										false, 0);
							}
						
						}	
					}
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
							+ "DEBUG: recogStatus[0]: " + isLast[0]);						
					int[] dwErrorCode = {0};
					StringBuffer rg =new StringBuffer();			
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
							+ "SCYMTAudioWriteEx: cur_result: " + cur_result);
					// When the final write already reports status 5, its result is sent as the
					// last message, and the loop below does not run.
					if(isLast[0] == 5 && dwErrorCode[0]== 0)
					{
						Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
								+ "SCYMTAudioWriteEx: cur_result: " + cur_result);	
						rg.append(cur_result);		
						Message messageExEx = obtainMessage(4, 5, 0, cur_result);
						Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] proc_Msg_Record_Stoped, the last msg is " + cur_result);
						if (hasMessages(4)) {
							dispatchMsg(messageExEx, MessagePriority.normal, true,
									0);
						} else {
							dispatchMsg(messageExEx, MessagePriority.max,
									true, 0);
						}				
					}
				
					// Polls with the time_out parameter (default 5) until status 5 or an error.
					// Each parseable result goes out as message 4 with its status; a result that
					// is not JSON is logged and skipped. rg keeps results whose "result" or
					// "rec_result" text is not empty, and is used only for logging.
					while ((isLast[0] != 5) && (dwErrorCode[0] == 0)) {
						int timeOut = getParam().getInt("time_out", 5); 					
						String result = engine.SCYMTGetResultEx(sessionId, isLast, timeOut, dwErrorCode, null);
						JSONObject json = null;
						try {
							 json = new JSONObject(result);
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
									+ "recording stop result ex: " + json.toString());
							String msg = null;
							if(json.has("result")){
								msg = json.getString("result");
							}else if(json.has("rec_result")){
								msg = json.getString("rec_result");
							}
							
							if(msg != null && msg.length() > 0){
								rg.append(result);	
							}
							
							Message message = obtainMessage(4, isLast[0], 0, result);
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
									+ "proc_Msg_Record_Stoped, the last msg is " + result);	
							if (hasMessages(4)) {
								dispatchMsg(message, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(message, MessagePriority.max,
										false, 0);
							}
						} catch (JSONException e) {
							Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
									+ "e=" + e);
							
						} 
					} 
					if(dwErrorCode[0] != 0){
						Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
								+ "SCYMTGetResultEx,SCYMTGetResultEx error, ret is " + dwErrorCode[0]);
						if(listener != null){
							listener.onError(new SpeechError(dwErrorCode[0]));
						}
						Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
								+ "-proc_Msg_Record_Stoped--SCYMTGetResultEx--");
					}
					String lastResult = new String(rg.toString().getBytes(), "UTF-8") ;			
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
							+ "proc_Msg_Record_Stoped, the last msg is " + lastResult);
					// In mode 1 endSession also calls onEndOfSpeech on the listener.
					endSession(sessionId);
				}else{
					// Mode 0 collects all remaining results and sends them as one final message. A
					// missing "result" key makes getString throw JSONException, which leaves this
					// method.
					engine.SCYMTAudioWrite(sessionId, data, 0,
							4, errorCode, isLast, emotionResult,
							retData, dataSize);

					int[] dwErrorCode = {0};
					StringBuffer rg = new StringBuffer();
					while ((isLast[0] != 5) && (dwErrorCode[0] == 0)) {
						String result = engine.SCYMTGetResult(sessionId, isLast, dwErrorCode);
						JSONObject json = null;
						try {
							json = new JSONObject(result);
						} catch (JSONException e) {
							Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
									+ "e=" + e);		
						}
						if (json == null) {
							continue;
						}
						String msg = json.getString("result");
						if (msg != null && msg.length() != 0) {
							rg.append(result);
						} 
						
						Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
								+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
								+ "recording stop: " + msg);
					}		
					String lastResult = new String(rg.toString().getBytes(), "UTF-8");
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
							+ "the last msg is " + lastResult);
					// Status 5 makes handleResultMessage pass isLast=true, and notifyResult then
					// calls exit(null).
					Message message = this.obtainMessage(4, 5, 0, lastResult.getBytes());				
					if (hasMessages(4)) {
						dispatchMsg(message, MessagePriority.normal, false,
								0);
					} else {
						dispatchMsg(message, MessagePriority.max, false, 0);
					}			
					endSession(sessionId);	
					sessionId = "";
				}
			}	else{
				Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
						+ "]" + "[MscRecognizer][proc_Msg_Record_Stoped] "
						+ "SCYMTAudioWrite error, " + "mtts or iat_sid error");
				// endSession checks the sessionId field itself, so with an empty id this returns
				// without doing anything.
				endSession(sessionId);
			}
			onRecordStopDone();
		}
		
	}

	@Override
	public void cancel(boolean listener) {

		if (listener) {
			if (isRunning() && this.listener != null) {
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
						+ "]" + "[MscRecognizer][cancel] onError:20017");
				this.listener.onError(new SpeechError(20017));
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
						+ "]" + "[MscRecognizer][cancel] -cancel--cancel--");
			}
		}
		
		releaseRecorder();

		if (getState() == RecognizerState.recording) {
			listening = true;
		}
		
		if (engine != null && sessionId != null&& !sessionId.equals("")) {
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
					+ "]" + "[MscRecognizer][cancel] cancel MSG_RECORD_STOPD");
				sendEmptyMsg(3);
			 	
		} 
		super.cancel(listener);
	}

	public void onStarted() {

	}

	@Override
	protected void handleEndOfSpeechError(SpeechError error) {
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "]" + "[MscRecognizer][onEnd] onSessionEnd");

		releaseRecorder();

		if (engine != null && sessionId != null&& !sessionId.equals("")) {		
			endSession(sessionId);
			sessionId = "";
		}

		super.handleEndOfSpeechError(error);

		if (listener != null) {
			// cancelled comes from BaseRecognizer; on a cancel only a log line is written and the
			// listener is not called.
			if (cancelled) {
				Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
						+ "]" + "[MscRecognizer][onEnd] "
						+ "RecognizerListener#onCancel");
			} else {
				Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
						+ "]" + "[MscRecognizer][onEnd] RecognizerListener#onEnd");
				if (error != null) {
					Bundle resultData = new Bundle();
					resultData.putString("session_id",
							getSessionId());
					listener.onEvent(20001, 0, 0, resultData);
					Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][onEnd] onError:" + error);
					listener.onError(error);
				}
			}
		}

		listener = null;

	}

	/**
	 * Acts only in the recording state: it tells the listener that speech ended, then queues the
	 * stop with abort false.
	 */
	public void handleEndOfSpeech() {
		if (RecognizerState.recording == getState()) {
			if (listener != null){
				if(vadEnabled){errorFlag = true;}
				listener.onEndOfSpeech();
			}
			stopListening(false);
		}
	}
	
	/**
	 * Sends event 20001 with the session id before onResult. Unlike notifyResult, it does not exit
	 * on the last result; the session is ended by the paths that drain results.
	 */
	private void notifyResultEx(boolean isLast, String msg) {
		lastResultTime = SystemClock.elapsedRealtime();
		if (listener != null) {
			String sessionId = getSessionId();
			Bundle resultData = new Bundle();
			resultData.putString("session_id", sessionId);
			listener.onEvent(20001, 0, 0, resultData);
			
			RecognizerResult reresult = new RecognizerResult(msg);
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
					+ "]" + "[MscRecognizer][notifyResultEx] "
					+ "onResult--reresult：" + reresult +"isLast" + isLast);
			listener.onResult(reresult, isLast);
		}
		
		
	}

	/**
	 * Decodes the bytes as UTF-8; null or empty input gives an empty result string. The last
	 * result calls exit(null) even when no listener is attached.
	 */
	private void notifyResult(boolean isLast, byte[] result)
			throws UnsupportedEncodingException {
		lastResultTime = SystemClock.elapsedRealtime();
		String msg = "";
		if (result != null && result.length > 0) {
			msg = new String(result, "utf-8");
		}
		if (listener != null) {
			String sessionId = getSessionId();
			Bundle resultData = new Bundle();
			resultData.putString("session_id", sessionId);
			listener.onEvent(20001, 0, 0, resultData);
			
			RecognizerResult reresult = new RecognizerResult(msg);
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
					+ "]" + "[MscRecognizer][notifyResult] "
					+ "onResult--reresult：" + reresult +"isLast" + isLast);
			listener.onResult(reresult, isLast);
		}
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "]" + "[MscRecognizer][notifyResult] "
				+ "msc result time:"+System.currentTimeMillis());
		if (isLast) {
			exit(null);
		}
	}

	@Override
	protected void parseParam() {

		audioSource = getParam().getInt("audio_source",
				MediaRecorder.AudioSource.MIC);
		filterBytesRemaining = getParam().getInt("filter_audio_time", 0)
				* ((getParam().getInt("sample_rate", sampleRate) / 1000) * 16 / 8);
		speechTimeout = getParam().getInt("speech_timeout", speechTimeout);
		notifyRecordData = getParam().getBoolean("notify_record_data", false);
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "]" + "[MscRecognizer][onParseParam] mSpeechTimeOut=" + speechTimeout);
		super.parseParam();
	}

	@Override
	protected void handleError(SpeechError error) {
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
				+ "]" + "[MscRecognizer][onMsgProcError] onError:" + error);
		listener.onError(error);
		finish();
	}

	/**
	 * Event 22003 is sent only when a recorder actually existed and was stopped.
	 */
	private void releaseRecorder() {
		if (null != recorder) {
			recorder.stopRecord(true);
			recorder = null;

			if (null != listener) {
				listener.onEvent(22003, 0, 0, null);
			}
		}
	}
	
	/**
	 * Static and synchronized, so every instance shares one lock. Each call opens the file in
	 * append mode (creating it if absent), writes, and closes it; I/O errors are only printed.
	 */
	public synchronized static void appendToFile(File file, byte[] data){
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file, true);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * savePcmEnabled turns on once both the parameter text mentions savePcm and the engine value
	 * is non-blank; it is never turned off here. The VAD path only queues and optionally dumps the
	 * buffer. The other path writes it straight to the engine.
	 */
	protected synchronized void uploadData(byte[] data, boolean bVad) throws SpeechError {	
		String tmpSavePcm = engineParams.getString("savePcm");
		if(paramsText.indexOf("savePcm") != -1 && tmpSavePcm != null && !tmpSavePcm.trim().equals("")){
			savePcmEnabled = true;
		}
		notifyVolume(data, calcVolume(data,data.length));
		if(bVad){			
			audioQueue.offer(data);
			if(savePcmEnabled){
				appendToFile(dataPcmFile, data);
			}
			if (engine == null) {
				return;
			}
		}else{
			int[] errorCode = new int[1];
			int[] isLast = new int[1];
			int[] emotionResult = new int[1];
			int[] dataSize = new int[1];
			byte[] retData = new byte[2048];
			
			// 2: continued data, 1: first block of the session
			int audioFlag = 2;
			// The engine receives flag 1 for the first block and 2 for every later one; listeners
			// get event 22002 with that first block.
			if (!firstDataSent) {				
				firstDataSent = true;
				
				if (listener != null) {
					listener.onEvent(22002, 0, 0, null);
				}
				audioFlag = 1;
	
				
			} 
			
	
			// With no open session the buffer is not written to the engine or kept.
			if (engine != null && sessionId != null
					&& !sessionId.equals("")) {
				int ret;
				if(EngineMode.getMode()==1){	
					int[] dwErrorCodeReturn = new int[1];
					if(outputParam != null && outputDir != null){
						writeVadToFile(data, outputDir);
					}
					String cur_result = engine.SCYMTAudioWriteEx(sessionId, data, data.length, audioFlag, errorCode, isLast, dwErrorCodeReturn,null);
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][uploadData] "+" asrResult:"+cur_result);	
					
					// The perf log's ts value is uploaded bytes divided by the recorder's bytes
					// per millisecond, which gives the milliseconds of audio sent.
					uploadedBytes = uploadedBytes + data.length;
					if(recorder != null){
						Logs.perf(startTimeMillis,
								"[" + Thread.currentThread().getName() + "]"
					            + "[MscRecognizer][uploadData] "
									+ "SEND DATA: " + uploadedBytes
									+ ", ts:" + ((float) uploadedBytes
											/ recorder.getBytesPerMillisecond()));
					}
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][uploadData] "+" recogStatus:"+isLast[0]);	
					// Status 5 ends the session at once, but the result check below still runs,
					// and it only forwards status 0.
					if(isLast[0] == 5){
						finish();
					}
					ret = dwErrorCodeReturn[0];
					// Forwards an intermediate result only when the write succeeded, the status is
					// 0, and the text is not empty.
					if(dwErrorCodeReturn[0] == 0&&isLast[0] == 0&&!TextUtils.isEmpty(cur_result))
					{
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][uploadData] "+" ex result:"+cur_result);	
							Message msg = this.obtainMessage(4, 0, 0, cur_result);
							if (hasMessages(4)) {
								dispatchMsg(msg, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(msg, MessagePriority.max, false, 0);
							}	
					}
					
				}else {
					
					
					ret = engine.SCYMTAudioWrite(sessionId, data, data.length,
							audioFlag, errorCode, isLast, emotionResult,
							retData, dataSize);
				
	
					if (ret == 0 && isLast[0] == 0) {
						// Copies exactly dataSize bytes out of the 2048-byte output buffer; an
						// empty copy sends no message.
						byte[] realResult = new byte[dataSize[0]];
						System.arraycopy(retData, 0, realResult, 0, dataSize[0]);
						if (realResult.length != 0) {
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][uploadData] "+" result:"+new String(realResult));	
							Message msg = this.obtainMessage(4,
									0, 0, realResult);
							if (hasMessages(4)) {
								dispatchMsg(msg, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(msg , MessagePriority.max, false,
										0);
							}
						}
					}
				}
	
				// A write error is thrown only while a listener is attached; otherwise it is just
				// logged.
				if (ret != 0) {
					Logs.v("AIPSDK",
							"["
									+ Thread.currentThread().getName()
									+ "]"
									+ "[MscRecognizer][uploadData] "
									+ "SCYMTAudioWrite error, ret is "
									+ ret);
					if (listener != null) {
						throw new SpeechError(ret);
					}
				}
			}
		}			
	}
	/**
	 * Handles message 24, which is a VAD write with the flag from arg1. Unlike writeAudioGrs, it
	 * never throws on an engine error; it stops recording by queuing message 3.
	 */
	protected void writeAudio(Message msg, int AudioFlag) {
		int[] errorCode = new int[1];
		int[] isLast = new int[1];
		int[] emotionResult = new int[1];
		int[] dataSize = new int[1];
		byte[] retData = new byte[2048];
		byte[] data =(byte[]) msg.obj;
		if (data == null || data.length == 0) {
			return;
		}
		if (engine != null && sessionId != null
				&& !sessionId.equals("")) {
				int ret;
				if(EngineMode.getMode()==1){	
					int[] dwErrorCodeReturn = new int[1];
					if(savePcmEnabled){
						appendToFile(ahPcmFile,data);
					}
					if(outputParam != null && outputDir != null){
						writeToFile(data, outputDir);
					}
					String cur_result = engine.SCYMTAudioWriteEx(sessionId, data, data.length, AudioFlag, errorCode, isLast, dwErrorCodeReturn,null);
					if(savePcmEnabled){
						appendToFile(endPcmFile,data);
					}
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][auw] "+" asrResult:"+cur_result);	
					
					uploadedBytes = uploadedBytes + data.length;
					if(recorder != null){
						Logs.perf(startTimeMillis,
								"[" + Thread.currentThread().getName() + "]"
					            + "[MscRecognizer][uploadData] "
									+ "SEND DATA: " + uploadedBytes
									+ ", ts:" + ((float) uploadedBytes
											/ recorder.getBytesPerMillisecond()));
					}
					if(isLast[0] == 5){
						finish();
					}
					ret = dwErrorCodeReturn[0];
					if(dwErrorCodeReturn[0] == 0&&isLast[0] == 0&&!TextUtils.isEmpty(cur_result))
					{
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][auw] "+" ex result:"+cur_result);	
							Message msg1 = this.obtainMessage(4, 0, 0, cur_result);							
							if (hasMessages(4)) {
								dispatchMsg(msg1, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(msg1, MessagePriority.max, false, 0);
							}	
					}
				}else {
					ret = engine.SCYMTAudioWrite(sessionId, data, data.length,
							AudioFlag, errorCode, isLast, emotionResult,
							retData, dataSize);

					if (ret == 0 && isLast[0] == 0) {
						byte[] realResult = new byte[dataSize[0]];
						System.arraycopy(retData, 0, realResult, 0, dataSize[0]);
						if (realResult.length != 0) {
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][auw] "+" result:"+new String(realResult));	
							Message msg1 = this.obtainMessage(4,
									0, 0, realResult);
							if (hasMessages(4)) {
								dispatchMsg(msg1, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(msg1, MessagePriority.max,
										false, 0);
							}
						}
					}
				}

				if (ret != 0) {
					Logs.v("AIPSDK",
							"["
									+ Thread.currentThread().getName()
									+ "]"
									+ "[MscRecognizer][auw] "
									+ "SCYMTAudioWrite error, ret is "
									+ ret);
					if (listener != null) {
						// The SpeechError is caught straight away, so the only effects are the
						// printed stack trace, errorFlag and the queued stop.
						try {
							if(vadEnabled){
								errorFlag = true;
							}
							throw new SpeechError(ret);
						} catch (SpeechError e) {
							e.printStackTrace();
							sendEmptyMsg(3);
						}
					}
				}
			}
	}
	
	/**
	 * Handles message 23, which is a VAD write followed, in mode 1, by polling results until
	 * status 5. After that it ends the engine session directly and clears sessionId, without
	 * changing the recognizer state.
	 */
	protected void writeAudioGrs(Message msg, int AudioFlag) throws SpeechError {
		int[] errorCode = new int[1];
		int[] isLast = new int[1];
		int[] emotionResult = new int[1];
		int[] dataSize = new int[1];
		byte[] retData = new byte[2048];
		byte[] data =(byte[]) msg.obj;
		if (data == null || data.length == 0) {
			return;
		}
		if (engine != null && sessionId != null
				&& !sessionId.equals("")) {
				int ret;
				if(EngineMode.getMode()==1){
					int[] dwErrorCodeReturn = new int[1];
					if(savePcmEnabled){
						appendToFile(ahPcmFile,data);
					}
					if(outputParam != null&&outputDir!=null){
						writeToFile(data, outputDir);
					}
					
					String cur_result = engine.SCYMTAudioWriteEx(sessionId, data, data.length, AudioFlag, errorCode, isLast, dwErrorCodeReturn,null);
					if(savePcmEnabled){
						appendToFile(endPcmFile,data);
					}
					Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
							+ "]" + "[MscRecognizer][auw_grs_sse] "+" asrResult:"+cur_result);	
					uploadedBytes = uploadedBytes + data.length;
					if(recorder != null){
						Logs.perf(startTimeMillis,
								"[" + Thread.currentThread().getName() + "]"
					            + "[MscRecognizer][auw_grs_sse] "
									+ "SEND DATA: " + uploadedBytes
									+ ", ts:" + ((float) uploadedBytes
											/ recorder.getBytesPerMillisecond()));
					}
					if(isLast[0] == 5){
						finish();
					}
					ret = dwErrorCodeReturn[0];
					if(dwErrorCodeReturn[0] == 0&&isLast[0] == 0&&!TextUtils.isEmpty(cur_result))
					{
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][auw_grs_sse] "+" asrResult:"+cur_result);	
							Message msg1 = this.obtainMessage(4, 0, 0, cur_result);						
							
							if (hasMessages(4)) {
								dispatchMsg(msg1, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(msg1, MessagePriority.max, false, 0);
							}
					}
	
						// The write's error array is reused here, so a failed write skips the loop
						// and is thrown by the check below. The getString calls only read the
						// keys; every parsed result is forwarded whatever its text.
						while ((isLast[0] != 5) && (dwErrorCodeReturn[0] == 0)) {
							int timeOut = getParam().getInt("time_out", 5); 					
							String result = engine.SCYMTGetResultEx(sessionId, isLast, timeOut, dwErrorCodeReturn, null);
							JSONObject json = null;
							try {
								 json = new JSONObject(result);
								Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
										+ "]" + "[MscRecognizer][auw_grs_sse] "
										+ "auw_grs_sse result ex: " + json.toString());
								if(json.has("result")){
									json.getString("result");
								}else if(json.has("rec_result")){
									json.getString("rec_result");
								}
								
								Message message = obtainMessage(4, isLast[0], 0, result);
								Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
										+ "]" + "[MscRecognizer][auw_grs_sse] "
										+ "auw_grs_sse, the last msg is " + result);	
								if (hasMessages(4)) {
									dispatchMsg(message, MessagePriority.normal, false,
											0);
								} else {
									dispatchMsg(message, MessagePriority.max,
											false, 0);
								}
							} catch (JSONException e) {
								Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
										+ "]" + "[MscRecognizer][auw_grs_sse] "
										+ "e=" + e);
								
							} 
						} 
						if(dwErrorCodeReturn[0] != 0){
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][auw_grs_sse] "
									+ "SCYMTGetResultEx,SCYMTGetResultEx error, ret is " + dwErrorCodeReturn[0]);
							if(listener != null){
								if(vadEnabled){
									errorFlag = true;
								}
								throw new SpeechError(dwErrorCodeReturn[0]);
							}
							Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][auw_grs_sse] "
									+ "-proc_Msg_Record_Stoped--SCYMTGetResultEx--");
						}
						
						if(recordStopped){
							if(vadEnabled){
								errorFlag = true;
							}
							listener.onEndOfSpeech();
						}							
					
					
				
					// With sessionId cleared, later writeAudio and writeAudioGrs calls return
					// without doing anything until a new session id is set.
					engine.SCYMTSessionEndEx(sessionId);
					sessionId = "";
				}
				else{
					ret = engine.SCYMTAudioWrite(sessionId, data, data.length,
							AudioFlag, errorCode, isLast, emotionResult,
							retData, dataSize);

					if (ret == 0 && isLast[0] == 0) {
						byte[] realResult = new byte[dataSize[0]];
						System.arraycopy(retData, 0, realResult, 0, dataSize[0]);
						if (realResult.length != 0) {
							Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
									+ "]" + "[MscRecognizer][auw_grs_sse] "+" result:"+new String(realResult));	
							Message msg1 = this.obtainMessage(4,
									0, 0, realResult);
							if (hasMessages(4)) {
								dispatchMsg(msg1, MessagePriority.normal, false,
										0);
							} else {
								dispatchMsg(msg1, MessagePriority.max,
										false, 0);
							}
						}
					}
				}

				if (ret != 0) {
					Logs.v("AIPSDK",
							"["
									+ Thread.currentThread().getName()
									+ "]"
									+ "[MscRecognizer][auw_grs_sse] "
									+ "SCYMTAudioWrite error, ret is "
									+ ret);
					if (listener != null) {
						if(vadEnabled){
							errorFlag = true;
						}
						throw new SpeechError(ret);
					}
				}
			}
	}

	@Override
	public void onBuffer(byte[] buffer, int offset, int len) {
		if (buffer != null && len > 0 && buffer.length >= len && len > 0) {
			if (isRunning() ) {
				if (!hasAudioInput) {
					hasAudioInput = true;
				}
				if (filterBytesRemaining > 0) {
					if (filterBytesRemaining >= len) {
						filterBytesRemaining -= len;
					} else {
						byte[] newBuffer = new byte[len - filterBytesRemaining];
						System.arraycopy(buffer, offset + filterBytesRemaining,
								newBuffer, 0, len - filterBytesRemaining);
						

						enqueueMsg(obtainMessage(2, newBuffer));

						filterBytesRemaining = 0;
					}
				} else {
					byte[] newBuffer = new byte[len];
					System.arraycopy(buffer, offset, newBuffer, 0, len);
					enqueueMsg(obtainMessage(2, newBuffer));
				}
			}			
		}
	}


	@Override
	public void onError(SpeechError error) {
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
					+ "]" + "[MscRecognizer][onError] onError:" + error);
			listener.onError(error);		
	}

	@Override
	public void onStart(boolean bStart) {
	}

	@Override
	public void onRelease() {
		if(recorder != null && recorder instanceof FilePcmRecorder){	
			stopListening(true);
		}		
	}


	@Override
	public String getSessionId() {
		return TextUtils.isEmpty(sessionId) ? "" : sessionId;
	}
	
	
	/**
	 * Ends the session named by the sessionId field; the sid argument is not read. Both modes set
	 * the state to exited, but only mode 1 also calls onEndOfSpeech.
	 */
	private void endSession(String sid){
		Logs.perf(startTimeMillis, "[" + Thread.currentThread().getName()
				+ "]" + "[MscRecognizer][sessionEnd] ");
		if(engine == null || sessionId == null|| sessionId.equals("")){
			return;
		}	
		if(EngineMode.getMode()==1){
			
			engine.SCYMTSessionEndEx(sessionId);
			setState(RecognizerState.exited);
			if(listener != null){
				if(vadEnabled){
					errorFlag = true;
				}
				listener.onEndOfSpeech();
			}
		}
		else{	
			engine.SCYMTSessionEndEx(sessionId);
			setState(RecognizerState.exited);
		}
		sessionId = "";
		uploadedBytes = 0;
		Logs.perf(startTimeMillis, "[" + Thread.currentThread().getName()
				+ "]" + "[MscRecognizer][sessionEnd] "
				+ "session end... ");
	}
	
	/**
	 * Computes 10·log10(sum of squared samples / size), where size is the byte count. For two
	 * samples of 100 from four bytes: 20000/4 = 5000, giving 36.99, returned as 36. Silence gives
	 * log10(0), which is infinite, so it returns 1; negative values return 0.
	 */
	private int calcVolume(byte[] audioData, int size) {
		short[] data = AudioConverter.getInstance().bytesToShorts(audioData);
		long sum = 0;
		for (int i = 0; i < data.length; ++i) {
			sum += data[i] * data[i];
		}
	
		double power = Math.log10((double) sum / (double) size) * 10D;
		if (Double.isInfinite(power)) {
			power = 1.0D;
		}
		return (int) (power > 0.0D ? power : 0.0D);
	}
	File currentFile = null;
	/**
	 * Creates the directory, then opens and closes an append stream to create id_fileIndex.pcm,
	 * using vadSessionId in VAD mode. It returns false only on FileNotFoundException; any other
	 * IOException still returns true.
	 */
	public boolean setSavePath(String path) {
		boolean result = true;
		File outDir = new File(path);
		if (!outDir.exists()) {
			outDir.mkdirs();
		}
		try {
			if(vadEnabled){
				currentFile = new File(outDir, vadSessionId +"_" + fileIndex + ".pcm");
			}else{
				currentFile = new File(outDir, sessionId +"_" + fileIndex + ".pcm");
			}	
			new FileOutputStream(currentFile, true).close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	

}
