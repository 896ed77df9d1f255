package com.teldenex.hypp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldenex.hypp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.4";
  // Fields from build type: release
  public static final String IP = "http://203.0.113.1/huiyuan";
  public static final boolean LOG_ENABLE = true;
  public static final String TAG = "a11";
}
