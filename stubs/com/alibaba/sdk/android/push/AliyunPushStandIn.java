/*
 * Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push): not the real library. The
 * device registers with an in-process service (a device id kept in preferences), accounts are bound
 * in memory, and AliyunPushStandIn delivers messages and notifications to the app as broadcasts
 * that MessageReceiver dispatches, as the real push channel does.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;

/**
 * The in-process push service (not part of the real SDK). init/register/bind run here; a server
 * stand-in or a test sends with {@link #sendMessage} and {@link #sendNotification}, which broadcast
 * to the app's MessageReceiver (declared in the manifest for {@link #ACTION_RECEIVE}).
 */
public final class AliyunPushStandIn {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_MESSAGE_ID = "msgid";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUMMARY = "summary";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_EXT = "ext";
    static final String EXTRA_APP_ID = "appId";
    static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    static final String TYPE_MESSAGE = "msg";
    static final String TYPE_NOTIFICATION = "notify";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;
    private static String appKey;
    private static final Service SERVICE = new Service();

    private AliyunPushStandIn() {
    }

    public static synchronized void init(Context appContext, String key, String secret) {
        context = appContext;
        appKey = key;
    }

    public static CloudPushService service() {
        return SERVICE;
    }

    /** The account bound by bindAccount, or null. */
    public static synchronized String boundAccount() {
        return SERVICE.account;
    }

    /** Sends a push message (onMessage). */
    public static void sendMessage(Context target, String title, String content) {
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(target.getPackageName());
        intent.putExtra(EXTRA_TYPE, TYPE_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE_ID, UUID.randomUUID().toString());
        intent.putExtra(EXTRA_APP_ID, appKey);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        deliver(target, intent);
    }

    /** Sends a notification (showNotificationNow, then onNotification); extras are its extra map. */
    public static void sendNotification(Context target, String title, String summary, Map<String, String> extras) {
        sendNotification(target, title, summary, extras, null);
    }

    /**
     * As above, with the open type ACTIVITY: opening the notification starts {@code openActivity} (a class
     * name) with the extras "title", "summary" and "extraMap" (the extra map as JSON).
     */
    public static void sendNotification(Context target, String title, String summary, Map<String, String> extras,
            String openActivity) {
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(target.getPackageName());
        intent.putExtra(EXTRA_TYPE, TYPE_NOTIFICATION);
        intent.putExtra(EXTRA_MESSAGE_ID, UUID.randomUUID().toString());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUMMARY, summary);
        intent.putExtra(EXTRA_EXT, new JSONObject(extras == null ? new java.util.HashMap<>() : extras).toString());
        intent.putExtra(EXTRA_OPEN_ACTIVITY, openActivity);
        deliver(target, intent);
    }

    /**
     * Sends the broadcast to each MessageReceiver the app declares in its manifest (explicitly, so
     * no intent filter is needed), or as a package broadcast when none is declared.
     */
    static void deliver(Context target, Intent intent) {
        int sent = 0;
        try {
            android.content.pm.PackageInfo info = target.getPackageManager().getPackageInfo(
                    target.getPackageName(), android.content.pm.PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (android.content.pm.ActivityInfo receiver : info.receivers) {
                    Class<?> type;
                    try {
                        type = Class.forName(receiver.name, false, target.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    if (MessageReceiver.class.isAssignableFrom(type)) {
                        target.sendBroadcast(new Intent(intent).setClassName(target.getPackageName(), receiver.name));
                        sent++;
                    }
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // no package info: fall back to a package broadcast
        }
        if (sent == 0) {
            target.sendBroadcast(intent);
        }
    }

    private static final class Service implements CloudPushService {
        private int logLevel = LOG_INFO;
        private String deviceId;
        private String account;

        @Override
        public void register(Context ctx, CommonCallback callback) {
            synchronized (AliyunPushStandIn.class) {
                if (context == null) {
                    post(() -> callback.onFailed("10001", "PushServiceFactory.init has not been called"));
                    return;
                }
                SharedPreferences prefs = ctx.getSharedPreferences("aliyun_push_standin", Context.MODE_PRIVATE);
                String id = prefs.getString("deviceId", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("deviceId", id).apply();
                }
                deviceId = id;
            }
            String registered = deviceId;
            post(() -> callback.onSuccess(registered));
        }

        @Override
        public void setLogLevel(int level) {
            logLevel = level;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (deviceId == null) {
                post(() -> callback.onFailed("10002", "device is not registered"));
                return;
            }
            if (account == null || account.isEmpty()) {
                post(() -> callback.onFailed("10003", "account is empty"));
                return;
            }
            synchronized (AliyunPushStandIn.class) {
                this.account = account;
            }
            post(() -> callback.onSuccess(account));
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (deviceId == null) {
                post(() -> callback.onFailed("10002", "device is not registered"));
                return;
            }
            synchronized (AliyunPushStandIn.class) {
                this.account = null;
            }
            post(() -> callback.onSuccess(""));
        }

        private static void post(Runnable runnable) {
            MAIN.post(runnable);
        }
    }
}
