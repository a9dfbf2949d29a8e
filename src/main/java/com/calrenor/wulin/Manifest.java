package com.calrenor.wulin;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.calrenor.fangxiaowei.permission.JPUSH_MESSAGE";
  }
}
