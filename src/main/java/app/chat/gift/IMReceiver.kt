package app.chat.gift

import app.chat2.ChatApi
import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.base.db.DBManager
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.biz.R
import com.dalsato.biz.live.rtm.GiftForMessage
import com.dalsato.biz.live.rtm.MessageBean
import conversation.dao.ConversationDao
import app.follow.db.FollowCountDao
import app.foundation.application
import http.getErrorCode
import http.getErrorMessage
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import app.message.Message
import app.moshi.MoshiHolder
import app.net.retrofit.ServiceLocator
import app.live.rtm.MessageType
import app.live.rtm.RtmCore
import app.ext.AppScope
import app.account.UserSession
import app.live.utils.TokenGenerator

object IMReceiver {

    private val TAG = IMReceiver::class.java.simpleName

    var currentConversation: Conversation? = null
    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may remove itself during a
     * callback without a ConcurrentModificationException.
     */
    private val messageListeners = CopyOnWriteArrayList<MessageListener>()
    private val conversationListeners = CopyOnWriteArrayList<ConversationListener>()
    private val messageObservers = CopyOnWriteArrayList<MessageObserver>()

    fun interface MessageListener {
        fun onMessage(message: Message)
    }

    fun interface ConversationListener {
        fun onConversationChanged()
    }

    fun interface MessageObserver {
        fun onMessageUpdated(message: Message)
    }



    private val imListener = app.live.rtm.MessageListener { peerId, message ->
        val messageBean = if (message.isNotBlank()) {
            try {
                MoshiHolder.moshi.adapter(MessageBean::class.java).fromJson(message)
            } catch (e: Exception) {
                Logger.error("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        } else {
            null
        }
        if (messageBean != null) {
            // Messages from RTM carry no uniqueId, so they never add a system warning.
            handleMessage(peerId, messageBean, null)
        }
    }

    fun addMessageListener(listener: MessageListener) {
        messageListeners.add(listener)
    }

    fun removeMessageListener(listener: MessageListener) {
        messageListeners.remove(listener)
    }

    fun addConversationListener(listener: ConversationListener) {
        conversationListeners.add(listener)
    }

    fun removeConversationListener(listener: ConversationListener) {
        conversationListeners.remove(listener)
    }

    fun addMessageObserver(listener: MessageObserver) {
        messageObservers.add(listener)
    }


    fun setUnreadCount(targetUserId: String, count: Int){
        chatDao.updateUnreadCount(targetUserId,count)
    }



    val chatDao: ConversationDao
        get() = DBManager.requireDatabase().getConversationDao()
    val userDao: FollowCountDao
        get() = DBManager.requireDatabase().getFollowCountDao()
    val messageDao
        get() = DBManager.requireDatabase().getMessageDao()

    private fun handleMessage(account: String, messageBean: MessageBean, uniqueId: String?){

        DBManager.postReadTask {
            val chatInfo = chatDao.getConversation(account)
            if (messageBean.type == MessageType.MarkRead.code) {
                // msgIds is a comma-separated list, e.g. "12,15" gives ["12", "15"]. Only a null
                // msgIds falls through to markAllRead, since splitting an empty string yields one
                // empty element.
                val ids = messageBean.msgIds?.split(",")
                if (!ids.isNullOrEmpty()) {
                    messageDao.markReadByMsgIds(ids)
                } else {
                    messageDao.markAllRead(UserSession.getUserId(), account)
                }
                // MarkRead returns before any conversation is created or its unread count changed,
                // so a read receipt never appears as a chat entry.
                return@postReadTask
            }
            if (chatInfo == null) {
                val newChatInfo = Conversation()
                newChatInfo.time = System.currentTimeMillis()
                newChatInfo.targetUserId = account
                // The profile fetch runs on AppScope, so insertData happens later in that
                // coroutine, not on this DB task. On failure the conversation is still stored,
                // with no avatar or title. Its time is the moment of receipt, not of the fetch.
                loadUserInfo(
                    userId = account,
                    onSuccess = { userInfo ->
                        newChatInfo.avatarUrl = userInfo.avatarUrl ?: ""
                        newChatInfo.content = messageBean.getDisplayText()
                        newChatInfo.title = userInfo.nickNameEx
                        insertData("remote success", newChatInfo, messageBean, uniqueId)
                    },
                    onFail = { _, _ ->
                        insertData("remote fail", newChatInfo, messageBean, uniqueId)
                    }
                )
            } else {
                chatInfo.time = System.currentTimeMillis()
                insertData("local db ", chatInfo, messageBean, uniqueId)
            }
        }
    }

    fun insertData(
        owner: String,
        chatInfo: Conversation,
        msgBean: MessageBean,
        uniqueId: String?
    ) {
        Logger.debug(TAG, "insertData $owner")
        // Each incoming message adds exactly one unread; markRead resets it to 0.
        chatInfo.unReadNum += 1
        chatInfo.content = if (MessageType.Gift.code == msgBean.type) {
            "[" + application.getString(R.string.chat_gift) + "]"
        } else {
            msgBean.getDisplayText()
        }
        // The conversation row is saved before the message, so its preview and unread count
        // already reflect this message.
        chatDao.updateConversation(chatInfo)

        val message = Message.empty()
        message.serverId = msgBean.msgId
        message.uniqueKey = TokenGenerator.generateToken(UserSession.getUserId())
        message.account = chatInfo.targetUserId
        message.time = chatInfo.time
        message.text = msgBean.getDisplayText()
        if (isTextOrGift(msgBean.type)) {
            message.type = msgBean.type
            message.thumb = msgBean.thumb
            message.url = msgBean.url
            message.localPath = msgBean.localPath
            message.fileSize = msgBean.fileSize
            message.duration = msgBean.duration
            // If the gift fails to serialize, it is logged and stored as null; the message itself
            // is still inserted.
            message.gift = msgBean.gift?.let {
                try {
                    MoshiHolder.moshi.adapter(GiftForMessage::class.java).toJson(it)
                } catch (e: Exception) {
                    Logger.error("JsonUtil", "toJson parse failed!!!", e)
                    null
                }
            }
        } else {
            // Types other than text and gift keep only their display text and are stored as plain
            // text, so media fields are dropped here.
            message.type = MessageType.Text.code
        }
        message.fromUid = chatInfo.targetUserId
        message.toUid = UserSession.getUserId()
        message.fromNick = chatInfo.title
        message.iconUrl = chatInfo.avatarUrl

        messageListeners.forEach { it.onMessage(message) }
        Logger.debug(TAG, "DatabaseProxy ==> insertData ==> insertMessage")

        messageDao.insertMessages(message)
        // Only a non-empty uniqueId adds a Warn message. That insert is posted as a separate task,
        // so it can land after the notifications below.
        if (uniqueId != null && uniqueId.isNotEmpty()){
            insertSystemWarn(chatInfo.targetUserId, uniqueId)
        }
        notifyMessageListeners(message)
        notifyMessageObservers(message)
        notifyConversationListeners()
    }

    fun isTextOrGift(type: Int): Boolean {
        return type == MessageType.Text.code || type == MessageType.Gift.code
    }

    fun addConversation(chatInfo: Conversation) {
        DBManager.postReadTask {
            val item = chatDao.getConversation(chatInfo.targetUserId)
            if (item == null) {
                loadUserInfo(
                    userId = chatInfo.targetUserId,
                    onSuccess = { userInfo ->
                        chatInfo.avatarUrl = userInfo.avatarUrl ?: ""
                        chatInfo.title = userInfo.nickNameEx
                        chatDao.updateConversation(chatInfo)
                    },
                    onFail = { _, _ ->
                        chatDao.updateConversation(chatInfo)
                    }
                )
            } else {
                chatDao.updateConversation(chatInfo)
            }
        }
    }

    fun loadUserInfo(userId: String, onSuccess: ((UserInfo) -> Unit)? = null, onFail: ((Int, String)-> Unit)? = null){
        AppScope.launch {
            var flowResult: Repo<UserInfo>? = null
            var flowError: Exception? = null
            try {
                val repo = ServiceLocator.create(ChatApi::class.java).getUserDetail(mapOf("chatUserId" to userId))
                flowResult = repo
            }catch (e: Exception){
                flowError = e
            }
            val userInfo = flowResult?.data
            // Success needs a response, a success flag and non-null data. Anything else, including
            // a thrown exception, goes to onFail.
            if (flowResult != null && flowResult.isSuccess && userInfo != null) {
                onSuccess?.invoke(
                    userInfo
                )
            } else {

                onFail?.invoke(getErrorCode(flowResult), getErrorMessage(flowResult, flowError))
            }
        }
    }

    suspend fun getNewChatInfoList(): List<Conversation>? =
        withContext(Dispatchers.IO) {
            var data: List<Conversation>?
            try {
                data = chatDao.all
                // An empty table is reported as null, like a failure, so callers check one case
                // for "no conversations".
                data = if (data.isNullOrEmpty()) null else data
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.warn("getNewChatInfoList fail: " + e.message)
                data = null
            }
            data
        }

    fun insertGiftMessage(info: UserInfo, giftForMessage: GiftForMessage, time: Long) {
        DBManager.postReadTask {
            val account = info.userId
            if (chatDao.getConversation(account) == null) {
                val newChatInfo = Conversation()
                newChatInfo.time = System.currentTimeMillis()
                newChatInfo.targetUserId = account
                newChatInfo.avatarUrl = info.avatarUrl ?: ""
                newChatInfo.title = info.nickNameEx
                // A new conversation is filled from the given UserInfo without a network fetch.
                // Null is passed when a row already exists.
                GiftMessageSender.sendGiftToConversation(account, newChatInfo, giftForMessage, time)
            } else {
                GiftMessageSender.sendGiftToConversation(account, null, giftForMessage, time)
            }
        }
    }

    fun insertSendMessage(
        account: String,
        uniqueKey: String,
        content: String,
    ) {
        // The time is taken before the task is queued, so the message keeps the moment of sending
        // even if the DB queue is busy.
        val ms = System.currentTimeMillis()
        DBManager.postReadTask {

            var chatInfo = chatDao.getConversation(account)
            if (chatInfo == null) {
                // Falls back to the open chat when no row exists yet. If both are null, nothing is
                // stored and no one is notified.
                chatInfo = currentConversation
            }
            chatInfo?.run {
                val message = Message.empty()
                message.uniqueKey = uniqueKey
                message.account = account
                message.fromUid = UserSession.getUserId()
                message.toUid = account
                message.fromNick = title
                message.iconUrl = avatarUrl
                message.text = content
                message.type = MessageType.Text.code
                message.time = ms
                message.sendState = 2
                message.readStatus = 1
                Logger.debug(TAG, "DatabaseProxy ==> onMessageSend ==> insertMessage ==>${this.content}")
                messageDao.insertMessages(message)
                chatInfo.run {
                    unReadNum = 0
                    time = message.time
                    // A parameter shadows the receiver's member, so this assigns the sent text as
                    // the preview.
                    this.content = content
                }
                chatDao.updateConversation(chatInfo)
                notifyMessageListeners(message)
                notifyMessageObservers(message)
                notifyConversationListeners()
            }

        }
    }

    fun registerListener() {
        RtmCore.messageHandler?.register(
            listOf(
                MessageType.Unknown,
                MessageType.Warn,
                MessageType.Gift,
                MessageType.Text,
                MessageType.Photo,
                MessageType.Voice,
                MessageType.MarkRead
            ), imListener
        )
    }
    private fun insertSystemWarn(account: String, messageContent: String) {
        DBManager.postReadTask {
            val message = Message.empty()
            message.uniqueKey = TokenGenerator.generateToken(account)
            message.account = account
            message.time = System.currentTimeMillis()
            message.text = messageContent
            message.fromUid = account
            message.toUid = UserSession.getUserId()
            message.type = MessageType.Warn.code
            Logger.debug(TAG, "DatabaseProxy ==> insertDataOfSystemWarn ==> insertMessage")
            messageDao.insertMessages(message)
        }
    }

    fun updateMessageState(uniqueKey: String, serverId: Long?, state: Int) {
        DBManager.postReadTask {
            val messages = messageDao.getMessagesByUniqueKey(uniqueKey)
            messages.forEach {
                it.sendState = state
                // A null server id is stored as -1L. Every message sharing the uniqueKey gets the
                // same state.
                it.serverId = serverId ?: -1L
            }
            messages.forEach {
                Logger.debug(TAG, "DatabaseProxy ==> onMessageStateChange ==> insertMessage")
                messageDao.insertMessages(it)
            }
        }
    }
    fun markRead(userId: String, vararg ids: Long) {
        DBManager.postReadTask {
            val conversation = chatDao.getConversation(userId)
            conversation?.run {
                // The unread columns are written only if something is unread, and the in-memory
                // copy is reset to match.
                if (readStatus != 0 || unReadNum > 0) {
                    chatDao.clearUnread(userId)
                    conversation.readStatus = 0
                    conversation.unReadNum = 0
                }
                if (ids.isNotEmpty()) {
                    messageDao.markReadByIds(userId, UserSession.getUserId(), *ids)
                } else {
                    messageDao.markAllRead(userId, UserSession.getUserId())
                }
                // Listeners are notified even when nothing changed, but only if the conversation
                // exists.
                notifyConversationListeners()
            }
        }
    }

    fun notifyMessageObservers(message: Message) {
        messageObservers.forEach { it.onMessageUpdated(message) }
    }

    fun notifyMessageListeners(message: Message) {
        messageListeners.forEach { it.onMessage(message) }
    }

    fun notifyConversationListeners() {
        conversationListeners.forEach { it.onConversationChanged() }
    }

}
