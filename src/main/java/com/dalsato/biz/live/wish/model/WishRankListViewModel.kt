/*
 * Loads the supporter ranking for an anchor into a MutableLiveData state, and getRankList reads
 * the list of users from it. A request sets the loading flag inside its coroutine, calls the rank
 * endpoint, and then either stores the result with the errors cleared or stores the error code and
 * message.
 */
package com.dalsato.biz.live.wish.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.api.LiveApi
import com.dalsato.base.auge.bean.Repo
import app.ext.mapMutableValue
import com.dalsato.biz.live.api.model.WishSupporterRankResult
import com.dalsato.biz.live.api.model.WishUserInfo
import http.getErrorCode
import http.getErrorMessage
import kotlinx.coroutines.launch
import log.Logger
import app.net.retrofit.ServiceLocator
import live.wish.WishRankListViewState

class WishRankListViewModel : ViewModel() {

    private val service: LiveApi by lazy { ServiceLocator.get(LiveApi::class.java) }

    val rankState: MutableLiveData<WishRankListViewState> = MutableLiveData(WishRankListViewState())

    /**
     * Returns null while no result is stored, which includes after a failed request.
     */
    fun getRankList(): List<WishUserInfo>? = rankState.value?.result?.vos

    fun getWishSupporterRank(anchorUserId: String) {
        viewModelScope.launch {
            rankState.mapMutableValue {
                copy(isLoading = true)
            }

            var repo: Repo<WishSupporterRankResult>?  = null
            var error: Exception?  = null
            try {
                repo = service.getGuardRank(anchorUserId)
            } catch (e: Exception) {
                error = e
            }

            val result = repo?.data
            // Success needs a non-null repo, isSuccess and non-null data, and anything else goes
            // to the failure branch.
            if (repo != null && repo.isSuccess && result != null) {
                rankState.mapMutableValue {
                    copy(
                        isLoading = false,
                        result = result,
                        errorCode = null,
                        errorMessage = null,
                    )
                }
            } else {
                val code = repo.getErrorCode()
                val message = repo.getErrorMessage(error)
                Logger.e("tag", "getWishSupporterRank fail: code=$code, message=$message")
                // A failure also clears any earlier result, so the list becomes null rather than
                // keeping stale data.
                rankState.mapMutableValue {
                    copy(
                        isLoading = false,
                        result = null,
                        errorCode = code,
                        errorMessage = message,
                    )
                }
            }
        }
    }
}
