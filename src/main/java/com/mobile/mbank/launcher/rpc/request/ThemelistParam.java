/*
 * Parameter of the theme list request; its constructor puts in an empty ThemeReqBody, so fields
 * can be set at once.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.ThemeReqBody;

public class ThemelistParam extends BaseParam<ThemeReqBody> {

    public ThemelistParam() {
        body = new ThemeReqBody();
    }
}
