/*
 * Sends a view_show statistics event the first time each item id appears in a RecyclerView. attach
 * registers a helper as the child attach listener, replacing any helper stored earlier in the
 * RecyclerView's tag. On each child attach, the helper gets the id from the child's ItemIdProvider
 * view holder. It skips holders without that interface, null ids and ids it has already sent. It
 * then sends the event and saves the returned event id in the child view's tag. The set of sent
 * ids is kept in memory only, and clearExposedIds empties it.
 */
package com.dalsato.soda.biz.main.find.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.soda.R
import event.EventName
import exposure.ItemIdProvider
import stat.StatPageSource
import java.lang.ref.WeakReference

/**
 * 专辑列表曝光埋点 Helper
 *
 * - 监听 RecyclerView 子 View attach，进入屏幕时上报 view_show 事件
 * - 记录上报返回的事件ID到 child view 的 tag 中
 * - 同一 helper 实例内，首次上屏的数据只上报一次（存内存，不持久化）
 */
class AlbumExposureHelper(
    private val page: StatPageSource,
    private val findTabId: Long?,
    recyclerView: RecyclerView,
) : RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Each instance starts empty, so a new helper from attach reports ids again even if an earlier
     * helper already sent them.
     */
    private val exposedIds = mutableSetOf<Long>()

    /** 持有 RecyclerView 的弱引用，用于 onChildViewAttachedToWindow 时获取子 item */
    private val recyclerViewRef = WeakReference(recyclerView)

    override fun onChildViewAttachedToWindow(view: View) {
        // Once the RecyclerView has been garbage-collected, attaches report nothing.
        val rv = recyclerViewRef.get() ?: return
        val vh = rv.getChildViewHolder(view)
        val provider = vh as? ItemIdProvider ?: return
        val showId = provider.provideItemId() ?: return
        // If item 42 scrolls out and back in, its second attach returns here without sending an
        // event.
        if (exposedIds.contains(showId)) return

        // A null findTabId is sent as -1.
        val eventParams = mapOf(
            "show_id" to showId,
            "page_name" to page.pageName,
            "find_tab_id" to (findTabId ?: -1L),
            "pre_event_id" to "",
        )
        exposedIds.add(showId)
        val eventId = StatisticsCenter.addEvent(EventName.ViewShow.eventName, eventParams)
        // The tag holds the event id returned for this first exposure.
        view.setTag(R.id.key_exposure_event_id, eventId)
    }

    /**
     * Detaching keeps the id in the set, so each id is reported only once per helper.
     */
    override fun onChildViewDetachedFromWindow(view: View) {}

    /**
     * After clearing, the next attach of any item sends its event again.
     */
    fun clearExposedIds() {
        exposedIds.clear()
    }

    companion object {
        fun attach(
            page: StatPageSource,
            findTabId: Long?,
            recyclerView: RecyclerView,
        ): AlbumExposureHelper {
            // 若已有同类型 helper 已 attach，先移除旧的再重新 attach 新的
            val existing = recyclerView.getTag(R.id.key_album_exposure_helper) as? AlbumExposureHelper
            // The old listener is removed so that two helpers do not both report the same attach.
            if (existing != null) {
                recyclerView.removeOnChildAttachStateChangeListener(existing)
            }
            val helper = AlbumExposureHelper(page, findTabId, recyclerView)
            recyclerView.addOnChildAttachStateChangeListener(helper)
            // The tag lets the next attach call find and replace this helper.
            recyclerView.setTag(R.id.key_album_exposure_helper, helper)
            return helper
        }
    }
}
