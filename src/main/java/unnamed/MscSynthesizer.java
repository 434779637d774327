/*
 * Runs one text-to-speech session on the BaseRecognizer handler thread. startSynthesis stores the
 * text and callback. handleMessage sends message 0 to proc_Msg_Start, which posts 1.
 * proc_Msg_SessionBegin opens an engine session, applies voice and pending parameters, puts the
 * text and posts 5. proc_Msg_Tts_Audio then pulls audio in a loop, batching chunks in audioChunks
 * and handing each batch to the callback with a progress percentage; exit(null) finishes the run
 * and onEnd closes the session. sessionId, text, audioChunks, textPosition and segmentStart are
 * shared across these steps, so the steps must run in this order on one thread.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.util.ResourceUtil;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.mt_scylla.mt_scylla;
import com.iflytek.util.Logs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MscSynthesizer extends BaseRecognizer {
	private Context context;
	public static int sessionCount = 0;
	public static int errorCount = 0;

	private String	localPath;
	private long	startTime;
	private String	text = "";
	private SynthesisCallback callback = null;
	private ArrayList<byte[]> audioChunks = null;
	/**
	 * Progress value of the last chunk added to audioChunks. It grows by 5 per chunk and is also
	 * used as the end position of each batch.
	 */
	private int textPosition = 0;
	/**
	 * Start index in text of the batch now gathering in audioChunks; flushAudio advances it.
	 */
	private int segmentStart = 0;
	
	private mt_scylla engine = null;
	private String sessionId = "";
	
	private String sessionParams;
	private StringBuilder spellBuffer = null;
	private boolean spellInfoEnabled = false;
	private int bufferTime = -1; // tts_buffer_time; when >= 0 every audio chunk is flushed at once
	HashParam params;
	private int retryCount = 0; //合成出错时的重试计数
	private String pendingParam = ""; //待处理参数
	
	/**
	 * newParams must be non-null, because it is split and parsed right away; the res value parsed
	 * from it chooses how resource paths are built.
	 */
	public MscSynthesizer(Context context, HashParam param,
			HandlerThread thread, String newParams) {
		super(context, thread);
		this.context = context;
		params = new HashParam();
		
		audioChunks = new ArrayList<byte[]>();
		spellBuffer = new StringBuilder();
		engine = new mt_scylla();
		
		setParam(param);
		sessionParams = newParams;
		
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][MscSynthesizer] MscSynthesizer-init--:"
				+ System.currentTimeMillis());
		
		
		String[] tempString = sessionParams.split(",");
		
		// Parses the comma-separated session string into the private params map, so res, common,
		// speaker and output come from this string and not from getParam().
		params.putMultiParam(sessionParams);	
		int isCloud = params.getInt("res", 0);
		// res 0 uses resource mode 0, and res 1 or 2 use mode 2. Any other value appends no
		// common_path or speaker_path at all.
		switch(isCloud){
			case 0:
				bindSpeakPath(tempString, 0);
				break;
			case 1:
				bindSpeakPath(tempString, 2);
				break;
			case 2:
				bindSpeakPath(tempString, 2);
				break;
		}
		
		if(param!=null) {
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][MscSynthesizer] getResult:result="
				+ param);
		}
	}

	/**
	 * Appends both path keys to sessionParams even when a name is missing. For example, with only
	 * common set, the string ends in ",common_path=<generated path>,speaker_path=" with an empty
	 * value.
	 */
	private void bindSpeakPath(String[] tempString,int mode){
		String commonPath = "";
		String speakerPath = "";
		switch(mode){
			case 0:
				String common = params.getString("common");
				String speaker = params.getString("speaker");
				if(common!=null){
					commonPath = ResourceUtil.generateResourcePath(context, 0,common);				
				}
				if(speaker!=null){
					speakerPath = ResourceUtil.generateResourcePath(context, 0, speaker);
				}
				break;
			case 2:
				common = params.getString("common");
				speaker = params.getString("speaker");
				if(common!=null){
					commonPath = ResourceUtil.generateResourcePath(context, 2,common);
				}
				if(speaker!=null){
					speakerPath = ResourceUtil.generateResourcePath(context, 2, speaker);
				}
				break;
		}
		String newParams = ",common_path="+commonPath;
		newParams += ",speaker_path="+speakerPath;
		sessionParams = sessionParams + newParams;
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][bindSpeakPath] newParams:newParams" + sessionParams);	
	}
	
	/**
	 * 读取参数
	 */
	@Override
	protected void readBufferTime() {
		// The current value (-1 unless set earlier) is the default, so without tts_buffer_time the
		// audio loop keeps batching chunks instead of flushing each one.
		bufferTime = getParam().getInt("tts_buffer_time", bufferTime);	
		super.readBufferTime();
	}
	
	
	/**
	 * 开始合成
	 */
	public void startSynthesis(String text, SynthesisCallback callback) {
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][startSyn] startSyn:" + System.currentTimeMillis()); 
		if(text!=null) {
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][startSyn] startSyn:" + "text=" + text);
		}
		// The text and callback are stored before validation, so the empty-text path below needs a
		// non-null callback to report 20009.
		this.text = text;
		this.callback = callback;
		
		// Empty text ends here without start(), so no session is opened and onEnd is not reached
		// through this path.
		if (text == null || TextUtils.isEmpty(text)) {
			SpeechError errObj=new SpeechError(20009);
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()  + "][MscSynthesizer][startSyn]  onError:20009");
			this.callback.onError(errObj);
			return;
		}
		// Read before start() so the value is fixed for the whole run.
		spellInfoEnabled = getParam().getBoolean("tts_spell_info", false);
		start();
		
	}
	@Override
	protected void handleMessage(Message msg) throws SpeechError,
			UnsupportedEncodingException, InterruptedException {
		switch (msg.what) {
		
		case 0:
			proc_Msg_Start();
			break;
		case 1:
			proc_Msg_SessionBegin();
			break;
		case 5:
			proc_Msg_Tts_Audio();
			break;
		}
	}

	protected void proc_Msg_Start() {
		Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][proc_Msg_Start] tts msg start:" + System.currentTimeMillis()); 
		getParam().getString("engine_type");
		getParam().getBoolean("net_check", true);

		// Moves straight to session begin.
		sendMsg(1);
	}

	protected void proc_Msg_SessionBegin() throws SpeechError,
			UnsupportedEncodingException {
		if(engine == null){
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
					+ "][MscSynthesizer][proc_Msg_SessionBegin] SCYMTSessionBegin is error, mtscylla not init ");
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()  + "][MscSynthesizer][proc_Msg_SessionBegin]  onError:10111");
			throw new SpeechError(10111);
		}

		Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][proc_Msg_SessionBegin] proc_Msg_SessionBegin:" + System.currentTimeMillis());
		int[] error = new int[1];
		String svc = getParam().getString("svc");
		String type = getParam().getString("type");
		String uid = getParam().getString("uid");
		String vid = getParam().getString("vid");
		String txt_code = getParam().getString("txt_code");
		String test = "svc="+svc+","+"type="+type+","+"uid="+uid+","+"vid="+vid+","+"txt_code="+((txt_code=="" || txt_code==null)?"utf8":txt_code);
		String buildParam = sessionParams;
		String engineType = getParam().getString("engine_type");
		// Extra engine and resource settings are appended after the constructor-built string.
		// tts_res_path is appended as given, so it must already be in key=value form.
		if(engineType != "" && engineType != null){
			buildParam += ",engine_type=" + engineType;
		}
		String ttsResPath = getParam().getString("tts_res_path");
		if(ttsResPath != "" && ttsResPath != null){
			buildParam += "," + ttsResPath;
		}	
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][proc_Msg_SessionBegin] param is " + buildParam);
		if(TextUtils.isEmpty(sessionParams)){
			sessionParams = "svc="+"tts"+","+"type="+"1"+","+"uid="+"YOUR_UID"+","+"aue="+"speex-wb"+","+"vid="+"hym"+",url=tts.example,appid=YOUR_APP_ID";
			buildParam = sessionParams + buildParam;
		}
		
		// A retry reaches here with the previous session still open, so that session is ended
		// first; a failed end is only logged.
		if(sessionId!=null && !TextUtils.isEmpty(sessionId)) {
			int ret = engine.SCYMTSessionEndEx(sessionId);
			if(ret !=0){
				Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
						+ "][MscSynthesizer][proc_Msg_SessionBegin] 会话关闭失败,错误码是" + ret);
			}
			sessionId = "";
			}
		sessionId = engine.SCYMTSessionBeginEx(buildParam, error, null);
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][proc_Msg_SessionBegin] SCYMTSessionBegin is error " + error[0] + " ;sesionid=" + sessionId);
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][proc_Msg_SessionBegin] mListener " + callback);
		// On a begin failure the code goes to onErrorCode, then the whole begin step is re-posted.
		// retryCount is shared with the text-put failures below, so the third failure of either
		// kind throws SpeechError.
		if (0 != error[0]) {
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
					+ "][MscSynthesizer][proc_Msg_SessionBegin] SCYMTSessionBegin is error " + error[0]);
			if (callback != null) {
				callback.onErrorCode(error[0]);
			}
			retryCount++;
			if(retryCount > 2){
				throw new SpeechError(error[0]);
			}
			
			if (isRunning()) {
				sendMsg(1, MessagePriority.normal, false, 15);
			}
			return;
		} 
		
		// Non-local engines get speed, volume and pitch as one semicolon-joined string. For
		// example, speed 50 and pitch 40 with no volume give "6=50;9=40".
		if(!"local".equals(engineType)){
			String speedValue = getParam().getString("speed");
			String param = "";
			if(speedValue != "" && speedValue != null){
				param = "6="+speedValue;
			}
	
			String volumeValue = getParam().getString("volume");
			if(volumeValue != "" && volumeValue != null){
				param = param + (param.length() > 0 ? ";" : "") + "8="+volumeValue;
			}
			
			String pitchValue = getParam().getString("pitch");
			if(pitchValue != "" && pitchValue != null){
				param = param + (param.length() > 0 ? ";" : "") + "9="+pitchValue;
			}
			if(param != ""){
				int[] paramErr = new int[1];
				byte[] psrParamBuffer = new byte[128];
				engine.SCYTTSSetParams(sessionId,param , paramErr, psrParamBuffer);
			}
		}
		

		
		// The length passed to the engine is in UTF-8 bytes, not characters. For example, a
		// two-character Chinese text counts as 6 bytes.
		int textSize = text.getBytes("utf-8").length;	
		
		
		// A parameter set by setParamEx is applied once to the new session and cleared only on
		// success. On failure the error goes to the callback and the text is never put.
		if(!TextUtils.isEmpty(pendingParam)) {
			String paramEx = pendingParam;

				int[] psrParamErrEx = new int[1];
				byte[] psrParamBufferEx = new byte[100];
				
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()  +"][MscSynthesizer][proc_Msg_SessionBegin] paramEx is ： "	+ pendingParam);		
				
				error[0] = engine.SCYTTSSetParams(sessionId, paramEx, psrParamErrEx, psrParamBufferEx);
		
				Logs.v("AIPSDK", "[" + Thread.currentThread().getName()  + "][MscSynthesizer][proc_Msg_SessionBegin] SCYTTSSetParams params is " + pendingParam);
			
				if(error[0]!=0) {
					Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][MscSynthesizer][proc_Msg_SessionBegin] SCYTTSSetParams is error " + error[0] );
					callback.onError(new SpeechError(error[0]));
					return;
				}
				pendingParam = "";
		}
		
		//设置本地保存路径
		if(sessionId!=null){
			setLocalPath();
		}
		// On success the state becomes waitresult and message 5 starts the audio loop; a failure
		// counts toward the same three-failure limit as session begin.
		error[0] = engine.SCYMTTextPutEx(sessionId, text, textSize, null);
		if (0 != error[0]) {
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() 
					+ "][MscSynthesizer][proc_Msg_SessionBegin] SCYMTTextPut is error " + error[0]);
			retryCount++;
			if(retryCount > 2){
				throw new SpeechError(error[0]);
			}
			
			if (isRunning()) {
				sendMsg(1, MessagePriority.normal, false, 15);
			}
		} else {
			setState(RecognizerState.waitresult);
			sendMsg(5);
			updateTimeout();
		}
	}
	

	/**
	 * Pulls audio until the engine reports status 0, an error occurs, or this synthesizer is
	 * cancelled. When no audio is ready it sleeps 10 ms between pulls, and each pull uses a fresh
	 * 1 MiB buffer.
	 */
	protected void proc_Msg_Tts_Audio() throws InterruptedException {
		
		Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][proc_Msg_Tts_Audio] proc_Msg_Tts_Audio:");
		int[] errs = new int[1];
		int[] audio_len = new int[1];
		int[] synth_status = new int[1];
		synth_status[0] = 1;
		
		int progress = 0;
		byte[] realdata = null;
		startTime = System.currentTimeMillis();
		
		while (synth_status[0] != 0 && errs[0] == 0 && !cancelled) {
			audio_len[0] = 0;
			byte[] buffer = new byte[ 1024*1024 ];
			engine.SCYMTAudioGetEx(sessionId, buffer, audio_len, synth_status, errs, null);

			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
					+ "][MscSynthesizer][proc_Msg_Tts_Audio] SCYMTAudioGetEx errorCode:"+errs[0]);
			if (errs[0] != 0) {
				callback.onError(new SpeechError(errs[0]));
				break;
			}
			Logs.perf(startTime, "[" + Thread.currentThread().getName() + "][MscSynthesizer][proc_Msg_Tts_Audio] TTS_TIME");
			
			// progress is a chunk counter in steps of 5, not a measured text offset.
			if (audio_len[0] != 0) {
				progress += 5;

		        realdata = new byte[ audio_len[0] ];
		        System.arraycopy(buffer, 0, realdata, 0, audio_len[0]);
				// push into queue
				if (bufferTime < 0 && textPosition != 0 && progress != textPosition
						&& audioChunks.size() > 0) {
					//更新进度
					flushAudio();
				}
				updateTimeout();
				textPosition = progress;
				audioChunks.add(realdata);
				
				// With a buffer time set, every chunk is flushed as soon as it is added, so
				// audioChunks is empty again by the end of the loop.
				if (bufferTime >= 0) {
					//更新进度
					flushAudio();
				}
			} else {
				Thread.sleep(10);
			}
		}
		Logs.perf(startTime, "[" + Thread.currentThread().getName() + "][MscSynthesizer][proc_Msg_Tts_Audio] TTS_TIME");
		
		// Hands over whatever batch is left. A clean finish reports 100 and end position
		// text.length()-1, for example 19 for a 20-character text. Otherwise the percentage is
		// capped at 99; for example, textPosition 15 with 20 characters gives 75.
		if(null != callback) {	 
			if(errs[0] == 0 && !cancelled){
				callback.onAudioData(audioChunks, 100, segmentStart, text.length()-1,
						spellBuffer.toString(), localPath);	
			}else {
				//合成出错或取消时，不返回100%进度
				int percentage = Math.min(99, textPosition * 100 / text.length());
				callback.onAudioData(audioChunks, percentage, segmentStart, textPosition,
						spellBuffer.toString(), localPath);
			}
			
			// Success here depends only on external storage being mounted; localPath may be null
			// when no output directory was set.
			if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())){
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
						+ "][MscSynthesizer][proc_Msg_Tts_Audio] localPath is  "+localPath);
				callback.onFileSaved(localPath, 0);
			}else{
				callback.onFileSaved(null, -1);
			}
			
		}
		exit(null);
		
	}
	
	
	
	@Override
	public void cancel(boolean notifyError) {
		// 20017 is reported only when asked and while the run is still active, and it is sent
		// before the base cancel runs.
		if(notifyError && isRunning() && callback!=null) {
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][MscSynthesizer][cancel]  onError:20017");
			callback.onError(new SpeechError(20017));
		}
		super.cancel(notifyError);
	}
	
	
	/**
	 * Ends the engine session and clears sessionId before super.onEnd. When not cancelled, err
	 * goes to onError, so a normal exit(null) reaches the callback as onError(null).
	 */
	@Override
	protected void onEnd(SpeechError err) {
		//会话资源释放
		int ret = 0;
		if(!TextUtils.isEmpty(sessionId)) {
			ret = engine.SCYMTSessionEndEx(sessionId);
		}
		if(ret != 0){
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
					+ "][MscSynthesizer][onEnd] 会话关闭失败,错误码是" + ret);
		}
		// Cleared even when ending fails, so a later begin or end does not act on the same id
		// again.
		sessionId = "";
		super.onEnd(err);
		if (null != callback) {
			if (cancelled) {
				Logs.d("AIPSDK", "[" + Thread.currentThread().getName() 
						+ "][MscSynthesizer][onEnd] MscSynthesizer#onCancel");
			} else {
				Logs.d("AIPSDK", "[" + Thread.currentThread().getName()
						+ "][MscSynthesizer][onEnd] MscSynthesizer#onEnd");
				callback.onError(err);
			}
		}
	}
	@Override
	public String getSessionId() {
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][getSessionID] tts_sid:" + sessionId);
		return sessionId;
	}
	
	/**
	 * Hands the current batch to the callback, then starts a fresh list rather than clearing it,
	 * because the callback keeps the list it was given. The percentage is capped at 99 so that
	 * only the final delivery reports 100. For example, textPosition 10 with 40 characters gives
	 * 25 and the next segmentStart is 11. Since textPosition counts chunks, it can pass the text
	 * length: 10 with 4 characters gives 250, which is capped to 99.
	 */
	private void flushAudio() {
		int percentage = Math.min(99, textPosition * 100 / text.length());
		callback.onAudioData(audioChunks, percentage, segmentStart, textPosition,
				spellBuffer.toString(), localPath);
		spellBuffer.delete(0, spellBuffer.length());
		audioChunks = new ArrayList<byte[]>();
		segmentStart = Math.min(textPosition + 1, text.length() - 1);
	}
	
	/**
	 * Only stored here; it takes effect at the next session begin.
	 */
	public void setParamEx(String paramEx){
		Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
				+ "][MscSynthesizer][setParamEx] --setParamEx----"+paramEx);
		pendingParam = paramEx;
	}
	
	/**
	 * Creates missing parent directories and an empty file, truncating any existing one. The path
	 * must contain "/", or the substring call throws.
	 */
	public boolean createFile(String path) {
		
		boolean res = true;
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		String dirPath = path.substring(0, path.lastIndexOf("/"));
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs(); 
		}
		try {
			File fileTmp = new File(dir, fileName);
			FileOutputStream fosTmp = new FileOutputStream(fileTmp); 
			fosTmp.close();  
		} catch (FileNotFoundException e) {
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
					+ "][MscSynthesizer][checkPath] e=" + e);
			e.printStackTrace(); 
			res = false;
		} catch (IOException e) {
			Logs.v("AIPSDK", "[" + Thread.currentThread().getName()
					+ "][MscSynthesizer][checkPath] e=" + e);
			e.printStackTrace();
		}
		return res;
	}
	
	
	/**
	 * Builds <output>/<sessionId>.pcm from the output setting. For example, output "/sdcard/tts"
	 * and session "abc" give "/sdcard/tts/abc.pcm". If that file cannot be created, the name is
	 * placed under ttsAudio on external storage, and that file is not created here. Without
	 * output, localPath is null.
	 */
	public void setLocalPath(){
		String localFileName;
		String output; 
			if(params != null && params.getString("output")!=null && !params.getString("output").trim().equals(""))
			{
				localFileName = sessionId + ".pcm";
				output = params.getString("output");
				Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
						+ "][MscSynthesizer][setLocalPath]  output:" + output);
				String fileName = output + "/" + localFileName;
				if(createFile(fileName))
					localPath = fileName;
				else
					localPath = Environment.getExternalStorageDirectory().getPath()  + "/ttsAudio/" + localFileName;
			}
			else localPath=null;
			Logs.e("AIPSDK", "[" + Thread.currentThread().getName()
					+ "][MscSynthesizer][setLocalPath]  localPath:" + localPath);	
	}
}
