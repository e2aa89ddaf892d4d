/*
 * Backs a live-room dialog that shows online users, a boss view of the same list, contribution
 * rankings and nobles. Each load method launches a coroutine in viewModelScope, calls LiveModel,
 * and posts a fresh state object to its LiveData holding either the data or an error message.
 * Callers must set liveRoomInfo before calling loadOnlineList or getRoomId.
 */
package com.dalsato.biz.live.dialog.vm

import app.account.AppViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsato.account.model.ContributionTab
import com.dalsato.account.model.UserInfo
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.biz.live.api.model.NobleOnlineResultState
import http.errorMsg
import kotlinx.coroutines.launch
import app.live2.ContributionRankingResultState
import app.live2.LiveModel
import app.live2.OnlineUserState
import room.RoomType
import retrofit2.HttpException

class OnlineAndBossViewModel : ViewModel() {
    private val repository = LiveModel()

    /**
     * Each holder starts with a default-constructed state, so an observer gets a value as soon as
     * it subscribes.
     */
    val onlineListState = MutableLiveData(OnlineUserState())
    val bossOnlineState = MutableLiveData(OnlineUserState())
    val contributionRankingState = MutableLiveData(ContributionRankingResultState())
    val nobleListState = MutableLiveData(NobleOnlineResultState())

    var liveRoomInfo: LiveRoomInfo? = null
    var userInfo: UserInfo? = null

    /**
     * Read from the global system config on every access, so it is null until that config has been
     * loaded.
     */
    val contributionTabs: List<ContributionTab>?
        get() = AppViewModel.sysConfig?.roomContributionTabs

    /**
     * requireNotNull throws IllegalArgumentException when liveRoomInfo is unset or its roomType is
     * null.
     */
    fun getRoomId(): Int {
        return requireNotNull(liveRoomInfo?.roomType).toInt()
    }

    fun loadContributionRanking(roomNumber: Long, slug: String) {
        viewModelScope.launch {
            try {
                val response = repository.loadContributionRanking(roomNumber, slug)
                val data = response?.data
                if (response?.isSuccess == true) {
                    // A result carries either data with a null message or null data with a
                    // message.
                    contributionRankingState.postValue(ContributionRankingResultState(data, null))
                } else {
                    contributionRankingState.postValue(ContributionRankingResultState(null, response.errorMsg()))
                }
            } catch (e: HttpException) {
                contributionRankingState.postValue(ContributionRankingResultState(null, e.message))
            } catch (e: Exception) {
                contributionRankingState.postValue(ContributionRankingResultState(null, e.message))
            }
        }
    }

    fun loadNobleList(type: RoomType, rNumber: String) {
        viewModelScope.launch {
            try {
                // The response may be null, in which case the isSuccess check fails and the else
                // branch posts the message.
                val response = repository.nobleOnline(type, rNumber)
                val data = response?.data
                // Falls back to records when the result carries no users
                val list = data?.users ?: data?.records
                if (response?.isSuccess == true) {
                    nobleListState.postValue(NobleOnlineResultState(list, null))
                } else {
                    nobleListState.postValue(NobleOnlineResultState(null, response.errorMsg()))
                }
            } catch (e: HttpException) {
                nobleListState.postValue(NobleOnlineResultState(null, e.message))
            } catch (e: Exception) {
                nobleListState.postValue(NobleOnlineResultState(null, e.message))
            }
        }
    }

    fun loadOnlineList(allowBossMessage: Boolean = false) {
        // With no room info, the method returns without posting anything. Reading the room number
        // here fixes it for this request, even if liveRoomInfo is replaced before the coroutine
        // runs.
        val liveRoomInfo = liveRoomInfo ?: return
        val roomNumber = liveRoomInfo.roomNumberValue
        viewModelScope.launch {
            try {
                val response = repository.loadOnlineUsers(roomNumber)
                val data = response?.data
                if (response?.isSuccess == true) {
                    val successState = OnlineUserState(online = data)
                    onlineListState.postValue(successState)
                    if (allowBossMessage) {
                        // The boss holder gets the same success object only on request. Errors go
                        // only to onlineListState, so bossOnlineState keeps its last value after a
                        // failure.
                        bossOnlineState.postValue(successState)
                    }
                } else {
                    onlineListState.postValue(OnlineUserState(errorMsg = response.errorMsg()))
                }
            } catch (e: HttpException) {
                onlineListState.postValue(OnlineUserState(errorMsg = e.message))
            } catch (e: Exception) {
                onlineListState.postValue(OnlineUserState(errorMsg = e.message))
            }
        }
    }
}
