/*
 * Looks up error texts in the Simplified Chinese, English or Traditional Chinese tables, according
 * to a static locale that defaults to Locale.CHINA.
 */
package unnamed;

import java.util.Locale;

public class LocaleStrings {
	static private Locale locale = Locale.CHINA;

    static public String getErrorMessage(int nType){
    	String[] errorStrings = ChineseStrings.errorStrings;
    	// This is an exact Locale.equals match, so any other locale, such as en_GB, falls back to
    	// the Chinese tables.
    	if(locale.equals(Locale.US)){
    		errorStrings = EnglishStrings.errorStrings;
    	}else if(locale.equals(Locale.TRADITIONAL_CHINESE)){
    		errorStrings = TraditionalChineseStrings.errorStrings;
    	}
    	
		// Codes of 0 or below, or past the end of the table (for example 68 under US), return
		// errorLabels[1], "Unexpected error".
		if (nType > 0 && nType < errorStrings.length) {
			return errorStrings[nType];
		} else {
			return getErrorLabel(1);
		}
	}

	static public String getErrorLabel(int nType){
    	String[] errorLabels = ChineseStrings.errorLabels;
    	if(locale.equals(Locale.US)){
    		errorLabels = EnglishStrings.errorLabels;
    	}else if(locale.equals(Locale.TRADITIONAL_CHINESE)){
    		errorLabels = TraditionalChineseStrings.errorLabels;
    	}
    	
		if (nType < 0 || nType >= errorLabels.length) {
			return "";
    	}

		return errorLabels[nType];
	}
}
