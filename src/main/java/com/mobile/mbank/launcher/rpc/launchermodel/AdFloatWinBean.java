/*
 * Holds a version string and a list of AdPicBean pictures.
 */
package com.mobile.mbank.launcher.rpc.launchermodel;

import java.util.List;

public class AdFloatWinBean {
    public String floatWinVersion;
    public List<AdPicBean> adFloatWinPics;
}
