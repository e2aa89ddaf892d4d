/*
 * Loads a chapter's playable audio and, optionally, its album play list, and publishes each
 * outcome as an AudioInfoViewState on one LiveData. Two load paths share a single load job:
 * starting either one cancels the previous load, so normally only the latest request posts final
 * state. A load posts either a single no-network state, or a chain of states ending in one success
 * or one failure state. Chapter like requests share a separate job together with the pending
 * request's failure callback. Saving the listening position runs on its own and is not tracked by
 * either job.
 */
package com.dalsato.soda.biz.audio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.audio.playdetail.AudioPlayDetailRepository
import app.audio.viewstate.AudioInfoViewState
import app.util.ResourceUtils
import audio.mapper.AudioMapper
import com.blankj.utilcode.util.NetworkUtils
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.res.R
import com.dalsato.soda.api.audio.LikeChapterResult
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioSwitchState as AudioChangeType
import com.dalsato.soda.biz.audio.model.AudioAlbumInfoEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import event.ChapterLikeChangeEvent
import http.errorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger

/**
 * The repository defaults to a fresh instance. Every network call below goes through it, and every
 * result is turned into an AudioInfoViewState.
 */
class AudioPlayDetailViewModel(private val repository: AudioPlayDetailRepository = AudioPlayDetailRepository()) : BaseViewModel() {


    /**
     * The load currently in flight. Both load methods cancel it and replace it, so a superseded
     * load stops at its next suspension point instead of racing the new one to post state.
     */
    private var loadJob: Job? = null

    /**
     * The like request currently in flight. It is replaced by each updateChapterLikeState call.
     */
    private var likeJob: Job? = null

    /**
     * The onFail of the request held in likeJob. It is kept so that a newer request can tell the
     * older caller that its request was cancelled.
     */
    private var likeFail: (() -> Unit)? = null


    /**
     * This is the backing store for playState. Null values are rejected by the builder setting, so
     * every post must carry a built state.
     */
    private val _playState: UnPeekLiveData<AudioInfoViewState> = UnPeekLiveData.Builder<AudioInfoViewState>()
        .setAllowNullValue(false)
        .create()

    /**
     * This is exposed read-only so that only this class can post states.
     */
    val playState: LiveData<AudioInfoViewState>
        get() = _playState


    /**
     * This does nothing when no like job exists. The fail callback runs only if the job was still
     * active, so a request that already finished is never reported as failed. The reference is
     * cleared in both cases.
     */
    fun cancelLikeJob(fail: (() -> Unit)? = null) {
        likeJob?.let {
            if (it.isActive) {
                it.cancel()
                fail?.invoke()
            }
            likeJob = null
        }
    }

    /**
     * This does nothing when no load is held. Otherwise it cancels the job through cancelIfActive
     * and always drops the reference.
     */
    fun cancelLoadJob() {
        loadJob?.let {
            it.cancelIfActive()
            loadJob = null
        }
    }

    /**
     * Fetches the chapter info, its URL and the album list together. Unless offline, it posts a
     * loading state first and then exactly one success or failure state. The album list is
     * optional: if it fails, the result is a success with a null play list.
     */
    fun loadAudioInfoAndPlayList(
        albumId: Long, chapterId: Long, audioEntity: AudioEntity? = null,
        startWhenReady: Boolean = false, uploadAudioPrepared: Boolean = true
    ) {
        // Cancelling before launching keeps two loads from interleaving their states on the same
        // LiveData.
        cancelLoadJob()
        loadJob = viewModelScope.launch {
            // When offline, no loading state is posted. Observers receive only the no_network
            // state, which still carries the quick media item.
            if (!NetworkUtils.isConnected()) {
                _playState.postValue(
                    AudioInfoViewState(
                        audioAlbumId = albumId,
                        chapterId = chapterId,
                        playableAudio = null,
                        playListEntity = null,
                        startWhenReady = startWhenReady,
                        uploadAudioPrepared = uploadAudioPrepared,
                        toastMessage = ResourceUtils.getString(R.string.toast_network_error),
                        operationType = "no_network",
                        isLoading = false,
                        quickMediaItem = audioEntity,
                    )
                )
                return@launch
            }


            //1.显示loading（状态流的第一次发送）
            _playState.postValue(
                AudioInfoViewState(
                    audioAlbumId = albumId,
                    chapterId = chapterId,
                    playableAudio = null,
                    playListEntity = null,
                    startWhenReady = startWhenReady,
                    uploadAudioPrepared = uploadAudioPrepared,
                    isLoading = true,
                    quickMediaItem = audioEntity,
                )
            )

            //2.并行调用三个接口
            val chapterDeferred = async { repository.fetchAlbumInfo(chapterId) }
            // The three requests run concurrently as children of this launch, so cancelling
            // loadJob cancels all of them. All three are awaited before any result is examined.
            val chapterUrlDeferred = async { repository.fetchChapterUrl(chapterId) }
            // Only the chapter info and URL results can fail the load. This album result is never
            // checked for failure.
            val albumDeferred = async { repository.fetchAlbumAudios(albumId = albumId, sortType = 4) }

            //3.拿到异步章节详情返回结果
            val chapterResult = chapterDeferred.await()
            //4.拿到异步章节地址返回结果
            val chapterUrlResult = chapterUrlDeferred.await()
            //5.拿到异步专辑信息返回结果
            val albumResult = albumDeferred.await()

            //6.如果"详情"失败：直接发送 “失败状态” 并停止后续逻辑
            if (chapterResult.isFailure) {
                // Chapter info failure is checked first, so it wins when both the chapter info and
                // URL calls fail. The toast then shows the chapter info error.
                _playState.postValue(
                    AudioInfoViewState(
                        audioAlbumId = albumId,
                        chapterId = chapterId,
                        playableAudio = null,
                        playListEntity = null,
                        startWhenReady = startWhenReady,
                        uploadAudioPrepared = uploadAudioPrepared,
                        toastMessage = chapterResult.errorMessage(),
                        operationType = "get_chapter_info_fail",
                        isLoading = false,
                        quickMediaItem = audioEntity,
                    )
                )
                return@launch
            }

            //7.如果"URL"失败：直接发送 “失败状态” 并停止后续逻辑
            if (chapterUrlResult.isFailure) {
                // Reached only when the chapter info call succeeded. The URL error message becomes
                // the toast.
                _playState.postValue(
                    AudioInfoViewState(
                        audioAlbumId = albumId,
                        chapterId = chapterId,
                        playableAudio = null,
                        playListEntity = null,
                        startWhenReady = startWhenReady,
                        uploadAudioPrepared = uploadAudioPrepared,
                        toastMessage = chapterUrlResult.errorMessage(),
                        operationType = "get_chapter_url_fail",//获取音频地址错误
                        isLoading = false,
                        quickMediaItem = audioEntity,
                    )
                )
                return@launch
            }


            // Mapping runs on the Default dispatcher. postValue may be called from there because
            // LiveData hands the value to the main thread.
            withContext(Dispatchers.Default) {
                //8.合并接口的结果
                val albumInfo = chapterResult.getOrNull()
                val chapterUrl = chapterUrlResult.getOrNull()
                // The mapper returns a nullable value. A null result here is the only way a load
                // whose calls all succeeded still ends in failure.
                val playableAudio = AudioMapper.toPlayableAudio(albumInfo, chapterUrl?.contentUrl)
                // A failed album call gives a null play list here, without affecting whether
                // playback succeeds.
                val playListEntity = albumResult.getOrNull()?.let { loadPlayListEntity(it, chapterId) }

                //9.判断前面是否拿到有效值，是则为成功状态否则为错误状态
                if (playableAudio != null) {
                    // The success state sets toastMessage to null, does not pass quickMediaItem,
                    // and ends the loading state posted earlier.
                    _playState.postValue(
                        AudioInfoViewState(
                            audioAlbumId = albumId,
                            chapterId = chapterId,
                            playableAudio = playableAudio,
                            playListEntity = playListEntity,
                            startWhenReady = startWhenReady,
                            uploadAudioPrepared = uploadAudioPrepared,
                            toastMessage = null,
                            isLoading = false, // 关键：停止 Loading
                        )
                    )


                } else {
                    // This failure reuses the get_chapter_info_fail type, so observers cannot tell
                    // it apart from a failed chapter info request by type alone. Only the toast
                    // text differs.
                    _playState.postValue(
                        AudioInfoViewState(
                            audioAlbumId = albumId,
                            chapterId = chapterId,
                            playableAudio = null,
                            playListEntity = null,
                            startWhenReady = startWhenReady,
                            uploadAudioPrepared = uploadAudioPrepared,
                            toastMessage = ResourceUtils.getString(R.string.toast_operate_error),
                            operationType = "get_chapter_info_fail",
                            isLoading = false,
                            quickMediaItem = audioEntity,
                        )
                    )
                }
            }
        }
    }


    /**
     * Reuses a play list the caller already holds and fetches only the chapter info and URL. No
     * loading state is posted, and every state sets startWhenReady and uploadAudioPrepared to
     * true. audioChangeType reaches observers only on success.
     */
    fun loadAudioInfoAndResetPlayList(playListEntity: PlayListEntity, chapterId: Long, audioChangeType: AudioChangeType? = null) {
        cancelLoadJob()
        loadJob = viewModelScope.launch {
            val albumId = playListEntity.albumId

            if (!NetworkUtils.isConnected()) {
                _playState.postValue(
                    AudioInfoViewState(
                        audioAlbumId = albumId,
                        chapterId = chapterId,
                        playableAudio = null,
                        playListEntity = null,
                        startWhenReady = true,
                        uploadAudioPrepared = true,
                        toastMessage = ResourceUtils.getString(R.string.toast_network_error),
                        operationType = "no_network",
                        isLoading = false,
                    )
                )
                return@launch
            }

            //请求详情和url
            val detailDeferred = async { repository.fetchAlbumInfo(chapterId) }
            val urlDeferred = async { repository.fetchChapterUrl(chapterId) }

            // Chapter info is awaited first. If it failed, the method returns before the URL
            // result is ever read.
            val detailResult = detailDeferred.await()
            // 详情失败，直接处理错误
            if (detailResult.isFailure) {
                _playState.postValue(
                    AudioInfoViewState(
                        audioAlbumId = albumId,
                        chapterId = chapterId,
                        playableAudio = null,
                        playListEntity = null,
                        uploadAudioDurationChange = null,
                        startWhenReady = true,
                        uploadAudioPrepared = true,
                        toastMessage = detailResult.errorMessage(),
                        operationType = "get_chapter_info_fail", // 获取音频信息错误
                        isLoading = false,
                    )
                )
                return@launch
            }

            // 2. 等待 URL 接口
            val urlResult = urlDeferred.await()
            // URL 失败，直接处理错误
            if (urlResult.isFailure) {
                _playState.postValue(
                    AudioInfoViewState(
                        audioAlbumId = albumId,
                        chapterId = chapterId,
                        playableAudio = null,
                        playListEntity = null,
                        uploadAudioDurationChange = null,
                        startWhenReady = true,
                        uploadAudioPrepared = true,
                        toastMessage = urlResult.errorMessage(),
                        operationType = "get_chapter_url_fail", // 获取音频地址错误
                        isLoading = false,
                    )
                )
                return@launch
            }

            // 3. 两个接口都成功了，进行数据合并和处理 (放入 Default 线程)
            withContext(Dispatchers.Default) {
                val detailData = detailResult.getOrNull()
                val urlData = urlResult.getOrNull()
                // The same mapper as the other load path, so a null result again means failure.
                val playableAudio = AudioMapper.toPlayableAudio(detailData, urlData?.contentUrl)

                // The caller's play list object is changed in place, and this happens before
                // playableAudio is checked. Its index therefore moves even when the state posted
                // afterwards is a failure.
                val playableIndex = playListEntity.items.indexOfFirst { it.id == chapterId }
                // For items with ids 10, 20 and 30, chapter 20 gives index 1. Chapter 99 is not
                // found, returns -1, and falls back to 0.
                playListEntity.index = playableIndex.takeIf { it != -1 } ?: 0

                if (playableAudio != null) {
                    _playState.postValue(
                        AudioInfoViewState(
                            audioAlbumId = albumId,
                            chapterId = chapterId,
                            playableAudio = playableAudio,
                            playListEntity = playListEntity, // 这里传了完整的 PlayListEntity
                            uploadAudioDurationChange = audioChangeType,
                            startWhenReady = true,
                            uploadAudioPrepared = true,
                            toastMessage = null,
                            isLoading = false,
                        )
                    )

                } else {
                    // Unlike the matching branch in loadAudioInfoAndPlayList, this failure is
                    // typed get_album_info_fail.
                    _playState.postValue(
                        AudioInfoViewState(
                            audioAlbumId = albumId,
                            chapterId = chapterId,
                            playableAudio = null,
                            playListEntity = null,
                            uploadAudioDurationChange = null,
                            startWhenReady = true,
                            uploadAudioPrepared = true,
                            toastMessage = ResourceUtils.getString(R.string.toast_operate_error),
                            operationType = "get_album_info_fail",
                            isLoading = false,
                        )
                    )
                }
            }

        }
    }

    /**
     * Maps the album into a play list and points its index at the requested chapter. For chapter
     * ids 5, 6 and 7, chapter 7 gives index 2, while a chapter that is missing gives index 0. It
     * is always called from within Default already, so the inner withContext does not change
     * threads.
     */
    private suspend fun loadPlayListEntity(
        albumInfoData: AudioAlbumInfoEntity,
        chapterId: Long,
    ): PlayListEntity = withContext(Dispatchers.Default) {
        val playList = AudioMapper.toPlayList(albumInfoData)
        val playableItems = playList.items
        var playableIndex = playableItems.indexOfFirst { it.id == chapterId }
        playableIndex = playableIndex.takeIf { it != -1 } ?: 0
        playList.index = playableIndex
        playList
    } ?: PlayListEntity()


    /**
     * Runs outside loadJob and likeJob, so neither cancel method stops it. Only the clearing of
     * viewModelScope does. The callback fires only when the repository reports true, and nothing
     * is signalled on false.
     */
    fun saveUserLastDuration(
        chapterId: Long,
        positionMs: Long,
        callback: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            val result = repository.saveUserLastDuration(
                chapterId = chapterId,
                position = positionMs
            )
            // The result is logged whether it is true or false.
            Logger.log(
                "tag",
                "saveUserLastDuration: chapterId=$chapterId, positionMs=$positionMs, result=$result"
            )
            if (result) {
                callback?.invoke()
            }
        }
    }

    /**
     * A newer call replaces any like request that is still running. Only a result whose chapterId
     * matches the requested one counts as success.
     */
    fun updateChapterLikeState(
        chapterId: Long,
        liked: Boolean,
        onResult: ((LikeChapterResult) -> Unit)? = null,
        onFail: (() -> Unit)? = null,
    ) {
        // When a still-running earlier request is cancelled, that earlier request's own onFail is
        // invoked; the new request's callbacks belong only to the new request.
        cancelLikeJob(likeFail)
        // This is stored before launching so that a later call can cancel this request and run
        // this callback. It is not cleared on completion, but cancelLikeJob runs it only for an
        // active job.
        likeFail = onFail
        likeJob = viewModelScope.launch {
            val result = repository.changeChapterLike(chapterId, liked)
            // A null result, or a result for a different chapter, is treated as failure.
            if (result != null && chapterId == result.chapterId) {
                // The change is broadcast on the event bus before onResult runs, so other screens
                // see the new like state as well as this caller.
                LiveEventBus.get(ChapterLikeChangeEvent::class.java)
                    .post(ChapterLikeChangeEvent(result))
                onResult?.invoke(result)
            } else {
                onFail?.invoke()
            }
        }
    }


}
