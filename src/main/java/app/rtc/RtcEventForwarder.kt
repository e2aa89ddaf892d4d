/*
 * Relays callbacks from the RTC engine to a swappable delegate handler, and adds a little
 * bookkeeping of its own on a few of them. Each override forwards its arguments unchanged to
 * delegate when one is set, and drops the event when it is not. Join success records the channel
 * name in an atomic slot that currentChannel exposes, and leave clears it. These two callbacks
 * also hand the heart start or stop actions to runOnMainThread. Errors and join, rejoin and leave
 * events are logged under the same tag, and last-mile probe results are also posted to LiveCore
 * before the delegate sees them.
 */
package app.rtc

import android.graphics.Rect
import account.heart.HeartHelper
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.UserInfo
import java.util.concurrent.atomic.AtomicReference
import app.live.LiveCore
import log.Logger
import app.thread.runOnMainThread

/**
 * Passes every engine callback on to [delegate] and remembers the channel that was joined.
 */
class RtcEventForwarder @JvmOverloads constructor(
    var delegate: IRtcEngineEventHandler? = null
) : IRtcEngineEventHandler() {

    /**
     * Holds the name of the channel from the last join success, or null before any join and after
     * a leave. It is atomic because engine callbacks write it while other code reads it through
     * currentChannel, and the write must be seen without further locking.
     */
    private val joinedChannel = AtomicReference<String?>(null)

    /**
     * Read-only view of joinedChannel. A caller gets null until onJoinChannelSuccess has run, and
     * null again once onLeaveChannel has run.
     */
    val currentChannel: String?
        get() {
            return joinedChannel.get()
        }

    /**
     * Like every plain forwarder below, this reads delegate once through the safe call. Replacing
     * or nulling delegate between callbacks takes effect from the next event on, and with no
     * delegate the event is simply lost.
     */
    override fun onActiveSpeaker(uid: Int) {
        delegate?.onActiveSpeaker(uid)
    }

    override fun onAudioEffectFinished(soundId: Int) {
        delegate?.onAudioEffectFinished(soundId)
    }

    override fun onAudioMixingFinished() {
        delegate?.onAudioMixingFinished()
    }

    override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
        delegate?.onAudioMixingStateChanged(state, errorCode)
    }

    override fun onAudioPublishStateChanged(
        channel: String?,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
        delegate?.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState)
    }

    override fun onAudioQuality(uid: Int, quality: Int, delay: Short, lost: Short) {
        delegate?.onAudioQuality(uid, quality, delay, lost)
    }

    override fun onAudioRouteChanged(routing: Int) {
        delegate?.onAudioRouteChanged(routing)
    }

    override fun onAudioSubscribeStateChanged(
        channel: String,
        oldState: Int,
        newState: Int,
        positionMs: Int,
        reason: Int
    ) {
        delegate?.onAudioSubscribeStateChanged(channel, oldState, newState, positionMs, reason)
    }

    /**
     * speakers may be null and is passed through as is, with no copy and no filtering.
     */
    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
        delegate?.onAudioVolumeIndication(speakers, totalVolume)
    }

    override fun onCameraExposureAreaChanged(rect: Rect) {
        delegate?.onCameraExposureAreaChanged(rect)
    }

    override fun onCameraFocusAreaChanged(rect: Rect) {
        delegate?.onCameraFocusAreaChanged(rect)
    }

    override fun onCameraReady() {
        delegate?.onCameraReady()
    }

    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
        delegate?.onChannelMediaRelayStateChanged(state, code)
    }

    override fun onClientRoleChanged(
        oldRole: Int,
        newRole: Int,
        newRoleOptions: ClientRoleOptions?
    ) {
        delegate?.onClientRoleChanged(oldRole, newRole, newRoleOptions)
    }

    override fun onConnectionBanned() {
        delegate?.onConnectionBanned()
    }

    override fun onConnectionInterrupted() {
        delegate?.onConnectionInterrupted()
    }

    override fun onConnectionLost() {
        delegate?.onConnectionLost()
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        delegate?.onConnectionStateChanged(state, reason)
    }

    /**
     * Logging comes before forwarding, so the error code is recorded even when no delegate is
     * attached.
     */
    override fun onError(err: Int) {
        Logger.error("tag_live_core", "onError: err=$err")
        delegate?.onError(err)
    }

    override fun onFacePositionChanged(
        imageWidth: Int,
        imageHeight: Int,
        faceRectArr: Array<out AgoraFacePositionInfo>
    ) {
        delegate?.onFacePositionChanged(imageWidth, imageHeight, faceRectArr)
    }

    override fun onFirstLocalAudioFramePublished(elapsed: Int) {
        delegate?.onFirstLocalAudioFramePublished(elapsed)
    }

    override fun onFirstLocalVideoFrame(
        source: Constants.VideoSourceType,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        delegate?.onFirstLocalVideoFrame(source, width, height, elapsed)
    }

    override fun onFirstLocalVideoFramePublished(
        source: Constants.VideoSourceType?,
        elapsed: Int
    ) {
        delegate?.onFirstLocalVideoFramePublished(source, elapsed)
    }

    override fun onFirstRemoteAudioDecoded(uid: Int, elapsed: Int) {
        delegate?.onFirstRemoteAudioDecoded(uid, elapsed)
    }

    override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
        delegate?.onFirstRemoteAudioFrame(uid, elapsed)
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        delegate?.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        delegate?.onFirstRemoteVideoFrame(uid, width, height, elapsed)
    }

    /**
     * The order matters here. The channel is stored before the delegate is called, so a delegate
     * that reads currentChannel inside its own onJoinChannelSuccess already sees the new name, for
     * example "room1" rather than null.
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Logger.info("tag_live_core", "onJoinChannelSuccess: channel=$channel, uid=$uid")
        joinedChannel.set(channel)
        delegate?.onJoinChannelSuccess(channel, uid, elapsed)
        // The heart start is handed to runOnMainThread instead of being called directly on the
        // callback thread. It runs after the delegate has returned, because it is posted only
        // after that call.
        runOnMainThread(JoinChannelAction)
    }

    /**
     * The probe result goes to LiveCore's shared live data first, so observers of that live data
     * receive it whether or not a delegate is attached.
     */
    override fun onLastmileProbeResult(result: LastmileProbeResult) {
        LiveCore.lastmileProbeLiveData.postValue(result)
        delegate?.onLastmileProbeResult(result)
    }

    override fun onLastmileQuality(quality: Int) {
        delegate?.onLastmileQuality(quality)
    }

    override fun onLeaveChannel(stats: RtcStats) {
        Logger.info("tag_live_core", "onLeaveChannel")
        // The slot is cleared before the delegate runs, so currentChannel already returns null
        // inside the delegate's onLeaveChannel.
        joinedChannel.set(null)
        delegate?.onLeaveChannel(stats)
        // This is the counterpart of the start in onJoinChannelSuccess, and is handed to
        // runOnMainThread in the same way.
        runOnMainThread(LeaveChannelAction)
    }

    override fun onLocalAudioStats(stats: LocalAudioStats?) {
        delegate?.onLocalAudioStats(stats)
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        delegate?.onLocalAudioStateChanged(state, error)
    }

    override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
        delegate?.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover)
    }

    override fun onLocalUserRegistered(uid: Int, userAccount: String?) {
        delegate?.onLocalUserRegistered(uid, userAccount)
    }

    override fun onLocalVideoStat(sentBitrate: Int, sentFrameRate: Int) {
        delegate?.onLocalVideoStat(sentBitrate, sentFrameRate)
    }

    override fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {
        delegate?.onLocalVideoStateChanged(source, state, error)
    }

    override fun onLocalVideoStats(source: Constants.VideoSourceType?, stats: LocalVideoStats?) {
        delegate?.onLocalVideoStats(source, stats)
    }

    override fun onMediaEngineLoadSuccess() {
        delegate?.onMediaEngineLoadSuccess()
    }

    override fun onMediaEngineStartCallSuccess() {
        delegate?.onMediaEngineStartCallSuccess()
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        delegate?.onNetworkQuality(uid, txQuality, rxQuality)
    }

    override fun onNetworkTypeChanged(type: Int) {
        delegate?.onNetworkTypeChanged(type)
    }

    /**
     * Unlike the first join, a rejoin only logs and forwards. joinedChannel keeps the value stored
     * by the earlier join, and no heart action is posted.
     */
    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Logger.info("tag_live_core", "onRejoinChannelSuccess: channel=$channel, uid=$uid")
        delegate?.onRejoinChannelSuccess(channel, uid, elapsed)
    }

    override fun onRemoteAudioStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        delegate?.onRemoteAudioStateChanged(uid, state, reason, elapsed)
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
        delegate?.onRemoteAudioStats(stats)
    }

    override fun onRemoteAudioTransportStats(uid: Int, delay: Int, lost: Int, rxKBitRate: Int) {
        delegate?.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate)
    }

    override fun onRemoteSubscribeFallbackToAudioOnly(uid: Int, isFallbackOrRecover: Boolean) {
        delegate?.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover)
    }

    override fun onRemoteVideoStat(uid: Int, delay: Int, width: Int, height: Int) {
        delegate?.onRemoteVideoStat(uid, delay, width, height)
    }

    override fun onRemoteVideoStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        delegate?.onRemoteVideoStateChanged(uid, state, reason, elapsed)
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
        delegate?.onRemoteVideoStats(stats)
    }

    override fun onRemoteVideoTransportStats(
        uid: Int,
        delay: Int,
        lost: Int,
        rxKBitRate: Int
    ) {
        delegate?.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate)
    }

    /**
     * Only forwarded. This class does nothing itself when the engine asks for a token, so any
     * token renewal depends on the delegate.
     */
    override fun onRequestToken() {
        delegate?.onRequestToken()
    }

    override fun onRtcStats(stats: RtcStats) {
        delegate?.onRtcStats(stats)
    }

    override fun onRtmpStreamingEvent(url: String?, errorCode: Int) {
        delegate?.onRtmpStreamingEvent(url, errorCode)
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errorCode: Int) {
        delegate?.onRtmpStreamingStateChanged(url, state, errorCode)
    }

    override fun onStreamInjectedStatus(url: String?, uid: Int, status: Int) {
        delegate?.onStreamInjectedStatus(url, uid, status)
    }

    /**
     * The received byte array is handed on by reference. A delegate that changes it changes the
     * array the engine passed in.
     */
    override fun onStreamMessage(
        uid: Int,
        streamId: Int,
        data: ByteArray
    ) {
        delegate?.onStreamMessage(uid, streamId, data)
    }

    override fun onStreamMessageError(
        uid: Int,
        streamId: Int,
        error: Int,
        missed: Int,
        cached: Int
    ) {
        delegate?.onStreamMessageError(uid, streamId, error, missed, cached)
    }

    /**
     * Like onRequestToken, this is only forwarded; the expiring token is passed on, possibly null.
     */
    override fun onTokenPrivilegeWillExpire(token: String?) {
        delegate?.onTokenPrivilegeWillExpire(token)
    }

    override fun onTranscodingUpdated() {
        delegate?.onTranscodingUpdated()
    }

    override fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) {
        delegate?.onUserEnableLocalVideo(uid, enabled)
    }

    override fun onUserEnableVideo(uid: Int, enabled: Boolean) {
        delegate?.onUserEnableVideo(uid, enabled)
    }

    override fun onUserInfoUpdated(uid: Int, userInfo: UserInfo) {
        delegate?.onUserInfoUpdated(uid, userInfo)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        delegate?.onUserJoined(uid, elapsed)
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        delegate?.onUserMuteAudio(uid, muted)
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        delegate?.onUserMuteVideo(uid, muted)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        delegate?.onUserOffline(uid, reason)
    }

    override fun onVideoPublishStateChanged(
        source: Constants.VideoSourceType?,
        channel: String?,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
        delegate?.onVideoPublishStateChanged(
            source,
            channel,
            oldState,
            newState,
            elapseSinceLastState
        )
    }

    override fun onVideoSizeChanged(
        source: Constants.VideoSourceType?,
        width: Int,
        height: Int,
        rotation: Int,
        elapsed: Int
    ) {
        delegate?.onVideoSizeChanged(source, width, height, rotation, elapsed)
    }

    override fun onVideoStopped() {
        delegate?.onVideoStopped()
    }

    override fun onVideoSubscribeStateChanged(
        channel: String,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int,
        reason: Int
    ) {
        delegate?.onVideoSubscribeStateChanged(
            channel,
            oldState,
            newState,
            elapseSinceLastState,
            reason
        )
    }

    /**
     * A singleton function object, so every join success posts the same instance and no new lambda
     * is created per callback. Calling it starts the heart through HeartHelper.
     */
    object JoinChannelAction : () -> Unit {
        override fun invoke() {
            HeartHelper.startHeart()
        }
    }

    /**
     * A singleton used by onLeaveChannel that stops the heart through HeartHelper. It is the pair
     * of JoinChannelAction, and both are posted through runOnMainThread.
     */
    object LeaveChannelAction : () -> Unit {
        override fun invoke() {
            HeartHelper.stopHeart()
        }
    }
}
