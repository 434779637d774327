/*
 * Holds a version string and two separate AdPicBean picture lists.
 */
package com.mobile.mbank.launcher.rpc.launchermodel;

import java.util.List;

public class AdSplashBean {
    public String splashVersion;
    public List<AdPicBean> adSplashPics;
    public List<AdPicBean> adSplashPlayPics;
}
