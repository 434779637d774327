/*
 * Null-tolerant helpers that set a view's accessibility description, including a fixed default
 * label, or mark the view as important or not important for accessibility services.
 */
package com.mpaas.cdp.util;

import android.view.View;

public final class AccessibilityUtil {
    private static final String DEFAULT_DESC = "推荐广告";

    private AccessibilityUtil() {
    }

    public static void setContentDesc(View view, String desc) {
        if (view != null) {
            view.setContentDescription(desc);
        }
    }

    public static void setDefaultContentDesc(View view) {
        setContentDesc(view, DEFAULT_DESC);
    }

    public static void setDisable(View view) {
        if (view != null) {
            // IMPORTANT_FOR_ACCESSIBILITY_NO hides this view itself from accessibility services;
            // setImportantForAccessibility sets it back to YES.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public static void setImportantForAccessibility(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
