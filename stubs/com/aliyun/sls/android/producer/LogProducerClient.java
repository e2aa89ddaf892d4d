/*
 * Stand-in for the Aliyun SLS Android producer (com.aliyun.sls.android.producer, native): not the
 * real library. Each record is written as one JSON line to a local file
 * (<filesDir>/sls/<project>-<logstore>.log) instead of being sent to Log Service.
 */
package com.aliyun.sls.android.producer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Takes records and "sends" each one by appending it as a JSON line to
 * &lt;filesDir&gt;/sls/&lt;project&gt;-&lt;logstore&gt;.log, then reports the result to the callback.
 */
public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private boolean destroyed;

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (destroyed || log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("__time__", log.getLogTime());
            for (Map.Entry<String, String> entry : log.getContent().entrySet()) {
                record.put(entry.getKey(), entry.getValue());
            }
        } catch (org.json.JSONException e) {
            return LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
        }
        String line = record.toString() + "\n";
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        LogProducerResult result;
        String error = null;
        try {
            File file = logFile();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                writer.write(line);
            }
            result = LogProducerResult.LOG_PRODUCER_OK;
        } catch (IOException e) {
            result = LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
            error = e.getMessage();
        }
        if (callback != null) {
            callback.onCall(result.getCode(), UUID.randomUUID().toString(), error, bytes.length, bytes.length);
        }
        return result;
    }

    /** The file records are written to. */
    public File logFile() {
        String project = config.getProject() == null || config.getProject().isEmpty() ? "default" : config.getProject();
        String logstore = config.getLogstore() == null || config.getLogstore().isEmpty() ? "default" : config.getLogstore();
        return new File(new File(config.getContext().getFilesDir(), "sls"), project + "-" + logstore + ".log");
    }

    public synchronized void destroyLogProducer() {
        destroyed = true;
    }
}
