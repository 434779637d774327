/*
 * Holds a random key and its matching value as shared static strings.
 */
package com.mobile.mbank.keyboard.passguard;

public class PassGuardConfig {
    public static String randomKey;// 随机数
    public static String randomValue;// 随机数对应的值
}
