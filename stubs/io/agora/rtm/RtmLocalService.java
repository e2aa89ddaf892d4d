/*
 * Stand-in for the Agora RTM SDK 1.x (io.agora.rtm): not the real library. Logins, channels and
 * messages live in this process (RtmLocalService); every logged-in client and channel member in
 * the process receives what is sent to it.
 */
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The in-process RTM service: who is logged in, who is in which channel, and offline messages
 * waiting for a login. Not part of the real SDK: it stands for Agora's servers. A server stand-in
 * sends through {@link #sendPeerMessage} and {@link #sendChannelMessage}, as the app's back end
 * does through Agora's server API. Callbacks run on the main looper.
 */
public final class RtmLocalService {
    private static final Object LOCK = new Object();
    private static final Map<String, RtmClient> ONLINE = new HashMap<>();
    private static final Map<String, List<Pending>> OFFLINE = new HashMap<>();
    private static final Map<String, LinkedHashMap<String, RtmChannel>> CHANNELS = new HashMap<>();
    private static Handler mainHandler;

    private RtmLocalService() {
    }

    private static final class Pending {
        final String fromUserId;
        final String text;
        final long ts;

        Pending(String fromUserId, String text, long ts) {
            this.fromUserId = fromUserId;
            this.text = text;
            this.ts = ts;
        }
    }

    // ==================== for a server stand-in and tests ====================

    /**
     * Sends a peer message from {@code fromUserId} (e.g. the system account) to {@code peerId}.
     * Returns true if the peer is online and will receive it, or if it was kept for the peer's next
     * login ({@code offline}); false if the peer is offline and the message was dropped.
     */
    public static boolean sendPeerMessage(String fromUserId, String peerId, String text, boolean offline) {
        return deliverToPeer(fromUserId, peerId, new RtmMessage(text), offline) != PEER_UNREACHABLE;
    }

    /** Sends a channel message from {@code fromUserId} to every member; returns how many receive it. */
    public static int sendChannelMessage(String fromUserId, String channelId, String text) {
        return deliverToChannel(null, fromUserId, channelId, new RtmMessage(text));
    }

    public static boolean isOnline(String userId) {
        synchronized (LOCK) {
            return ONLINE.containsKey(userId);
        }
    }

    public static Set<String> onlineUsers() {
        synchronized (LOCK) {
            return new TreeSet<>(ONLINE.keySet());
        }
    }

    public static List<String> channelMembers(String channelId) {
        synchronized (LOCK) {
            LinkedHashMap<String, RtmChannel> members = CHANNELS.get(channelId);
            return members == null ? new ArrayList<>() : new ArrayList<>(members.keySet());
        }
    }

    /** Forgets every login, channel and waiting message (between tests). */
    public static void reset() {
        synchronized (LOCK) {
            ONLINE.clear();
            OFFLINE.clear();
            CHANNELS.clear();
        }
    }

    // ==================== used by RtmClient / RtmChannel ====================

    static final int DELIVERED = 0;
    static final int PEER_UNREACHABLE = 3;
    static final int CACHED_BY_SERVER = 4;

    /** Logs the client in; returns the client it replaced under the same user id, if any. */
    static RtmClient login(String userId, RtmClient client) {
        synchronized (LOCK) {
            return ONLINE.put(userId, client);
        }
    }

    static void deliverOffline(String userId, RtmClient client) {
        List<Pending> waiting;
        synchronized (LOCK) {
            waiting = OFFLINE.remove(userId);
        }
        if (waiting == null) {
            return;
        }
        for (Pending p : waiting) {
            RtmMessage copy = new RtmMessage(p.text).copyForDelivery(p.ts, true);
            post(() -> client.listener().onMessageReceived(copy, p.fromUserId));
        }
    }

    static void logout(String userId, RtmClient client) {
        List<RtmChannel> joined = new ArrayList<>();
        synchronized (LOCK) {
            if (ONLINE.get(userId) == client) {
                ONLINE.remove(userId);
            }
            for (LinkedHashMap<String, RtmChannel> members : CHANNELS.values()) {
                RtmChannel channel = members.get(userId);
                if (channel != null && channel.client() == client) {
                    joined.add(channel);
                }
            }
        }
        for (RtmChannel channel : joined) {
            leave(channel);
        }
    }

    static int deliverToPeer(String fromUserId, String peerId, RtmMessage message, boolean offline) {
        long now = System.currentTimeMillis();
        RtmClient peer;
        synchronized (LOCK) {
            peer = ONLINE.get(peerId);
            if (peer == null) {
                if (!offline) {
                    return PEER_UNREACHABLE;
                }
                List<Pending> waiting = OFFLINE.get(peerId);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    OFFLINE.put(peerId, waiting);
                }
                waiting.add(new Pending(fromUserId, message.getText(), now));
                return CACHED_BY_SERVER;
            }
        }
        RtmMessage copy = message.copyForDelivery(now, false);
        RtmClient target = peer;
        post(() -> target.listener().onMessageReceived(copy, fromUserId));
        return DELIVERED;
    }

    /** Returns false if the channel object is already a member (or another object holds the user). */
    static boolean join(RtmChannel channel) {
        List<RtmChannel> others;
        int count;
        synchronized (LOCK) {
            LinkedHashMap<String, RtmChannel> members = CHANNELS.get(channel.getId());
            if (members == null) {
                members = new LinkedHashMap<>();
                CHANNELS.put(channel.getId(), members);
            }
            if (members.containsKey(channel.userId())) {
                return false;
            }
            others = new ArrayList<>(members.values());
            members.put(channel.userId(), channel);
            count = members.size();
        }
        RtmChannelMember member = new RtmChannelMember(channel.userId(), channel.getId());
        for (RtmChannel other : others) {
            post(() -> {
                other.listener().onMemberJoined(member);
                other.listener().onMemberCountUpdated(count);
            });
        }
        post(() -> channel.listener().onMemberCountUpdated(count));
        return true;
    }

    static boolean leave(RtmChannel channel) {
        List<RtmChannel> others;
        int count;
        synchronized (LOCK) {
            LinkedHashMap<String, RtmChannel> members = CHANNELS.get(channel.getId());
            if (members == null || members.get(channel.userId()) != channel) {
                return false;
            }
            members.remove(channel.userId());
            if (members.isEmpty()) {
                CHANNELS.remove(channel.getId());
            }
            others = new ArrayList<>(members.values());
            count = members.size();
        }
        RtmChannelMember member = new RtmChannelMember(channel.userId(), channel.getId());
        for (RtmChannel other : others) {
            post(() -> {
                other.listener().onMemberLeft(member);
                other.listener().onMemberCountUpdated(count);
            });
        }
        return true;
    }

    static boolean isMember(RtmChannel channel) {
        synchronized (LOCK) {
            LinkedHashMap<String, RtmChannel> members = CHANNELS.get(channel.getId());
            return members != null && members.get(channel.userId()) == channel;
        }
    }

    /** Delivers to every member except {@code sender}; returns the number of receivers. */
    static int deliverToChannel(RtmChannel sender, String fromUserId, String channelId, RtmMessage message) {
        List<RtmChannel> receivers = new ArrayList<>();
        synchronized (LOCK) {
            LinkedHashMap<String, RtmChannel> members = CHANNELS.get(channelId);
            if (members != null) {
                for (RtmChannel member : members.values()) {
                    if (member != sender) {
                        receivers.add(member);
                    }
                }
            }
        }
        long now = System.currentTimeMillis();
        RtmChannelMember from = new RtmChannelMember(fromUserId, channelId);
        for (RtmChannel receiver : receivers) {
            RtmMessage copy = message.copyForDelivery(now, false);
            post(() -> receiver.listener().onMessageReceived(copy, from));
        }
        return receivers.size();
    }

    static void post(Runnable runnable) {
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
