/*
 * Stand-in for the Aliyun SLS Android producer (com.aliyun.sls.android.producer, native): not the
 * real library. Each record is written as one JSON line to a local file
 * (<filesDir>/sls/<project>-<logstore>.log) instead of being sent to Log Service.
 */
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

/** One record: its key/value contents and a time (seconds). */
public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();
    private long logTime = System.currentTimeMillis() / 1000;

    public void putContent(String key, String value) {
        if (key == null) {
            return;
        }
        content.put(key, value == null ? "null" : value);
    }

    public void putContents(Map<String, String> contents) {
        if (contents != null) {
            for (Map.Entry<String, String> entry : contents.entrySet()) {
                putContent(entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<String, String> getContent() {
        return content;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }
}
