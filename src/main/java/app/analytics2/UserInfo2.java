/*
 * Read-only contract for the app, device and session attributes an analytics layer can query,
 * covering identifiers, version data, network, locale, screen and platform details; every string
 * getter is annotated not-null, so implementers must not return null.
 */
package app.analytics2;

import org.jetbrains.annotations.NotNull;

public interface UserInfo2 {

    @NotNull
    String getAppId();

    int getVersionCode();

    @NotNull
    String getBrand();

    @NotNull
    String getCarrier();

    @NotNull
    String getLanguage();

    @NotNull
    String getLocale();

    int getNetworkType();

    @NotNull
    String getChannel();

    @NotNull
    String getDeviceId();

    @NotNull
    String getUserId();

    @NotNull
    String getVersionName();

    @NotNull
    String getModel();

    boolean getIsDebug();

    @NotNull
    String getOsVersion();

    @NotNull
    String getRegion();

    @NotNull
    String getScreenSize();

    @NotNull
    String getSdkVersion();

    int getPlatformType();

    @NotNull
    String getSessionId();

    @NotNull
    String getAdId();

    @NotNull
    String getAppSecret();
}
