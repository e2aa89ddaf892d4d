/*
 * Shows a single footer row for paged lists, whose content depends on a LoadState: none, more to
 * load, no more data, or a load error. The caller drives it through setState or setHasMore, which
 * insert, change or remove position 0, and it receives requests through loadMoreCallback. Requests
 * come from binding or attaching the HasMore footer, and from PreloadWrapper seeing a content row
 * near the end, all gated by maybeLoadMore. loadingInProgress blocks repeat requests until the
 * next setState. Tapping the Error footer switches back to HasMore, which triggers a new request.
 */
package com.dalsato.base.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.base.databinding.LayoutLoadMoreErrorBinding
import com.dalsato.base.databinding.LayoutLoadMoreHasMoreBinding
import com.dalsato.base.databinding.LayoutLoadMoreItemBinding
import com.dalsato.base.databinding.LayoutLoadMoreNoMoreBinding
import com.dalsato.soda.utils.setFullSpan2

/**
 * 使用时需要在外面调用 setHasMore(Boolean) 方法来显示 有没有更多数据
 */
class LoadMoreAdapter(preloadDistance: Int = -1) : RecyclerView.Adapter<LoadMoreAdapter.LoadMoreViewHolder>() {

    /**
     * The wrapper's callback goes through maybeLoadMore, so preload hits obey the same state and
     * in-progress checks.
     */
    private val preloadWrapper = PreloadWrapper(preloadDistance).apply {
        loadMoreCallback = {
            maybeLoadMore()
        }
    }
    var loadMoreCallback: (() -> Unit)? = null
    private var recyclerView: RecyclerView? = null

    private var state: LoadState = LoadState.None
    /**
     * This is set when a request is sent and cleared only by setState, so the caller must call
     * setState after every load, whether it succeeds or fails.
     */
    private var loadingInProgress = false


    val noMoreTextColor = Color.parseColor("#66FFFFFF")
    val noMoreText = ResourceUtils.getString2(com.dalsato.res.R.string.text_no_more_data)
    val errorTextColor = Color.parseColor("#90FF0000")
    val errorText = ResourceUtils.getString2(com.dalsato.res.R.string.text_load_fail_retry)

    private fun maybeLoadMore() {
        if (state == LoadState.HasMore && !loadingInProgress) {
            loadingInProgress = true
            loadMoreCallback?.invoke()
        }
    }

    /**
     * With at most one item, None to shown inserts position 0, shown to shown changes it, and
     * shown to None removes it; None again does nothing. Every call clears loadingInProgress.
     */
    fun setState(state: LoadState = LoadState.None) {
        loadingInProgress = false
        when (state) {
            LoadState.HasMore -> {
                if (this.state == LoadState.None) {
                    this.state = state
                    notifyItemInserted(0)
                } else {
                    this.state = state
                    notifyItemChanged(0)
                }
            }

            LoadState.NoMore -> {
                if (this.state == LoadState.None) {
                    this.state = state
                    notifyItemInserted(0)
                } else {
                    this.state = state
                    notifyItemChanged(0)
                }
            }

            LoadState.Error -> {
                if (this.state == LoadState.None) {
                    this.state = state
                    notifyItemInserted(0)
                } else {
                    this.state = state
                    notifyItemChanged(0)
                }
            }

            LoadState.None -> {
                if (this.state != LoadState.None) {
                    this.state = state
                    notifyItemRemoved(0)
                }
            }

            else -> {
            }
        }
    }

    fun setHasMore(hasMore: Boolean, withNoMore: Boolean = false) {
        if (hasMore) setState(LoadState.HasMore)
        else if (withNoMore) setState(LoadState.NoMore)
        else setState(LoadState.None)
    }

    /**
     * The footer row exists only outside the None state.
     */
    override fun getItemCount() = if (state == LoadState.None) 0 else 1

    override fun onBindViewHolder(holder: LoadMoreViewHolder, position: Int) {

        val binding = holder.binding

        val inflater = LayoutInflater.from(binding.root.context)
        // The holder's root is cleared and refilled for the current state on every bind, so one
        // view type serves all states.
        binding.root.removeAllViews()

        when (state) {
            LoadState.HasMore -> {
                LayoutLoadMoreHasMoreBinding.inflate(inflater, binding.root, true)
                // A bound HasMore footer is on screen, so a load is requested here too.
                maybeLoadMore()
            }

            LoadState.Error -> {
                LayoutLoadMoreErrorBinding.inflate(inflater, binding.root, true).apply {
                    tipsText.setTextColor(this@LoadMoreAdapter.errorTextColor)
                    tipsText.text = errorText
                }
            }

            LoadState.NoMore -> {

                LayoutLoadMoreNoMoreBinding.inflate(inflater, binding.root, true).apply {
                    tipsText.setTextColor(this@LoadMoreAdapter.noMoreTextColor)
                    tipsText.text = noMoreText
                }
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadMoreViewHolder {
        val holder = LoadMoreViewHolder(LayoutLoadMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener {
            // Tapping acts only in the Error state. Switching to HasMore rebinds the footer, which
            // then requests a load.
            if (state == LoadState.Error) setState(LoadState.HasMore)
        }
        return holder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        preloadWrapper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Calling the wrapper's detach handler drops its child listener and runs detachCallback.
        recyclerView.removeOnAttachStateChangeListener(preloadWrapper)
        preloadWrapper.onViewDetachedFromWindow(recyclerView)
        if (this.recyclerView === recyclerView) this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: LoadMoreViewHolder) {
        holder.setFullSpan2()
        // Each attach of the footer asks for a load, subject to maybeLoadMore's checks.
        maybeLoadMore()
    }

    /**
     * Watches the child views of one RecyclerView and fires loadMoreCallback when a content row
     * near the end is attached. It also follows the RecyclerView's own window attachment.
     */
    class PreloadWrapper(private val preloadDistance: Int = -1) : View.OnAttachStateChangeListener {
        private var recyclerView: RecyclerView? = null
        var detachCallback: ((RecyclerView) -> Unit)? = null
        var loadMoreCallback: (() -> Unit)? = null

        private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (shouldPreload(view)) {
                    loadMoreCallback?.invoke()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        }

        fun attachToRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
            recyclerView.addOnAttachStateChangeListener(this)
            recyclerView.addOnChildAttachStateChangeListener(childAttachListener)
        }

        override fun onViewAttachedToWindow(v: View) {
            // Removing before adding keeps the child listener registered at most once across
            // repeated attaches.
            recyclerView?.let {
                it.removeOnChildAttachStateChangeListener(childAttachListener)
                it.addOnChildAttachStateChangeListener(childAttachListener)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            recyclerView?.let {
                it.removeOnChildAttachStateChangeListener(childAttachListener)
                detachCallback?.invoke(it)
            }
        }

        /**
         * Rows in a footer holder are ignored, and the position is counted within the
         * RecyclerView's adapter. For example, itemCount 20, position 17 and preloadDistance 3
         * give 3, which preloads, while position 16 gives 4 and does not.
         */
        private fun shouldPreload(view: View): Boolean {
            val recyclerView = recyclerView ?: return false
            var shouldPreload = false
            recyclerView.adapter?.let { adapter ->
                val itemCount = adapter.itemCount
                val holder = recyclerView.findContainingViewHolder(view)
                if (holder != null && holder !is LoadMoreViewHolder) {
                    val position = holder.absoluteAdapterPosition

                    // 只有在 preloadDistance > 0 且距离底部不超过 preloadDistance 时才返回 true
                    // preloadDistance <= 0 时禁用预加载，只在 onViewAttachedToWindow 时触发
                    shouldPreload = itemCount > 0 && itemCount - position <= preloadDistance
                }
            }
            return shouldPreload
        }
    }

    class LoadMoreViewHolder(val binding: LayoutLoadMoreItemBinding) : RecyclerView.ViewHolder(binding.root)
}
