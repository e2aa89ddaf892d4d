/*
 * Shows a single trailing row in a RecyclerView that reads either as loading or as no more data,
 * and asks the caller for the next page when that row nears the end of the list. PreloadWrapper
 * watches children attaching and calls maybeLoadMore, which fires loadMoreListener once and sets
 * isLoading until the caller reports back through updateLoadState. updateLoadState decides whether
 * the row is refreshed, added or removed. Adding and removing are posted to the RecyclerView, and
 * scheduling either one cancels the other. hasMore also picks which text the row binds.
 */
package com.dalsato.soda.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutLoadMoreItemBinding
import app.util.ResourceUtils
import java.lang.ref.WeakReference

/**
 * 带加载更多功能的 [RecyclerView.Adapter]。
 *
 * [hasMore] = true 时展示"加载中"，
 * [hasMore] = false 时展示"没有更多了"。
 * 滑动接近底部时通过 PreloadWrapper 实现预加载触发 [loadMoreListener]。
 *
 * @param preloadDistance 距离底部多少个 item 时开始预加载，默认 1
 *
 * 状态机：
 * - hasMore=true 且未在加载 → 接近底部触发 loadMoreListener → isLoading=true
 * - updateLoadState(...) → isLoading=false
 * - dataIsEmpty=true，或 hasMore=false 且 isNeedShowNoMoreView=false → 延迟移除 loading item（仅在 hasMore=false 时真正移除）
 * - 其余情况：loading item 不存在时延迟添加，已存在时刷新
 */
class LoadMoreAdapter(
    preloadDistance: Int = 1,
) : RecyclerView.Adapter<LoadMoreAdapter.LoadMoreViewHolder>() {

    object LoadingItem

    /**
     * Holds zero or one LoadingItem, because showLoadingItem adds only into an empty list, so the
     * row is always at position 0 and getItemCount is 0 or 1.
     */
    private val items = mutableListOf<LoadingItem>()
    private var recyclerView: RecyclerView? = null
    /**
     * These keep the last posted show or hide runnable so cancelPendingTasks can remove it before
     * it runs.
     */
    private var showLoadingTask: Runnable? = null
    private var hideLoadingTask: Runnable? = null
    /**
     * When the RecyclerView leaves the window, pending show and hide tasks are dropped, so no
     * insert or remove arrives afterwards.
     */
    private val preloadWrapper = PreloadWrapper(preloadDistance).apply {
        loadMoreCallback = { maybeLoadMore() }
        detachListener = { cancelPendingTasks() }
    }
    /**
     * A weak reference to the holder that most recently left the window, so the adapter does not
     * keep it alive. onBindViewHolder compares against it to retry loading.
     */
    private var detachedHolder: WeakReference<LoadMoreViewHolder>? = null

    /** 加载更多回调 */
    var loadMoreListener: (() -> Unit)? = null

    /** 外部是否还有更多数据，控制加载/无更多的展示状态 */
    var hasMore: Boolean = false
        private set

    /** 远端请求中状态 */
    private var isLoading = false

    // ================================================================
    //  公开方法
    // ================================================================

    /**
     * 更新加载状态
     *
     * @param hasMore 是否还有更多数据
     * @param dataIsEmpty 列表是否为空（没有实际数据，区别于只有 loading item 的情况）
     * @param isNeedShowNoMoreView 是否需要展示"没有更多了"，false 且没有更多数据时移除 loading item
     */
    fun updateLoadState(
        hasMore: Boolean,
        dataIsEmpty: Boolean,
        isNeedShowNoMoreView: Boolean = true,
    ) {
        this.hasMore = hasMore
        // Clearing isLoading reopens maybeLoadMore, so the next near-end attach can request
        // another page.
        isLoading = false

        // Let A be "no more and hide" or dataIsEmpty. If A holds and the row is present, removal
        // is scheduled. If the row is present without A, it is rebound with the new text. If the
        // row is absent without A, an insert is scheduled. If the row is absent and A holds,
        // nothing happens. Example: hasMore=false, dataIsEmpty=false, isNeedShowNoMoreView=true
        // and no row, so the else branch posts an insert and the row binds as no more data.
        when {
            (!hasMore && !isNeedShowNoMoreView || dataIsEmpty) && items.isNotEmpty() -> {
                // hideLoadingItem keeps the row while hasMore is true, so it is rebound here to
                // show the loading text instead.
                if (hasMore) notifyItemChanged(0)
                scheduleHideLoading()
            }
            !hasMore && !isNeedShowNoMoreView || dataIsEmpty || items.isNotEmpty() -> if (items.isNotEmpty()) notifyItemChanged(0)
            else -> scheduleShowLoading()
        }
    }

    // ================================================================
    //  延迟显示 / 隐藏 loading item
    // ================================================================

    private fun scheduleShowLoading() {
        cancelPendingTasks()
        val task = Runnable { showLoadingItem() }
        // Posting defers the change to a later turn of the main thread, and a newer schedule call
        // removes it first.
        recyclerView?.post(task)
        showLoadingTask = task
    }

    private fun scheduleHideLoading() {
        cancelPendingTasks()
        val task = Runnable { hideLoadingItem() }
        recyclerView?.post(task)
        hideLoadingTask = task
    }

    private fun showLoadingItem() {
        if (items.isNotEmpty()) return
        items.add(LoadingItem)
        notifyItemInserted(0)
    }

    private fun hideLoadingItem() {
        // Re-checks at run time, because the refresh-only branch of updateLoadState can change
        // hasMore without cancelling this task.
        if (hasMore || items.isEmpty()) return
        items.removeAt(0)
        notifyItemRemoved(0)
    }

    private fun cancelPendingTasks() {
        showLoadingTask?.let { task ->
            recyclerView?.removeCallbacks(task)
            showLoadingTask = null
        }
        hideLoadingTask?.let { task ->
            recyclerView?.removeCallbacks(task)
            hideLoadingTask = null
        }
    }

    // ================================================================
    //  贴底 / 曝光触发
    // ================================================================

    private fun maybeLoadMore() {
        // isLoading lets this fire at most once per page. Further near-end attaches or rebinds are
        // ignored until updateLoadState clears it.
        if (hasMore && !isLoading) {
            isLoading = true
            loadMoreListener?.invoke()
        }
    }

    // ================================================================
    //  Adapter
    // ================================================================

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LoadMoreViewHolder, position: Int) {
        // Binding the holder that last left the window again counts as the row coming back into
        // view, so a load is attempted then as well.
        if (holder == detachedHolder?.get()) maybeLoadMore()
        val viewBinding = holder.binding
        if (hasMore) bindLoading(viewBinding) else bindNoMore(viewBinding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadMoreViewHolder {
        val viewBinding = LayoutLoadMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadMoreViewHolder(viewBinding)
    }

    override fun onViewAttachedToWindow(holder: LoadMoreViewHolder) {
        super.onViewAttachedToWindow(holder)
        detachedHolder = null
    }

    override fun onViewDetachedFromWindow(holder: LoadMoreViewHolder) {
        super.onViewDetachedFromWindow(holder)
        detachedHolder = WeakReference(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        preloadWrapper.attach(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Reuses the wrapper's detach path to drop its listeners and cancel pending tasks. This
        // must run while recyclerView is still set, or the posted runnables could not be removed.
        preloadWrapper.onViewDetachedFromWindow(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(preloadWrapper)
        this.recyclerView = null
    }

    // ================================================================
    //  视图绑定
    // ================================================================

    private fun bindLoading(viewBinding: LayoutLoadMoreItemBinding) {
        if (items.isEmpty()) return
        viewBinding.loadingPb.visibility = View.VISIBLE
        viewBinding.tvLoadMoreMessage.setTextIfChanged(
            ResourceUtils.getString(R.string.text_load_more),
        )
    }

    private fun bindNoMore(viewBinding: LayoutLoadMoreItemBinding) {
        if (items.isEmpty()) return
        viewBinding.loadingPb.visibility = View.GONE
        viewBinding.tvLoadMoreMessage.setTextIfChanged(
            ResourceUtils.getString(R.string.text_load_more_no_data),
        )
    }

    // ================================================================
    //  ViewHolder
    // ================================================================

    /** 加载更多 Item 的 ViewHolder */
    class LoadMoreViewHolder(
        val binding: LayoutLoadMoreItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * 滑动预加载封装：子 View 进入尾部 preloadDistance 范围时触发 loadMoreCallback，
     * RecyclerView 脱离窗口时移除监听并回调 detachListener。
     */
    class PreloadWrapper(private val preloadDistance: Int = 1) : View.OnAttachStateChangeListener {
        var loadMoreCallback: (() -> Unit)? = null
        private var recyclerView: RecyclerView? = null
        var detachListener: ((RecyclerView) -> Unit)? = null

        /**
         * Each listener is removed before it is added, so a repeated window attach leaves a single
         * registration.
         */
        override fun onViewAttachedToWindow(v: View) {
            recyclerView?.let {
                it.removeOnScrollListener(scrollListener)
                it.removeOnChildAttachStateChangeListener(childAttachListener)
                it.addOnScrollListener(scrollListener)
                it.addOnChildAttachStateChangeListener(childAttachListener)
            }
        }
        override fun onViewDetachedFromWindow(v: View) {
            recyclerView?.let {
                it.removeOnScrollListener(scrollListener)
                it.removeOnChildAttachStateChangeListener(childAttachListener)
                // Only the window attach-state listener stays registered, so the other two come
                // back through onViewAttachedToWindow if the RecyclerView returns.
                detachListener?.invoke(it)
            }
        }

        private var isScrolling = false
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    newState == RecyclerView.SCROLL_STATE_SETTLING
            }
        }

        private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (isNearEnd(view)) loadMoreCallback?.invoke()
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        }

        fun attach(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
            recyclerView.addOnAttachStateChangeListener(this)
            recyclerView.addOnScrollListener(scrollListener)
            recyclerView.addOnChildAttachStateChangeListener(childAttachListener)
        }

        /** 判断 item 是否在尾部预加载范围内 */
        fun isNearEnd(view: View): Boolean {
            val rv = recyclerView ?: return false
            val adapterCount = rv.adapter?.itemCount ?: return false
            val holder = rv.findContainingViewHolder(view) ?: return false
            val position = holder.absoluteAdapterPosition
            // Counts against the RecyclerView's own adapter, which may hold more than this
            // adapter's row. Example: with 21 items and preloadDistance 3, positions 18, 19 and 20
            // give 3, 2 and 1, so each one triggers, while position 17 gives 4 and does not.
            return adapterCount > 0 && adapterCount - position <= preloadDistance
        }
    }
}
