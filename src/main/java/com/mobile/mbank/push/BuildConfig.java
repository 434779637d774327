package com.mobile.mbank.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** Whether the build type is debug or not. */
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  /** The application id. */
  public static final String APPLICATION_ID = "com.mobile.mbank.push";
  /** The build type. */
  public static final String BUILD_TYPE = "debug";
  /** Optional product flavor of this build. */
  public static final String FLAVOR = "";
  /** The version code. */
  public static final int VERSION_CODE = 1;
  /** The version name. */
  public static final String VERSION_NAME = "1.0";

    public static final String BUNDLE_NAME = "com-mobile-mbank-push-push";

    public static final String BUNDLE_VERSION = "1.0.0" ;
    public static final boolean meta_data_not_quinox_mode = false;
}
