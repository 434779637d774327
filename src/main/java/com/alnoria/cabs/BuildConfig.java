package com.alnoria.cabs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alnoria.cabs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cdev";
  public static final int VERSION_CODE = 156;
  public static final String VERSION_NAME = "1.5.6";
  // Fields from meta-data
  public static final String meta_data_agent_activity = "com.mobile.mbank.launcher.MockLauncherActivityAgent";
  public static final String meta_data_agent_activity_layout = "init";
  public static final String meta_data_agent_application = "com.mobile.mbank.launcher.MockLauncherApplicationAgent";
  public static final String meta_data_agent_commonservice_load = "";
  public static final boolean meta_data_not_quinox_mode = false;
}
