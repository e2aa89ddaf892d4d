/*
 * Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push): not the real library. The
 * device registers with an in-process service (a device id kept in preferences), accounts are bound
 * in memory, and AliyunPushStandIn delivers messages and notifications to the app as broadcasts
 * that MessageReceiver dispatches, as the real push channel does.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;
import com.xiaomi.mipush.sdk.MiPushClient;

/** Registers the Xiaomi channel, which exists only on Xiaomi devices (elsewhere it does nothing). */
public class MiPushRegister {
    private MiPushRegister() {
    }

    public static void register(Context context, String xiaomiId, String xiaomiKey) {
        if (context == null || xiaomiId == null || xiaomiKey == null || xiaomiId.isEmpty() || xiaomiKey.isEmpty()) {
            return;
        }
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            MiPushClient.registerPush(context, xiaomiId, xiaomiKey);
        }
    }
}
