/*
 * Turns protobuf enum values from the ad RPC model into the string names of the matching local Cdp
 * enums. Each method matches on the integer code by scanning the local enum's values(). Every
 * method returns null for a null input. For a code with no match, four methods return an empty
 * string and the behaviour method falls back to DELIVERY_PER_DAYS.
 */
package com.mpaas.cdp.biz.transport;

import com.mpaas.cdp.CdpAdPosition;
import com.mpaas.cdp.CdpBehaviorEum;
import com.mpaas.cdp.CdpContentEum;
import com.mpaas.cdp.CdpLocalRule;
import com.mpaas.cdp.CdpMultiStyleEum;
import com.mpaas.cdp.proto.LocalRule;
import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.MultiStyle;
import com.mpaas.cdp.proto.Behavior;
import com.mpaas.cdp.proto.Content;

/**
 * Enum 转换
 */
public class PBEnumConvertUtil {
    /**
     * 转PB位置枚举
     */
    public static String getLocation(AdPosition locationPB) {
        if (locationPB == null) {
            return null;
        }
        // Matching goes by code, not by name: a PB value whose getValue() is 2 yields the name of
        // the CdpAdPosition whose code field is 2, or "" if no constant carries 2.
        int code = locationPB.getValue();
        CdpAdPosition[] values = CdpAdPosition.values();
        for (CdpAdPosition value : values) {
            if (value.code == code) {
                // Unlike the other methods, this one returns the constant name as declared,
                // without upper-casing it.
                return value.name();
            }
        }
        return "";
    }

    public static String getMultiStyle(MultiStyle spaceMultiStylePB) {
        if (spaceMultiStylePB == null) {
            return null;
        }
        int code = spaceMultiStylePB.getValue();
        CdpMultiStyleEum[] values = CdpMultiStyleEum.values();
        for (CdpMultiStyleEum value : values) {
            if (code == value.getValue()) {
                // Upper-casing makes the returned string independent of how the constant's name is
                // cased in its declaration.
                return value.name().toUpperCase();
            }
        }
        return "";
    }

    public static String getRuleType(LocalRule spaceLocalRulePB) {
        if (spaceLocalRulePB == null) {
            return null;
        }
        int code = spaceLocalRulePB.getValue();
        CdpLocalRule[] values = CdpLocalRule.values();
        for (CdpLocalRule value : values) {
            if (value.getValue() == code) {
                return value.name().toUpperCase();
            }
        }
        return "";
    }


    public static String getContentType(Content spaceObjectTypePB) {
        if (spaceObjectTypePB == null) {
            return null;
        }
        int code = spaceObjectTypePB.getValue();
        CdpContentEum[] values = CdpContentEum.values();
        for (CdpContentEum value : values) {
            if (code == value.getValue()) {
                return value.name().toUpperCase();
            }
        }
        return "";
    }

    public static String getSpaceObjectBehavior(Behavior spaceObjectBehaviorPB) {
        if (spaceObjectBehaviorPB == null) {
            return null;
        }
        CdpBehaviorEum[] eums = CdpBehaviorEum.values();
        for (CdpBehaviorEum eum : eums) {
            if (spaceObjectBehaviorPB.getValue() == eum.getValue()) {
                return eum.name().toUpperCase();
            }
        }
        // An unknown behaviour code is mapped to DELIVERY_PER_DAYS rather than to an empty string,
        // so every non-null input yields a named behaviour.
        return CdpBehaviorEum.DELIVERY_PER_DAYS.name().toUpperCase();
    }
}
