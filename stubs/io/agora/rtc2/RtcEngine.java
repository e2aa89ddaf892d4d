/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2, 4.2.6 API): not the real library. No media is
 * captured, sent or played; channel membership and roles are kept in process and answered through
 * IRtcEngineEventHandler callbacks.
 */
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import io.agora.rtc2.internal.LastmileProbeConfig;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The engine. Every engine created in this process shares one in-memory "server": engines that
 * join the same channel name see each other (broadcasters only, in the live-broadcasting profile)
 * through onUserJoined / onUserOffline. Callbacks arrive on the main looper, after the call returns,
 * as the real SDK delivers them asynchronously.
 */
public class RtcEngine {
    protected static RtcEngine mInstance;

    /** channel name -> engines in it, in join order. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /** channel name -> relays into it (source engine -> uid it appears under). */
    private static final Map<String, Map<RtcEngine, Integer>> RELAYS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static Handler mainHandler;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;

    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean audioEnabled = true;
    private boolean videoEnabled;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoEnabled = true;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private boolean previewing;
    private int audioProfile;
    private int audioScenario;
    private int renderMode = Constants.RENDER_MODE_HIDDEN;
    private int mirrorMode = Constants.VIDEO_MIRROR_MODE_AUTO;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration();
    private CameraCapturerConfiguration capturerConfiguration =
            new CameraCapturerConfiguration(CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT);
    private IVideoFrameObserver videoFrameObserver;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private ChannelMediaRelayConfiguration relay;

    protected RtcEngine(RtcEngineConfig config) {
        this.context = config.mContext;
        this.appId = config.mAppId;
        this.handler = config.mEventHandler instanceof IRtcEngineEventHandler
                ? (IRtcEngineEventHandler) config.mEventHandler : null;
        this.channelProfile = config.mChannelProfile;
        this.audioScenario = config.mAudioScenario;
    }

    /**
     * Creates an engine. Each call makes a new engine (so a test may put a second user in a channel);
     * the latest one is the process instance.
     */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null) {
            throw new Exception("Failed to initialize Agora Rtc Engine: no context");
        }
        // Each call builds a new engine and replaces mInstance. The SDK supports only one engine
        // per app.
        mInstance = new RtcEngine(config);
        return mInstance;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = context;
        config.mAppId = appId;
        config.mEventHandler = handler;
        return create(config);
    }

    /** Leaves the channel of the process instance and drops it. */
    public static synchronized void destroy() {
        if (mInstance != null) {
            mInstance.leaveChannel();
            mInstance = null;
        }
    }

    // ==================== channel ====================

    public int setChannelProfile(int profile) {
        if (channel != null) {
            return -Constants.ERR_REFUSED;
        }
        channelProfile = profile;
        return 0;
    }

    /**
     * The token is never checked, so any value, null included, joins. The SDK checks the token and
     * rejects an invalid one.
     */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channelId == null || channelId.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (CHANNELS) {
            if (channel != null) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            if (options != null) {
                if (options.channelProfile != null) {
                    channelProfile = options.channelProfile;
                }
                if (options.clientRoleType != null) {
                    clientRole = options.clientRoleType;
                }
                if (options.publishMicrophoneTrack != null) {
                    localAudioMuted = !options.publishMicrophoneTrack;
                }
                if (options.publishCameraTrack != null) {
                    localVideoMuted = !options.publishCameraTrack;
                }
            }
            this.uid = uid != 0 ? uid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            this.channel = channelId;
            this.joinedAt = SystemClock.elapsedRealtime();
            List<RtcEngine> members = CHANNELS.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelId, members);
            }
            final List<RtcEngine> others = new ArrayList<>(members);
            members.add(this);
            final String joined = channelId;
            final int myUid = this.uid;
            post(() -> {
                IRtcEngineEventHandler h = handler;
                if (h == null) {
                    return;
                }
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING,
                        Constants.CONNECTION_CHANGED_CONNECTING);
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED,
                        Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                // elapsed is always 0 here. The SDK reports the time taken since joinChannel was
                // called.
                h.onJoinChannelSuccess(joined, myUid, 0);
            });
            for (RtcEngine other : others) {
                if (other.isVisible()) {
                    notifyUserJoined(this, other.uid);
                }
                if (isVisible()) {
                    notifyUserJoined(other, myUid);
                }
            }
            Map<RtcEngine, Integer> relays = RELAYS.get(channelId);
            if (relays != null) {
                for (Integer relayUid : relays.values()) {
                    notifyUserJoined(this, relayUid);
                }
            }
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            stopChannelMediaRelay();
            final String left = channel;
            List<RtcEngine> members = CHANNELS.get(left);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    CHANNELS.remove(left);
                }
                if (isVisible()) {
                    for (RtcEngine other : members) {
                        notifyUserOffline(other, uid, Constants.USER_OFFLINE_QUIT);
                    }
                }
            }
            // Only totalDuration, in whole seconds since the join, and users are filled. The SDK
            // fills the other traffic and usage fields as well.
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            stats.users = members == null ? 1 : members.size() + 1;
            channel = null;
            remoteCanvases.clear();
            post(() -> {
                IRtcEngineEventHandler h = handler;
                if (h == null) {
                    return;
                }
                h.onLeaveChannel(stats);
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED,
                        Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
            });
        }
        return 0;
    }

    public int setClientRole(int role) {
        return setClientRole(role, new ClientRoleOptions());
    }

    public int setClientRole(int role, ClientRoleOptions options) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (CHANNELS) {
            final int oldRole = clientRole;
            if (oldRole == role) {
                return 0;
            }
            boolean wasVisible = isVisible();
            clientRole = role;
            if (channel == null) {
                return 0;
            }
            final ClientRoleOptions newOptions = options;
            post(() -> {
                if (handler != null) {
                    handler.onClientRoleChanged(oldRole, role, newOptions);
                }
            });
            boolean visible = isVisible();
            if (wasVisible != visible) {
                for (RtcEngine other : othersInChannel()) {
                    if (visible) {
                        notifyUserJoined(other, uid);
                    } else {
                        notifyUserOffline(other, uid, Constants.USER_OFFLINE_BECOME_AUDIENCE);
                    }
                }
            }
        }
        return 0;
    }

    // ==================== audio ====================

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int setAudioProfile(int profile) {
        audioProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        // Only the 0 to 400 range is checked; nothing is played, so the volume is not applied.
        return volume < 0 || volume > 400 ? -Constants.ERR_INVALID_ARGUMENT : 0;
    }

    /**
     * Interval, smoothing and VAD are ignored, and onAudioVolumeIndication never fires.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        if (localAudioEnabled == enabled) {
            return 0;
        }
        localAudioEnabled = enabled;
        post(() -> {
            if (handler != null) {
                handler.onLocalAudioStateChanged(enabled ? Constants.LOCAL_AUDIO_STREAM_STATE_RECORDING
                        : Constants.LOCAL_AUDIO_STREAM_STATE_STOPPED, Constants.LOCAL_AUDIO_STREAM_ERROR_OK);
            }
        });
        announceAudio();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        if (localAudioMuted == muted) {
            return 0;
        }
        localAudioMuted = muted;
        announceAudio();
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        // The flag is only stored; it changes no callback.
        allRemoteAudioMuted = muted;
        return 0;
    }

    // ==================== video ====================

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        if (config == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        capturerConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        // The canvas is only stored; nothing is ever drawn into its view, unlike the SDK, which
        // renders the camera there.
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            // Stored only; no remote video is rendered into canvas.view.
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int setLocalRenderMode(int renderMode) {
        this.renderMode = renderMode;
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
        return 0;
    }

    /** Starts the (absent) camera: reports capturing and a first frame of the capture size. */
    public int startPreview() {
        if (!videoEnabled) {
            return -Constants.ERR_NOT_READY;
        }
        if (previewing) {
            return 0;
        }
        previewing = true;
        final CameraCapturerConfiguration.CaptureFormat format = capturerConfiguration.captureFormat;
        post(() -> {
            if (handler == null) {
                return;
            }
            handler.onLocalVideoStateChanged(Constants.VideoSourceType.VIDEO_SOURCE_CAMERA_PRIMARY,
                    Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING, Constants.LOCAL_VIDEO_STREAM_ERROR_OK);
            // The first frame is reported at once with elapsed 0, and its size is the configured
            // capture size. No camera is opened.
            handler.onFirstLocalVideoFrame(Constants.VideoSourceType.VIDEO_SOURCE_CAMERA_PRIMARY,
                    format.width, format.height, 0);
        });
        return 0;
    }

    public int stopPreview() {
        if (!previewing) {
            return 0;
        }
        previewing = false;
        post(() -> {
            if (handler != null) {
                handler.onLocalVideoStateChanged(Constants.VideoSourceType.VIDEO_SOURCE_CAMERA_PRIMARY,
                        Constants.LOCAL_VIDEO_STREAM_STATE_STOPPED, Constants.LOCAL_VIDEO_STREAM_ERROR_OK);
            }
        });
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        if (localVideoEnabled == enabled) {
            return 0;
        }
        localVideoEnabled = enabled;
        if (channel != null && isVisible()) {
            for (RtcEngine other : othersInChannel()) {
                final RtcEngine target = other;
                final int myUid = uid;
                post(() -> {
                    if (target.handler != null) {
                        target.handler.onUserEnableLocalVideo(myUid, enabled);
                    }
                });
            }
        }
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        if (localVideoMuted == muted) {
            return 0;
        }
        localVideoMuted = muted;
        if (channel != null && isVisible()) {
            for (RtcEngine other : othersInChannel()) {
                final RtcEngine target = other;
                final int myUid = uid;
                post(() -> {
                    if (target.handler == null) {
                        return;
                    }
                    target.handler.onUserMuteVideo(myUid, muted);
                    target.handler.onRemoteVideoStateChanged(myUid,
                            muted ? Constants.REMOTE_VIDEO_STATE_STOPPED : Constants.REMOTE_VIDEO_STATE_DECODING,
                            muted ? Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED
                                    : Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED, 0);
                });
            }
        }
        return 0;
    }

    public int switchCamera() {
        if (!previewing) {
            return -Constants.ERR_NOT_READY;
        }
        // Only the stored direction flips; no camera is switched, and no state callback follows.
        capturerConfiguration.cameraDirection =
                capturerConfiguration.cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
                        ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
                        : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        return 0;
    }

    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        // Nothing is configured; the call only reports whether a preview is running.
        return previewing ? 0 : -Constants.ERR_NOT_READY;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        // The observer is kept but never called, since no frames exist. The SDK calls it for each
        // captured and rendered frame.
        videoFrameObserver = observer;
        return 0;
    }

    // ==================== network probe ====================

    /**
     * There is no network path to measure: reports quality unknown and a probe result "unavailable".
     */
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        if (channel != null) {
            return -Constants.ERR_REFUSED;
        }
        if (config == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        post(() -> {
            if (handler == null) {
                return;
            }
            handler.onLastmileQuality(Constants.QUALITY_UNKNOWN);
            IRtcEngineEventHandler.LastmileProbeResult result = new IRtcEngineEventHandler.LastmileProbeResult();
            result.state = (short) Constants.LASTMILE_PROBE_RESULT_UNAVAILABLE;
            handler.onLastmileProbeResult(result);
        });
        return 0;
    }

    public int stopLastmileProbeTest() {
        // A no-op, because the probe in this stub finishes at once.
        return 0;
    }

    // ==================== parameters ====================

    /** Takes a JSON object of private parameters, e.g. {"che.audio.enable.aec":false}; kept, not applied. */
    public int setParameters(String json) {
        if (json == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                parameters.put(key, String.valueOf(object.get(key)));
            }
        } catch (org.json.JSONException e) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    // ==================== media relay (cross-channel, PK) ====================

    /**
     * Relays this broadcaster into each destination channel: the users there see it join under the
     * destination uid (or this engine's uid when 0).
     */
    public int startOrUpdateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (config == null || config.getSrcChannelMediaInfo() == null || config.getDestChannelMediaInfos().isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (CHANNELS) {
            if (channel == null || clientRole != Constants.CLIENT_ROLE_BROADCASTER) {
                post(() -> {
                    if (handler != null) {
                        handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_FAILURE,
                                Constants.RELAY_ERROR_SERVER_ERROR_RESPONSE);
                    }
                });
                // Unlike the SDK, which returns an error code for a refused relay, this path
                // returns 0 and reports only RELAY_STATE_FAILURE through the callback.
                return 0;
            }
            boolean first = relay == null;
            removeRelays();
            relay = config;
            for (ChannelMediaInfo info : config.getDestChannelMediaInfos().values()) {
                if (info.channelName == null || info.channelName.equals(channel)) {
                    continue;
                }
                int relayUid = info.uid != 0 ? info.uid : uid;
                Map<RtcEngine, Integer> relays = RELAYS.get(info.channelName);
                if (relays == null) {
                    relays = new HashMap<>();
                    RELAYS.put(info.channelName, relays);
                }
                relays.put(this, relayUid);
                List<RtcEngine> members = CHANNELS.get(info.channelName);
                if (members != null) {
                    for (RtcEngine member : members) {
                        notifyUserJoined(member, relayUid);
                    }
                }
            }
            post(() -> {
                if (handler == null) {
                    return;
                }
                if (first) {
                    handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_CONNECTING, Constants.RELAY_OK);
                }
                handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_RUNNING, Constants.RELAY_OK);
            });
        }
        return 0;
    }

    public int stopChannelMediaRelay() {
        synchronized (CHANNELS) {
            if (relay == null) {
                return 0;
            }
            removeRelays();
            relay = null;
            post(() -> {
                if (handler != null) {
                    handler.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_IDLE, Constants.RELAY_OK);
                }
            });
        }
        return 0;
    }

    private void removeRelays() {
        if (relay == null) {
            return;
        }
        for (ChannelMediaInfo info : relay.getDestChannelMediaInfos().values()) {
            Map<RtcEngine, Integer> relays = RELAYS.get(info.channelName);
            if (relays == null) {
                continue;
            }
            Integer relayUid = relays.remove(this);
            if (relays.isEmpty()) {
                RELAYS.remove(info.channelName);
            }
            List<RtcEngine> members = CHANNELS.get(info.channelName);
            if (relayUid != null && members != null) {
                for (RtcEngine member : members) {
                    notifyUserOffline(member, relayUid, Constants.USER_OFFLINE_QUIT);
                }
            }
        }
    }

    // ==================== helpers ====================

    /** Whether the other users of the channel see this one. */
    private boolean isVisible() {
        return channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION
                || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private List<RtcEngine> othersInChannel() {
        List<RtcEngine> others = new ArrayList<>();
        synchronized (CHANNELS) {
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (RtcEngine member : members) {
                    if (member != this) {
                        others.add(member);
                    }
                }
            }
        }
        return others;
    }

    private void announceAudio() {
        if (channel == null || !isVisible()) {
            return;
        }
        final boolean muted = localAudioMuted || !localAudioEnabled;
        final int myUid = uid;
        for (RtcEngine other : othersInChannel()) {
            final RtcEngine target = other;
            post(() -> {
                if (target.handler == null) {
                    return;
                }
                target.handler.onUserMuteAudio(myUid, muted);
                target.handler.onRemoteAudioStateChanged(myUid,
                        muted ? Constants.REMOTE_AUDIO_STATE_STOPPED : Constants.REMOTE_AUDIO_STATE_DECODING,
                        muted ? Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED
                                : Constants.REMOTE_AUDIO_REASON_REMOTE_UNMUTED, 0);
            });
        }
    }

    private static void notifyUserJoined(RtcEngine target, int remoteUid) {
        post(() -> {
            if (target.handler != null) {
                // elapsed is always 0 here, with no real join delay behind it.
                target.handler.onUserJoined(remoteUid, 0);
            }
        });
    }

    private static void notifyUserOffline(RtcEngine target, int remoteUid, int reason) {
        target.remoteCanvases.remove(remoteUid);
        post(() -> {
            if (target.handler != null) {
                target.handler.onUserOffline(remoteUid, reason);
            }
        });
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
