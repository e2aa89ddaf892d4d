/*
 * Copies a received PK message into PrileTecInfo, mapping liveType to roomType, avatar to
 * avatarUrl and voiceBackground to liveBgImage; the other fields keep their names.
 */
package app.live.rtm

import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.rtm.PKReceiveMessage

fun PKReceiveMessage.toPrileTecInfo(): PrileTecInfo {
    return PrileTecInfo(
        pkRecordId = pkRecordId,
        roomName = roomName,
        roomType = liveType,
        userId = userId,
        accountId = accountId,
        nickName = nickName,
        avatarUrl = avatar,
        liveBgImage = voiceBackground,
        viewerCount = viewerCount
    )
}
