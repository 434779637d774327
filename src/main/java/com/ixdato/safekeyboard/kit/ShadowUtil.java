/*
 * Decides whether a key view is treated as shadowed, from its key config or from its shadow
 * helper.
 */
package com.ixdato.safekeyboard.kit;

import com.ixdato.safekeyboard.jsonparse.interfaces.ITarget;
import com.ixdato.safekeyboard.view.IShadowHolder;
import com.ixdato.safekeyboard.view.ShadowHelper;

public class ShadowUtil {
    /**
     * True when the bound key config asks for a shadow. Otherwise, including a null config, it is
     * true only if the target is an IShadowHolder whose helper exists and reports shadows enabled.
     */
    public static boolean isShadowEnabled(ITarget target) {
        boolean blShadowEabled = false;
        if (target.getKeyInfo() == null || !target.getKeyInfo().hasShadow()) {
            if(target instanceof IShadowHolder) {
                ShadowHelper shadowHelper = target.getShadowHelper();
                if (shadowHelper != null
                    && shadowHelper.isShadowEnabled()
                ) {
                    blShadowEabled = true;
                }
            }

        } else {
            blShadowEabled = true;
        }
        return blShadowEabled;
    }
}
