package app.ixsaza;

/**
 * BuildConfig 构建配置类
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.aliyun.ams.ipdetector";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
