/*
 * Implements each listed callback of the Agora RTC engine event handler with an empty body, so a
 * subclass can override just the events it needs and ignore the rest. The class is open and holds
 * no state. Each override replaces the inherited method without calling super, so an event a
 * subclass leaves alone does nothing here.
 */
package app.rtc

import android.graphics.Rect

import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.UserInfo

/**
 * Used directly, an instance ignores every event; a subclass gets behaviour by overriding, and
 * calling super from an override is harmless because each body here does nothing.
 */
open class RtcEventListener2 : IRtcEngineEventHandler() {

    override fun onAudioEffectFinished(soundId: Int) {
    }

    override fun onAudioMixingFinished() {
    }

    /**
     * channel is nullable in this signature, so overrides must handle null; the same holds for the
     * other nullable parameters below, such as the stats of onLocalAudioStats and the url of
     * onRtmpStreamingEvent.
     */
    override fun onAudioPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapseSinceLastState: Int) {
    }

    override fun onAudioQuality(uid: Int, quality: Int, delay: Short, lost: Short) {
    }

    override fun onAudioRouteChanged(routing: Int) {
    }

    override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
    }

    override fun onCameraReady() {
    }

    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int, newRoleOptions: ClientRoleOptions?) {
    }

    override fun onConnectionBanned() {
    }

    override fun onConnectionLost() {
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
    }

    override fun onError(err: Int) {
    }

    /**
     * faceRectArr is declared non-null; because Kotlin checks non-null parameters of public
     * functions on entry, a null from the engine would throw NullPointerException before any
     * override body runs. The same rule covers other non-null references below, such as
     * LastmileProbeResult, RtcStats, data, channel, rect and userInfo.
     */
    override fun onFacePositionChanged(imageWidth: Int, imageHeight: Int, faceRectArr: Array<AgoraFacePositionInfo>) {
    }

    override fun onFirstLocalAudioFramePublished(elapsed: Int) {
    }

    override fun onFirstLocalVideoFramePublished(sourse: Constants.VideoSourceType, elapsed: Int) {
    }

    override fun onFirstRemoteAudioDecoded(uid: Int, elapsed: Int) {
    }

    override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
    }

    override fun onFirstLocalVideoFrame(source: Constants.VideoSourceType, width: Int, height: Int, elapsed: Int) {
    }

    override fun onLastmileProbeResult(result: LastmileProbeResult) {
    }

    override fun onLeaveChannel(stats: RtcStats) {
    }

    override fun onLocalAudioStats(stats: LocalAudioStats?) {
    }

    override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
    }

    override fun onLocalVideoStat(sentBitrate: Int, sentFrameRate: Int) {
    }

    override fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {
    }

    /**
     * Both the source type and the stats may be null here, unlike onFirstLocalVideoFrame and
     * onLocalVideoStateChanged, whose source parameter is non-null.
     */
    override fun onLocalVideoStats(type: Constants.VideoSourceType?, stats: LocalVideoStats?) {
    }

    override fun onMediaEngineStartCallSuccess() {
    }

    override fun onNetworkTypeChanged(type: Int) {
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
    }

    override fun onRemoteAudioTransportStats(uid: Int, delay: Int, lost: Int, rxKBitRate: Int) {
    }

    override fun onRemoteSubscribeFallbackToAudioOnly(uid: Int, isFallbackOrRecover: Boolean) {
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
    }

    override fun onRemoteVideoStat(uid: Int, delay: Int, lost: Int, rxKBitRate: Int) {
    }

    override fun onRemoteVideoTransportStats(uid: Int, delay: Int, lost: Int, rxKBitRate: Int) {
    }

    override fun onRtcStats(stats: RtcStats) {
    }

    override fun onRtmpStreamingEvent(url: String?, error: Int) {
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {
    }

    override fun onStreamInjectedStatus(url: String?, uid: Int, status: Int) {
    }

    override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray) {
    }

    override fun onStreamMessageError(
        uid: Int,
        streamId: Int,
        error: Int,
        missed: Int,
        cached: Int
    ) {
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
    }

    override fun onTranscodingUpdated() {
    }

    override fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) {
    }

    override fun onUserEnableVideo(uid: Int, enabled: Boolean) {
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
    }

    /**
     * source and channel are both nullable here, while onVideoSubscribeStateChanged and
     * onAudioSubscribeStateChanged below declare channel non-null, so overrides of those must keep
     * that difference.
     */
    override fun onVideoPublishStateChanged(
        source: Constants.VideoSourceType?,
        channel: String?,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
    }

    override fun onVideoSizeChanged(type: Constants.VideoSourceType?, width: Int, height: Int, rotation: Int, elapsed: Int) {
    }

    override fun onVideoStopped() {
    }

    override fun onVideoSubscribeStateChanged(
        channel: String,
        uid: Int,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
    }

    override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
    }

    override fun onActiveSpeaker(uid: Int) {
    }

    override fun onAudioSubscribeStateChanged(
        channel: String,
        uid: Int,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {}

    /**
     * Both camera area callbacks take a non-null Rect, so a null from the engine would fail the
     * entry check described above.
     */
    override fun onCameraFocusAreaChanged(rect: Rect) {}

    override fun onCameraExposureAreaChanged(rect: Rect) {}

    /**
     * The one-line overrides from here to the end follow the same rule: empty bodies, and every
     * reference parameter except userAccount declared non-null.
     */
    override fun onUserInfoUpdated(uid: Int, userInfo: UserInfo) {}
    override fun onLastmileQuality(quality: Int) {}
    override fun onUserJoined(uid: Int, elapsed: Int) {}
    override fun onUserOffline(uid: Int, reason: Int) {}
    override fun onLocalUserRegistered(uid: Int, userAccount: String?) {}
    override fun onRequestToken() {}
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}

    override fun onConnectionInterrupted() {}
    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    override fun onLocalAudioStateChanged(state: Int, error: Int) {}

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}

    override fun onMediaEngineLoadSuccess() {}

    /**
     * Three Ints: the uid and two quality values; none can be null, so no entry check applies.
     */
    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}
}
