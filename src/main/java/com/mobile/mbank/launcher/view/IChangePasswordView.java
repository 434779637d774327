/*
 * One callback that tells a view a password change request succeeded.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;

public interface IChangePasswordView extends IBaseView {
    void DataSuccess();
}
