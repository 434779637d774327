/*
 * Response type whose typed body is a PersonInfoResultBody; it adds nothing to BaseResponseBean.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.BaseResponseBean;
import com.mobile.mbank.launcher.rpc.model.PersonInfoResultBody;

public class ModifyPersonInfResult extends BaseResponseBean<PersonInfoResultBody> {
}
