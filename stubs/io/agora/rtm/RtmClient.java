/*
 * Stand-in for the Agora RTM SDK 1.x (io.agora.rtm): not the real library. Logins, channels and
 * messages live in this process (RtmLocalService); every logged-in client and channel member in
 * the process receives what is sent to it.
 */
package io.agora.rtm;

import android.content.Context;

/** One RTM client: logs a user in and out, sends peer messages, makes channels. */
public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_RECONNECTING = 4;
    public static final int CONNECTION_STATE_ABORTED = 5;

    public static final int CONNECTION_CHANGE_REASON_LOGIN = 1;
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    public static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;

    static final int ERR_INVALID_ARGUMENT = 3;
    static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    static final int ERR_USER_NOT_LOGGED_IN = 102;

    private final Context context;
    private final String appId;
    private final RtmClientListener listener;
    private String userId;

    private RtmClient(Context context, String appId, RtmClientListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener)
            throws Exception {
        if (context == null || listener == null) {
            throw new Exception("RtmClient: context and listener are required");
        }
        return new RtmClient(context, appId, listener);
    }

    RtmClientListener listener() {
        return listener;
    }

    String userId() {
        return userId;
    }

    /**
     * Logs {@code userId} in (no token check: the stand-in has no token service). A client already
     * logged in fails with 8 (already logged in). Another client logged in as the same user is
     * aborted with reason "remote login", as the real service does.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.trim().isEmpty() || userId.length() > 64) {
            fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        synchronized (this) {
            if (this.userId != null) {
                fail(callback, LOGIN_ERR_ALREADY_LOGIN, "already logged in");
                return;
            }
            this.userId = userId;
        }
        RtmClient replaced = RtmLocalService.login(userId, this);
        if (replaced != null && replaced != this) {
            replaced.abortedByRemoteLogin();
        }
        RtmLocalService.post(() -> {
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
        RtmLocalService.deliverOffline(userId, this);
    }

    public void logout(ResultCallback<Void> callback) {
        String current;
        synchronized (this) {
            current = userId;
            userId = null;
        }
        if (current == null) {
            fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmLocalService.logout(current, this);
        RtmLocalService.post(() -> {
            listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    private void abortedByRemoteLogin() {
        String current;
        synchronized (this) {
            current = userId;
            userId = null;
        }
        if (current != null) {
            RtmLocalService.logout(current, this);
        }
        RtmLocalService.post(() -> listener.onConnectionStateChanged(CONNECTION_STATE_ABORTED,
                CONNECTION_CHANGE_REASON_REMOTE_LOGIN));
    }

    public RtmMessage createMessage() {
        return new RtmMessage("");
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    /**
     * Sends to a peer. An offline peer gives error 3 (unreachable), or 4 (cached by server) when
     * offline messaging is on; the message then reaches the peer at its next login.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
            ResultCallback<Void> callback) {
        String from = userId;
        if (from == null) {
            fail(callback, ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peerId == null || peerId.trim().isEmpty() || message == null || message.getText() == null
                || message.getText().isEmpty()) {
            fail(callback, peerId == null || peerId.trim().isEmpty() ? 6 : 7, "invalid peer or message");
            return;
        }
        boolean offline = options != null && options.enableOfflineMessaging;
        int result = RtmLocalService.deliverToPeer(from, peerId, message, offline);
        if (result == RtmLocalService.DELIVERED) {
            if (callback != null) {
                RtmLocalService.post(() -> callback.onSuccess(null));
            }
        } else {
            fail(callback, result, result == RtmLocalService.CACHED_BY_SERVER
                    ? "peer offline, message cached" : "peer unreachable");
        }
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        sendMessageToPeer(peerId, message, new SendMessageOptions(), callback);
    }

    /** Makes a channel object; join() enters it. Returns null for an empty id. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        if (channelId == null || channelId.isEmpty() || listener == null) {
            return null;
        }
        return new RtmChannel(this, channelId, listener);
    }

    public void release() {
        if (userId != null) {
            logout(null);
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            ErrorInfo info = new ErrorInfo(code, description);
            RtmLocalService.post(() -> callback.onFailure(info));
        }
    }
}
