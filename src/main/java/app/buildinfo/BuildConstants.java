/*
 * Build metadata for a release build of the base flavor in AAR mode, exposed as compile-time
 * constants with debugging switched off.
 */
package app.buildinfo;

public final class BuildConstants {
  public static final String APPLICATION_ID = "com.huawei.hms.mlkit.imgseg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 10002301;
  public static final String VERSION_NAME = "1.0.2.301";
  public static final boolean DEBUG = false;
  public static final String BUILD_MODE = "AAR";
}
