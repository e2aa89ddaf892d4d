/*
 * Stand-in for the Aliyun SLS Android producer (com.aliyun.sls.android.producer, native): not the
 * real library. Each record is written as one JSON line to a local file
 * (<filesDir>/sls/<project>-<logstore>.log) instead of being sent to Log Service.
 */
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK(0),
    LOG_PRODUCER_INVALID(1),
    LOG_PRODUCER_WRITE_ERROR(2),
    LOG_PRODUCER_DROP_ERROR(3),
    LOG_PRODUCER_SEND_NETWORK_ERROR(4),
    LOG_PRODUCER_SEND_QUOTA_ERROR(5),
    LOG_PRODUCER_SEND_UNAUTHORIZED(6),
    LOG_PRODUCER_SEND_SERVER_ERROR(7),
    LOG_PRODUCER_SEND_DISCARD_ERROR(8),
    LOG_PRODUCER_SEND_TIME_ERROR(9),
    LOG_PRODUCER_SEND_EXIT_BUFFERED(10),
    LOG_PRODUCER_PARAMETERS_INVALID(11),
    LOG_PRODUCER_PERSISTENT_ERROR(99);

    private final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }

    public static LogProducerResult fromInt(int code) {
        for (LogProducerResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return LOG_PRODUCER_INVALID;
    }
}
