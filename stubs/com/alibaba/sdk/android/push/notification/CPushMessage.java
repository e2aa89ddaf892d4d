/*
 * Stand-in for Aliyun EMAS Mobile Push (com.alibaba.sdk.android.push): not the real library. The
 * device registers with an in-process service (a device id kept in preferences), accounts are bound
 * in memory, and AliyunPushStandIn delivers messages and notifications to the app as broadcasts
 * that MessageReceiver dispatches, as the real push channel does.
 */
package com.alibaba.sdk.android.push.notification;

/** A push message (not a notification): delivered to MessageReceiver.onMessage. */
public class CPushMessage {
    private String messageId;
    private String appId;
    private String title;
    private String content;
    private String traceInfo;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    @Override
    public String toString() {
        return "CPushMessage{messageId='" + messageId + "', appId='" + appId + "', title='" + title
                + "', content='" + content + "'}";
    }
}
