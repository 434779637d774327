package com.mobile.mbank.search.view.tagview;

/**
 * What the history and hot-word tags report to their search screen.
 */
public interface OnTagSearchName {

    void tagClickName(String tagName);

    void tagClear();
}
