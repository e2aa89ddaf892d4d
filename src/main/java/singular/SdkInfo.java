/*
 * Holds build constants: debug flag, package names, build type, flavor, version code and name, API
 * base address, environment, build time and revision. All are static final constants, so Java
 * inlines them into calling code.
 */
package singular;

public final class SdkInfo {
  public static final boolean DEBUG = false;
  public static final String SDK_PACKAGE = "com.singular.sdk";
  @Deprecated public static final String LEGACY_PACKAGE = "com.singular.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "12.5.6";
  public static final String BASE_URL = "https://sdk-api-v1.singular.net/api/v1";
  public static final String ENVIRONMENT = "PROD";
  public static final long BUILD_TIME = 1719736545390L;
  public static final String GIT_REVISION = "1d1dfa45.master";
}
