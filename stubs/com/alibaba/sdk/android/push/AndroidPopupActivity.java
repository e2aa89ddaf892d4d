/*
 * Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push): not the real library. The
 * device registers with an in-process service (a device id kept in preferences), accounts are bound
 * in memory, and AliyunPushStandIn delivers messages and notifications to the app as broadcasts
 * that MessageReceiver dispatches, as the real push channel does.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened from a system notification (vendor channel): reads title, summary and the extra map
 * (extras "title", "summary", "extraMap" as JSON, as MessageReceiver opens it) and calls onSysNoticeOpened.
 */
public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent == null || !intent.hasExtra(AliyunPushStandIn.EXTRA_TITLE)) {
            onNotPushData(intent);
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        String ext = intent.getStringExtra("extraMap");
        if (ext != null && !ext.isEmpty()) {
            try {
                JSONObject object = new JSONObject(ext);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extraMap.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                onParseFailed(intent);
                return;
            }
        }
        onSysNoticeOpened(intent.getStringExtra(AliyunPushStandIn.EXTRA_TITLE),
                intent.getStringExtra(AliyunPushStandIn.EXTRA_SUMMARY), extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);

    public void onNotPushData(Intent intent) {
    }

    public void onParseFailed(Intent intent) {
    }
}
