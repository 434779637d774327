/*
 * Decides from a behavior string whether a close button is needed.
 */
package com.mpaas.cdp.ui.behavoir;

import android.text.TextUtils;

import com.mpaas.cdp.CdpBehaviorEum;

public class BehavoirUtils {
    public static boolean isNeedCloseBotton(String behaoir) {
        if (TextUtils.isEmpty(behaoir)) {
            return false;
        }
        behaoir = behaoir.toUpperCase();
        // The named close behaviors return true, and so does every other non-empty value after
        // upper-casing, so only a null or empty string gives false.
        if (TextUtils.equals(CdpBehaviorEum.CLOSE_AFTER_SHUT.name(), behaoir)
                || TextUtils.equals(CdpBehaviorEum.CLOSE_EVERYDAY_CLICK.name(), behaoir)
                || TextUtils.equals(CdpBehaviorEum.CLOSE_AFTER_CLOSE.name(), behaoir)
                || TextUtils.equals("CLOSE_AFTER_JUMP", behaoir)) {
            return true;
        }
        // 其他非空行为同样需要关闭按钮
        return true;
    }
}
