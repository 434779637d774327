/*
 * Maps scan type strings to constants. getType matches the stored value and falls back to SCAN_MA
 * for unknown or null input, and toBqcScanType returns "MA" for every constant.
 */
package com.mobile.mbank.scan.camera;

import android.text.TextUtils;

public enum ScanType {
    SCAN_MA("MA");

    private String value;

    ScanType(String value) {
        this.value = value;
    }

    public static ScanType getType(String value) {
        for (ScanType smt : ScanType.values()) {
            if (TextUtils.equals(smt.value, value)) {
                return smt;
            }
        }

        return ScanType.SCAN_MA;
    }

    public String toBqcScanType() {

        switch (this) {
            default:
                return "MA";
        }
    }
}
