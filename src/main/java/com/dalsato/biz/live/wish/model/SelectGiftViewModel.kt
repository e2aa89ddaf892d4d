/*
 * Keeps a LiveData gift-list state for a gift picker and fetches how many of one gift the user
 * holds. loadGifts publishes a loading state, requests the list once and then publishes either the
 * list or an error code and message, all as copies of the current state. fetchGiftHaveNumber
 * reports its result only through callbacks and never touches giftState. Both calls turn a thrown
 * exception into a null response and log the failure.
 */
package com.dalsato.biz.live.wish.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.api.LiveApi
import app.ext.requireValue
import app.ext.isMainThread
import http.getRepoCode
import http.getRepoMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger
import app.net.retrofit.ServiceLocator
import live.wish.SelectGiftViewState

class SelectGiftViewModel : ViewModel() {

    /**
     * The lazy holder delays the ServiceLocator lookup until the first request, not construction.
     */
    private val apiLazy = lazy { ServiceLocator.get(LiveApi::class.java) }
    private val api: LiveApi get() = apiLazy.value

    /**
     * Starts from a default SelectGiftViewState; each later value is a copy, so unchanged fields
     * survive.
     */
    val giftState = MutableLiveData(SelectGiftViewState())

    /**
     * The caller may pass its own scope to outlive or cancel independently of viewModelScope; both
     * callbacks are optional and are skipped when null.
     */
    fun fetchGiftHaveNumber(
        scope: CoroutineScope = viewModelScope,
        giftId: Long,
        onSuccess: ((haveGiftCount: Int) -> Unit)? = null,
        onFail: ((code: Int?, message: String?) -> Unit)? = null,
    ) {
        scope.launch {
            // A failed request leaves the response null and keeps the exception for the error message
            var error: Exception? = null
            val ret = try {
                api.getHaveGiftCount(giftId)
            } catch (e: Exception) {
                error = e
                null
            }

            val haveGiftCount = ret?.data?.haveGiftCount

            // A success flag with a null count, such as a success response without data, goes to
            // onFail, not onSuccess.
            if (ret?.isSuccess == true && haveGiftCount != null) {
                onSuccess?.invoke(haveGiftCount)
            } else {
                val code = getRepoCode(ret)
                val msg = getRepoMessage(ret, error)
                Logger.e(
                    "tag",
                    "getGiftHaveNumber fail: code=$code, message=$msg"
                )
                onFail?.invoke(code, msg)
            }
        }
    }

    fun loadGifts() {
        viewModelScope.launch {
            // LiveData only allows setting value on the main thread, so other threads go through
            // postValue, which delivers later.
            if (isMainThread()) {
                // The list and any earlier error are cleared so observers never show stale results
                // while loading.
                giftState.value = giftState.requireValue()
                    .copy(isLoading = true, giftList = null, errorCode = null, errorMessage = null)
            } else {
                giftState.postValue(
                    giftState.requireValue()
                        .copy(isLoading = true, giftList = null, errorCode = null, errorMessage = null)
                )
            }

            var error: Exception? = null
            val ret = try {
                // Only the first page, with 100 gifts, is requested; gifts beyond that are not
                // loaded.
                api.getGiftList(
                    mapOf(
                        "current" to 0,
                        "pageSize" to 100,
                    )
                )
            } catch (e: Exception) {
                error = e
                null
            }

            val vos = ret?.data?.vos

            if (ret?.isSuccess == true) {
                // Every returned gift gets sendType 0 before publishing; a success without vos
                // still ends loading with a null list.
                vos?.forEach { it.sendType = 0 }

                if (isMainThread()) {
                    giftState.value = giftState.requireValue()
                        .copy(isLoading = false, giftList = vos, errorCode = null, errorMessage = null)
                } else {
                    giftState.postValue(
                        giftState.requireValue()
                            .copy(isLoading = false, giftList = vos, errorCode = null, errorMessage = null)
                    )
                }
            } else {
                val code = getRepoCode(ret)
                // The message may come from the caught exception when there is no response.
                val msg = getRepoMessage(ret, error)

                Logger.e(
                    "tag",
                    "loadGifts fail: code=$code, message=$msg"
                )

                if (isMainThread()) {
                    giftState.value = giftState.requireValue()
                        .copy(isLoading = false, giftList = null, errorCode = code, errorMessage = msg)
                } else {
                    giftState.postValue(
                        giftState.requireValue()
                            .copy(isLoading = false, giftList = null, errorCode = code, errorMessage = msg)
                    )
                }
            }
        }
    }
}
