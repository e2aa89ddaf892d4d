/*
 * Backs a conversation list. It reads the stored conversations through IMReceiver's DAOs and
 * clears one user's local messages and conversation row. It also asks ChatApi to delete words for
 * a number. refreshConversation fetches from the server, hands any vos to RemoteMessageCache, and
 * brackets the fetch with refreshing states in refreshState.
 */
package com.dalsato.biz.chat.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.gift.IMReceiver
import app.chat.gift.RemoteMessageCache
import app.chat2.ChatApi
import app.chat2.ChatModel
import app.net.retrofit.ServiceLocator
import com.dalsato.base.db.conversation.Conversation
import kotlinx.coroutines.launch

class ChatListViewModel : ViewModel() {
    private val chatRepository = ChatModel()

    /**
     * Runs synchronously on the caller's thread and returns whatever chatDao.getAll gives, which
     * may be null.
     */
    fun getConversations(): List<Conversation>? {
        return IMReceiver.chatDao.getAll()
    }
    /**
     * Fire-and-forget: any exception from creating or calling the API is caught and dropped, and
     * local data is not touched.
     */
    fun deleteChatMessage(targetNumber:String){
        viewModelScope.launch {
            try {
                val api =ServiceLocator.create(ChatApi::class.java)
                api.deleteWords(targetNumber)
            } catch (e: Exception) {
            }
        }
    }
    /**
     * Messages go first, then the conversation row, and only then are listeners notified, so they
     * reload after both deletions. All of this runs on the calling thread.
     */
    fun clearConversation(targetUserId: String){
        IMReceiver.messageDao.deleteByUserId(targetUserId)
        IMReceiver.chatDao.deleteByUserId(targetUserId)
        IMReceiver.notifyConversationListeners()
    }

    val refreshState: MutableLiveData<RefreshState> = MutableLiveData(RefreshState())

    data class RefreshState(
        val refreshing: Boolean = false,
        val byUser: Boolean = false
    )

    fun refreshConversation(byUser: Boolean) {
        viewModelScope.launch {
            // Both posted states carry byUser unchanged, so the finished state matches the one
            // that started the refresh.
            refreshState.postValue(RefreshState(refreshing = true, byUser = byUser))
            val input = chatRepository.getChatMessageList()
            // The conversation cache is updated only when the response has vos; the refreshing=false
            // state is posted in every case.
            input?.vos?.let {
                RemoteMessageCache.updateConversations(it)
            }
            refreshState.postValue(RefreshState(refreshing = false, byUser = byUser))
        }
    }
}
