package app.live.rtm

import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.rtm.PKReceiveMessage

/**
 * Fields of the received PK message describe the inviting room; viewerCount becomes its audience
 * number.
 */
fun PKReceiveMessage.toPrileTecInfo(): PrileTecInfo {
    return PrileTecInfo(
        pkRecordId = pkRecordId,
        inviteRoomName = roomName,
        inviteRoomLiveType = liveType,
        inviteRoomUserId = userId,
        inviteRoomAccountId = accountId,
        inviteRoomUserName = nickName,
        inviteRoomUserAvatar = avatar,
        inviteRoomVoiceBackgroundImg = voiceBackground,
        inviteRoomNumberOfAudience = viewerCount
    )
}
