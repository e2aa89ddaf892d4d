/*
 * Stand-in for the Aliyun SLS Android producer (com.aliyun.sls.android.producer, native): not the
 * real library. Each record is written as one JSON line to a local file
 * (<filesDir>/sls/<project>-<logstore>.log) instead of being sent to Log Service.
 */
package com.aliyun.sls.android.producer;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

/** Producer settings: where records go (endpoint, project, logstore, keys) and the tuning values. */
public class LogProducerConfig {
    private final Context context;
    private final Map<String, Object> settings = new LinkedHashMap<>();
    private String endpoint;
    private String project;
    private String logstore;
    private String accessKeyId;
    private String accessKeySecret;
    private boolean debug;

    public LogProducerConfig(Context context) throws LogProducerException {
        if (context == null) {
            throw new LogProducerException("context is null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LogProducerConfig(Context context, String endpoint, String project, String logstore)
            throws LogProducerException {
        this(context);
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public Context getContext() {
        return context;
    }

    public void logProducerDebug() {
        debug = true;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
    public String getEndpoint() { return endpoint; }
    public void setProject(String project) { this.project = project; }
    public String getProject() { return project; }
    public void setLogstore(String logstore) { this.logstore = logstore; }
    public String getLogstore() { return logstore; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
    public String getAccessKeySecret() { return accessKeySecret; }

    public void setPacketLogBytes(int v) { settings.put("packetLogBytes", v); }
    public void setPacketLogCount(int v) { settings.put("packetLogCount", v); }
    public void setPacketTimeout(int v) { settings.put("packetTimeout", v); }
    public void setMaxBufferLimit(int v) { settings.put("maxBufferLimit", v); }
    public void setSendThreadCount(int v) { settings.put("sendThreadCount", v); }
    public void setConnectTimeoutSec(int v) { settings.put("connectTimeoutSec", v); }
    public void setSendTimeoutSec(int v) { settings.put("sendTimeoutSec", v); }
    public void setDestroyFlusherWaitSec(int v) { settings.put("destroyFlusherWaitSec", v); }
    public void setDestroySenderWaitSec(int v) { settings.put("destroySenderWaitSec", v); }
    public void setCompressType(int v) { settings.put("compressType", v); }
    public void setNtpTimeOffset(int v) { settings.put("ntpTimeOffset", v); }
    public void setMaxLogDelayTime(int v) { settings.put("maxLogDelayTime", v); }
    public void setDropDelayLog(int v) { settings.put("dropDelayLog", v); }
    public void setDropUnauthorizedLog(int v) { settings.put("dropUnauthorizedLog", v); }
    public void setPersistent(int v) { settings.put("persistent", v); }
    public void setPersistentFilePath(String v) { settings.put("persistentFilePath", v); }
    public void setPersistentForceFlush(int v) { settings.put("persistentForceFlush", v); }
    public void setPersistentMaxFileCount(int v) { settings.put("persistentMaxFileCount", v); }
    public void setPersistentMaxFileSize(int v) { settings.put("persistentMaxFileSize", v); }
    public void setPersistentMaxLogCount(int v) { settings.put("persistentMaxLogCount", v); }

    /** A tuning value as set, or null. */
    public Object getSetting(String name) {
        return settings.get(name);
    }
}
