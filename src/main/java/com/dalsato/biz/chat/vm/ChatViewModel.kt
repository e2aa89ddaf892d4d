/*
 * Keeps the state of one open chat conversation and sends, reads and pages its messages through
 * IMReceiver, the ChatApi HTTP service and the RTM session. Setting conversation also updates the
 * receiver's current conversation, and most methods then work from its targetUserId. A sent
 * message is stored locally under a generated unique key, reported over HTTP, and then forwarded
 * over RTM using the server's message id and text, with its local state updated at each step.
 * History pages are cached through RemoteMessageCache, while pageNum and hasMore track paging.
 * Results reach the UI through LiveData: failures through messageResultLiveData, send responses
 * through eventLiveData, and page-load completion through readEvent.
 */
package com.dalsato.biz.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.ChatApi
import com.dalsato.account.model.UserInfo
import com.dalsato.base.db.conversation.Conversation
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.ErrorInfo2
import http.errorCode
import http.errorMessage
import app.chat.gift.IMReceiver
import app.chat.gift.RemoteMessageCache
import io.agora.rtm.ErrorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import app.message.Message
import app.net.retrofit.ServiceLocator
import retrofit2.HttpException
import app.live.rtm.MessageType
import app.live.rtm.RtmCore
import app.ext.AppScope
import app.account.UserSession
import app.live.utils.TokenGenerator
import util.Resource

class ChatViewModel : ViewModel() {
    var conversation: Conversation? = null
        set(value) {
            IMReceiver.currentConversation = value
            field = value
        }
    var needRefresh = false
    private val TAG = "ChatViewModel"
    private var userInfoData: MutableLiveData<UserInfo?> = MutableLiveData()
    var userInfoLiveData: LiveData<UserInfo?> = userInfoData

    private var loadResultData: MutableLiveData<Resource<ErrorInfo2>?> = MutableLiveData(null)
    var loadResultLiveData: LiveData<Resource<ErrorInfo2>?> = loadResultData

    private var readFlagData: MutableLiveData<Boolean> = MutableLiveData()
    var readFlagLiveData: LiveData<Boolean> = readFlagData

    private var eventData: MutableLiveData<Any?> = MutableLiveData()
    var eventLiveData: LiveData<Any?> = eventData

    private var messageResultData: MutableLiveData<ErrorInfo2?> = MutableLiveData()
    var messageResultLiveData: LiveData<ErrorInfo2?> = messageResultData


    val userInfo get() = userInfoData.value
    val messageLiveData: LiveData<List<Message>>
        get() = if (conversation?.targetUserId.isNullOrBlank()) {
            MutableLiveData()
        } else {
            IMReceiver.messageDao.getMessagesLiveData(conversation?.targetUserId!!)

        }


    fun clearUserInfo() {
        userInfoData.value = null
    }

    fun sendChatMessage(content: String) {

        viewModelScope.launch {
            // With no conversation the target id falls back to an empty string, and the message is
            // still keyed and stored locally.
            val targetUserId = conversation?.targetUserId ?: ""
            val uniqueKey = TokenGenerator.generateToken(targetUserId)
            // Store the message locally before it is reported to the server
            IMReceiver.insertSendMessage(targetUserId, uniqueKey, content)
            try {
                // These fixed type, status and voice_time values are sent with every text message
                // from this method.
                val params = mapOf(
                    "user2Id" to targetUserId,
                    "uniqueKey" to uniqueKey,
                    "type" to 11,
                    "message" to content,
                    "status" to 0,
                    "voice_time" to 0
                )
                var addMessage = content
                val resp = ServiceLocator.create(ChatApi::class.java)
                    .getLiveWords(params)
                // Success needs both isSuccess and a non-null message, because the server's
                // returned text may differ from content and replaces it in the local row stored
                // under the same uniqueKey.
                if (resp.isSuccess && resp.data?.message != null) {
                    Logger.d("sendChatMessage", "success targetUserId = $targetUserId content=$content")
                    addMessage = resp.data?.message ?: content
                    IMReceiver.insertSendMessage(targetUserId, uniqueKey, addMessage)
                    eventData.postValue(resp.data!!)
                    // RTM forwards the server's msgId and text, and its callback sets the local
                    // state to 0 on success or 1 on failure.
                    sendTextMessage(
                        conversation?.targetUserId!!,
                        resp.data?.msgId,
                        resp.data!!.message!!
                    ) { success, errorInfo ->
                        IMReceiver.updateMessageState(
                            uniqueKey,
                            resp.data?.msgId,
                            if (success) 0 else 1
                        )
                    }
                } else {
                    Logger.d("sendChatMessage", "发送接口失败，入库 targetUserId = $targetUserId content=$content")
                    // On this path addMessage still holds the original content, and the row is
                    // marked state 1 with no server id before the error code and message are
                    // posted.
                    IMReceiver.insertSendMessage(targetUserId, uniqueKey, addMessage)
                    IMReceiver.updateMessageState(uniqueKey, null, 1)
                    messageResultData.postValue(ErrorInfo2(resp.errorCode(), resp.errorMessage()))
                }

                Logger.d("reportChatMessage", "resp = $eventData")
            } catch (hex: HttpException) {
                Logger.e("reportChatMessage", "exception", hex)
                IMReceiver.updateMessageState(uniqueKey, null, 1)
                messageResultData.postValue(ErrorInfo2(hex.code(), hex.message()))
            } catch (ex: Exception) {
                Logger.e("reportChatMessage", "exception", ex)
                IMReceiver.updateMessageState(uniqueKey, null, 1)
                messageResultData.postValue(ErrorInfo2(-1, ex.message ?: ""))
            }
        }

    }


    /**
     * Runs on AppScope rather than viewModelScope, so the read receipt is still sent after the
     * view model is cleared.
     */
    fun sendReadEvent(vararg ids: Long) {
        val targetUserId = conversation?.targetUserId
        if (targetUserId != null) {
            AppScope.launch(Dispatchers.IO) {
                try {
                    // Without explicit ids, all unread messages of the conversation are marked
                    val pString = if (ids.isNotEmpty()) {
                        // Explicit ids are sent as a comma list, for example ids 3 and 7 become
                        // "3,7".
                        ids.joinToString(",")
                    } else {
                        IMReceiver.messageDao.queryUnread(
                            targetUserId,
                            UserSession.userInfo?.userId!!,
                            1
                        ).joinToString(",") {
                            // Without ids, the server ids of the messages returned by queryUnread
                            // form the list instead.
                            it.serverId.toString()
                        }
                    }
                    // If there is no RTM session, nothing is sent and the callback never runs.
                    RtmCore.session?.sendMarkRead(targetUserId, pString) { success, msg ->
                        Logger.w("setRead", "$success $msg")
                    }
                } catch (ex: Exception) {
                    Logger.error(TAG, "getChatMessageDetail fail: ${ex.message}", ex)
                }
            }
        }
    }

    fun sendTextMessage(
        targetUserId: String,
        msgId: Long?,
        text: String,
        onResult: (Boolean, ErrorInfo?) -> Unit
    ) {
        // With no RTM session the safe call skips the send, and onResult is never invoked by this
        // method.
        RtmCore.session?.sendTextMessage(targetUserId, MessageType.Text, msgId, text, onResult)
    }

    /**
     * The RTM receipt is only launched here and runs concurrently; the local markRead and then the
     * HTTP readMessage call follow in order.
     */
    fun setInMessageIsRead(vararg ids: Long) {
        val targetUserId = conversation?.targetUserId
        if (targetUserId != null) {
            viewModelScope.launch {
                try {
                    sendReadEvent(*ids)
                    IMReceiver.markRead(targetUserId, *ids)
                    val params = mutableMapOf<String, Any>(
                        "targetUserNumber" to targetUserId
                    )
                    // The ids key is added only when ids were given, so an empty call sends just
                    // the target number.
                    if (ids.isNotEmpty()) {
                        params["ids"] = ids
                    }
                    ServiceLocator.create(ChatApi::class.java)
                        .readMessage(params)
                    Logger.i("setMessageIsRead", "success targetUserID:${targetUserId}")
                } catch (hex: HttpException) {
                    Logger.e("setMessageIsRead", "exception", hex)
                    messageResultData.postValue(ErrorInfo2(hex.code(), hex.message()))
                } catch (ex: Exception) {
                    Logger.e("setMessageIsRead", "exception", ex)
                    messageResultData.postValue(ErrorInfo2(-1, ex.message ?: ""))
                }
            }
        }
    }


    /**
     * Posted after every loadChatMessages attempt, success or failure: true for the first page (no
     * maxId) and false for older pages.
     */
    val readEvent = UnPeekLiveData<Boolean>()
    fun toggleReadFlag() {
        // A missing value counts as false, so the first toggle posts true.
        var flag = readFlagData.value ?: false
        readFlagData.postValue(!flag)
    }

    /**
     * Deletes the target's messages and conversation row on the calling thread, then notifies
     * conversation listeners so lists refresh.
     */
    fun clearConversationData() {
        val targetUserId = conversation?.targetUserId
        if (targetUserId != null) {
            IMReceiver.messageDao.deleteByUserId(targetUserId)
            IMReceiver.chatDao.deleteByUserId(targetUserId)
            IMReceiver.notifyConversationListeners()
        }
    }

    /**
     * Counts messages sent by the target to the current user with readStatus 1; for example, three
     * messages from the target, two of them with readStatus 1, give 2.
     */
    fun countUnreadMessages(messages: List<Message>): Int {
        return messages.filter {
            it.fromUid == conversation?.targetUserId && it.toUid == UserSession.userInfo?.userId && it.readStatus == 1
        }.size
    }

    fun loadChatMessages(
        targetId: String = conversation?.targetUserId ?: "",
        maxId: Int? = null
    ) {
        Logger.v(TAG, "getChatMessage ${maxId}")
        // The target id is copied here so the fetched page is cached under the id this call
        // requested.
        val targetUserId = targetId
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fifty messages per page, and maxId is added only when asking for messages older
                // than one already loaded.
                val queryParams = mutableMapOf<String, Any>(
                    "pageSize" to 50,
                    "targetId" to targetId,
                    "rollDirection" to 0
                )
                if (maxId != null) queryParams["maxId"] = maxId
                val resp = ServiceLocator.create(ChatApi::class.java)
                    .getWordsPage(queryParams)
                if (resp.isSuccess) {
                    resp.data?.apply{
                        // Inside apply, pageNum is qualified with this@ChatViewModel because the
                        // page data has its own pageNum. For example, pages 3 with local 1 and
                        // server pageNum 1 sets local to 2, and once local reaches 3 hasMore is
                        // set false.
                        if (this@ChatViewModel.pageNum >= (this.pages ?: 0)) {
                            hasMore = false
                        } else {
                            this@ChatViewModel.pageNum = (this.pageNum ?: 0) + 1
                        }
                        list?.let {
                            RemoteMessageCache.cacheMessages(it, targetUserId)
                        }
                    }
                }
                readEvent.postValue(maxId == null)
            } catch (ex: Exception) {
                readEvent.postValue(maxId == null)
                Logger.error(TAG, "getChatMessageDetail fail: ${ex.message}", ex)
            }
        }
    }


    fun getConversationList(): LiveData<List<Conversation>> {
        // The full conversation list is returned only when no target id is set, as on a list
        // screen; otherwise an empty LiveData is returned.
        return if (conversation?.targetUserId.isNullOrBlank()) {
            IMReceiver.currentConversation = conversation
            IMReceiver.chatDao.getAllConversations()
        } else {
            MutableLiveData()
        }
    }

    /**
     * pageNum starts at 1 and changes only in loadChatMessages, which also clears hasMore when the
     * last page is reached.
     */
    var hasMore = true
    var pageNum = 1
        private set
    /**
     * Synchronous DAO read; it returns an empty list when no target id is set.
     */
    fun getMessageList(): List<Message> {
        return if (conversation?.targetUserId.isNullOrBlank()) {
            mutableListOf<Message>()
        } else {
            IMReceiver.messageDao.getMessages(conversation?.targetUserId!!)
        }
    }

    fun loadUserInfo(userId: String) {

        IMReceiver.loadUserInfo(userId, {
            // On success the user's lineStatus, or 0 when null, is passed to setUnreadCount before
            // the user info is posted.
            IMReceiver.setUnreadCount(it.userId, it.lineStatus ?: 0)
            userInfoData.postValue(it)
        }, { code, msg ->
            loadResultData.postValue(Resource(ErrorInfo2(code, msg)))
        })
    }

    fun resendMessage(message: Message) {
        // The old row is deleted first because sendChatMessage generates a new unique key. A null
        // text is resent as an empty string.
        IMReceiver.messageDao.deleteByUniqueKey(message.uniqueKey)
        sendChatMessage(message.text ?: "")
    }

}
