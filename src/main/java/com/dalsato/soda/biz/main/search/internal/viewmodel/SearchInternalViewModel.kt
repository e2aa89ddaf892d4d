/*
 * Drives a search screen through two LiveData states: keyword suggestions for partial input, and a
 * result list. The result list combines an all-types search with a voice-only search, and later
 * voice-only pages are appended to it. keywordJob and searchJob each track at most one coroutine,
 * and starting a query cancels the one before it, so a stale response cannot overwrite newer
 * input. search resets currentPage to 1 and loadMore advances it only after a page succeeds, so
 * loadMore relies on a prior search having stored the keyword and match mode in searchState. API
 * records are mapped to list entities whose itemIndex keeps rising across appended pages.
 */
package com.dalsato.soda.biz.main.search.internal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.retrofit.CommonParams
import app.search.state.RequestSearchViewState
import app.search.state.SearchKeywordViewState
import app.toast.ToastUtils2
import app.util.ResourceUtils
import app.ext.mapMutableValue
import com.dalsato.soda.R
import com.dalsato.soda.api.main.search.SearchAllResult
import com.dalsato.soda.api.main.search.SearchVoiceResult
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.search.internal.adapter.entity.AbsSearchResultEntity
import com.dalsato.soda.biz.main.search.internal.adapter.entity.SearchKeywordEntity
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import org.json.JSONObject
import search2.AlbumGroupResultEntity
import search2.AlbumTitleResultEntity
import search2.VoiceItemResultEntity
import search2.VoiceTitleResultEntity
import singular.AttributeName
import com.singular.sdk.Events
import com.singular.sdk.Singular
import kotlin.math.max

class SearchInternalViewModel : BaseViewModel() {

    /**
     * 搜索模块的协程Job
     */
    private var searchJob: Job? = null

    /**
     * 搜索关键字联想模块的协程Job
     */
    private var keywordJob: Job? = null

    /**
     * Cancels the job and drops the reference; when no job is running, both steps do nothing.
     */
    private fun cancelKeywordJob() {
        keywordJob?.cancel()
        keywordJob = null
    }

    private fun cancelSearchJob() {
        searchJob?.cancel()
        searchJob = null
    }

    /**
     * 关键字联想模块-ViewState
     */
    val keywordState = MutableLiveData<SearchKeywordViewState>(SearchKeywordViewState())

    /**
     * 搜索模块-ViewState
     */
    val searchState = MutableLiveData<RequestSearchViewState>(RequestSearchViewState())

    /**
     * Sends the keyword to the Singular SDK as a search event. search calls this before launching
     * any request, so the event is sent even if that search later fails or is cancelled.
     */
    fun reportSearchEvent(keyword: String) {
        val json = JSONObject()
        json.put(AttributeName.sngAttrSearchString.toString(), keyword)
        Singular.eventJSON(Events.sngSearch.toString(), json)
    }

    /**
     * Fire-and-forget: the coroutine runs in viewModelScope, and its result is only logged, never
     * written to any state.
     */
    fun reportSearchLog(keyword: String, targetId: Long, targetType: String, scoreName: String) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = apiService.reportSearchLog(
                mapOf(
                    "searchKey" to keyword,
                    "targetId" to targetId,
                    "targetType" to targetType,
                    "scoreName" to scoreName
                ).plus(CommonParams.params())
            )
            Logger.debug("reportSearchLog result=${result.isSuccess}")
        }
    }

    /**
     * 搜索当前页面
     */
    private var currentPage = 1

    /**
     * 查询联想词前先取消正在进行的联想词加载和搜索
     */
    fun queryKeywordList(input: String, force: Boolean = false) {
        // Cancelling the search job as well means that typing after a search abandons any search
        // or load-more request still in flight.
        cancelKeywordJob()
        cancelSearchJob()

        keywordJob = viewModelScope.launch(Dispatchers.Default) {
            // Empty input clears the suggestions without calling the API.
            if (input.isEmpty()) {
                keywordState.mapMutableValue { copy(input = input, keywordList = emptyList()) }
                return@launch
            }
            val oldState = keywordState.value
            // The request is skipped only when the same input already has a non-empty list and
            // force is false; an empty cached list is always fetched again.
            if (force || oldState == null || oldState.input != input || oldState.keywordList.isEmpty()) {
                val result = apiService.searchKeywords(input)
                val list = result.data
                // A null or empty response still records the input, with an empty suggestion list.
                if (list.isNullOrEmpty()) {
                    keywordState.mapMutableValue {
                        this.copy(
                            input = input,
                            keywordList = emptyList()
                        )
                    }
                } else {
                    // Each suggestion keeps its position in the response and the input it was
                    // matched against.
                    val newList = list.mapIndexed { index, s ->
                        SearchKeywordEntity(
                            index,
                            input,
                            keyword = s
                        )
                    }
                    keywordState.mapMutableValue {
                        this.copy(
                            input = input,
                            keywordList = newList
                        )
                    }
                }
            } else {
                // When the cached list is reused, a copy of the state still passes through
                // mapMutableValue instead of the coroutine returning without an update.
                keywordState.mapMutableValue {
                    this.copy()
                }
            }
        }
    }

    /**
     * 搜索关键字, 同时请求综合结果和声音结果
     */
    fun search(keyword: String, force: Boolean = false, searchSource: String) {
        // Cancelling the keyword job keeps a pending suggestion response from being written after
        // the search has started.
        cancelKeywordJob()
        cancelSearchJob()

        // 上报搜索事件
        reportSearchEvent(keyword)

        searchJob = viewModelScope.launch(Dispatchers.Default) {
            // 重设loading以及clear掉之前的数据
            searchState.mapMutableValue {
                copy(
                    loading = true, keyword = keyword, searchSource = searchSource,
                    exactly = force, items = emptyList(), loadMore = false
                )
            }
            // Reset before either request reads it, because both requests ask for currentPage and
            // loadMore continues counting from here.
            currentPage = 1

            val size = 20

            // Both requests run concurrently as children of searchJob, so cancelling searchJob
            // cancels them too; force sends likeSearch "1" to both.
            val asyncSearchAll = async {
                apiService.searchAll(
                    mapOf(
                        "current" to currentPage,
                        "size" to size,
                        "likeSearch" to if (force) "1" else "0",
                        "searchType" to "",
                        "searchKey" to keyword
                    ).plus(CommonParams.params())
                )
            }
            val asyncSearchVoice = async {
                apiService.searchVoice(
                    mapOf(
                        "current" to currentPage,
                        "size" to size,
                        "likeSearch" to if (force) "1" else "0",
                        "searchType" to "VOICE",
                        "searchKey" to keyword
                    ).plus(CommonParams.params())
                )
            }

            // Both results are awaited before any state is written, so the list is built once,
            // however far apart the two responses arrive.
            val resultSearchAll = asyncSearchAll.await()
            val resultSearchVoice = asyncSearchVoice.await()

            // Only the case where both requests fail is treated as an error, and its type comes
            // from the all-types result. If just one fails, the code goes on with whatever data
            // each result holds.
            if (resultSearchAll.isFailure && resultSearchVoice.isFailure) {
                searchState.mapMutableValue {
                    this.copy(
                        loading = false,
                        keyword = keyword,
                        searchSource = searchSource,
                        exactly = force,
                        items = emptyList(),
                        loadMore = false,
                        hasMore = false,
                        httpResultErrorType = resultSearchAll.errorType()
                    )
                }
                return@launch
            }

            val resData = resultSearchAll.data
            val dataVoice = resultSearchVoice.data
            val newList = parseSearchResultList(resData, dataVoice)

            // hasMore depends only on the voice-only page: a full page may have a successor, so 20
            // records give true and 13 give false.
            val voiceSize = dataVoice?.records?.size ?: 0
            val hasMore = voiceSize >= size

            // 计算搜索结果
            val resultSize =
                (resData?.albums?.size ?: 0) +
                        max(resData?.voices?.size ?: 0, dataVoice?.total ?: 0)

            searchState.mapMutableValue {
                this.copy(
                    loading = false,
                    keyword = keyword,
                    searchSource = searchSource,
                    exactly = force,
                    items = newList,
                    resultTotal = resultSize,
                    loadMore = false,
                    hasMore = hasMore,
                    httpResultErrorType = null
                )
            }
        }
    }

    /**
     * 加载更多声音结果, 使用上次搜索的关键字和匹配方式
     */
    fun loadMore() {
        // Without a state there is no keyword to continue from, so the method only logs a warning.
        val oldState =
            searchState.value ?: return Logger.warn("tag", "load more fail: viewState is null")

        // Cancelling searchJob drops any search or earlier load-more still running, so at most one
        // of them runs at a time.
        cancelSearchJob()

        searchJob = viewModelScope.launch(Dispatchers.Default) {
            // The page only moves forward once this job's results are applied; keyword and match
            // mode come from the state read before launch, not from the search arguments.
            val page = currentPage + 1

            val size = 20

            val result = apiService.searchVoice(
                mapOf(
                    "current" to page,
                    "size" to size,
                    "likeSearch" to if (oldState.exactly) "1" else "0",
                    "searchType" to "VOICE",
                    "searchKey" to oldState.keyword.orEmpty(),
                ).plus(CommonParams.params())
            )

            // On failure currentPage is left unchanged, so the next loadMore asks for the same
            // page again. hasMore is set to false, and the error message is shown as a toast if it
            // is not blank.
            if (result.isFailure) {
                // 加载更多不会进入loading状态
                searchState.mapMutableValue {
                    this.copy(
                        loading = false,
                        loadMore = true,
                        hasMore = false,
                        httpResultErrorType = result.errorType()
                    )
                }
                ToastUtils2.showToastIfNotBlank(result.errorMessage())
                return@launch
            }

            val resData = result.data
            // parseVoiceResultList numbers the new items after the last item currently held in
            // searchState.
            val newList = parseVoiceResultList(resData)

            val voiceSize = resData?.records?.size ?: 0
            val hasMore = voiceSize >= size

            // The page advances only here, after success. Example: from page 1, a successful call
            // sets currentPage to 2 and the next loadMore asks for page 3.
            currentPage = page

            // The new page is appended after the items of the state as it stands when the
            // transform runs.
            searchState.mapMutableValue {
                this.copy(
                    loading = false,
                    keyword = oldState.keyword,
                    exactly = oldState.exactly,
                    items = items.toMutableList().apply { addAll(newList) },
                    loadMore = true,
                    hasMore = hasMore,
                    httpResultErrorType = null
                )
            }
        }
    }

    /**
     * 将api数据转换为实体
     *
     * [searchResult]   搜索结果
     */
    private suspend fun parseSearchResultList(
        searchResult: SearchAllResult?,
        voiceResult: SearchVoiceResult?
    ): List<AbsSearchResultEntity> {
        // With neither result the list is empty; with only the voice result its records are shown.
        if (searchResult == null && voiceResult == null) {
            return emptyList()
        }
        return withContext(Dispatchers.Default) {
            val newList = ArrayList<AbsSearchResultEntity>()

            var itemIndex = 0

            // The album section appears only when "ALBUM" is listed in searchTypes. hasVoice is
            // also true when there is no all-types result, so voice-only records can still be
            // shown.
            val hasAlbum = searchResult?.searchTypes?.find { type ->
                type.searchType == "ALBUM"
            } != null

            val hasVoice = searchResult == null || searchResult.searchTypes?.find { type ->
                type.searchType == "VOICE"
            } != null

            // Null fields default to 0, empty strings, empty lists or false, so every entity field
            // here is non-null.
            val albumDataList = searchResult?.albums?.map {
                AlbumInfoEntity(
                    it.id ?: 0,
                    it.albumName ?: "",
                    it.labelNames ?: emptyList(),
                    it.coverUrl ?: "",
                    it.searchType ?: "",
                    it.remark ?: "",
                    it.subscribeStatus ?: false
                )
            } ?: emptyList()

            //如果单独查询声音无数据,使用综合结果的声音数据
            val voiceSource = if (voiceResult?.records.isNullOrEmpty()) {
                searchResult?.voices
            } else {
                voiceResult?.records
            }

            // 将搜索结果-声音list转化为数据实体
            val voiceDataList = if (voiceSource?.isNotEmpty() == true) {
                voiceSource.map {
                    VoiceInfoEntity(
                        id = it.id ?: 0,
                        it.albumId ?: 0,
                        it.albumName ?: "",
                        it.chapterName ?: "",
                        it.labelNames ?: emptyList(),
                        it.coverUrl ?: "",
                        it.searchType ?: "",
                        it.remark ?: "",
                        it.publishTime ?: 0
                    )
                }
            } else {
                emptyList()
            }

            // 生成专辑结果列表
            if (hasAlbum && albumDataList.isNotEmpty()) {
                newList.add(
                    AlbumTitleResultEntity(
                        itemIndex,
                        name = ResourceUtils.getString2(R.string.text_search_album_title),
                        subtitle = ResourceUtils.getString2(R.string.text_search_album_more_title),
                    )
                )
                // The group holds a single inner list of up to three albums, so all the shown
                // albums form one list item.
                newList.add(
                    AlbumGroupResultEntity(
                        ++itemIndex,
                        items = listOf(albumDataList.take(3)) //最多显示3条
                    )
                )
            }

            // 生成声音结果列表
            if (hasVoice && voiceDataList.isNotEmpty()) {
                newList.add(
                    VoiceTitleResultEntity(
                        ++itemIndex,
                        name = ResourceUtils.getString2(R.string.text_search_voice_title)
                    )
                )
                voiceDataList.forEach {
                    newList.add(
                        VoiceItemResultEntity(
                            ++itemIndex,
                            it
                        )
                    )
                }
            }

            return@withContext newList
        }
    }

    /**
     * 将搜索结果-更多声音list转换为数据实体
     *
     */
    private suspend fun parseVoiceResultList(voiceResult: SearchVoiceResult?): List<AbsSearchResultEntity> {
        // A null result adds nothing to the list.
        if (voiceResult == null) {
            return emptyList()
        }
        return withContext(Dispatchers.Default) {
            // Numbering continues from the last item's itemIndex. If the list ends at 22, a page
            // of 20 voices gets 23 to 42; an empty list starts at 1.
            var itemIndex = searchState.value?.items?.lastOrNull()?.itemIndex ?: 0

            val newList = ArrayList<AbsSearchResultEntity>()

            // Null records give an empty page, and in loadMore that also makes hasMore false.
            voiceResult.records?.forEach {
                newList.add(
                    VoiceItemResultEntity(
                        ++itemIndex,
                        VoiceInfoEntity(
                            id = it.id ?: 0,
                            it.albumId ?: 0,
                            it.albumName ?: "",
                            it.chapterName ?: "",
                            it.labelNames ?: emptyList(),
                            it.coverUrl ?: "",
                            it.searchType ?: "",
                            it.remark ?: "",
                            it.publishTime ?: 0
                        )
                    )
                )
            }

            return@withContext newList
        }
    }
}
