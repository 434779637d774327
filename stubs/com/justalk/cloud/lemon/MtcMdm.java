/*
 * Stand-in for the media device of the JusTalk Cloud media engine: two plain cameras whose picture
 * is one solid colour, renders that show that colour, snapshots written as such a picture, and a
 * self-help recorder whose recording is the prompt video it was mixed with.
 */
package com.justalk.cloud.lemon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MtcMdm {
    private static String[] sRecord;

    public static String[] Mtc_MdmGetCameras() {
        return new String[]{"front", "back"};
    }

    static int colour(String source) {
        if (source == null) return 0xFF607D8B;
        if (source.startsWith("screen")) return 0xFF8E24AA;
        return source.equals("front") ? 0xFF2E7D32 : source.equals("back") ? 0xFF00897B : 0xFF1565C0;
    }

    /** A view showing a video source: a camera, a participant's render or a screen share. */
    public static View Mtc_MdmCreateRender(Context context, String source) {
        View v = new View(context);
        v.setBackgroundColor(colour(source));
        v.setTag(source);
        return v;
    }

    public static int Mtc_MdmSnapshot(String source, String path) {
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(colour(source));
        try (OutputStream out = new FileOutputStream(path)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out) ? Mtc.ZOK : Mtc.ZFAILED;
        } catch (Exception e) {
            return Mtc.ZFAILED;
        }
    }

    public static synchronized int Mtc_MdmRecordStart(String path, String source, String mixFile) {
        if (sRecord != null || mixFile == null || !new File(mixFile).isFile()) return Mtc.ZFAILED;
        sRecord = new String[]{path, mixFile};
        return Mtc.ZOK;
    }

    public static synchronized int Mtc_MdmRecordStop() {
        if (sRecord == null) return Mtc.ZFAILED;
        String[] r = sRecord;
        sRecord = null;
        try {
            Files.copy(new File(r[1]).toPath(), new File(r[0]).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Mtc.ZOK;
        } catch (Exception e) {
            return Mtc.ZFAILED;
        }
    }
}
