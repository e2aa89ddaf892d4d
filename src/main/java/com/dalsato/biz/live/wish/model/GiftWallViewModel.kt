/*
 * Loads and saves a chat's gift wall configuration through LiveApi, which is looked up from
 * ServiceLocator only when a request first needs it. getSetting uses the chatNumber from
 * SavedStateHandle, keeps the result in settings and posts a success or failure Event to
 * resultLiveData. checkTop asks through runRetry whether the wall is on top and stores the answer
 * in isTop, which getTopFlagValue turns into 1 or 0. saveSetting reports through callbacks instead
 * of LiveData, and all requests run in viewModelScope.
 */
package com.dalsato.biz.live.wish.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.runRetry
import app.util.Event
import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.ApiErrorInfo
import com.dalsato.base.auge.bean.Repo
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.net.retrofit.ServiceLocator
import http.repoCode
import http.repoMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import live.api.LiveApi
import log.Logger

class GiftWallViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val service: Lazy<LiveApi> = lazy { ServiceLocator.get(LiveApi::class.java) }

    private val getService: LiveApi
        get() = service.value

    val resultLiveData: MutableLiveData<Event<GiftWallResult>> = MutableLiveData<Event<GiftWallResult>>()
    val userInfoLiveData: UnPeekLiveData<UserInfo> = UnPeekLiveData.Builder<UserInfo>().create()

    val chatNumber: String? = savedStateHandle["chatNumber"]
    /**
     * Stays false until a successful check returns a Boolean "isTop"; a failed response leaves the
     * previous value unchanged.
     */
    var isTop: Boolean = false
    var settings: GiftWallSettings? = null

    /**
     * onComplete runs both after topStatus returns and after an exception, so callers can continue
     * either way; the value of isTop tells them the outcome.
     */
    fun checkTop(chatNumber: String, onComplete: (() -> Unit)? = null) {
        viewModelScope.launch {
            try {
                runRetry(block = {
                    topStatus(chatNumber)
                })
                onComplete?.invoke()
            } catch (e: Exception) {
                onComplete?.invoke()
                Logger.error("GiftWallVM", "checkTop", e)
            }
        }
    }

    /**
     * Returns true only for a successful response; a missing or non-Boolean "isTop" value, such as
     * the string "true", sets isTop to false.
     */
    private suspend fun topStatus(chatNumber: String): Boolean {
        val repo: Repo<Map<String, Any?>> = getService.getGiftWallCheckTop(chatNumber)
        if (repo.isSuccess) {
            val data: Map<String, Any?>? = repo.data
            val isTopStr: Any? = data?.get("isTop")
            isTop = when (isTopStr) {
                is Boolean -> isTopStr
                else -> false
            }
            return true
        } else {
            Logger.info("GiftWallVM", "checkTop code=${repo.repoCode()} message=${repo.repoMessage()}")
            return false
        }
    }

    fun getTopFlagValue(): Int {
        // isTop 的 true/false 对应 1/0
        return if (isTop) 1 else 0
    }

    fun getSetting() {
        viewModelScope.launch {
            try {
                // Without a chatNumber in the saved state, no request is made and nothing is
                // posted, so observers see no result at all.
                val chatNumber = this@GiftWallViewModel.chatNumber ?: return@launch
                val repo: Repo<GiftWallSettings> = getService.getGiftWallSettings(chatNumber)
                if (repo.isSuccess) {
                    // settings is assigned before posting so code reacting to the Event can
                    // already read the new value.
                    settings = repo.data
                    resultLiveData.postValue(
                        Event(
                            GiftWallResult.GiftWallSuccess(
                                repo.data
                            )
                        )
                    )
                } else {
                    resultLiveData.postValue(
                        Event(
                            GiftWallResult.GiftWallFailure(ApiErrorInfo(repo.repoCode(), repo.repoMessage()))
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.error("GiftWallViewModel", "getSetting err", e)
                // A thrown error becomes a failure with code -1 and the exception's message.
                resultLiveData.postValue(Event(GiftWallResult.GiftWallFailure(ApiErrorInfo(-1, e.message))))
            }
        }
    }


    fun saveSetting(
        giftWallId: Long,
        list: List<Map<String, Any>>?,
        onSuccess: () -> Unit,
        onFail: (ApiErrorInfo) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                // giftWallId is always sent; giftList is added only when a list is given, so a
                // null list is left out of the body instead of being sent as null.
                val map: MutableMap<String, Any> = mutableMapOf("giftWallId" to giftWallId)
                if (list != null) {
                    map["giftList"] = list
                }
                val repo = getService.saveGiftWallSetting(map)

                if (repo.isSuccess) {
                    onSuccess()
                } else {
                    onFail(ApiErrorInfo(repo.repoCode(), repo.repoMessage()))
                }
            } catch (e: Exception) {
                // Exceptions are logged and reported through onFail as code -1 with the
                // exception's message.
                if (e is CancellationException) throw e
                Logger.error("GiftWallVM", "saveSetting", e)
                onFail(ApiErrorInfo(-1, e.message))
            }
        }
    }

}
