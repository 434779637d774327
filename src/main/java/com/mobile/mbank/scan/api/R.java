package com.mobile.mbank.scan.api;

public final class R {
}
