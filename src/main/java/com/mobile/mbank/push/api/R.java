package com.mobile.mbank.push.api;

public final class R {
}
