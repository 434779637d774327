package com.alipay.mobile.common.logging.api;

/** Stand-in for the logging business types. */
public enum BizType {
    DEFAULT
}
