/*
 * Callback through which a fragment reports itself as the selected one.
 */
package com.mobile.mbank.common.api.fragment;

public interface BackHandleInterface {
    public void onSelectedFragment(BasePresenterFragment selectedFragment);
}
