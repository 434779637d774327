/*
 * Reads and writes login-related preferences through AppPreference: an account history list, and
 * single string values keyed by AppConfig constants. The history list is read and written whole,
 * so setPresentLoginAccount loads it, reorders it and stores it back. The other setters go through
 * set and the getters through get.
 */
package com.mobile.mbank.common.api.utils;

import com.mobile.mbank.common.api.data.AppConfig;
import com.mobile.mbank.common.api.data.AppPreference;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Gesture and fingerprint settings kept in AppPreference under the keys of AppConfig. Getters
 * return "" when nothing is stored.
 */
public class PreferencesUtils {

    /** The latest account in the history list, or "". */
    public static String getPresentLoginAccount() {
        try {
            LinkedList<String> accounts = AppPreference.getInstance().getHistoryAccounts(AppConfig.HISTORY_ACCOUNT);
            // The list is kept newest first by setPresentLoginAccount, so index 0 is the latest. A
            // null or empty list, or an IOException while reading it, gives "".
            if (accounts != null && !accounts.isEmpty()) {
                return accounts.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Puts the signed-in account (its mobile number) first in the history list, once. */
    public static void setPresentLoginAccount(String account) {
        try {
            LinkedList<String> accounts = AppPreference.getInstance().getHistoryAccounts(AppConfig.HISTORY_ACCOUNT);
            // On first use there is no stored list, so a new empty one is started.
            if (accounts == null) {
                accounts = new LinkedList<>();
            }
            // Removing before addFirst moves the account to the front without a duplicate: [A, B,
            // C] with B becomes [B, A, C], and a new D makes [D, A, B, C].
            accounts.remove(account);
            accounts.addFirst(account);
            AppPreference.getInstance().setHistoryAccounts(AppConfig.HISTORY_ACCOUNT, accounts);
        } catch (IOException e) {
            // On an IOException nothing is stored, and the call returns normally.
            e.printStackTrace();
        }
    }

    private static String get(String key) {
        return AppPreference.getInstance().getSharePreferences(key, "");
    }

    private static void set(String key, String value) {
        AppPreference.getInstance().setSharedPreferences(key, value);
    }

    public static String getOpenGestureLockAccount() {
        return get(AppConfig.OPEN_GESTURE_LOCK_ACCOUNT);
    }

    public static void setOpenGestureLockAccount(String account) {
        set(AppConfig.OPEN_GESTURE_LOCK_ACCOUNT, account);
    }

    /**
     * Clearing stores "", which the getter cannot tell apart from a value that was never set.
     */
    public static void clearOpenGestureLockAccount() {
        set(AppConfig.OPEN_GESTURE_LOCK_ACCOUNT, "");
    }

    public static String getOpenFingerPrintLoginAccount() {
        return get(AppConfig.OPEN_FINGERPRINT_LOGIN_ACCOUNT);
    }

    public static void setOpenFingerPrintLoginAccount(String account) {
        set(AppConfig.OPEN_FINGERPRINT_LOGIN_ACCOUNT, account);
    }

    public static void clearOpenFingerPrintLoginAccount() {
        set(AppConfig.OPEN_FINGERPRINT_LOGIN_ACCOUNT, "");
    }

    public static String getOpenFingerPrintPayAccount() {
        return get(AppConfig.OPEN_FINGERPRINT_PAY_ACCOUNT);
    }

    public static void setOpenFingerPrintPayAccount(String account) {
        set(AppConfig.OPEN_FINGERPRINT_PAY_ACCOUNT, account);
    }

    public static String getGesturePathState() {
        return get(AppConfig.GESTURE_PATH_STATE);
    }

    public static void setGesturePathState(String state) {
        set(AppConfig.GESTURE_PATH_STATE, state);
    }

    /**
     * The remaining count is stored as a string, not a number.
     */
    public static void setGestureRemainTime(String times) {
        set(AppConfig.INPUT_GESTURE_REMAIN_TIME, times);
    }
}
