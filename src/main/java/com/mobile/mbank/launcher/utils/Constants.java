/*
 * Holds fixed string values, including a public key split into X and Y hexadecimal strings.
 */
package com.mobile.mbank.launcher.utils;

public class Constants {

    public static final String RANDOM_STR = "RANDOM_STR_PLACEHOLDER";

    public static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";

    //公钥
    public static final String PUBLIC_KEY_X = "1A94EAD1F2C75845D4166E97E070EB0DDB037817BBAF375403AFC6A73DA11D99";
    public static final String PUBLIC_KEY_Y = "76B54D14322B48AAA0BF1E4580F0EB60A8936A01BEFEC2E0CE76EE32DFA7E5E6";
    public static final String OUTPUT ="OUTPUT_PLACEHOLDER";
}
