package com.mobile.mbank.smartservice.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
}
