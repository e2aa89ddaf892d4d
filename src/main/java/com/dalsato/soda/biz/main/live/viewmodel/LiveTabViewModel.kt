/*
 * Drives the live tab by fetching banner and live-feed data concurrently and turning them into
 * display items published through `state`. `loadData` launches in `viewModelScope`, starts
 * `getBanners` and `getLiveList` as parallel `async` calls, then awaits both. It hands the results
 * to `parseData` and posts the final `UiState`. Each fetch catches its own exception, logs it and
 * returns null, so one failed request does not stop the other from being shown.
 */
package com.dalsato.soda.biz.main.live.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live2.BannerItem
import app.net.retrofit.ServiceLocator
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.live.api.model.BannerResult
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.soda.biz.main.live.models.LiveTabItemInfo
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.repoCode
import http.repoMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.api.LiveApi
import livetab.LiveTabItemType
import livestate.UiState
import log.Logger

class LiveTabViewModel : ViewModel() {

    /** 采用懒加载构建 Api, 只有实际使用的地方才会初始化 */
    private val liveApi: Lazy<LiveApi> = lazy { ServiceLocator.create(LiveApi::class.java) }

    /**
     * Receives `UiState(true)` when loading starts and one final `UiState` when both requests have
     * finished.
     */
    val state: UnPeekLiveData<UiState> = UnPeekLiveData.Builder<UiState>().create()

// ------------------------------------ 接口相关 ------------------------------------

    private val api: LiveApi
        get() = liveApi.value

    /**
     * 请求 Banner 数据
     * */
    suspend fun getBanners(): List<BannerItem>? {
        // Holds any thrown exception so the failure log can report it through `repoMessage`
        // alongside the response code.
        var exception: Exception? = null
        val bannerResponse: Repo<BannerResult>? = try {
            api.getBannerConfig(mapOf("bannerType" to 0))
        } catch (e: Exception) {
            exception = e
            null
        }

        // A successful response whose `data` or `banners` is null is still logged as success and
        // returns null, the same result a failure gives.
        if (bannerResponse != null && bannerResponse.isSuccess) {
            val bannerResult = bannerResponse.data
            val banners = bannerResult?.banners
            Logger.debug("tag", "getBanners success: banners=$banners")
            return banners
        }
        // Reached on a thrown exception (the response is null) or on a response whose `isSuccess`
        // is false.
        Logger.error(
            "tag",
            "getBanners fail: " +
                    "code=${repoCode(bannerResponse)}, " +
                    "message=${repoMessage(bannerResponse, exception)}"
        )
        return null
    }

    /**
     * 请求直播列表数据
     * */
    suspend fun getLiveList(): List<FeedListResult.FeedDetail>? {
        var exception: Exception? = null
        val liveListResponse: Repo<FeedListResult>? = try {
            // Fetches only the first page with size 1000, so the tab shows at most the items this
            // one request returns.
            api.getFeedList(mapOf("channelId" to 2, "current" to 1, "pageSize" to 1000))
        } catch (e: Exception) {
            exception = e
            null
        }

        if (liveListResponse != null && liveListResponse.isSuccess) {
            val liveListResult = liveListResponse.data
            val liveList = liveListResult?.list
            Logger.debug("tag", "getLiveList success: list=$liveList")
            return liveList
        }
        Logger.error(
            "tag",
            "feedList fail: " +
                    "code=${repoCode(liveListResponse)}, " +
                    "message=${repoMessage(liveListResponse, exception)}"
        )
        return null
    }

// ------------------------------------ 界面展示相关 ------------------------------------

    /**
     * 并行请求 Banner 与直播列表, 完成后更新界面状态
     * */
    fun loadData() {
        viewModelScope.launch {
            state.value = UiState(true)
            // Both requests start before either is awaited, so their network time overlaps.
            val bannersDeferred = async { getBanners() }
            val liveListDeferred = async { getLiveList() }
            val banners = bannersDeferred.await()
            val liveList = liveListDeferred.await()
            val dataList = parseData(banners, liveList)
            // The second flag depends only on the feed list. With two banners and an empty feed,
            // `dataList` holds one Banners item but the flag is false.
            state.value = UiState(false, !liveList.isNullOrEmpty(), dataList)
        }
    }

    /**
     * Runs on `Dispatchers.Default`. For example, null banners and three feed entries give three
     * Live items and no Banners item.
     */
    suspend fun parseData(
        banners: List<BannerItem>?,
        feedList: List<FeedListResult.FeedDetail>?
    ): List<LiveTabItemInfo> =
        withContext(Dispatchers.Default) {
            val dataList = ArrayList<LiveTabItemInfo>()

            // All banners go into one Banners item at index 0, ahead of the feed items.
            if (!banners.isNullOrEmpty()) {
                dataList.add(LiveTabItemInfo(LiveTabItemType.Banners, banners))
            }
            // Each feed entry becomes its own Live item, in the order the response returned them.
            if (!feedList.isNullOrEmpty()) {
                feedList.forEach {
                    dataList.add(LiveTabItemInfo(LiveTabItemType.Live, feedDetail = it))
                }
            }

            return@withContext dataList
        }

}
