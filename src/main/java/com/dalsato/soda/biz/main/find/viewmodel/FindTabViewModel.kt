/*
 * Holds the state of the find tab screen: a page state with album, hot live and tab items, and a
 * loading state for a single child. initTabData clears the page, fetches albums, hot lives and tab
 * labels in parallel, and publishes one combined result. refreshTabData keeps the existing tabs
 * and refetches only albums and lives, falling back to initTabData when no tabs are loaded. Every
 * write to either LiveData copies the current value and then uses setValue on the main thread or
 * postValue otherwise. scrollOffset and refreshEvent let screens exchange scroll and refresh
 * signals.
 */
package com.dalsato.soda.biz.main.find.viewmodel

import app.account.AppViewModel
import app.account.UserSession
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsato.base.permission.PermissionLite
import com.dalsato.base.utils.ext.cancelIfActive
import app.ext.requireValue
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.common.DeviceInfo
import app.find.viewstate.FindTabChildLoadingState
import app.find.viewstate.FindTabDataViewState
import app.foundation.getApplication
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.api.LiveApi
import log.Logger
import app.ext.isMainThread
import app.net.retrofit.ServiceLocator

class FindTabViewModel: BaseViewModel() {
    val pageState = MutableLiveData<FindTabDataViewState>(FindTabDataViewState())
    val childStates = MutableLiveData(FindTabChildLoadingState())

    /**
     * Tracks only the job started by initTabData, so a new init cancels one that is still running;
     * jobs launched by refreshTabData are not tracked here.
     */
    private var tabJob: Job? = null
    /**
     * 滚动总高度
     */
    val scrollOffset = UnPeekLiveData.Builder<Int>().create()
    /**
     * 刷新
     */
    val refreshEvent = UnPeekLiveData.Builder<Unit>().create()
    /**
     * Page size of the hot live request; it is 5 whenever the system config map or its
     * hotLiveCount is null.
     */
    val hotLiveCount: Int
        get() = AppViewModel.sysConfigMap?.hotLiveCount ?: 5

    /**
     * True when there is no page state, or when tabItems is null or empty, which includes the
     * loading phase of initTabData because that phase clears the tabs.
     */
    fun hasNoTabData(): Boolean {
        return pageState.value?.tabItems.isNullOrEmpty()
    }

    private fun cancelTabJob() {
        tabJob?.cancelIfActive()
        tabJob = null
    }

    fun requestRefresh() {
        refreshEvent.postValue(Unit)
    }

    fun postScrollOffset(offset: Int) {
        scrollOffset.postValue(offset)
    }

    fun initTabData() {
        cancelTabJob()
        // The coroutine runs on Dispatchers.IO, so these writes normally go through postValue.
        tabJob = viewModelScope.launch(Dispatchers.IO) {
            if (isMainThread()) {
                // Albums, lives and tabs are cleared while loading. While this runs, a
                // refreshTabData call therefore sees no tabs and restarts initialization, which
                // cancels this job.
                pageState.requireValue()
                    .copy(
                        loading = true,
                        albumItems = null,
                        liveItems = null,
                        tabItems = null,
                    )
                    .let { pageState.value =it }
            } else {
                pageState.requireValue()
                    .copy(
                        loading = true,
                        albumItems = null,
                        liveItems = null,
                        tabItems = null,
                    )
                    .let { pageState.postValue(it) }
            }
            // The three requests run concurrently and are awaited in a fixed order. Only
            // getHotLiveList catches its own exceptions.
            val albumItemsAsync = async { apiService.getIndexAlbum().data }
            val liveItemsAsync = async { getHotLiveList() }
            val tabRespAsync = async { apiService.getIndexLabel() }
            val albumItems = albumItemsAsync.await()
            val liveItems = liveItemsAsync.await()
            val tabResp = tabRespAsync.await()

            val tabData = tabResp.data

            val albumItemList = ArrayList<FindAlbumInfoEntity>()
            val tabItemList = ArrayList<HomeTabItemEntity>()
            withContext(Dispatchers.IO) {
                albumItems?.forEach {
                    // Null fields become 0 or an empty string, so every returned album yields one
                    // entity.
                    albumItemList.add(FindAlbumInfoEntity(it.albumId ?: 0, it.albumName ?: "", it.albumCover ?: "", it.albumStatus ?: 0, it.labelNames ?: "", it.updateTime ?: 0))
                }
                // The list index is stored as each tab's position.
                tabData?.tabs?.forEachIndexed { index, cate ->
                    tabItemList.add(HomeTabItemEntity(cate.labelId ?: 0, cate.labelName ?: "", cate.cateId ?: 0, cate.indexType ?: 0, cate.labelTypeEnum ?: "", index))
                }
            }

            // The selected position comes from the server index and defaults to 0. byUser false
            // marks this as the initial load. The error type is taken from the tab response alone.
            if (isMainThread()) {
                pageState.requireValue()
                    .copy(
                        loading = false,
                        albumItems = albumItemList,
                        liveItems = liveItems,
                        tabItems = tabItemList,
                        position = tabData?.index ?: 0,
                        byUser = false,
                        httpResultErrorType = tabResp.errorType(),
                    )
                    .let { pageState.value = it }
            } else {
                 pageState.requireValue()
                    .copy(
                        loading = false,
                        albumItems = albumItemList,
                        liveItems = liveItems,
                        tabItems = tabItemList,
                        position = tabData?.index ?: 0,
                        byUser = false,
                        httpResultErrorType = tabResp.errorType(),
                    )
                    .let { pageState.postValue(it) }
            }
        }
    }

    /**
     * childIndex, when given, is the child whose loading flag is raised once the page state is
     * updated.
     */
    fun refreshTabData(childIndex: Int?) {
        if (hasNoTabData()) {
            initTabData()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            if (isMainThread()) {
                pageState.requireValue()
                    .copy(loading = true)
                    .let { pageState.value = it }
            } else {
                pageState.requireValue()
                    .copy(loading = true)
                    .let { pageState.postValue(it) }
            }
            val albumItemsAsync = async { apiService.getIndexAlbum() }
            val liveItemsAsync = async { getHotLiveList() }
            val albumItems = albumItemsAsync.await()
            val liveItems = liveItemsAsync.await()
            val albumItemsData = albumItems.data
            // a failed album request keeps the albums already shown
            val oldAlbumItems = if (albumItems.isFailure()) { pageState.value?.albumItems?.toMutableList() ?: ArrayList()  } else ArrayList()
            // On success the list starts empty and holds only the new albums. On failure, any data
            // returned is appended to a copy of the shown albums. For example, with 3 albums
            // shown, a failed call with null data still publishes those 3.
            withContext(Dispatchers.IO) {
                albumItemsData?.forEach {
                    oldAlbumItems.add(FindAlbumInfoEntity(it.albumId ?: 0, it.albumName ?: "", it.albumCover ?: "", it.albumStatus ?: 0, it.labelNames ?: "", it.updateTime ?: 0))
                }
            }

            // Tabs and position are left as they were. byUser is true to mark a refresh as opposed
            // to the initial load.
            if (isMainThread()) {
                pageState.requireValue()
                    .copy(
                        loading = false,
                        albumItems = oldAlbumItems,
                        liveItems = liveItems,
                        byUser = true,
                    )
                    .let { pageState.value = it }
            } else {
                pageState.requireValue()
                    .copy(
                        loading = false,
                        albumItems = oldAlbumItems,
                        liveItems = liveItems,
                        byUser = true,
                    )
                    .let { pageState.postValue(it) }
            }
            // Runs only after the page state has been published. A null childIndex skips it.
            childIndex?.let {
                setChildLoading(it, true)
            }
        }
    }

    fun reportNotificationState() {
        // Status 1 means notification permission is granted, 2 means it is not.
        val state = PermissionLite.run { if (isNotificationPermissionGranted(getApplication())) 1 else 2 }
        viewModelScope.launch {
            val param = mapOf(
                "device_id" to DeviceInfo.randomId,
                "user_id" to UserSession.getUserId(),
                "os" to "android",
                "os_version" to Build.VERSION.SDK_INT.toString(),
                "status" to state
            )
            // The result is only logged and changes no state.
            val result = apiService.reportNotificationState(param)
            Logger.d("reportNotificationState result=${result.isSuccess()}")
        }
    }

    /**
     * Requests page 1 of channel 2 with hotLiveCount items. Any exception or unsuccessful response
     * returns null, and that null is stored as the page's liveItems.
     */
    private suspend fun getHotLiveList(): List<FeedListResult.FeedDetail>?{
        val feedList = try {
            val api =
                ServiceLocator.getService(LiveApi::class.java)
            api.getFeedList(
                mapOf(
                    "channelId" to 2,
                    "current" to 1,
                    "pageSize" to hotLiveCount
                )
            )
        } catch (ex: Exception) {
            Logger.e("tag", "feedList fail", ex)
            null
        }
        return if (feedList?.isSuccess() == true) feedList.data?.list else null
    }

    /**
     * Only one child index is kept, so each call replaces the previous index and flag. The default
     * false clears loading.
     */
    fun setChildLoading(childIndex: Int, loading: Boolean = false) {
        if (isMainThread()) {
            childStates.requireValue()
                .copy(
                    childIndex = childIndex,
                    loading = loading
                )
                .let { childStates.value = it }
        } else {
            childStates.requireValue()
                .copy(
                    childIndex = childIndex,
                    loading = loading
                )
                .let { childStates.postValue(it) }
        }
    }

}
