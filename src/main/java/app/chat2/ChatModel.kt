/*
 * Wraps ChatApi calls for the chat screen so that exceptions come back as null or false instead of
 * propagating. Each call builds its own ChatApi instance through ServiceLocator.
 */
package app.chat2

import app.chat.gift.IMReceiver
import app.net.retrofit.ServiceLocator
import com.dalsato.biz.chat.bean.ChatMessageListResult
import log.Logger

class ChatModel {

    suspend fun getChatMessageList(): ChatMessageListResult? {
        return try {
            val message = IMReceiver.messageDao.getLatestMessage()
            // 请求参数
            val param = LinkedHashMap<String, Any>()
            // If there is no stored message, or it has no serverId, latestMsgId is left out and an
            // empty body is sent.
            message?.serverId?.let {
                param["latestMsgId"] = it.toLong()
            }
            val chatApi = ServiceLocator.create(ChatApi::class.java)
            return chatApi.showChatList(param).data
        } catch (e: Exception) {
            Logger.error("getChatMessageList", "exception", e)
            null
        }
    }

    suspend fun deleteChatMessage(targetId: String): Boolean {
        val result = try {
            val chatApi = ServiceLocator.create(ChatApi::class.java)
            val response = chatApi.deleteWords(targetId)
            // This return exits the function directly, so result only ever holds the false from
            // the catch branch.
            return response.isSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.warn("deleteChatMessage fail: " + e.message)
            false
        }

        return result
    }
}
