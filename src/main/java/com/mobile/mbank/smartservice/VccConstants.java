package com.mobile.mbank.smartservice;

import android.os.Environment;

import java.io.File;

public class VccConstants {
    /** The prompt video played while the self-help recording runs. */
    public static final String SelfHelpFilePath = Environment.getExternalStorageDirectory()
            + File.separator + "smartservice" + File.separator + "selfhelp.mp4";
}
