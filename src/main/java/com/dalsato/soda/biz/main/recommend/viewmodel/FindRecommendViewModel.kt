/*
 * Loads the discover-recommend feed and sends share, like and subscribe requests through a
 * FindVoiceRepository that is fetched from ServiceLocator on first use. loadData can first fetch
 * one detail item, either by albumId and chapterId or by chatNumber, then fetches the recommend
 * list and posts the combined result to recommendLiveData. Each loadData call cancels the one
 * before it, so only one load is in flight. Like and subscribe results are not returned; they go
 * out as LiveEventBus events and toasts, while shareChapter returns its data to the caller.
 */
package com.dalsato.soda.biz.main.recommend.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.retrofit.CommonParams
import app.net.retrofit.ServiceLocator
import app.toast.ToastUtils2
import event.AlbumSubscribeChangeEvent
import event.ChapterLikeChangeEvent
import app.ext.addAllNonNull
import log.Logger
import http.errorType
import http.toErrorInfo
import com.dalsato.soda.R
import com.dalsato.soda.api.main.recommend.FindVoiceRepository
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.api.main.recommend.ShareChapterResult
import recommend.state.RecommendListViewState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 说明: 发现-推荐内容viewmodel
 *
 */
class FindRecommendViewModel : ViewModel() {
    /**
     * Current loadData coroutine; isLoading reads it and each new loadData replaces it.
     */
    private var loadJob: Job? = null
    /**
     * lazy delays the ServiceLocator lookup until the first request is made.
     */
    private val apiLazy = lazy { ServiceLocator.get<FindVoiceRepository>() }
    private val apiService: FindVoiceRepository
        get() = apiLazy.value

    /**
     * Gets exactly one RecommendListViewState per load that finishes, posted from the coroutine
     * with postValue.
     */
    val recommendLiveData = UnPeekLiveData.Builder<RecommendListViewState>().create()

    /**
     * False before the first load, and after a load finishes or is cancelled.
     */
    fun isLoading(): Boolean = loadJob?.run { isActive } ?: false

    fun loadData(loadMore: Boolean, albumId: Long? = null, chapterId: Long? = null, chatNumber: String? = null) {
        // Cancelling first keeps an older, slower response from posting over a newer one.
        loadJob?.run {
            cancel()
            loadJob = null
        }
        loadJob = viewModelScope.launch {
            // albumId wins over chatNumber; when both are null no detail request is made and
            // detailItem is null.
            val detailItem = when {
                albumId != null -> {
                    // A missing chapterId is sent as an empty string, so albumId=5, chapterId=null
                    // gives {"albumId":"5","chapterId":""}.
                    val param = mapOf(
                        "albumId" to albumId.toString(),
                        "chapterId" to (chapterId?.toString() ?: ""),
                    )
                    val detailResult = apiService.recommendDetail(param)
                    // data is used whether or not the request succeeded; only the log level
                    // depends on isSuccess.
                    val item = detailResult.data
                    if (detailResult.isSuccess) {
                        Logger.debug(TAG, "recommendDetail success: albumId=$albumId, chapterId=$chapterId, chatNumber=$chatNumber, item=$item")
                    } else {
                        Logger.error(TAG, "recommendDetail fail: albumId=$albumId, chapterId=$chapterId, chatNumber=$chatNumber, errorInfo=${detailResult.toErrorInfo()}")
                    }
                    item
                }

                chatNumber != null -> {
                    val param = mapOf(
                        "chatNumber" to chatNumber.toString(),
                    )
                    val detailResult = apiService.recommendDetail(param)
                    val item = detailResult.data
                    if (detailResult.isSuccess) {
                        Logger.debug(TAG, "recommendDetail success: albumId=$albumId, chapterId=$chapterId, chatNumber=$chatNumber, item=$item")
                    } else {
                        Logger.error(TAG, "recommendDetail fail: albumId=$albumId, chapterId=$chapterId, chatNumber=$chatNumber, errorInfo=${detailResult.toErrorInfo()}")
                    }
                    item
                }

                else -> null
            }
            // Runs only after the detail request returns, and runs whatever that request's outcome
            // was.
            val result = apiService.recommendList()
            val data = result.data
            // An unsuccessful result and a successful one with null data both take the error
            // branch.
            if (result.isSuccess && data != null) {
                Logger.debug(TAG, "recommendList success: loadMore=$loadMore, result=$data")
                // The detail item goes first, so detail D with vos [A, B] gives [D, A, B].
                val last = mutableListOf<RecommendItemInfo>()
                detailItem?.apply {
                    last.add(this)
                }
                last.addAllNonNull(data.vos)
                // hasMore is false when vos is null or empty, even if the detail item is present.
                recommendLiveData.postValue(
                    RecommendListViewState(
                        items = last,
                        loadMore = loadMore,
                        hasMore = !data.vos.isNullOrEmpty(),
                        errorType = null,
                    ),
                )
            } else {
                Logger.error(TAG, "recommendList fail: loadMore=$loadMore, errorInfo=${result.toErrorInfo()}")
                // On failure the detail item is dropped and the state holds an empty list plus the
                // error type.
                recommendLiveData.postValue(
                    RecommendListViewState(
                        items = listOf(),
                        loadMore = loadMore,
                        hasMore = false,
                        errorType = result.errorType(),
                    ),
                )
            }
        }
    }

    /**
     * Runs in the caller's coroutine, not viewModelScope. With Map.plus, a "chapterId" key in the
     * common params would replace this one.
     */
    suspend fun shareChapter(chapterId: Long): ShareChapterResult? {
        val result = apiService.shareChapter(
            mapOf("chapterId" to chapterId) + CommonParams.instance.params(),
        )
        val data = result.data
        if (result.isSuccess) {
            Logger.debug(TAG, "shareChapter success: chapterId=$chapterId, result=$data")
        } else {
            Logger.error(TAG, "shareChapter fail: errorInfo=${result.toErrorInfo()}")
        }
        // Returns data even on failure, so the caller sees whatever the failed response held.
        return data
    }

    /** 修改点赞状态 */
    fun changeLike(chapterId: Long, likeStatus: Boolean) {
        // Not stored in loadJob, so loadData never cancels it.
        viewModelScope.launch {
            val res = apiService.likeChapter(mapOf("chapterId" to chapterId, "like" to likeStatus) + CommonParams.instance.params())
            val result = res.data
            if (res.isSuccess && result != null) {
                Logger.debug(TAG, "changeLike success: chapterId=$chapterId, result=$result")
                // Only a like shows a success toast; a successful unlike is silent.
                if (likeStatus) {
                    ToastUtils2.showToastRes(R.string.text_like_success)
                }
                // Posts the server's result so other observers can update their like state.
                LiveEventBus.get(ChapterLikeChangeEvent::class.java).post(ChapterLikeChangeEvent(result))
            } else {
                Logger.error(TAG, "changeLike fail: errorInfo=${res.toErrorInfo()}")
                ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_operate_error)
            }
        }
    }

    /** 修改专辑订阅状态 */
    fun changeSubscribe(albumId: Long, subscribeStatus: Boolean) {
        viewModelScope.launch {
            // Same shape as changeLike, merged with the common params.
            val res = apiService.subscribeAlbum(mapOf("albumId" to albumId, "subscribe" to subscribeStatus) + CommonParams.instance.params())
            val result = res.data
            if (res.isSuccess && result != null) {
                Logger.debug(TAG, "changeSubscribe success: albumId=$albumId, result=$result")
                // Only subscribing shows a success toast; unsubscribing is silent.
                if (subscribeStatus) {
                    ToastUtils2.showToastRes(R.string.text_subscribe_success)
                }
                // Posts the server's result so other observers can update their subscribe state.
                LiveEventBus.get(AlbumSubscribeChangeEvent::class.java).post(AlbumSubscribeChangeEvent(result))
            } else {
                Logger.error(TAG, "changeSubscribe fail: errorInfo=${res.toErrorInfo()}")
                ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_operate_error)
            }
        }
    }

    private companion object {
        private const val TAG = "tag"
    }
}
