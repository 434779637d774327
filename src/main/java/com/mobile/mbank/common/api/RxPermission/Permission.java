package com.mobile.mbank.common.api.RxPermission;

/**
 * The result of asking for one permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** After a denial: true while the system would still ask again (no "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
