/*
 * Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push): not the real library. The
 * device registers with an in-process service (a device id kept in preferences), accounts are bound
 * in memory, and AliyunPushStandIn delivers messages and notifications to the app as broadcasts
 * that MessageReceiver dispatches, as the real push channel does.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

public class PushInitConfig {
    private final Application application;
    private final String appKey;
    private final String appSecret;

    private PushInitConfig(Builder builder) {
        this.application = builder.application;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public static class Builder {
        private Application application;
        private String appKey;
        private String appSecret;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public PushInitConfig build() {
            if (application == null) {
                throw new IllegalArgumentException("application is required");
            }
            return new PushInitConfig(this);
        }
    }
}
