/*
 * Exposes the names of the CDP style, content, behavior and local-rule enum constants as String
 * constants, each taken from the constant's name().
 */
package com.mpaas.cdp;

/**
 * Names of styles, content types, behaviors and local rules, as the converters produce them
 * from the enums (upper-case enum names).
 */
public final class CdpConstant {
    /**
     * Each value equals its enum constant's name, so MULTI_STYLE_ROTATION holds "ROTATION", and
     * renaming an enum constant changes the string.
     */
    public static final String MULTI_STYLE_ROTATION = CdpMultiStyleEum.ROTATION.name();
    public static final String MULTI_STYLE_LIST = CdpMultiStyleEum.LIST.name();
    public static final String MULTI_STYLE_BANNER = CdpMultiStyleEum.BANNER.name();
    public static final String MULTI_STYLE_ANNOUNCEMENT = CdpMultiStyleEum.ANNOUNCEMENT.name();
    public static final String MULTI_STYLE_LAUNCHER = CdpMultiStyleEum.LAUNCHER.name();
    public static final String MULTI_STYLE_NOTIFY = CdpMultiStyleEum.NOTIFY.name();
    public static final String MULTI_STYLE_BUOY = CdpMultiStyleEum.BUOY.name();

    /**
     * Content type names, such as "PIC_TEXT" for CdpContentEum.PIC_TEXT.
     */
    public static final String CONTENT_TYPE_PIC = CdpContentEum.PIC.name();
    public static final String CONTENT_TYPE_HTML = CdpContentEum.HTML.name();
    public static final String CONTENT_TYPE_URL = CdpContentEum.URL.name();
    public static final String CONTENT_TYPE_PIC_TEXT = CdpContentEum.PIC_TEXT.name();
    public static final String CONTENT_TYPE_LOTTIE = CdpContentEum.LOTTIE.name();

    /**
     * Behavior names, such as "CLOSE_AFTER_SHUT". Because name() is a method call, these values
     * are set when the class is initialized; they are not compile-time constants, so they cannot
     * serve as case labels in a String switch.
     */
    public static final String BEHAVIOR_ALWAYS = CdpBehaviorEum.ALWAYS.name();
    public static final String BEHAVIOR_CLOSE_AFTER_SHUT = CdpBehaviorEum.CLOSE_AFTER_SHUT.name();
    public static final String BEHAVIOR_CLOSE_AFTER_MOMENT = CdpBehaviorEum.CLOSE_AFTER_MOMENT.name();
    public static final String BEHAVIOR_CLOSE_EVERYDAY_TIMES = CdpBehaviorEum.CLOSE_EVERYDAY_TIMES.name();
    public static final String BEHAVIOR_CLOSE_AFTER_TIMES = CdpBehaviorEum.CLOSE_AFTER_TIMES.name();
    public static final String BEHAVIOR_CLOSE_EVERYDAY_CLICK = CdpBehaviorEum.CLOSE_EVERYDAY_CLICK.name();
    public static final String BEHAVIOR_CLOSE_AFTER_CLICK = CdpBehaviorEum.CLOSE_AFTER_CLICK.name();
    public static final String BEHAVIOR_CLOSE_AFTER_CLOSE = CdpBehaviorEum.CLOSE_AFTER_CLOSE.name();
    public static final String BEHAVIOR_CLOSE_EVERYDAY_CLOSE = CdpBehaviorEum.CLOSE_EVERYDAY_CLOSE.name();

    /**
     * The single local rule name, "PRELOAD".
     */
    public static final String SPACE_RULE_PRELOAD = CdpLocalRule.PRELOAD.name();

    /**
     * The private constructor stops other classes from creating instances, so the class only holds
     * its constants.
     */
    private CdpConstant() {
    }
}
