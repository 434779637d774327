package com.mobile.mbank.common.api.Listener;

import com.mobile.mbank.common.api.model.AppMenuBean;

import java.util.List;

/**
 * Receives the list of all menus.
 */
public interface AllMenuGetListener {

    void onAllMenuResult(List<AppMenuBean> menuList);

    /** The list could not be fetched. */
    void onAllMenuError();
}
