/*
 * Shared constants: a log tag, a result key string, and integer codes for detection result kinds,
 * business types and flash modes.
 */
package com.mpaas.ocr;

public class Constant {
    public final static String TAG = "mpaas_ocr";
    public final static String INTENT_DETECT_RESULT = "detect_result";
    /**
     * Result-type codes and business-type codes are separate sets that both reuse 0 and 1, so a
     * value only means something alongside its set.
     */
    public final static int DETECT_RESULT_TYPE_BANCK = 0;
    public final static int DETECT_RESULT_TYPE_ID_CARD_FRONT = 1; // 身份证正面
    public final static int DETECT_RESULT_TYPE_ID_CARD_BACK = 2; // 身份证背面
    public final static int BIZ_TYPE_BANK_CARD_RECOGNIZE = 0;
    public final static int BIZ_TYPE_IDCARD_RECGNOIZE = 1;
    public final static int FLASH_MODE_OPEN = 1;
    public final static int FLASH_MODE_CLOSE = 0;
}
