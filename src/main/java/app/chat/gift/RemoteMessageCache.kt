/*
 * Both methods post their work to DBManager.postReadTask instead of running on the caller's
 * thread. cacheMessages turns each server chat message into a Message row and inserts the whole
 * page at once. updateConversations rewrites or creates one conversation row per item, then
 * notifies the conversation listeners.
 */
package app.chat.gift

import app.live.rtm.MessageType
import app.message.Message
import app.moshi.MoshiHolder
import app.util.TimeUtils
import chat.ChatMessageType
import chat.toPreviewText
import com.dalsato.base.db.DBManager
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.biz.chat.bean.ChatMessageInfo
import com.dalsato.biz.chat.bean.ChatMessageList
import com.dalsato.biz.live.rtm.GiftForMessage

/**
 * Keeps what the chat API returns in the local tables: the message pages of one chat and the
 * conversation list. A message already stored under the same server id keeps its row.
 */
object RemoteMessageCache {

    fun cacheMessages(list: List<ChatMessageList>, targetUserId: String) {
        DBManager.postReadTask {
            val conversation = IMReceiver.chatDao.getConversation(targetUserId)
            val messages = list.map { remote ->
                val message = IMReceiver.messageDao.getMessageByServerId(remote.id.toLong()) ?: Message.empty()
                // Only a new row (empty key) gets a key built from the server id, so id 42 becomes
                // "remote_42"; a reused row keeps the key it had.
                if (message.uniqueKey.isEmpty()) message.uniqueKey = "remote_${remote.id}"
                message.serverId = remote.id.toLong()
                message.account = targetUserId
                message.fromUid = remote.user1Id
                message.toUid = remote.user2Id
                // Sender nick and icon come from the stored conversation; they are empty when no
                // conversation row exists yet.
                message.fromNick = conversation?.title ?: ""
                message.iconUrl = conversation?.avatarUrl ?: ""
                message.time = TimeUtils.parseTimeMillis(remote.createTime)
                message.sendState = remote.sendState
                message.readStatus = remote.readStatus ?: 0
                // A gift is rebuilt from giftDetail, with a missing id or sum falling back to 0.
                // Any other message type is stored as plain text.
                if (remote.messageType == ChatMessageType.Gift.type) {
                    val detail = remote.giftDetail
                    val gift = GiftForMessage(
                        (detail?.giftId ?: 0).toLong(), null, detail?.iconUrl, detail?.giftName,
                        null, null, null, null, quantity = detail?.sum ?: 0
                    )
                    message.type = MessageType.Gift.code
                    message.text = gift.getDisplayContent()
                    message.gift = MoshiHolder.moshi.adapter(GiftForMessage::class.java).toJson(gift)
                } else {
                    message.type = MessageType.Text.code
                    message.text = remote.wordsDetail?.massage
                }
                message
            }
            // The mapped rows are inserted in a single call, after every remote item has been
            // converted.
            IMReceiver.messageDao.insertMessages(*messages.toTypedArray())
        }
    }

    fun updateConversations(list: List<ChatMessageInfo>) {
        DBManager.postReadTask {
            list.forEach { info ->
                val userId = info.userId ?: return@forEach
                val conversation = IMReceiver.chatDao.getConversation(userId) ?: Conversation(targetUserId = userId)
                conversation.title = info.nickNameEx
                conversation.avatarUrl = info.avatarUrl ?: ""
                conversation.content = info.toPreviewText()
                conversation.unReadNum = info.noReadCount ?: 0
                conversation.keepTop = if (info.isTop == true) 1 else 0
                conversation.lineStatus = info.lineStatus ?: 0
                // The stored time is replaced only by a positive parsed value, so a createTime
                // that parses to zero or less leaves the row's time unchanged.
                TimeUtils.parseTimeMillis(info.createTime).takeIf { it > 0 }?.let { conversation.time = it }
                IMReceiver.chatDao.updateConversation(conversation)
            }
            // Listeners are told once, after the whole list has been written.
            IMReceiver.notifyConversationListeners()
        }
    }
}
