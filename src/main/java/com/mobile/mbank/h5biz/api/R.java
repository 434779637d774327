package com.mobile.mbank.h5biz.api;

public final class R {
}
