/*
 * Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, never on Maven Central): not the real
 * library. It keeps the region and the registration; there is no Xiaomi push channel here.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import com.xiaomi.channel.commonutils.android.Region;

public class MiPushClient {
    private static Region region = Region.China;
    private static String appId;

    private MiPushClient() {
    }

    public static synchronized void setRegion(Region newRegion) {
        region = newRegion;
    }

    public static synchronized Region getRegion() {
        return region;
    }

    public static synchronized void registerPush(Context context, String id, String key) {
        appId = id;
    }

    public static synchronized String getAppId() {
        return appId;
    }
}
