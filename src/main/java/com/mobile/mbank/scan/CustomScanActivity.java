/*
 * onCreate sets up BQCScanService for the SCAN_MA type and starts scanning at once if the camera
 * permission is held; otherwise it asks, and the permission result starts the scan. Outcomes go to
 * a static listener: onSuccess with the decoded text (also returned as the "result" extra),
 * onCancel on back, and onFail when permission is refused. onDestroy stops the scan on every close
 * path.
 */
package com.mobile.mbank.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.alipay.mobile.bqcscanservice.BQCScanService;
import com.mobile.mbank.common.api.service.ScanService;
import com.mobile.mbank.scan.camera.ScanType;

/**
 * The scan screen: the camera preview, back and torch. The first code read goes to the listener set
 * with setScanResultBackListener (and back as the activity result "result"); back cancels; without the
 * camera permission the scan fails.
 */
public class CustomScanActivity extends Activity implements BQCScanService.ScanCallback {
    private static final int REQUEST_CAMERA = 1;
    /**
     * Static, so it is set before the activity starts and outlives each instance; it stays set
     * after the screen closes until it is replaced.
     */
    private static ScanService.ScanResultBackListener sScanResultBackListener;

    private BQCScanService mScanService;

    public static void setScanResultBackListener(ScanService.ScanResultBackListener listener) {
        sScanResultBackListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        mScanService = new BQCScanService(this);
        mScanService.setScanType(ScanType.SCAN_MA.toBqcScanType());
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.torch).setOnClickListener(v -> {
            // The button's selected state holds the torch setting: each tap flips it and passes
            // the new value on, so the first tap selects it and turns the torch on.
            v.setSelected(!v.isSelected());
            mScanService.setTorch(v.isSelected());
        });
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array, which occurs when the request is interrupted, counts as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            Toast.makeText(this, R.string.camera_no_permission, Toast.LENGTH_SHORT).show();
            if (sScanResultBackListener != null) {
                sScanResultBackListener.onFail();
            }
            // No result is set on refusal, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    private void startScan() {
        mScanService.startScan((SurfaceView) findViewById(R.id.surface_view), this);
    }

    @Override
    public void onScanResult(String scanType, String text) {
        // The result is set before finish so the caller receives it. finish only schedules the
        // close, so the listener is still told right after.
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
        if (sScanResultBackListener != null) {
            sScanResultBackListener.onSuccess(text);
        }
    }

    @Override
    public void onBackPressed() {
        // The title's back button also calls this, so both back paths report onCancel.
        if (sScanResultBackListener != null) {
            sScanResultBackListener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whether the screen closed on a result, on back or after a refused permission, so
        // stopScan may run when no scan ever started.
        mScanService.stopScan();
    }
}
