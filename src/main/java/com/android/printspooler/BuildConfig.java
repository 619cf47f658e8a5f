package com.android.printspooler;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.printspooler";
  public static final String BUILD_TYPE = "releaseExp";
  public static final String FLAVOR = "realme";
  public static final int VERSION_CODE = 100000;
  public static final String VERSION_NAME = "1.0.0";
  public static final String FEATURE_CONFIG_FILE = "feature_config.xml";
}
