package com.zhuge.analysis.config;

/**
 * Stand-in for the Zhuge analytics SDK's debug switch: info, warn and debug logging of the SDK's
 * utilities is on while enabled is true.
 */
public class DebugConfig {
    public static boolean enabled = false;
}
