/*
 * Loads an album and one of its chapters together and publishes loading, error and loaded
 * snapshots through one LiveData state, and sends a report for a chapter. loadData runs on the IO
 * dispatcher and fires both detail requests in parallel. It then turns the nullable response
 * fields into entities with fixed defaults before storing them. Each step copies the current
 * state, so any fields it does not list keep their earlier values.
 */
package com.dalsato.soda.biz.album.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsato.soda.R
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import album.AlbumDetailEntity
import app.ext.isMainThread
import app.net.retrofit.CommonParams
import app.toast.ToastUtils2
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import live.api.LiveGuideHelper
import sort.AlbumSortType
import sort.albumSortTypeOf
import viewstate.VoiceDetailViewState

class VoiceDetailViewModel : BaseViewModel() {

    /**
     * Starts with a default VoiceDetailViewState, so the null checks in loadData only throw if
     * something later stores null here.
     */
    var uiState = MutableLiveData(
        VoiceDetailViewState()
    )
    /**
     * Calling this again after a success or failure reloads from scratch, because the loading
     * state clears the album, chapter and live guide details first.
     */
    fun loadData(albumId: Long, voiceId: Long) {
        // The coroutine runs on Dispatchers.IO, so the isMainThread checks normally choose
        // postValue, which applies the value later on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // setValue on the main thread, postValue otherwise
            val loadingOnMainThread = isMainThread()
            val currentState = uiState.value
                ?: throw NullPointerException("LiveData<${VoiceDetailViewState::class.java}> not contain value.")
            // httpResultErrorType is not listed here, so an earlier error value stays in place
            // until this load finishes.
            val loadingState = currentState.copy(
                albumId = albumId,
                chapterId = voiceId,
                loading = true,
                albumDetail = null,
                voiceDetail = null,
                liveGuide = null
            )
            if (loadingOnMainThread) uiState.value = loadingState else uiState.postValue(loadingState)

            // Both requests start before either await, so they run concurrently and the total wait
            // is about the slower of the two.
            val albumInfoDeferred = async {
                apiService.getAlbumDetail(mapOf("albumId" to albumId) + CommonParams.getCommonParams())

            }
            val chapterInfoDeferred = async {
                apiService.getChapterDetail(mapOf("chapterId" to voiceId) + CommonParams.getCommonParams())

            }

            // Awaiting the album first does not delay the chapter request, which is already
            // running.
            val albumInfoResult = albumInfoDeferred.await()
            val chapterInfoResult = chapterInfoDeferred.await()
            val albumDataResult = albumInfoResult.data
            val chapterDataResult = chapterInfoResult.data
            // If either response lacks data, the whole load counts as failed, and no partial album
            // or chapter detail is shown.
            if (albumDataResult == null || chapterDataResult == null) {
                val errorOnMainThread = isMainThread()
                val stateBeforeError = uiState.value
                    ?: throw NullPointerException("LiveData<${VoiceDetailViewState::class.java}> not contain value.")
                // The album request's error type takes priority, and the chapter's is used only
                // when the album result has none.
                val errorState = stateBeforeError.copy(
                    albumId = albumId,
                    chapterId = voiceId,
                    loading = false,
                    albumDetail = null,
                    voiceDetail = null,
                    liveGuide = null,
                    httpResultErrorType = albumInfoResult.errorType ?: chapterInfoResult.errorType
                )
                if (errorOnMainThread) uiState.value = errorState else uiState.postValue(errorState)
            } else {

                // A missing field becomes zero, false or an empty string. For sortMode, an
                // unrecognised sortType with showType 3 gives AlbumSortType.Default, while a null
                // showType gives AlbumSortType.Latest.
                val albumData = AlbumDetailEntity(
                    albumId = albumDataResult.albumId ?: 0L,
                    albumName = albumDataResult.albumName ?: "",
                    coverImage = albumDataResult.coverUrl ?: "",
                    albumRemark = albumDataResult.albumRemark ?: "",
                    authorInfo = albumDataResult.author,
                    playCount = albumDataResult.playQty ?: 0,
                    collectionCount = albumDataResult.collectionQty ?: 0,
                    subscribeFlag = albumDataResult.subscribeStatus ?: false,
                    completed = albumDataResult.completed ?: false,
                    completedTime = albumDataResult.completedTime ?: "",
                    showTypeCode = albumDataResult.showType ?: 0,
                    sortMode = albumSortTypeOf(albumDataResult.sortType) ?: if (albumDataResult.showType == 3) AlbumSortType.Default else AlbumSortType.Latest,
                    pushTime = albumDataResult.pushTime ?: 0,
                )

                // The chapter entity takes its album id and name from the chapter response, not
                // from the album response above.
                val voiceData = VoiceDetailEntity(
                    albumId = chapterDataResult.albumId ?: 0L,
                    albumName = chapterDataResult.albumName ?: "",
                    chapterId = chapterDataResult.chapterId ?: 0L,
                    chapterCoverUrl = chapterDataResult.chapterCoverUrl ?: "",
                    chapterName = chapterDataResult.chapterName ?: "",
                    chapterRemark = chapterDataResult.chapterRemark ?: "",
                    collect = chapterDataResult.collect ?: false,
                    chapterDuration = chapterDataResult.chapterDuration ?: 0,
                    userPlayDuration = chapterDataResult.userPlayDuration ?: 0,
                    releaseTime = chapterDataResult.releaseTime ?: 0,
                    contentUrl = chapterDataResult.contentUrl ?: "",
                    authorId = chapterDataResult.authorId ?: "",
                    authorName = chapterDataResult.authorName ?: "",
                    listenersNum = chapterDataResult.listenersNum ?: 0,
                    heatValue = chapterDataResult.heatValue ?: 0,
                )
                val loadedOnMainThread = isMainThread()
                val stateBeforeLoaded = uiState.value
                    ?: throw NullPointerException("LiveData<${VoiceDetailViewState::class.java}> not contain value.")
                // A successful load clears any earlier error type and attaches whatever
                // LiveGuideHelper returns at this moment.
                val loadedState = stateBeforeLoaded.copy(
                    albumId = albumId,
                    chapterId = voiceId,
                    loading = false,
                    albumDetail = albumData,
                    voiceDetail = voiceData,
                    liveGuide = LiveGuideHelper.getLiveGuide(),
                    httpResultErrorType = null
                )
                if (loadedOnMainThread) uiState.value = loadedState else uiState.postValue(loadedState)
            }
        }
    }

    /**
     * This uses the default viewModelScope dispatcher, not IO, and it does not change uiState.
     */
    fun reportVoice(voiceId: Long) {
        viewModelScope.launch {
            // Unlike the detail requests, this map does not add CommonParams.
            val result = apiService.reportVoice(mapOf("chapterId" to voiceId, "type" to "disgusted"))
            if (result.isSuccess) {
                ToastUtils2.showToastRes(R.string.toast_report_success)
            } else {
                // A failure whose error message is blank shows no toast.
                ToastUtils2.showToastIfNotBlank(result.errorMessage())
            }
        }
    }

}
