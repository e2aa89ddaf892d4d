/*
 * Loads one album's details over the network and turns the nullable server fields into the
 * non-null VoiceDetailEntity and AlbumDetailEntity that the screen uses. loadData publishes its
 * results through uiState in two steps: a loading state first, then either an error state or the
 * content. changeSortType and changeSubscribe do not touch uiState. They hand their results to the
 * caller's callbacks, and changeSubscribe also posts an event on the bus. reportAlbum only shows a
 * toast. All four methods call apiService from BaseViewModel.
 */
package com.dalsato.soda.biz.album.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import album.AlbumDetailEntity
import sort.AlbumSortType
import app.ext.isMainThread
import app.net.retrofit.CommonParams
import sort.albumSortTypeOf as fromValue
import app.toast.ToastUtils2
import app.ui.support.withContextOrNull
import com.dalsato.soda.R
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import event.AlbumSubscribeChangeEvent
import http.errorMessage
import http.errorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.api.LiveGuideHelper
import viewstate.AlbumDetailViewState

class AlbumDetailViewModel : BaseViewModel() {

    /**
     * Starts with a default AlbumDetailViewState so that the non-null reads in loadData succeed on
     * the first call. Every write copies the current value, so any field a write does not name
     * keeps its previous value.
     */
    var uiState: MutableLiveData<AlbumDetailViewState> = MutableLiveData(AlbumDetailViewState())

    /**
     * 切换排序
     */
    fun changeSortType(
        coroutineScope: CoroutineScope,
        albumId: Long,
        sortType: AlbumSortType,
        success: ((List<VoiceDetailEntity>) -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // Runs in the caller's scope on Main, so both callbacks are called on the main thread and
        // the request is cancelled together with that scope, not with the view model.
        coroutineScope.launch(Dispatchers.Main) {
            // The common params are added on the right, so if one of them uses the key albumId or
            // sortType, its value replaces the one set here.
            val httpBodyParams = mapOf(
                "albumId" to albumId,
                "sortType" to sortType.code
            ) + CommonParams.getCommonParams()
            val httpResult = apiService.fetchAlbumDetail(httpBodyParams)
            val albumDetail = httpResult.data
            // Only null data counts as a failure here; unlike changeSubscribe,
            // httpResult.isSuccess is not checked.
            if (albumDetail == null) {
                fail?.invoke(httpResult.errorMessage)
                return@launch
            }
            // A null result, whether the server sent no chapterVoList or the block gave null,
            // becomes an empty list, so success is still called, just with no chapters.
            val chapterList = withContextOrNull(Dispatchers.IO) {
                // Index is 1-based, so the first chapter gets ranking 1. Reordering the
                // list before this mapping changes which chapter gets which number.
                albumDetail.chapterVoList?.mapIndexed { index, chapter ->
                    VoiceDetailEntity(
                        albumId = chapter.albumId ?: 0,
                        albumName = chapter.albumName ?: "",
                        chapterId = chapter.chapterId ?: 0,
                        chapterCoverUrl = chapter.chapterCoverUrl ?: "",
                        chapterName = chapter.chapterName ?: "",
                        chapterRemark = chapter.chapterRemark ?: "",
                        collect = chapter.collect ?: false,
                        chapterDuration = chapter.chapterDuration ?: 0,
                        userPlayDuration = chapter.userPlayDuration ?: 0,
                        releaseTime = chapter.releaseTime ?: 0,
                        contentUrl = chapter.contentUrl ?: "",
                        authorId = chapter.authorId ?: "",
                        authorName = chapter.authorName ?: "",
                        listenersNum = chapter.listenersNum ?: 0,
                        heatValue = chapter.heatValue ?: 0,
                        showType = albumDetail.showType ?: 0,
                        ranking = index + 1
                    )
                }
            } ?: emptyList()
            // The new list goes only to the callback, and uiState keeps the old chapter list, so
            // the caller has to apply the re-sorted chapters itself.
            success?.invoke(chapterList)
        }
    }

    /**
     * 订阅/取消订阅
     */
    fun changeSubscribe(
        coroutineScope: CoroutineScope,
        albumId: Long,
        subscribeStatus: Boolean,
        success: (() -> Unit)? = null,
        fail: ((String) -> Unit)? = null
    ) {
        // Like changeSortType, this runs in the caller's scope on Main, so fail, success and the
        // toast all happen on the main thread.
        coroutineScope.launch(Dispatchers.Main) {
            val httpBodyParams = mapOf(
                "albumId" to albumId,
                "subscribe" to subscribeStatus
            ) + CommonParams.getCommonParams()
            val httpResult = apiService.subscribeAlbum(httpBodyParams)
            val subscribeChange = httpResult.data
            // Both a success flag and non-null data are required, because the event below needs
            // the returned data.
            if (!httpResult.isSuccess || subscribeChange == null) {
                fail?.invoke(httpResult.errorMessage)
                return@launch
            }
            // Only subscribing shows a toast. Unsubscribing succeeds silently apart from the event
            // and the callback.
            if (subscribeStatus) {
                ToastUtils2.showToastRes(R.string.text_subscribe_success)
            }
            // 广播专辑订阅状态改变事件
            LiveEventBus.get(AlbumSubscribeChangeEvent::class.java)
                .post(AlbumSubscribeChangeEvent(subscribeChange))
            // Runs after the event has been posted, so success is only called once every subscribe
            // step has gone through.
            success?.invoke()
        }
    }

    /**
     * 加载专辑详情
     */
    fun loadData(albumId: Long) {
        // Launched on IO within viewModelScope, so the work ends when the view model is cleared.
        // Each state write below checks isMainThread and then either sets uiState.value or posts
        // the value.
        viewModelScope.launch(Dispatchers.IO) {
            // setValue on the main thread, postValue otherwise; the state must already hold a value
            if (isMainThread()) {
                val state = uiState.value
                    ?: throw NullPointerException("LiveData<${AlbumDetailViewState::class.java}> not contain value.")
                // The loading state clears albumDetail and liveGuide so the previous album is not
                // shown while loading. httpResultErrorType is not reset here, so an earlier error
                // stays set until a load succeeds.
                uiState.value = state.copy(
                    albumId = albumId,
                    loading = true,
                    albumDetail = null,
                    liveGuide = null
                )
            } else {
                val state = uiState.value
                    ?: throw NullPointerException("LiveData<${AlbumDetailViewState::class.java}> not contain value.")
                uiState.postValue(
                    state.copy(
                        albumId = albumId,
                        loading = true,
                        albumDetail = null,
                        liveGuide = null
                    )
                )
            }
            // Unlike changeSortType, no sortType is sent, so the server chooses the order and
            // reports it back in albumDetail.sortType.
            val httpBodyParams = mapOf(
                "albumId" to albumId
            ) + CommonParams.getCommonParams()
            val httpResult = apiService.fetchAlbumDetail(httpBodyParams)
            val albumDetail = httpResult.data
            if (albumDetail == null) {
                if (isMainThread()) {
                    val state = uiState.value
                        ?: throw NullPointerException("LiveData<${AlbumDetailViewState::class.java}> not contain value.")
                    // Error state: loading is turned off, detail and guide stay empty, and the
                    // error type from the failed result is recorded for the view.
                    uiState.value = state.copy(
                        albumId = albumId,
                        loading = false,
                        albumDetail = null,
                        liveGuide = null,
                        httpResultErrorType = httpResult.errorType
                    )
                } else {
                    val state = uiState.value
                        ?: throw NullPointerException("LiveData<${AlbumDetailViewState::class.java}> not contain value.")
                    uiState.postValue(
                        state.copy(
                            albumId = albumId,
                            loading = false,
                            albumDetail = null,
                            liveGuide = null,
                            httpResultErrorType = httpResult.errorType
                        )
                    )
                }
                return@launch
            }
            val albumDetailEntity = withContext(Dispatchers.IO) {
                // The same mapping as in changeSortType. Missing numbers become 0, missing text
                // becomes an empty string, and ranking counts from 1 in server order.
                val chapterList = albumDetail.chapterVoList?.mapIndexed { index, chapter ->
                    VoiceDetailEntity(
                        albumId = chapter.albumId ?: 0,
                        albumName = chapter.albumName ?: "",
                        chapterId = chapter.chapterId ?: 0,
                        chapterCoverUrl = chapter.chapterCoverUrl ?: "",
                        chapterName = chapter.chapterName ?: "",
                        chapterRemark = chapter.chapterRemark ?: "",
                        collect = chapter.collect ?: false,
                        chapterDuration = chapter.chapterDuration ?: 0,
                        userPlayDuration = chapter.userPlayDuration ?: 0,
                        releaseTime = chapter.releaseTime ?: 0,
                        contentUrl = chapter.contentUrl ?: "",
                        authorId = chapter.authorId ?: "",
                        authorName = chapter.authorName ?: "",
                        listenersNum = chapter.listenersNum ?: 0,
                        heatValue = chapter.heatValue ?: 0,
                        showType = albumDetail.showType ?: 0,
                        ranking = index + 1
                    )
                }
                // The running chapter is built without ranking, because it is not a
                // position in chapterList.
                val publishedChapter = albumDetail.runningChapterVo?.let {
                    VoiceDetailEntity(
                        albumId = it.albumId ?: 0,
                        albumName = it.albumName ?: "",
                        chapterId = it.chapterId ?: 0,
                        chapterCoverUrl = it.chapterCoverUrl ?: "",
                        chapterName = it.chapterName ?: "",
                        chapterRemark = it.chapterRemark ?: "",
                        collect = it.collect ?: false,
                        chapterDuration = it.chapterDuration ?: 0,
                        userPlayDuration = it.userPlayDuration ?: 0,
                        releaseTime = it.releaseTime ?: 0,
                        contentUrl = it.contentUrl ?: "",
                        authorId = it.authorId ?: "",
                        authorName = it.authorName ?: "",
                        listenersNum = it.listenersNum ?: 0,
                        heatValue = it.heatValue ?: 0,
                        showType = albumDetail.showType ?: 0
                    )
                }
                // If fromValue cannot map the server's sortType, the show type decides. For
                // example, a null sortType with showType 3 gives Default, and with showType 1 or
                // null it gives Latest.
                val sortType = fromValue(albumDetail.sortType)
                    ?: if (albumDetail.showType == 3) {
                        AlbumSortType.Default
                    } else {
                        AlbumSortType.Latest
                    }
                // Scalar fields fall back to 0, an empty string or false, while author and
                // runningChapter are passed on even when null. chapterList stays null when the
                // server sent no chapters, unlike in changeSortType.
                AlbumDetailEntity(
                    albumId = albumDetail.albumId ?: 0,
                    albumName = albumDetail.albumName ?: "",
                    coverImage = albumDetail.coverUrl ?: "",
                    albumRemark = albumDetail.albumRemark ?: "",
                    authorInfo = albumDetail.author,
                    playCount = albumDetail.playQty ?: 0,
                    collectionCount = albumDetail.collectionQty ?: 0,
                    subscribeFlag = albumDetail.subscribeStatus ?: false,
                    completed = albumDetail.completed ?: false,
                    completedTime = albumDetail.completedTime ?: "",
                    showTypeCode = albumDetail.showType ?: 0,
                    sortMode = sortType,
                    pushTime = albumDetail.pushTime ?: 0,
                    runningChapter = publishedChapter,
                    chapterList = chapterList
                )
            }
            if (isMainThread()) {
                val state = uiState.value
                    ?: throw NullPointerException("LiveData<${AlbumDetailViewState::class.java}> not contain value.")
                // Success state: the built entity is stored, the error type is cleared, and the
                // live guide is read from LiveGuideHelper at the moment the load finishes.
                uiState.value = state.copy(
                    albumId = albumId,
                    loading = false,
                    albumDetail = albumDetailEntity,
                    liveGuide = LiveGuideHelper.getLiveGuide(),
                    httpResultErrorType = null
                )
            } else {
                val state = uiState.value
                    ?: throw NullPointerException("LiveData<${AlbumDetailViewState::class.java}> not contain value.")
                // Same content as the branch above, but posted, since this coroutine runs on an IO
                // thread.
                uiState.postValue(
                    state.copy(
                        albumId = albumId,
                        loading = false,
                        albumDetail = albumDetailEntity,
                        liveGuide = LiveGuideHelper.getLiveGuide(),
                        httpResultErrorType = null
                    )
                )
            }
        }
    }

    /**
     * 专辑举报
     */
    fun reportAlbum(albumId: Long) {
        // Launched in viewModelScope, so the report request is dropped if the view model is
        // cleared. Unlike the other requests, the body does not include CommonParams, and it
        // always sends the fixed type "disgusted".
        viewModelScope.launch {
            val httpBodyParams = mapOf(
                "albumId" to albumId,
                "type" to "disgusted",
            )
            val httpResult = apiService.reportAlbum(httpBodyParams)
            // A success shows the fixed report-success message. A failure shows the server's error
            // message, but only if it is not blank, so a failure without a message gives no
            // feedback.
            if (httpResult.isSuccess){
                ToastUtils2.showToastRes(R.string.toast_report_success)
            }else{
                ToastUtils2.showToastIfNotBlank(httpResult.errorMessage)
            }
        }
    }



}
