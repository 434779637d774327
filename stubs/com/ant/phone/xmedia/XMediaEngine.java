package com.ant.phone.xmedia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the xMedia engine's card OCR (a native engine reading the camera frames), which can't be
 * had here. Plain: the card in front of the camera is the image file named by the setting (system
 * property) camera.image; what the engine reads on it is the side-car text file beside it (same name,
 * ".txt"), one recognised field a line. Half a second after startOCR it answers with those fields and the
 * image; with no readable image or side-car it sees no card and does not answer.
 * The model is the descriptor model.properties (bizType) in the unzipped model folder.
 */
public class XMediaEngine {
    private static final String TAG = "XMediaEngine";
    private static final XMediaEngine INSTANCE = new XMediaEngine();

    public interface OCRCallback {
        void onOCRResult(List<String> fields, Bitmap cardImage);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public static XMediaEngine getInstance() {
        return INSTANCE;
    }

    public boolean supportOCR() {
        return true;
    }

    /** Loads the model of bizType from modelDir; false when it is missing or for another type. */
    public boolean initOCR(int bizType, String modelDir) {
        Properties model = new Properties();
        try (InputStream in = new FileInputStream(new File(modelDir, "model.properties"))) {
            model.load(in);
        } catch (Exception e) {
            Log.w(TAG, "no model in " + modelDir + ": " + e);
            return false;
        }
        return String.valueOf(bizType).equals(model.getProperty("bizType"));
    }

    /** Starts reading the frames of camera within area; the answer comes on the main thread. */
    public void startOCR(int bizType, Camera camera, Rect area, final OCRCallback callback) {
        stopOCR();
        String image = System.getProperty("camera.image");
        final File file = image == null ? null : new File(image);
        final File text = file == null ? null : new File(file.getPath().replaceFirst("\\.[^./]*$", "") + ".txt");
        if (file == null || !file.isFile() || !text.isFile()) {
            Log.i(TAG, "no card in view (camera.image " + image + ")");
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                List<String> fields;
                try {
                    fields = new ArrayList<>(Files.readAllLines(text.toPath(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    Log.w(TAG, "cannot read " + text + ": " + e);
                    return;
                }
                Log.i(TAG, "recognised " + fields + " on " + file.getName());
                callback.onOCRResult(fields, BitmapFactory.decodeFile(file.getPath()));
            }
        };
        handler.postDelayed(pending, 500);
    }

    public void stopOCR() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
