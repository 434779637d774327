package com.mobile.mbank.ocr.api;

public final class R {
}
