/*
 * Shows a single header row with three tap targets (subscribe, collect, history) and a count
 * badge, and fades its background by an alpha. Taps are passed to an optional
 * MinePageTabActionListener. The header reads two mutable fields, alpha and subscriptCount, each
 * time it binds. The two setters store a new value and then rebind the one row, so callers change
 * the header only through them to see it on screen.
 */
package com.dalsato.soda.biz.main.mine.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.soda.databinding.ItemMineTitleTabLayoutBinding
import listener.MinePageTabActionListener

/**
 * @desc   : 我的标题Tab适配器Header
 */
class RvMinePageTabHeaderAdapter(
    var alpha: Float,
    var subscriptCount: Long
) : RecyclerView.Adapter<RvMinePageTabHeaderAdapter.MinePageTabHeaderHolder>() {

    /**
     * Optional callback target. The click handlers read it at tap time, so it can be assigned
     * after holders exist; while it is null, taps do nothing.
     */
    var listener: MinePageTabActionListener? = null

    override fun getItemCount(): Int {
        // The adapter always holds exactly one item, so the only position is 0, and both setters
        // refresh index 0.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinePageTabHeaderHolder {
        val binding = ItemMineTitleTabLayoutBinding.inflate(parent.viewInflater, parent, false)
        // Handlers are attached once, when the holder is created, not on every bind. Rebinds from
        // notifyItemChanged therefore do not stack extra listeners.
        return MinePageTabHeaderHolder(binding).apply {
            //订阅预告
            binding.imgMineSubscript.setOnClickListener(DebouncedClickListener {
                listener?.openSubscribeList()
            })
            //收藏
            binding.imgMineCollect.setOnClickListener(DebouncedClickListener {
                listener?.openCollectList()
            })
            //历史
            binding.imgMineHistory.setOnClickListener(DebouncedClickListener {
                listener?.openHistoryList()
            })
        }
    }

    override fun onBindViewHolder(holder: MinePageTabHeaderHolder, position: Int) {
        holder.binding.apply {
            // The badge is chosen from the count. 0 hides it, 1 to 99 shows the number (42 shows
            // "42"), and any other value shows "99+" (150 shows "99+").
            when (subscriptCount) {
                0L -> {
                    //角标数量是0时，不展示角标UI
                    tvSubscribeNotice.setVisibility(View.GONE)
                }

                in 1L..99L -> {
                    tvSubscribeNotice.setVisibility(View.VISIBLE)
                    tvSubscribeNotice.setTextIfChanged(subscriptCount.toString())
                }

                else -> {
                    //大于99以"99+"展示
                    tvSubscribeNotice.setVisibility(View.VISIBLE)
                    tvSubscribeNotice.setTextIfChanged("99+")
                }
            }

            //0~1
            viewMineTabBg.setAlpha(alpha)
        }
    }

    /**
     * Stores the new value and rebinds row 0, where onBindViewHolder applies it to viewMineTabBg.
     */
    fun setAlphaAndNotify(alpha: Float) {
        this.alpha = alpha
        notifyItemChanged(0)
    }

    /**
     * Stores the count and rebinds row 0 so the badge branch above is evaluated again.
     */
    fun setSubscriptCountAndNotify(subscriptCount: Long) {
        this.subscriptCount = subscriptCount
        notifyItemChanged(0)
    }

    class MinePageTabHeaderHolder(val binding: ItemMineTitleTabLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
