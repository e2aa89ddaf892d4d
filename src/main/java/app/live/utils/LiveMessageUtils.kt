/*
 * Turns a LiveMessage from the live room into a danmu entity for display. parseMessage picks a
 * parser by message type. The gift and text parsers re-read the message's data as their own model,
 * build the sender's tag list, and copy user fields, with defaults where values are missing. A
 * message of any other type, or one that fails to parse, yields null.
 */
package app.live.utils

import androidx.annotation.WorkerThread

import com.dalsato.account.model.CyvaLiaInfo
import com.dalsato.account.model.UserInfo
import app.moshi.fromJson
import app.moshi.toJson
import com.dalsato.biz.live.api.model.CyvaLia
import com.dalsato.biz.live.api.model.LiveGiftMessage
import com.dalsato.biz.live.api.model.LiveMessage
import com.dalsato.biz.live.api.model.LiveTextMessage
import com.dalsato.biz.live.rtm.message.UserTag

import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.CommentDanMuItemEntity
import app.live.danmu.GiftDanMuItemEntity
import log.Logger
import app.live.rtm.MessageType

object LiveMessageUtils {
    private const val TAG = "tag_live_message"

    /**
     * The remaining eight CyvaLia fields are always left null; only the joined, lit, name and
     * grade values carry over.
     */
    private fun CyvaLiaInfo.toCyvaLia(userInfo: UserInfo): CyvaLia {
        return CyvaLia(
            userInfo, this.isJoined, this.isLit, this.name, this.grade,
            null, null, null, null, null, null, null, null
        )
    }

    private fun parseGiftMessage(
        liveMessage: LiveMessage,
        liveUserId: String
    ): AbsLiveDanMuItemEntity? {
        // data is serialised back to JSON and read as LiveGiftMessage. If data is null or the
        // parse result is null, control falls through to the log line and the null return.
        val message = liveMessage.data?.toJson()?.fromJson<LiveGiftMessage>()
        if (message != null) {
            val userTags = mutableListOf<UserTag>()
            // Fills userTags in place. The second argument is true only when the sender's userId
            // equals the host id passed to parseMessage. A missing fan-club entry is passed as
            // null.
            TagUtils.buildUserTags(
                userTags,
                message.user.userId == liveUserId,
                message.user.selfSpecialEffectsVO?.accountInfo,
                message.user.selfSpecialEffectsVO?.gradeInfo,
                message.user.selfSpecialEffectsVO?.guardianInfo,
                message.user.selfSpecialEffectsVO?.nobleInfo,
                message.user.selfSpecialEffectsVO?.fanClubInfo?.toCyvaLia(message.user)
            )
            // A missing accountId, nickName, icon URL or gift name becomes an empty string, and a
            // missing platformRole becomes 0. isTop becomes 1 only when it is true, so null and
            // false both give 0.
            return GiftDanMuItemEntity(
                message.user.accountId.orEmpty(),
                message.user.nickName.orEmpty(),
                message.user.userId,
                message.user.platformRole ?: 0,
                message.gift.iconUrl.orEmpty(),
                message.gift.giftName.orEmpty(),
                message.quantity,
                null,
                userTags,
                if (message.isTop == true) 1 else 0
            )
        }
        Logger.i(TAG, "parseLiveGiftMessage fail: message=$liveMessage")
        return null
    }

    private fun parseTextMessage(
        liveMessage: LiveMessage,
        liveUserId: String
    ): AbsLiveDanMuItemEntity? {
        val message = liveMessage.data?.toJson()?.fromJson<LiveTextMessage>()
        if (message != null) {
            val userTags = mutableListOf<UserTag>()
            TagUtils.buildUserTags(
                userTags,
                message.user.userId == liveUserId,
                message.user.selfSpecialEffectsVO?.accountInfo,
                message.user.selfSpecialEffectsVO?.gradeInfo,
                message.user.selfSpecialEffectsVO?.guardianInfo,
                message.user.selfSpecialEffectsVO?.nobleInfo,
                message.user.selfSpecialEffectsVO?.fanClubInfo?.toCyvaLia(message.user)
            )
            // Built the same way as the gift entity, but with message.text in place of the gift
            // fields.
            return CommentDanMuItemEntity(
                message.user.accountId.orEmpty(),
                message.user.nickName.orEmpty(),
                message.user.userId,
                message.user.platformRole ?: 0,
                userTags,
                message.text,
                null,
                if (message.isTop == true) 1 else 0
            )
        }
        Logger.i(TAG, "parseLiveTextMessage fail: message=$liveMessage")
        return null
    }

    @WorkerThread
    fun parseMessage(message: LiveMessage, hostUserId: String): AbsLiveDanMuItemEntity? {
        // Only Gift and Text types produce an entity. Every other type returns null without
        // logging, unlike a failed parse.
        return when (message.type) {
            MessageType.Gift -> parseGiftMessage(message, hostUserId)
            MessageType.Text -> parseTextMessage(message, hostUserId)
            else -> null
        }
    }
}
