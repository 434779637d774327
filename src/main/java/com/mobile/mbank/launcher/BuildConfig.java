package com.mobile.mbank.launcher;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.mobile.mbank.launcher";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0.0.0";
  public static final String BUNDLE_NAME = "com-mobile-mbank-launcher-mobilebank";
  public static final String BUNDLE_VERSION = "1.0.0";
  public static final boolean meta_data_not_quinox_mode = false;
}
