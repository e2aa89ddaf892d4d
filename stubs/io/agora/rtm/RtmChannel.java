/*
 * Stand-in for the Agora RTM SDK 1.x (io.agora.rtm): not the real library. Logins, channels and
 * messages live in this process (RtmLocalService); every logged-in client and channel member in
 * the process receives what is sent to it.
 */
package io.agora.rtm;

/** A channel of one client: join, leave, channel messages to every other member. */
public class RtmChannel {
    static final int JOIN_CHANNEL_ERR_ALREADY_JOINED = 6;
    static final int LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL = 3;
    static final int CHANNEL_MESSAGE_ERR_FAILURE = 1;
    static final int CHANNEL_MESSAGE_ERR_INVALID_MESSAGE = 4;

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private String userId;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    RtmClient client() {
        return client;
    }

    RtmChannelListener listener() {
        return listener;
    }

    String userId() {
        return userId;
    }

    public void join(ResultCallback<Void> callback) {
        String current = client.userId();
        if (current == null || released) {
            RtmClient.fail(callback, RtmClient.ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (userId != null && RtmLocalService.isMember(this)) {
            RtmClient.fail(callback, JOIN_CHANNEL_ERR_ALREADY_JOINED, "already joined");
            return;
        }
        userId = current;
        if (!RtmLocalService.join(this)) {
            RtmClient.fail(callback, JOIN_CHANNEL_ERR_ALREADY_JOINED, "already joined");
            return;
        }
        if (callback != null) {
            RtmLocalService.post(() -> callback.onSuccess(null));
        }
    }

    public void leave(ResultCallback<Void> callback) {
        if (userId == null || !RtmLocalService.leave(this)) {
            RtmClient.fail(callback, LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL, "not in channel");
            return;
        }
        if (callback != null) {
            RtmLocalService.post(() -> callback.onSuccess(null));
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        sendMessage(message, new SendMessageOptions(), callback);
    }

    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        if (client.userId() == null) {
            RtmClient.fail(callback, RtmClient.ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (userId == null || !RtmLocalService.isMember(this)) {
            RtmClient.fail(callback, CHANNEL_MESSAGE_ERR_FAILURE, "not in channel");
            return;
        }
        if (message == null || message.getText() == null || message.getText().isEmpty()) {
            RtmClient.fail(callback, CHANNEL_MESSAGE_ERR_INVALID_MESSAGE, "invalid message");
            return;
        }
        // The message goes only to channel members that RtmLocalService keeps in this process, and
        // success is reported right after that local hand-off, unlike the RTM SDK, which sends the
        // message through Agora's servers to members on other devices.
        RtmLocalService.deliverToChannel(this, userId, channelId, message);
        if (callback != null) {
            RtmLocalService.post(() -> callback.onSuccess(null));
        }
    }

    /** Frees the channel; a member still inside leaves it. */
    public void release() {
        if (userId != null) {
            RtmLocalService.leave(this);
        }
        released = true;
    }
}
