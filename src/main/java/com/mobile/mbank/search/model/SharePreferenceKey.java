/*
 * Holds a single String constant that names a shared-preferences key.
 */
package com.mobile.mbank.search.model;

/**
 * SharePreference关键字参数
 */
public class SharePreferenceKey {
    public static final String RECORDTAG = "recored_tags";
}
