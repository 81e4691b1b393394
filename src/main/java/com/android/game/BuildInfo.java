/*
 * Build-time constants for the application id, version, build type and channel settings; as static
 * final primitives and strings, they are inlined into the classes that read them.
 */
package com.android.game;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.android.game";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.88";
  public static final String BUILD_TYPE = "release";
  /**
   * Holds the same text as VERSION_NAME; edit both together.
   */
  public static final String VERSION_NAME_ALT = "1.0.88";
  public static final String DEFAULT_NAME = "default";
  public static final String PREFIX = "resniper-max-";
  public static final String CHANNEL = "resniper";
  public static final String MODE = "off";
  public static final int CONFIG_NUMBER = 1;

  public static final String CONFIG_A = "";

  public static final String CONFIG_B = "";

  public static final String CONFIG_C = "";
}
