/*
 * Stand-in for the Aliyun SLS Android producer (com.aliyun.sls.android.producer, native): not the
 * real library. Each record is written as one JSON line to a local file
 * (<filesDir>/sls/<project>-<logstore>.log) instead of being sent to Log Service.
 */
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
