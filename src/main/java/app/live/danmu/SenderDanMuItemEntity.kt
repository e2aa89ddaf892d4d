/*
 * Sender-text danmu with its type fixed to TYPE_SENDER; sender and text are nullable but must be
 * passed, and count and extra stay null.
 */
package app.live.danmu

import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.rtm.message.TextI18N
import com.dalsato.biz.live.rtm.message.UserTag

class SenderDanMuItemEntity(
    accountId: String,
    userName: String,
    userId: String,
    level: Int,
    tags: List<UserTag>? = null,
    val sender: MessageSender?,
    val text: TextI18N?
) :  AbsLiveDanMuItemEntity(accountId, userName, userId, level, type = TYPE_SENDER, tags = tags)
