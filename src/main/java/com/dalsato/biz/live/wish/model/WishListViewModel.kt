/*
 * Fetches, saves and looks up gift details for an anchor's wish list through LiveApi, which is
 * resolved lazily from ServiceLocator. Loading publishes into one UnPeekLiveData state that the UI
 * observes and getWishListData reads, while saving and gift lookup report through callbacks
 * instead. Each call catches any exception from its request, then derives an error code and
 * message from the possibly null Repo and that exception, and logs them under TAG.
 */
package com.dalsato.biz.live.wish.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.api.LiveApi
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.live.api.model.Gift
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.ext.AppScope
import http.getErrorCode
import http.getErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger
import app.net.retrofit.ServiceLocator
import live.wish.WishListViewState

class WishListViewModel : ViewModel() {

    companion object {
        const val TAG = "tag_wish"
    }

    private val service: LiveApi by lazy { ServiceLocator.get(LiveApi::class.java) }

    private val _uiState = UnPeekLiveData(WishListViewState())

    fun getUiState(): UnPeekLiveData<WishListViewState> = _uiState

    /**
     * Reads the list from the current state and returns null while the state holds none.
     */
    fun getWishListData(): WishListData? = _uiState.value?.wishListData

    fun setAnchorUserId(anchorUserId: String) {
    }

    /** Loads the anchor's wish list into the ui state; a failure keeps the previous list. */
    fun loadWishList(anchorUserId: String) {
        // The loading flag is set before the coroutine starts, so observers see it at once, and a
        // default state is used if none is set yet.
        _uiState.value = (_uiState.value ?: WishListViewState()).copy(isLoading = true)
        viewModelScope.launch {
            var repo: Repo<WishListData>? = null
            var error: Exception? = null
            try {
                repo = service.getWishList(anchorUserId)
            } catch (e: Exception) {
                error = e
            }
            val data = repo?.data
            // The state is read again after the request, so changes made while it was in flight
            // are kept in the copy.
            val state = _uiState.value ?: WishListViewState()
            // Success needs a non-null repo, isSuccess and non-null data, so a successful response
            // with null data takes the failure branch.
            _uiState.value = if (repo != null && repo.isSuccess && data != null) {
                // anchorUserId is not in the JSON, so it is set here.
                data.anchorUserId = anchorUserId
                state.copy(isLoading = false, wishListData = data, errorCode = null, errorMessage = null)
            } else {
                val code = repo.getErrorCode()
                val message = repo.getErrorMessage(error)
                Logger.e(TAG, "loadWishList fail: anchorUserId=$anchorUserId, code=$code, message=$message")
                state.copy(isLoading = false, errorCode = code, errorMessage = message)
            }
        }
    }

    /**
     * Runs in the caller's scope, which defaults to AppScope rather than viewModelScope, and the
     * callbacks run in that scope's coroutine.
     */
    fun saveWishList(
        scope: CoroutineScope = AppScope,
        wishListData: WishListData,
        success: (() -> Unit)? = null,
        fail: ((code: Int, message: String?) -> Unit)? = null,
    ) {
        scope.launch {
            var repo: Repo<Any>?  = null
            var error: Exception? = null
            try {
                // The body is built inside the try, so an exception while mapping also reaches
                // fail. A null wishListVOS sends an empty list, and a null wishGiftVO sends giftId
                // as null.
                val data = mutableListOf<Map<String, Any?>>()
                wishListData.wishListVOS?.forEach {
                    val item = mutableMapOf<String, Any?>()
                    item.put("sort", it.sort)
                    item.put("giftId",it.wishGiftVO?.giftId)
                    item.put("needGiftCount", it.needGiftCount)
                    data.add(item)
                }
                val body = mapOf("wishListDTOS" to data)
                repo = service.saveWish(body)
            } catch (e: Exception) {
                error = e
            }
            // Only isSuccess decides the outcome, and any returned data is ignored.
            if (repo != null && repo.isSuccess) {
                Logger.d(TAG, "saveWishList success: wishListData=$wishListData")
                success?.invoke()
            } else {
                val code = repo.getErrorCode()
                val message = repo.getErrorMessage(error)
                Logger.e(TAG, "saveWishList fail: wishListData=$wishListData, code=$code, message=$message")
                fail?.invoke(code, message)
            }
        }
    }

    fun getGiftDetail(
        scope: CoroutineScope,
        giftId: Long,
        onSuccess: ((gift: Gift) -> Unit)? = null,
        onFail: ((code: Int, message: String?) -> Unit)? = null,
    ) {
        scope.launch {
            var repo: Repo<Gift>? = null
            var error: Exception? = null
            try {
                repo = service.getWishGift(giftId)
            } catch (e: Exception) {
                error = e
            }
            // Unlike the other calls, isSuccess is not checked here, so any non-null data counts
            // as success, even with a failing status.
            val gift = repo?.data
            if (gift != null) {
                Logger.d(TAG, "getGiftDetail success: gift=$gift")
                onSuccess?.invoke(gift)
            } else {
                val code = repo.getErrorCode()
                val message = repo.getErrorMessage(error)
                Logger.e(TAG, "getGiftDetail fail: giftId=$giftId, code=$code, message=$message")
                onFail?.invoke(code, message)
            }
        }
    }
}
