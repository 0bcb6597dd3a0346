package io.quaretro.csiro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.smallbusinessfestival";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String EVENT_ID = "";
  public static final String EVENT_PREFIX = "Small Business Festival";
  public static final String GROUP_ID = "1004";
}
