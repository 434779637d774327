package com.alipay.mobile.bqcscanservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

/**
 * Stand-in for the code scan engine (camera preview on a SurfaceView, QR/bar code decoding in native
 * code), which can't be had here. Plain: the code in front of the camera is the text given by the
 * setting (system property) scan.code; a second after startScan the engine reports it, as a decoder
 * would on the first sharp frame. Without scan.code it sees no code and does not answer.
 */
public class BQCScanService {

    public interface ScanCallback {
        void onScanResult(String scanType, String text);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String scanType = "MA";
    private Runnable pending;

    public BQCScanService(Context context) {
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void startScan(SurfaceView preview, final ScanCallback callback) {
        stopScan();
        final String code = System.getProperty("scan.code");
        if (code == null) {
            Log.i("BQCScanService", "no code in view");
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                callback.onScanResult(scanType, code);
            }
        };
        handler.postDelayed(pending, 1000);
    }

    public void setTorch(boolean on) {
        Log.i("BQCScanService", "torch " + (on ? "on" : "off"));
    }

    public void stopScan() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
