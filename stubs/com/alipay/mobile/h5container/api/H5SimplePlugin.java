package com.alipay.mobile.h5container.api;

/** Stand-in for the H5 plugin base: handles nothing unless a subclass overrides it. */
public class H5SimplePlugin implements H5Plugin {

    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
