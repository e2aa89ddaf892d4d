/*
 * Fetches the live feed in a single request for channel 2, page 1, with up to 1000 entries, and
 * publishes the list or an error through uiState. loadData runs on the Default dispatcher and
 * keeps no job handle, so repeated calls run independently and each one publishes its own result.
 */
package com.dalsato.soda.biz.main.find.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsato.base.auge.bean.Repo
import app.ext.mapMutableValue
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.soda.base.BaseViewModel
import http.HttpErrorType
import http.isNetworkException
import http.repoErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import live.api.LiveApi
import log.Logger
import app.net.retrofit.ServiceLocator
import app.find.viewstate.FindTabLiveChildDataViewState

class MainFindLiveChildViewModel : BaseViewModel() {

    val uiState = MutableLiveData(FindTabLiveChildDataViewState())
    fun loadData() {
        viewModelScope.launch(Dispatchers.Default) {
            uiState.mapMutableValue {
                copy(loading = true, toast = null)
            }

            var result: Repo<FeedListResult>? = null
            var exception: Throwable? = null

            // Exceptions from the request are caught and kept, so the error branch can tell a
            // network failure from an API failure.
            try {
                val value: Map<String, Int> = mapOf(
                    "channelId" to 2,
                    "current" to 1,
                    "pageSize" to 1000
                )
                result = ServiceLocator.create(LiveApi::class.java).getFeedList(value)
            } catch (e: Exception) {
                Logger.e("tag", "feedList fail", e)
                exception = e
            }

            // Success needs both a returned result and a successful status; otherwise the error
            // branch runs.
            if (result != null && result.isSuccess()) {
                uiState.mapMutableValue {
                    copy(
                        loading = false,
                        items = result.data?.list,
                        toast = null,
                        httpResultErrorType = null
                    )
                }
            } else {
                // Only a network-type exception gives NetworkError. Any other exception, or a
                // failed result with no exception, gives ApiError.
                val errorType = if (exception != null && exception.isNetworkException()) {
                    HttpErrorType.NetworkError
                } else {
                    HttpErrorType.ApiError
                }
                // On failure only loading, toast and the error type change, so items from an
                // earlier successful load stay in the state.
                uiState.mapMutableValue {
                    copy(
                        loading = false,
                        toast = result.repoErrorMessage(exception),
                        httpResultErrorType = errorType
                    )
                }
            }
        }
    }
}
