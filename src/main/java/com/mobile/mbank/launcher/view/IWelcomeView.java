/*
 * Marker for the welcome screen; it adds nothing to IBaseView.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;

public interface IWelcomeView extends IBaseView {
}
