package com.mobile.mbank.keyboard.api;

public final class R {
}
