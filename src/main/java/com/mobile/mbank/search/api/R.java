package com.mobile.mbank.search.api;

public final class R {
}
