/*
 * Hosts one OCR detection for the request held by MMOCRManager. It builds a DetectPresenter, lets
 * the request's view provider attach to it, stacks the camera preview and the provider's mask in
 * cameraContainer, and starts detection. The presenter reports through onDetectedFinished: a
 * bank-card success switches the content to an editable result page, and every other result goes
 * to deliver. deliver hands a single OCRResult to MMOCRManager's callback, releases the manager
 * and finishes, with mDelivered keeping it to at most once. The camera is released in onPause and
 * reopened in onResume.
 */
package com.mpaas.ocr.biz.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mpaas.ocr.Constant;
import com.mpaas.ocr.R;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.OCRResult;
import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.data.IdCardModelParams;
import com.mpaas.ocr.biz.manager.MMOCRManager;
import com.mpaas.ocr.biz.model.detect.DetectModel;
import com.mpaas.ocr.biz.model.identify.bank.data.BankDetectResult;
import com.mpaas.ocr.biz.presenter.detect.DetectPresenter;
import com.mpaas.ocr.biz.view.detect.DetectView;
import com.mpaas.ocr.biz.widget.BankIdentifyView;
import com.mpaas.ocr.biz.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The detect screen of the pending MMOCRManager request: camera preview under the provider's mask.
 * A recognised ID card goes straight back; a recognised bank card is shown first (BankIdentifyView),
 * where its number can be corrected and confirmed. Back cancels.
 */
public class DetectActivity extends Activity implements DetectPresenter.IDetectCallback, DetectView.IFlashModeCallback {

    private DetectPresenter mPresenter;
    private IDetectViewProvider mViewProvider;
    /**
     * True only when onPause actually released the camera, so onResume reopens it just in that
     * case.
     */
    private boolean mCameraReleased;
    /**
     * Guards deliver and makes Back fall through to the default once a result has gone out.
     */
    private boolean mDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MMOCRManager.OCRRequest request = MMOCRManager.getInstance().getRequest();
        if (request == null || request.mDetectViewProvider == null) {
            // With no request or provider nothing is built and mPresenter stays null, which
            // onPause and onBackPressed check for.
            finish();
            return;
        }
        setContentView(R.layout.activity_detect);
        mPresenter = new DetectPresenter(new DetectModel(), new DetectView());
        mPresenter.setUpConfig(this, getIntent());
        mPresenter.setDetectCallback(this);
        mPresenter.setFlashModeChangedCallback(this);

        mViewProvider = request.mDetectViewProvider;
        // The presenter is handed over as the IFlash, so the mask's flash control goes through it.
        mViewProvider.attachDetectContext(this, mPresenter);
        IdCardModelParams idCard = mPresenter.getIdCardParams();
        // Without ID card params the screen is treated as bank-card detection.
        mViewProvider.updateDetectType(idCard != null ? idCard.getDetectType() : Constant.DETECT_RESULT_TYPE_BANCK);

        AntCameraView cameraView = mPresenter.initCamerView(this);
        // The detect area is read after attachDetectContext and updateDetectType, so the provider
        // can size it for the detect type.
        cameraView.setCameraListener(mPresenter.getCameraListener(cameraView, mViewProvider.getDetectArea()));
        ViewGroup container = (ViewGroup) findViewById(R.id.cameraContainer);
        container.addView(cameraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the camera view so the mask draws over the preview.
        container.addView(mViewProvider.getMaskView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraReleased) {
            mCameraReleased = false;
            mPresenter.reopenCamera(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mViewProvider.onDetectActivityPause();
            // Also runs on the bank result page, where the camera was already released in
            // showBankIdentify.
            mCameraReleased = mPresenter.releaseCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onFlashModeChanged(int flashMode) {
        mPresenter.setFlashMode(flashMode);
        // The provider only learns whether the flash is open, as a boolean.
        mViewProvider.updateFlashMode(flashMode == Constant.FLASH_MODE_OPEN);
    }

    @Override
    public void onBackPressed() {
        if (mPresenter == null || mDelivered) {
            super.onBackPressed();
        } else if (findViewById(R.id.cameraContainer) != null) {
            mPresenter.finishDetect(DetectModel.RESULT_CANCEL, null, null, null);
        } else {
            // On the bank result page the camera is already gone, so the cancel is delivered
            // directly.
            deliver(DetectModel.RESULT_CANCEL, null, null);
        }
    }

    @Override
    public void onDetectedFinished(int resultCode, List<String> resultStr, Bitmap fullCameraImage, Bitmap detectImage) {
        // Posted to the UI thread, because this replaces the layout and shows toasts.
        runOnUiThread(() -> {
            // A recognised bank card is not delivered yet; the user confirms or corrects it first.
            if (resultCode == DetectModel.RESULT_OK && mPresenter.getBizType() == Constant.BIZ_TYPE_BANK_CARD_RECOGNIZE) {
                showBankIdentify(resultStr, fullCameraImage);
                return;
            }
            if (resultCode == DetectModel.RESULT_ENGINE_FAIL) {
                Toast.makeText(this, R.string.engine_init_fail, Toast.LENGTH_SHORT).show();
            } else if (resultCode == DetectModel.RESULT_CAMERA_FAIL) {
                Toast.makeText(this, R.string.tips_camera_error, Toast.LENGTH_SHORT).show();
            }
            // Failures are delivered with their own code after the toast.
            deliver(resultCode, resultStr, fullCameraImage);
        });
    }

    /** The recognised number (the last non-empty field) over the card image, editable in its groups. */
    private void showBankIdentify(List<String> fields, final Bitmap cardImage) {
        // Released before the layout is replaced, because the camera view is about to leave the
        // screen.
        mPresenter.releaseCamera();
        String number = "";
        // The last non-empty field wins: ["", "6222 0000", ""] gives "6222 0000", and all-empty
        // fields give "".
        for (String field : fields) {
            if (!TextUtils.isEmpty(field)) {
                number = field;
            }
        }
        // Replacing the content removes cameraContainer, and that is how onBackPressed tells the
        // two pages apart.
        setContentView(R.layout.activity_bank_identify);
        ((BankIdentifyView) findViewById(R.id.result)).setDetectResult(new BankDetectResult(number, cardImage));
        ((CommonTitleBar) findViewById(R.id.title_ly)).getLeftIcon().setOnClickListener(v -> onBackPressed());
        findViewById(R.id.usePhoto).setOnClickListener(v -> {
            View numberView = findViewById(R.id.card_number);
            List<String> groups = new ArrayList<>();
            // Collects the trimmed text of the direct EditText children of card_number, in order;
            // if the view is not a ViewGroup nothing is collected.
            for (int i = 0; numberView instanceof ViewGroup && i < ((ViewGroup) numberView).getChildCount(); i++) {
                View child = ((ViewGroup) numberView).getChildAt(i);
                if (child instanceof EditText) {
                    groups.add(((EditText) child).getText().toString().trim());
                }
            }
            // Groups "6222" and "0200" become the single field "6222 0200"; a custom number
            // arrives as one list entry.
            deliver(DetectModel.RESULT_OK, Collections.singletonList(TextUtils.join(" ", groups)), cardImage);
        });
    }

    private void deliver(int code, List<String> fields, Bitmap image) {
        if (mDelivered) {
            return;
        }
        mDelivered = true;
        OCRResult result = new OCRResult();
        result.code = code;
        // A null field list becomes an empty list, so the callback always gets a list.
        result.ocrResult = fields != null ? fields : new ArrayList<String>();
        result.fullBitmap = image;
        MMOCRManager.getInstance().notifyCallback(result);
        // The callback is notified before the manager is released.
        MMOCRManager.getInstance().release();
        finish();
    }
}
