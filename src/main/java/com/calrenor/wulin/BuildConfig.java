package com.calrenor.wulin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calrenor.fangxiaowei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fangxiaowei";
  public static final int VERSION_CODE = 2017051202;
  public static final String VERSION_NAME = "2.2.10";
}
