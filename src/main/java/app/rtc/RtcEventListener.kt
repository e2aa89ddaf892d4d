package app.rtc

import app.moshi.LoginMethod
import com.dalsato.account.model.UserInfo
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * Every callback has an empty default body, so an implementer overrides only the events it handles
 * and all others do nothing.
 */
interface RtcEventListener {

    fun onVideoSourceStateChanged(
        sourceType: Constants.VideoSourceType,
        state: Int,
        reason: Int
    ) {
    }

    fun onLocalVideoStats(
        sentBitrate: Int,
        sentFrameRate: Int,
        encoderOutputFrameRate: Int,
        encoderInputFrameRate: Int
    ) {
    }


    fun onErrorCode(code: Int) {}


    fun onUserMethodCall(method: LoginMethod, user: UserInfo) {}

    fun onAudioMuted(audioMuted: Boolean) {}


    /**
     * The array may be null, so an override must check it before reading any volume.
     */
    fun onAudioVolumeIndication(infos: Array<IRtcEngineEventHandler.AudioVolumeInfo>?) {}

    /**
     * Occurs when the connection state changes.
     *
     * @param state The connection state.
     * @param reason The reason for the connection state change.
     */
    fun onConnectionStateChanged(state: Int, reason: Int) {}

    /**
     * The event callback of the cross-channel media stream forwarding.
     *
     * @param state The state code.
     * @param code The error code.
     *
     */
    fun onChannelMediaRelayStateChanged(state: Int, code: Int) {}

    fun onFirstLocalVideoFrame(source: Constants.VideoSourceType, width: Int, height: Int, elapsed: Int) {}

    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {}

    fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {}

    fun onUserJoined(uid: Int) {}

    /**
     * Occurs when the remote video state changes.
     *
     * @param uid The ID of the remote user whose video state changes.
     * @param state The remote video state.
     * @param reason The reason for the remote video state change.
     */
    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int) {}

    fun onRoleChanged(currentRole: Int) {}
}
