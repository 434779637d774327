/*
 * Decides whether this device may use the NEON native path, through two separate checks. One is a
 * fixed blacklist of lowercase manufacturer and model names, checked against Build values. The
 * other is a marker file on external storage that can force the path off, which toggleForceDisable
 * creates or deletes. The two checks do not call each other, so a caller must combine them.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.os.Build;
import android.os.Environment;

import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FalconNativeSupportHelper {

	private static final String TAG						=	"FalconNativeSupportHelper";

	private static final String LOCAL_NEON_DISABLEFILE	= "alipay/multimedia/.disableNEONNative";
	
	/**
	 * Keys are lowercase manufacturer names; each value is one lowercase, comma-joined string of
	 * model names.
	 */
	private static Map<String, String> sBlackMap_NEON = new HashMap<String, String>();
    static {
    	try {
    		sBlackMap_NEON.put("samsung", "GT-I9103,GT-P7310,GT-P7300,GT-P7510,GT-P5210,GT-P5200".toLowerCase());
    		
    		sBlackMap_NEON.put("hisense", "HS-T96".toLowerCase());

    		sBlackMap_NEON.put("zte", "ZTE U930,ZTE U880F1,ZTE U970".toLowerCase());

    		sBlackMap_NEON.put("motorola", "Xoom,Xoom Wifi,MB860,MB855".toLowerCase());

    		sBlackMap_NEON.put("asus", "Transformer TF101".toLowerCase());
    		
    		sBlackMap_NEON.put("lge", "LG-P990".toLowerCase());
    		
    		sBlackMap_NEON.put("huawei", "HUAWEI P6-T00".toLowerCase());
    		
    		sBlackMap_NEON.put("lenovo", "Lenovo K80M".toLowerCase());
    	} catch (Throwable t) {
			LogUtil.logError(TAG, t);
		}
        
    }

	/**
	 * Any error in the check leaves support at true.
	 */
	public static boolean isDeviceSupportNEONProcess() {
		boolean support = true;

		try {
			if (inNEONBlackList(sBlackMap_NEON)) {
				support = false;
			}

		} catch (Throwable e) {
			LogUtil.logError(TAG, "isSupportNativeProcess error", e);
		}

		return support;
	}

	
	/**
	 * Returns false whenever external storage is not mounted, even if the marker file was created
	 * earlier.
	 */
	public static boolean isForceDisable() {
	       if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File dirFile = new File(Environment.getExternalStorageDirectory(), LOCAL_NEON_DISABLEFILE);
				if (dirFile.exists()) {
					return true;
				}
			}

		return false;
	}
	
    private static boolean inNEONBlackList(Map<String, String> blackMap) {
    	String mfg = Build.MANUFACTURER.toLowerCase();
        // This is a substring test on the joined model string, so a model such as "gt-p73" also
        // matches because "gt-p7310" contains it.
        boolean inBlackList = blackMap.containsKey(mfg) && blackMap.get(mfg).contains(Build.MODEL.toLowerCase());
        LogUtil.logError(TAG, "inNEONBlackList: " + inBlackList + ", [" + Build.MANUFACTURER + "#" + Build.MODEL +"]");
        return inBlackList;
    }
    
    /**
     * Creates the parent folders and an empty marker file, or deletes the marker when disable is
     * false; it does nothing if external storage is not mounted.
     */
    public static void toggleForceDisable(boolean disable) {
    	LogUtil.logDebug(TAG, "toggleForceDisable disable: " + disable);
    	
    	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
    		File dirFile = new File(Environment.getExternalStorageDirectory(), LOCAL_NEON_DISABLEFILE);
    		if (disable) {
    			dirFile.getParentFile().mkdirs();
    			try {
					dirFile.createNewFile();
				} catch (Exception e) {
					LogUtil.logError(TAG, "toggleForceDisable error, " + e);
				}
    		} else if (dirFile.exists()) {
    			dirFile.delete();
    		}
    	}
    }
}
