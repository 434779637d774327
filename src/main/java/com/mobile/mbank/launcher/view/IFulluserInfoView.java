/*
 * Reports the result of editing personal information: the returned body on success, or an error
 * text on failure.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.PersonInfoResultBody;

public interface IFulluserInfoView extends IBaseView {

    void modifySuccess(PersonInfoResultBody modifySuccess);

    void modifyError(String result);
}
