package com.iflytek.local_ivw;

/**
 * All members are static native methods; the class keeps no Java-side state.
 */
public class local_ivw {
	static {
		// These loads run once, when the class is first initialized, before any native method can
		// be called. If a library cannot be found, the UnsatisfiedLinkError escapes the
		// initializer and every later use of the class fails with NoClassDefFoundError.
		System.loadLibrary("local_ivw");
		// The libraries load in this fixed order, and one that loaded earlier stays loaded even if
		// a later load fails.
		System.loadLibrary("w_ivw");
		System.loadLibrary("w_ivwgram");
	}
	/**
	 * starting wakeup voice interaction
	 * 
	 * @param szSessionID
	 *            Session ID
	 * @param szParams
	 *            parameters in Json format
	 * @param ivwListener
	 *            listener
	 */
	public static native int wIvwStart(String szSessionID, String szParams,
			ivwListener ivwListener);
	
	/**
	 * changing parameters during execution
	 * 
	 * @param szSessionID
	 *            Session ID
	 * @param key
	 *            Parameter Key
	 * @param szValue
	 *            Parameter Value
	 */
	public static native int wIvwSetparams(String szSessionID, String key,
			String szValue);

	/**
	 * query runtime parameters
	 * 
	 * @param szSessionID
	 *            Session ID
	 * @param key
	 *            Parameter Key
	 * @param szValue
	 *            Parameter Value
	 */
	public static native int wIvwGetparam(String szSessionID, String key,
			String szValue, int[] outlen);

	/**
	 * unregistered callback
	 * 
	 * @param szSessionID
	 *            Session ID
	 * @param key
	 *            Parameter Key
	 */
	public static native int wIvwUnregistercallback(String szSessionID,
			String key);

	/**
	 * end a session
	 *
	 * @param szSessionID
	 *            Session ID
	 */
	public static native int wIvwDestoryinst(String szSessionID);

	/**
	 * Initialize wakeup engine
	 *
	 * @param szResPath
	 *            resource path
	 */
	public static native int wIvwInit(String szResPath);

	/**
	 * create an engine session
	 *
	 * @param szSessionPrefix
	 *            prefix
	 */
	public static native String wIVWCreantinst(String szSessionPrefix);

	/**
	 * adding resources
	 * 
	 * @param iResType
	 *            type
	 * @param szKeyWord
	 *            keyword
	 * @param pucResData
	 *            resource data
	 * @param dataLen
	 *            resource data length
	 * @param iFreeData
	 *            reserved
	 */
	public static native int wIvwResourceadd(int iResType, String szKeyWord,
			byte[] pucResData, int dataLen, int iFreeData);

	/**
	 * delete resources
	 * 
	 * @param iResType
	 *            type
	 * @param szKeyWord
	 *            keyword
	 */
	public static native int wIvwResourcedel(int iResType, String szKeyWord);

	/**
	 * writing audio data
	 * 
	 * @param szSessionID
	 *            session ID
	 * @param pucSoundData
	 *            audio data
	 * @param iDataLen
	 *            audio data length
	 */
	public static native int wIvwAudiowrite(String szSessionID,
			byte[] pucSoundData, int iDataLen);

	/**
	 * uninitialize wakeup engine
	 */
	public static native int wIvwUninit();

}
