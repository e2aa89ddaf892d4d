package app.chat.gift

import app.account.UserSession
import app.foundation.application
import app.live.rtm.MessageType
import app.live.utils.TokenGenerator
import app.message.Message
import app.moshi.MoshiHolder
import com.dalsato.base.db.DBManager
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.biz.R
import com.dalsato.biz.live.rtm.GiftForMessage

/**
 * Stores the gifts the user sends as chat messages of the receiver's conversation, the way
 * IMReceiver stores sent text.
 */
object GiftMessageSender {

    /**
     * A private-chat gift: stored as sending under [uniqueKey]; IMReceiver.updateMessageState
     * later marks it sent (0) or failed (1).
     */
    fun sendGiftByKey(targetUserId: String, gift: GiftForMessage, uniqueKey: String) {
        val time = System.currentTimeMillis()
        DBManager.postReadTask {
            val conversation = IMReceiver.chatDao.getConversation(targetUserId)
                ?: IMReceiver.currentConversation?.takeIf { it.targetUserId == targetUserId }
                ?: Conversation(targetUserId = targetUserId)
            insertGift(conversation, gift, uniqueKey, time, 2)
        }
    }

    /**
     * A gift already given in a live room, run on the DB task: [newConversation] is the row to
     * create, or null when the conversation of [account] exists.
     */
    fun sendGiftToConversation(account: String, newConversation: Conversation?, gift: GiftForMessage, time: Long) {
        val conversation = newConversation ?: IMReceiver.chatDao.getConversation(account) ?: return
        insertGift(conversation, gift, TokenGenerator.generateToken(account), time, 0)
    }

    private fun insertGift(conversation: Conversation, gift: GiftForMessage, uniqueKey: String, time: Long, sendState: Int) {
        val message = Message.empty()
        message.uniqueKey = uniqueKey
        message.account = conversation.targetUserId
        message.fromUid = UserSession.getUserId()
        message.toUid = conversation.targetUserId
        message.fromNick = conversation.title
        message.iconUrl = conversation.avatarUrl
        message.type = MessageType.Gift.code
        message.text = gift.getDisplayContent()
        message.gift = MoshiHolder.moshi.adapter(GiftForMessage::class.java).toJson(gift)
        message.time = time
        message.sendState = sendState
        message.readStatus = 1
        IMReceiver.messageDao.insertMessages(message)
        conversation.unReadNum = 0
        conversation.time = time
        conversation.content = "[" + application.getString(R.string.chat_gift) + "]"
        IMReceiver.chatDao.updateConversation(conversation)
        IMReceiver.notifyMessageListeners(message)
        IMReceiver.notifyMessageObservers(message)
        IMReceiver.notifyConversationListeners()
    }
}
