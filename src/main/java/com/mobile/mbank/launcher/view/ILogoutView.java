/*
 * Tells the view whether logout succeeded, with a message on failure.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;

/**
 * 安全退出后续操作
 */
public interface ILogoutView extends IBaseView {
    void logoutSuccess();
    void logoutFailed(String msg);
}
