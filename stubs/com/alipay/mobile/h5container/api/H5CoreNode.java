package com.alipay.mobile.h5container.api;

/** Stand-in for a node of the H5 container (the service, a session or a page) that events target. */
public interface H5CoreNode {
}
