package com.calmetia.univiewkeyboard;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.calmetia.univiewkeyboard";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 2;//Version control
  public static final String VERSION_NAME = "1.8.51";   //版本号
  public static final String SOFTWARE_VERSION = "1.8.51(Build20240423)";
  public static final String HARDWARE_VERSION = "v2.2";  //硬件版本号

  public static final boolean IS_DEBUG = true;//autoDebug 自动调试配置

  public static final int DEFAULT_ERROR = -80808080;
  public static final int DEFAULT_ERROR_2 = -90909090;
}
