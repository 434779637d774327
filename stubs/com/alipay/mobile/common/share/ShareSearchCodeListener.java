package com.alipay.mobile.common.share;

/** Stand-in for a share-service listener type (the app only stores and hands it on). */
public interface ShareSearchCodeListener {
}
