package com.alipay.mobile.h5container.api;

/**
 * Stand-in for an H5 plugin: created by the container for each page (scope "page") or once (scope
 * "service"), initialised with its node, asked for the actions it filters, then offered each
 * matching event: interceptEvent first, then handleEvent, until one returns true.
 */
public interface H5Plugin {

    void onInitialize(H5CoreNode node);

    void onPrepare(H5EventFilter filter);

    void onRelease();

    boolean interceptEvent(H5Event event, H5BridgeContext context);

    boolean handleEvent(H5Event event, H5BridgeContext context);
}
