/*
 * Holds the English UI text that LocaleStrings selects when the locale equals Locale.US. The
 * arrays are public, non-final statics, so callers can read or replace entries directly, and their
 * positions must stay aligned with the Simplified and Traditional Chinese tables.
 */
package unnamed;

public class EnglishStrings {
	public static String[] dialogStrings = {
        "Powered by <a href=\"http://help.acme.example/msc/help.html\">Acme</a> ",
        "http://help.acme.example/msc/help.html",
        "I know",
        "Details",
        "Cancel",
        "Done",
        "Settings",
        "More",
        "Restart",
        "Retry",
        "Replay",
        "Request result",
        "1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n4.Severel words can be once",
        "1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n"
    };
	
	/**
	 * Status line texts, in this order: help, connecting, listening, recognizing, fetching audio,
	 * error, synthesis title and uploading.
	 */
	public static String[] statusStrings = {
	    "Help",
	    "Connecting server...",
	    "Speak now",
	    "Getting result...",
	    "Getting audio...",
	    "Error",
	    "Acme TTS",
	    "Uploading data"
	};
	
  /**
   * Entries fall into groups: network, engine and account errors at 1 to 32, picture and
   * paper-scoring errors at 33 to 42, face checks at 43 to 50, model input errors at 51 to 56, and
   * audio and voice-model errors at 57 to 67. Inserting an entry in one language but not the
   * others shifts every later message out of line.
   */
  public static String[] errorStrings = {
      "",
      "Network failure",
      "Connect timeout",
      "Invalid network connection",
      "Permission denied",
      "Invalid result",
      "Connect to server failed",
      "Invalid parameter",
      "Unexpected error",
      "Recording failed",
      "No match",
      "No speech detected",
      "Coding error",
      "Invalid text",
      "Open file failed",
      "Audioplayer error",
      "Out of memory",
      "Text overflow",
      "Login check failed",
      "Network is busy",
      "Invalid data",
      "Invalid grammar",
      "Local resource failed",
      "invalid user",
      "invalid password",
      "Permission denied VoiceApp",
      "Browser not installed",
      "engine busy,please wait",
      "engine init fail",
      "engine not installed",
      "local engine error",
      "script error",
      "invalid authorization",

      "No picture detected",
      "Picture no content",
      "Silent or low volume",
      "Noisy or short audio",
      "Not paper data",
      "Wrong paper content",
      "Wrong audio format",
      "Other data exception",
      "Wrong paper format",
      "Exist unlisted word",
		
      "Face not detected",
      "Face inclined to left",
      "Face inclined to right",
      "Face clockwise rotated",
      "Face anti-clockwise rotated",
      "Wrong image size",
      "Abnormal illumination",
      "Face occultation",
      
      "Invalid model",
      "Illegal input type",
      "Incomplete input",
      "Too much input data",
      "Kernel exception",
      "Rgn exceeded 9",

      "Truncated sonic wave",
      "Too much noise",
      "Low volume",
      "Zero audio",
      "Short audio",
      "Mismatching audio",
      "No enough audio",
      "No model found in hbase",
      "Model not found",
      "Model already existed",
      "Model is training"
      
  }; 
	
  /**
   * Index 0 is a caption for error displays, and index 1 is the fallback text that getErrorMessage
   * returns for an out-of-range code.
   */
  public static String[] errorLabels = {
      "Error code",
      "Unexpected error"
  };
}
