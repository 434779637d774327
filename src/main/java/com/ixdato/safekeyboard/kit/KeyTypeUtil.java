/*
 * Classifies integer key types: 0 and 1 count as function types, 2 and 3 as text types, 3 alone as
 * special, and every other value as other.
 */
package com.ixdato.safekeyboard.kit;

/**
 * 类型管理
 */

public class KeyTypeUtil {

    public static boolean isTextKeyType(int keyType) {
        return keyType == 3 || keyType == 2 ;
    }

    public static boolean isFunctionKeyType(int keyType) {
        return  keyType == 1 ||keyType == 0;
    }
    public static boolean isOtherKeyType(int keyType){
        return !isFunctionKeyType(keyType)&&!isTextKeyType(keyType);
    }

    public static boolean isSpecialKeyType(int keyType) {
        return keyType == 3;
    }
}
