package com.zaldefen.ulifeplus;

/**
 * Automatic generated entities. DO NOT MODIFY.
 *
 * This entities should be private in the package of the build folder.
 * To use the values, import our own BuildConfig.
 *
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldefen.ulife.smart.en.goscompro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "goscommpro";
  public static final int VERSION_CODE = 98;
  public static final String VERSION_NAME = "V5.1.98";
}
