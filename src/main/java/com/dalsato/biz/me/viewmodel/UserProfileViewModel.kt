/*
 * Loads a user's profile and their paged creation list, and sends follow-state changes, all
 * through LiveApi, posting each outcome as a view state on its own UnPeekLiveData. Each method
 * launches a coroutine in viewModelScope and turns a thrown exception into a null result. On
 * success it posts the data; otherwise it posts an error built from result.code() and
 * result.message(error). setFollowState also writes the new status into the last posted profile
 * and broadcasts it on LiveEventBus.
 */
package com.dalsato.biz.me.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.api.LiveApi
import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.ApiErrorInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.follow.FollowState
import app.follow.UserFollowStatusChangeEvent
import http.code
import http.message
import kotlinx.coroutines.launch
import log.Logger
import app.net.retrofit.CommonParams
import app.net.retrofit.ServiceLocator
import viewstate2.CreationListViewState
import viewstate2.UserProfileViewState

class UserProfileViewModel : ViewModel() {

    /**
     * The service is created on the first request, not when the ViewModel is constructed.
     */
    private val apiLazy = lazy { ServiceLocator.create(LiveApi::class.java) }
    private val api: LiveApi by apiLazy

    val userInfoLiveData = UnPeekLiveData.Builder<UserProfileViewState>().create()

    val followStateLiveData = UnPeekLiveData.Builder<FollowState>().create()

    val creationListLiveData = UnPeekLiveData.Builder<CreationListViewState>().create()

    /**
     * Holds the last requested page. It is one counter shared by every userId passed to
     * loadCreationList.
     */
    private var currentPage = 1

    /**
     * Is null until a profile state is posted, and again after a failed load, because the error
     * state carries no user.
     */
    val userInfo: UserInfo?
        get() = userInfoLiveData.value?.userInfo

    fun loadCreationList(userId: String, loadMore: Boolean = false) {
        viewModelScope.launch {
            // A fresh load resets to page 1, and each load-more moves on one page first. An
            // initial load followed by two load-mores requests page 3. The counter moves before
            // the request and moves back if a load-more fails.
            currentPage = if (loadMore) currentPage + 1 else 1
            var error: Exception? = null
            // The exception is kept so the failure path can hand it to message(); code() and
            // message() are called on a result that may be null.
            val result = try {
                // Kotlin's map plus lets CommonParams.build() override any clashing key. The page
                // size is fixed at 20.
                api.getUserChapterList(mapOf("targetUserId" to userId, "currentPage" to currentPage, "pageSize" to 20)
                    + CommonParams.build())
            } catch (e: Exception) {
                error = e
                null
            }
            val data = result?.data
            // A successful response with null data still takes the error path.
            if (result?.isSuccess == true && data != null) {
                Logger.i("tag", "loadCreationList success: result=$data")
                creationListLiveData.postValue(
                    CreationListViewState(userId, loadMore, data.chapterVoList ?: emptyList(), data.hasMore, null)
                )
            } else {
                val code = result.code()
                val message = result.message(error)
                Logger.e("tag", "loadCreationList fail: code=$code, message=$message")
                if (loadMore) currentPage--
                creationListLiveData.postValue(
                    CreationListViewState(userId, loadMore, emptyList(), false, ApiErrorInfo(code, message))
                )
            }
        }
    }

    fun loadUserInfo(userId: String) {
        viewModelScope.launch {
            var error: Exception? = null
            val result = try {
                api.showDetail(userId, 0)
            } catch (e: Exception) {
                error = e
                null
            }
            val data = result?.data
            if (result?.isSuccess == true && data != null) {
                Logger.i("tag", "loadUserInfo success: userInfo=$data")
                userInfoLiveData.postValue(UserProfileViewState(userId, data, null))
            } else {
                val code = result.code()
                val message = result.message(error)
                Logger.e("tag", "loadUserInfo fail: code=$code, message=$message")
                userInfoLiveData.postValue(UserProfileViewState(userId, null, ApiErrorInfo(code, message)))
            }
        }
    }

    fun setFollowState(state: Int, targetNumber: String) {
        viewModelScope.launch {
            var error: Exception? = null
            val result = try {
                api.checkFollowState(mapOf("state" to state, "targetNumber" to targetNumber))
            } catch (e: Exception) {
                error = e
                null
            }
            val data = result?.data
            if (result?.isSuccess == true && data != null) {
                // Changes the cached UserInfo in place without posting a new profile state, so
                // userInfoLiveData observers are not notified.
                userInfo?.followStatus = data.status
                // Only statuses 1 and 3 count as following; a status of 2 posts isFollow false.
                val isFollow = data.status == 1 || data.status == 3
                followStateLiveData.postValue(FollowState(true, targetNumber, isFollow, data.status, null))
                // Posted on the bus channel keyed by the event class, so every subscriber to that
                // class receives it.
                LiveEventBus.get(UserFollowStatusChangeEvent::class.java)
                    .post(UserFollowStatusChangeEvent(userId = targetNumber, followStatus = data.status))
            } else {
                val code = result.code()
                val message = result.message(error)
                Logger.e("tag", "followState fail: code=$code, message=$message")
                // A failure posts only the message; the other fields take FollowState's defaults.
                followStateLiveData.postValue(FollowState(message = message))
            }
        }
    }
}
