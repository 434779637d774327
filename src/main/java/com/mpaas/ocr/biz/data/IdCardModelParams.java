package com.mpaas.ocr.biz.data;

import com.mpaas.ocr.Constant;

/**
 * The ID card model, with the side of the card that is being scanned.
 */
public class IdCardModelParams extends ModelParams {
    /** Boolean extra of the detect screen's extension param: true for the front side. */
    public static final String KEY_FRONT = "idcard_front";

    private final boolean front;

    public IdCardModelParams(boolean front) {
        super(Constant.BIZ_TYPE_IDCARD_RECGNOIZE, "mpaas_ocr_idcard",
                "cf75919a08065286618071ef071974af", 1, "mpaasocr/idcard_model.zip");
        this.front = front;
    }

    public boolean isFront() {
        return front;
    }

    public int getDetectType() {
        return front ? Constant.DETECT_RESULT_TYPE_ID_CARD_FRONT : Constant.DETECT_RESULT_TYPE_ID_CARD_BACK;
    }
}
