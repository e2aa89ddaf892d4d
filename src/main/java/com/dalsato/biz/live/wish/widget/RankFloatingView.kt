/*
 * Shows a list of Rank entries as a looping, horizontally paged carousel. A ViewPager2 drives a
 * LoopAdapterWrapper around the inner adapter, which advances every 5000 ms under the hosting
 * context's lifecycle. A click travels from an item view through positionMapper, which turns the
 * pager's layout position into an index of the real list, then up to onFloatingItemClick. setRank
 * swaps the data and either keeps the current real page or recenters the loop.
 */
package com.dalsato.biz.live.wish.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.LoopAdapterWrapper
import com.dalsato.base.utils.ext.recyclerView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutRankFloatingItemViewBinding
import com.dalsato.biz.databinding.LayoutRankFloatingViewBinding
import com.dalsato.biz.live.api.model.Rank

class RankFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    class RankFloatingItemViewHolder(
        val binding: LayoutRankFloatingItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the rank list in its own order; the pager reaches it through LoopAdapterWrapper, so a
     * layout position must go through positionMapper before it indexes items.
     */
    class RankFloatingViewAdapter :
        androidx.recyclerview.widget.RecyclerView.Adapter<RankFloatingItemViewHolder>() {

        private val items = mutableListOf<Rank>()
        var positionMapper: ((Int) -> Int)? = null
        /**
         * Returns a copy, so a snapshot taken before replaceItems keeps the old entries after
         * items is cleared; setRank relies on this to compare type sequences.
         */
        val currentList: List<Rank> get() = items.toList()

        var onItemClick: ((position: Int, item: Rank) -> Unit)? = null

        /**
         * Without a mapper, every click resolves to index 0.
         */
        private fun mapPosition(layoutPosition: Int): Int = positionMapper?.invoke(layoutPosition) ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankFloatingItemViewHolder {
            val binding = LayoutRankFloatingItemViewBinding.inflate(
                parent.viewInflater,
                parent,
                false
            )
            val holder = RankFloatingItemViewHolder(binding)
            // The listener is set once per holder and reads holder.layoutPosition at click time,
            // so it stays correct after the holder is rebound to another page.
            binding.root.setOnClickListener(DebouncedClickListener {
                val pos = mapPosition(holder.layoutPosition)
                // An index outside items, for example after the list shrank, yields null and the
                // click is dropped.
                getRank(pos)?.let { onItemClick?.invoke(pos, it) }
            })
            return holder
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RankFloatingItemViewHolder, position: Int) {
            // An out-of-range position leaves the holder showing whatever it was last bound to.
            val item = getRank(position) ?: return
            holder.binding.tvTitle.text = item.title
            // A marquee-ellipsized TextView scrolls only while it is selected.
            holder.binding.tvTitle.isSelected = true
            holder.binding.tvValue.text = item.rankValue2
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        fun replaceItems(newItems: MutableList<Rank>?) {
            items.clear()
            if (newItems != null) items += newItems
            notifyDataSetChanged()
        }

        fun getRank(position: Int): Rank? = items.getOrNull(position)

    }

    private val binding = LayoutRankFloatingViewBinding.inflate(
        viewInflater,
        this,
        true
    )

    private val adapter = RankFloatingViewAdapter()

    /**
     * Casting context throws ClassCastException unless the view is created with a LifecycleOwner
     * such as an activity. This reads viewPager, which works only because binding is declared and
     * initialized above.
     */
    private val loopAdapter =
        LoopAdapterWrapper<RankFloatingItemViewHolder>(
            (context as LifecycleOwner).lifecycle,
            viewPager,
            adapter,
            loopInterval = 5000L
        )

    var onFloatingItemClick: ((Int, Rank) -> Unit)? = null

    init {
        adapter.onItemClick = { position, item ->
            onFloatingItemClick?.invoke(position, item)
        }
        // Maps a looped layout position to an index in the real list, which is what the click
        // handler passes to getRank.
        adapter.positionMapper = { layoutPos -> loopAdapter.toRealPosition(layoutPos) }
        viewPager.recyclerView.itemAnimator = null
        viewPager.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // The pager gets the looping wrapper, not the inner adapter.
        viewPager.adapter = loopAdapter
    }

    /**
     * 新旧排行榜同位置 type 是否一致。长度不同、任一位置 type 不同均返回 false；新列表为空也返回 false。
     */
    fun hasSameRankTypes(oldItems: List<Rank>, newItems: List<Rank>): Boolean {
        if (oldItems.size != newItems.size) return false
        if (newItems.isEmpty()) return false
        for (i in newItems.indices) {
            if (oldItems[i].type != newItems[i].type) return false
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRank(newItems: MutableList<Rank>) {
        // Both the old snapshot and the current real page must be read before replaceItems,
        // because afterwards the adapter already holds the new data.
        val oldItems = adapter.currentList
        val realPos = loopAdapter.getCurrentRealPosition()
        adapter.replaceItems(newItems)
        // Swiping is disabled when there are zero or one items.
        viewPager.isUserInputEnabled = newItems.size > 1
        // type 序列一致才就地保位；否则重新居中
        if (hasSameRankTypes(oldItems, newItems)) {
            // Example: old types [A,B,C] and new types [A,B,C] keep the pager on the same real
            // index, say 2; new types [A,C], or an empty list, recenter instead.
            loopAdapter.scrollToRealPosition(realPos, false)
        } else {
            loopAdapter.recenter()
        }
    }

    private val viewPager: ViewPager2 get() = binding.viewPager


}
