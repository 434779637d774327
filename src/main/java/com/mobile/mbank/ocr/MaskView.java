package com.mobile.mbank.ocr;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mpaas.ocr.Constant;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.IFlash;

/**
 * The bank's mask over the OCR camera: a title bar (back, and the torch on the right), the frame
 * the card is to be held in (capture_mask, which is the detect area) and a tip under it.
 */
public class MaskView implements IDetectViewProvider {

    private final Activity mActivity;
    private View mMaskView;
    private CommonTitleBar mTitleBar;
    private TextView mTip;
    private final Rect mDetectArea = new Rect();

    public MaskView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void attachDetectContext(final Activity activity, final IFlash iFlash) {
        mMaskView = LayoutInflater.from(activity).inflate(R.layout.activity_detect_maskarea, null);
        mTitleBar = (CommonTitleBar) mMaskView.findViewById(R.id.title_ly);
        mTip = (TextView) mMaskView.findViewById(R.id.tv_rect_tip);
        mTitleBar.getLeftIcon().setOnClickListener(v -> activity.onBackPressed());
        mTitleBar.setRightIconClickListener(v -> iFlash.toggleFlash());
        // The detect area follows the frame's place on the screen.
        mMaskView.findViewById(R.id.capture_mask).addOnLayoutChangeListener(
                (v, l, t, r, b, ol, ot, or, ob) -> v.getGlobalVisibleRect(mDetectArea));
    }

    @Override
    public void onDetectActivityPause() {
    }

    @Override
    public View getMaskView() {
        return mMaskView;
    }

    @Override
    public void updateFlashMode(boolean flash) {
        mTitleBar.findViewById(R.id.right_icon).setSelected(flash);
    }

    @Override
    public void updateDetectType(int detectType) {
        if (detectType == Constant.DETECT_RESULT_TYPE_ID_CARD_FRONT) {
            mTitleBar.setLeftText(mActivity.getString(R.string.ocr_idcard_front));
            mTip.setText(R.string.scan_id_card_front1);
        } else if (detectType == Constant.DETECT_RESULT_TYPE_ID_CARD_BACK) {
            mTitleBar.setLeftText(mActivity.getString(R.string.ocr_idcard_back));
            mTip.setText(R.string.scan_id_card_back);
        } else {
            mTitleBar.setLeftText(mActivity.getString(R.string.ocr_bankcard));
            mTip.setText(R.string.scan_card);
        }
    }

    @Override
    public Rect getDetectArea() {
        return mDetectArea;
    }
}
