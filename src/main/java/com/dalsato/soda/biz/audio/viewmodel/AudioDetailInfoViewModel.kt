/*
 * Backs an audio chapter detail screen by loading the chapter's info, its playable URL and a short
 * album track list in parallel, then merging them into one AudioDetailViewState published through
 * LiveData. A separate request path loads a longer album list and publishes it with its error type
 * on its own LiveData. Later calls replace or copy the current view state to reflect a track
 * switch or a like change. Every write to the view state uses setValue on the main thread and
 * postValue elsewhere, because LiveData only accepts setValue from the main thread.
 */
package com.dalsato.soda.biz.audio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ext.requireNonNullValue
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.res.R
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.audio.manager.AudioSwitchState
import com.dalsato.soda.biz.audio.model.AudioAlbumInfoEntity
import app.ui.support.withContextOrNull
import entity.ChapterInfoEntity
import app.ext.getOrDefault
import app.ext.isMainThread
import http.HttpErrorType
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import live.api.LiveGuideHelper
import audio.mapper.AudioMapper
import app.audio.playdetail.AudioPlayDetailRepository
import app.util.ResourceUtils
import app.audio.viewstate.AudioDetailViewState

class AudioDetailInfoViewModel(private val savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * Tracks only the album list request, so starting a new one or calling cancelJob stops the
     * previous request before it can post a stale list; the combined detail load is not tracked
     * here.
     */
    private var job: Job? = null
    private val audioRepository = AudioPlayDetailRepository()
    private val playListLiveData = MutableLiveData<Pair<HttpErrorType?, PlayListEntity?>>()
    /**
     * Starts with a default AudioDetailViewState, so the current* readers find a value even before
     * any load has finished.
     */
    private val detailViewStateLiveData = MutableLiveData(AudioDetailViewState())
    private val likeStatusLiveData = MutableLiveData<Boolean>()

    /**
     * Each getter hands out its MutableLiveData typed as read-only LiveData, so only this class
     * writes to it.
     */
    fun getPlayListData() = playListLiveData as LiveData<Pair<HttpErrorType?, PlayListEntity?>>
    fun getDetailViewState() = detailViewStateLiveData as LiveData<AudioDetailViewState>
    fun getLikeStatus() = likeStatusLiveData as LiveData<Boolean>


    fun cancelJob() {
        job?.cancel()
        job = null
    }

    fun currentInfo(): ChapterInfoEntity? = getDetailViewState().requireNonNullValue().infoEntity

    /**
     * Reads the chapter stored under key_chapter_entity, with the player's current audio passed as
     * the default.
     */
    fun savedChapter(): AudioEntity? = savedStateHandle.getOrDefault("key_chapter_entity", AudioClientManager.currentAudio)

    /**
     * Prefers the id of the loaded info, then the saved chapter's id, and yields 0 when neither is
     * available.
     */
    fun currentChapterId(): Long = currentInfo()?.id ?: savedChapter()?.id ?: 0

    fun currentErrorMsg(): String = getDetailViewState().requireNonNullValue().errorMsg

    fun currentPlaylist(): PlayListEntity? = getDetailViewState().requireNonNullValue().playList

    /**
     * Maps and searches on Dispatchers.Default. Example: item ids [5, 7, 9] with chapterId 7 give
     * index 1, while chapterId 3 is absent and gives index 0. If the block's result comes back
     * null, an empty PlayListEntity() is returned.
     */
    suspend fun loadPlayListEntity(albumInfoData: AudioAlbumInfoEntity, chapterId: Long): PlayListEntity {
        return withContextOrNull(Dispatchers.Default) {
            val entity = AudioMapper.toPlayList(albumInfoData)
            val chapterIndex = entity.items.indexOfFirst { it.id == chapterId }
            entity.index = if (chapterIndex != -1) chapterIndex else 0
            entity
        } ?: PlayListEntity()
    }


    /**
     * Cancels any earlier album list request first, so only the latest limit's result reaches
     * observers.
     */
    fun requestAudioAlbumInfo(chapterId: Long, albumId: Long, currentLimit: Int) {
        cancelJob()
        job = viewModelScope.launch {
            val result = audioRepository.fetchAlbumAudios(albumId, currentLimit)
            if (result.isFailure) {
                // On failure the pair carries only the error type, and the list is null.
                playListLiveData.postValue(Pair(result.errorType(), null))
                return@launch
            }
            val albumInfoData = result.data
            val entity = albumInfoData?.let { AudioMapper.toPlayList(it) }
            val index = entity?.items?.indexOfFirst { it.id == chapterId }
            // A null entity makes index null, and `null != -1` is true, so `index ?: 0` gives 0.
            // The assignment is then skipped, and the pair posts a null list with no error.
            entity?.index = if (index != -1) index ?: 0 else 0
            playListLiveData.postValue(Pair(null, entity))
        }
    }

    /**
     * If no chapter was saved, an empty AudioEntity supplies the chapter and album ids.
     */
    fun requestAudioInfoAndAlbumInfoData() {
        val chapterEntity: AudioEntity = savedStateHandle.getOrDefault("key_chapter_entity", AudioEntity())
        val chapterId = chapterEntity.id
        val albumId = chapterEntity.albumId
        val isPlayAudio = savedStateHandle.getOrDefault("key_play_audio", false)
        viewModelScope.launch {
            // All three requests run concurrently. They are awaited in order, so the total wait is
            // about as long as the slowest request, and the album list is limited to 4 items.
            val getChapterInfoDeferred = async { audioRepository.fetchAlbumInfo(chapterId) }
            val getChapterUrlDeferred = async { audioRepository.fetchChapterUrl(chapterId) }
            val getAlbumInfoDeferred = async { audioRepository.fetchAlbumAudios(albumId, 4) }
            val chapterInfoResult = getChapterInfoDeferred.await()
            val chapterUrlResult = getChapterUrlDeferred.await()
            val albumAudiosResult = getAlbumInfoDeferred.await()
            // A chapter info failure takes priority over a URL failure. An album list failure
            // never marks the state as an error; it only leaves the playlist null.
            when {
                chapterInfoResult.isFailure -> {
                    if (isMainThread()) {
                        detailViewStateLiveData.requireNonNullValue()
                        // The new state drops any previous playlist and live guide, and it keeps
                        // isPlayAudio only so observers still know the original intent.
                        detailViewStateLiveData.setValue(AudioDetailViewState(isError = true, infoEntity = null, isPlayAudio = isPlayAudio, playList = null, liveGuide = null, isNeedBindView = false, isUpdate = false, errorMsg = chapterInfoResult.errorMessage()))
                    } else {
                        detailViewStateLiveData.requireNonNullValue()
                        detailViewStateLiveData.postValue(AudioDetailViewState(isError = true, infoEntity = null, isPlayAudio = isPlayAudio, playList = null, liveGuide = null, isNeedBindView = false, isUpdate = false, errorMsg = chapterInfoResult.errorMessage()))
                    }
                }
                chapterUrlResult.isFailure -> {
                    if (isMainThread()) {
                        detailViewStateLiveData.requireNonNullValue()
                        detailViewStateLiveData.setValue(AudioDetailViewState(isError = true, infoEntity = null, isPlayAudio = isPlayAudio, playList = null, liveGuide = null, isNeedBindView = false, isUpdate = false, errorMsg = chapterUrlResult.errorMessage()))
                    } else {
                        detailViewStateLiveData.requireNonNullValue()
                        detailViewStateLiveData.postValue(AudioDetailViewState(isError = true, infoEntity = null, isPlayAudio = isPlayAudio, playList = null, liveGuide = null, isNeedBindView = false, isUpdate = false, errorMsg = chapterUrlResult.errorMessage()))
                    }
                }
                else -> {
                    val input = chapterInfoResult.data
                    val audioUrl = chapterUrlResult.data?.contentUrl
                    // The mapper may still return null even when both requests succeeded. That
                    // case is handled below as an error with a generic message.
                    val infoEntity = AudioMapper.toPlayableAudio(input, audioUrl)
                    val albumInfoData = albumAudiosResult.data

                    // This call suspends on Dispatchers.Default before the state is written, so
                    // the whole state is published at once.
                    val entity = if (albumInfoData != null) loadPlayListEntity(albumInfoData, chapterId) else null
                    var errorMsg = if (infoEntity == null) {
                        ResourceUtils.getString2(R.string.toast_operate_error)
                    } else {
                        ""
                    }
                    if (isMainThread()) {
                        detailViewStateLiveData.requireNonNullValue()
                        // Views are asked to bind only when a playable entity exists, and the live
                        // guide is fetched at publish time.
                        detailViewStateLiveData.setValue(AudioDetailViewState(isError = infoEntity == null,
                                infoEntity = infoEntity,
                                isPlayAudio = isPlayAudio,
                                playList = entity,
                                liveGuide = LiveGuideHelper.getLiveGuide(),
                                isNeedBindView = infoEntity != null,
                                isUpdate = false,
                                errorMsg = errorMsg))
                    } else {
                        detailViewStateLiveData.requireNonNullValue()
                        detailViewStateLiveData.postValue(AudioDetailViewState(isError = infoEntity == null,
                                infoEntity = infoEntity,
                                isPlayAudio = isPlayAudio,
                                playList = entity,
                                liveGuide = LiveGuideHelper.getLiveGuide(),
                                isNeedBindView = infoEntity != null,
                                isUpdate = false,
                                errorMsg = errorMsg))
                    }
                }

            }
        }
    }

    /**
     * 更新[playListEntity]
     */
    fun updateAudioState(infoEntity: ChapterInfoEntity, playListEntity: PlayListEntity, audioChangeType: AudioSwitchState? = null) {
        // Builds a fresh state instead of copying, so isPlayAudio, isError, errorMsg and liveGuide
        // return to the constructor defaults on every track update.
        if (isMainThread()) {
            detailViewStateLiveData.requireNonNullValue()
            detailViewStateLiveData.setValue(AudioDetailViewState(playList = playListEntity,
                    infoEntity = infoEntity,
                    audioChangeType = audioChangeType,
                    isNeedBindView = true,
                    isUpdate = true))
        } else {
            detailViewStateLiveData.requireNonNullValue()
            detailViewStateLiveData.postValue(AudioDetailViewState(playList = playListEntity,
                    infoEntity = infoEntity,
                    audioChangeType = audioChangeType,
                    isNeedBindView = true,
                    isUpdate = true))
        }
    }

    /**
     * 更新点赞状态
     */
    fun updateLikeStatus(chapterId: Long, likeStatus: Boolean, likeQty: Int) {
        // Does nothing when no info is loaded or when the like belongs to another chapter, for
        // example after the user has switched tracks.
        currentInfo()?.let {
            if (it.id == chapterId) {
                if (isMainThread()) {
                    detailViewStateLiveData.requireNonNullValue()
                    // Copies the current state so the playlist and live guide survive. It also
                    // clears isPlayAudio and isNeedBindView, so a like change neither requests
                    // playback nor asks views to bind again.
                    detailViewStateLiveData.setValue(detailViewStateLiveData.requireNonNullValue().copy(infoEntity = it.copy(likeStatus = likeStatus, likeQty = likeQty), isPlayAudio = false, isNeedBindView = false, isUpdate = true))
                } else {
                    detailViewStateLiveData.requireNonNullValue()
                    detailViewStateLiveData.postValue(detailViewStateLiveData.requireNonNullValue().copy(infoEntity = it.copy(likeStatus = likeStatus, likeQty = likeQty), isPlayAudio = false, isNeedBindView = false, isUpdate = true))
                }
                // Also publishes the bare like flag, for observers that watch only the like
                // status.
                if (isMainThread()) likeStatusLiveData.value = likeStatus else likeStatusLiveData.postValue(likeStatus)
            }
        }
    }

}
