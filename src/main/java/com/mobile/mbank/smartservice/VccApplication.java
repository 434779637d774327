package com.mobile.mbank.smartservice;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The smart service's hold on the app: its context, and the prompt video of the self-help
 * recording, put at VccConstants.SelfHelpFilePath from the bundle's raw resource the first time.
 */
public class VccApplication {
    public static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        File prompt = new File(VccConstants.SelfHelpFilePath);
        if (prompt.exists()) {
            return;
        }
        prompt.getParentFile().mkdirs();
        try (InputStream in = sContext.getResources().openRawResource(R.raw.b);
             OutputStream out = new FileOutputStream(prompt)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            prompt.delete();
        }
    }
}
