/*
 * Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push): not the real library. The
 * device registers with an in-process service (a device id kept in preferences), accounts are bound
 * in memory, and AliyunPushStandIn delivers messages and notifications to the app as broadcasts
 * that MessageReceiver dispatches, as the real push channel does.
 */
package com.alibaba.sdk.android.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push broadcasts and calls the callbacks. A notification the app lets through
 * (showNotificationNow) is posted to the NotificationManager on the app's first channel; opening
 * or removing it comes back as ACTION_NOTIFICATION_OPENED / ACTION_NOTIFICATION_REMOVED; opening one sent with an
 * activity to open starts that activity first, as the open type ACTIVITY does.
 */
public class MessageReceiver extends BroadcastReceiver {
    private static int notificationCounter;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(AliyunPushStandIn.EXTRA_TITLE);
        String summary = intent.getStringExtra(AliyunPushStandIn.EXTRA_SUMMARY);
        String ext = intent.getStringExtra(AliyunPushStandIn.EXTRA_EXT);
        String messageId = intent.getStringExtra(AliyunPushStandIn.EXTRA_MESSAGE_ID);
        if (AliyunPushStandIn.ACTION_NOTIFICATION_OPENED.equals(action)) {
            String openActivity = intent.getStringExtra(AliyunPushStandIn.EXTRA_OPEN_ACTIVITY);
            if (openActivity != null) {
                context.startActivity(new Intent().setClassName(context, openActivity)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("title", title).putExtra("summary", summary).putExtra("extraMap", ext));
            }
            onNotificationOpened(context, title, summary, ext);
            return;
        }
        if (AliyunPushStandIn.ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, messageId);
            return;
        }
        if (!AliyunPushStandIn.ACTION_RECEIVE.equals(action)) {
            return;
        }
        if (AliyunPushStandIn.TYPE_MESSAGE.equals(intent.getStringExtra(AliyunPushStandIn.EXTRA_TYPE))) {
            CPushMessage message = new CPushMessage();
            message.setMessageId(messageId);
            message.setAppId(intent.getStringExtra(AliyunPushStandIn.EXTRA_APP_ID));
            message.setTitle(title);
            message.setContent(intent.getStringExtra(AliyunPushStandIn.EXTRA_CONTENT));
            onMessage(context, message);
            return;
        }
        int notificationId;
        synchronized (MessageReceiver.class) {
            notificationId = ++notificationCounter;
        }
        Map<String, String> extraMap = toMap(ext);
        extraMap.put("_ALIYUN_NOTIFICATION_ID_", String.valueOf(notificationId));
        extraMap.put("_ALIYUN_NOTIFICATION_MSG_ID_", messageId == null ? "" : messageId);
        Map<String, String> showMap = new HashMap<>();
        showMap.put("title", title == null ? "" : title);
        showMap.put("summary", summary == null ? "" : summary);
        showMap.put("ext", ext == null ? "{}" : ext);
        if (showNotificationNow(context, showMap)) {
            post(context, notificationId, title, summary, ext, messageId,
                    intent.getStringExtra(AliyunPushStandIn.EXTRA_OPEN_ACTIVITY));
        }
        onNotification(context, title, summary, extraMap);
    }

    private void post(Context context, int id, String title, String summary, String ext, String messageId,
            String openActivity) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channel = "";
        if (android.os.Build.VERSION.SDK_INT >= 26 && !manager.getNotificationChannels().isEmpty()) {
            channel = manager.getNotificationChannels().get(0).getId();
        }
        Intent open = new Intent(AliyunPushStandIn.ACTION_NOTIFICATION_OPENED).setClass(context, getClass())
                .putExtra(AliyunPushStandIn.EXTRA_TITLE, title)
                .putExtra(AliyunPushStandIn.EXTRA_SUMMARY, summary)
                .putExtra(AliyunPushStandIn.EXTRA_EXT, ext)
                .putExtra(AliyunPushStandIn.EXTRA_MESSAGE_ID, messageId)
                .putExtra(AliyunPushStandIn.EXTRA_OPEN_ACTIVITY, openActivity);
        Intent remove = new Intent(AliyunPushStandIn.ACTION_NOTIFICATION_REMOVED).setClass(context, getClass())
                .putExtra(AliyunPushStandIn.EXTRA_MESSAGE_ID, messageId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(summary)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id * 2, open, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, id * 2 + 1, remove, flags));
        manager.notify(id, builder.build());
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
            // not a JSON object: no extras
        }
        return map;
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /**
     * This stub never calls this method; the real SDK calls it instead of onNotificationOpened
     * when a clicked notification was sent with no open action.
     */
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    /**
     * This stub never calls this method either, and every notification goes through
     * showNotificationNow and onNotification; the real SDK calls it when a notification is sent to
     * arrive inside the app while the app is in the foreground, and then posts no system
     * notification.
     */
    public void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }

    /** Whether to show the notification; shown by default. */
    public boolean showNotificationNow(Context context, Map<String, String> map) {
        return true;
    }
}
