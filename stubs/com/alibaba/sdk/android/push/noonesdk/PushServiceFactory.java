/*
 * Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push): not the real library. The
 * device registers with an in-process service (a device id kept in preferences), accounts are bound
 * in memory, and AliyunPushStandIn delivers messages and notifications to the app as broadcasts
 * that MessageReceiver dispatches, as the real push channel does.
 */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.AliyunPushStandIn;
import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private PushServiceFactory() {
    }

    public static void init(PushInitConfig config) {
        AliyunPushStandIn.init(config.getApplication(), config.getAppKey(), config.getAppSecret());
    }

    public static void init(android.content.Context context) {
        AliyunPushStandIn.init(context.getApplicationContext(), null, null);
    }

    public static CloudPushService getCloudPushService() {
        return AliyunPushStandIn.service();
    }
}
