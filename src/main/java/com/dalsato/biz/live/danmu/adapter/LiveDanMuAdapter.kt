/*
 * Keeps an unfiltered list of live danmu entities and feeds it to a RecyclerView, choosing a text
 * holder for type codes 200 to 900 in steps of 100 and a default holder for any other code.
 * Callers change the list through addItem, addItems, prependItems, setItems and setSingleItem, and
 * each of these sends its matching notify call. When a gift entity that has no drawable is bound,
 * or its view is attached, an icon load starts in the owner's lifecycle scope. The job is stored
 * on the holder so that a second load is skipped while one is active, and the job is cancelled
 * when the view detaches. A finished load writes the drawable into the entity, then finds that
 * entity again in the list to refresh its row.
 */
package com.dalsato.biz.live.danmu.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.account.AppViewModel
import app.ext.ImageLoadOptions
import app.ext.getDrawable as getImageFile
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.GiftDanMuItemEntity
import app.live.danmu.NoticeDanMuItemEntity
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.awaitPost
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.isActivityValid
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutLiveDefaultItemViewBinding
import com.dalsato.biz.databinding.LayoutLiveTextItemViewBinding
import com.dalsato.biz.live.danmu.adapter.holder.LiveDefaultItemViewHolder
import com.dalsato.biz.live.danmu.adapter.holder.LiveTextItemViewHolder
import com.dalsato.res.R
import com.dalsato.web.H5DialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger

@SuppressLint("NotifyDataSetChanged")
class LiveDanMuAdapter(private val owner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView. While it is null, the icon load skips the post wait and
     * goes straight to notifyItemChanged.
     */
    private var recyclerView: RecyclerView? = null

    // 传给文本弹幕 holder 的过滤器
    var itemFilter: ((AbsLiveDanMuItemEntity) -> Boolean)? = null

    /**
     * Receives the user id passed up by a text holder's user-id click, not the message text.
     */
    var textClickListener: ((text: String) -> Unit)? = null

    /**
     * Receives the entity at the clicked row after its extra has been replaced by a one-entry map
     * of userName to userId.
     */
    var itemClickListener: ((item: AbsLiveDanMuItemEntity) -> Unit)? = null

    // 所有弹幕项目（无过滤）
    private val items = mutableListOf<AbsLiveDanMuItemEntity>()

    /**
     * 添加弹幕
     */
    fun addItems(items: List<AbsLiveDanMuItemEntity>) {
        // The old size is the first new index. For example, 5 items plus 3 added notifies
        // positions 5 to 7.
        val oldSize = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(oldSize, items.size)
    }

    fun addItem(item: AbsLiveDanMuItemEntity) {
        val oldSize = this.items.size
        this.items.add(item)
        notifyItemRangeInserted(oldSize, 1)
    }

    /**
     * Replaces the whole list with one notice entity, so a full refresh is used instead of a range
     * notify.
     */
    fun setSingleItem(item: NoticeDanMuItemEntity) {
        this.items.clear()
        this.items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Positions outside the list report type 0, which onCreateViewHolder maps to the default
     * holder.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.type ?: 0

    fun getItem(position: Int): AbsLiveDanMuItemEntity? {
        if (position < 0 || position >= items.size) return null
        return items[position]
    }

    override fun getItemCount() = items.size

    /**
     * 向顶部添加弹幕
     */
    fun prependItems(items: List<AbsLiveDanMuItemEntity>) {
        // Inserting at 0 shifts every existing entity down by items.size, which is why the icon
        // load matches its entity by identity rather than by index.
        this@LiveDanMuAdapter.items.addAll(0, items)
        notifyItemRangeInserted(0, items.size)
    }

    /**
     * 加载礼物弹幕图标图片
     */
    private fun loadGiftImage(holder: LiveTextItemViewHolder, item: AbsLiveDanMuItemEntity?) {
        // An active job on the holder means a load for it is already running, so binding again
        // does not start a second one. A finished or cancelled job allows a new load.
        val hasAttached = holder.userCallback != null && holder.userCallback!!.isActive
        if (hasAttached) {
            return
        }
        if (item is GiftDanMuItemEntity) {
            // Only entities without a drawable start a load, so once a load succeeds, later binds
            // reuse the stored drawable.
            if (item.giftIconDrawable == null) {
                val context = holder.itemView.context
                // The index is captured when the load starts. A later prependItems shifts the
                // list, so the result is matched to the item captured then, not by position.
                val position = holder.bindingAdapterPosition
                holder.userCallback = loadGiftImageWithAsync(context, position, item.giftIcon)
            }
        }
    }

    /**
     * 启动礼物弹幕的图片加载
     */
    private fun loadGiftImageWithAsync(context: Context, position: Int, giftIcon: String): Job {
        // The entity is resolved from the index before the coroutine starts. A position outside
        // the list gives null, and the coroutine then discards its result.
        val target = getItem(position)
        // Running in the owner's lifecycleScope ends the load with that owner's lifecycle, in
        // addition to the cancellation done in onViewDetachedFromWindow.
        return owner.lifecycleScope.launch {
            // Both sides use the 30dp dimension, so the icon is requested as a square.
            val width = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_30)
            val height = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_30)
            val drawable = getImageFile(
                context, giftIcon, ImageLoadOptions.M, width = width, height = height
            )
            val item = target
            if (drawable != null && item is GiftDanMuItemEntity) {
                // The drawable is applied only if the captured item still shows the same icon
                // and none was set meanwhile. Otherwise the result is dropped.
                if (item.giftIcon == giftIcon && item.giftIconDrawable == null) {
                    item.giftIconDrawable = drawable
                    // The row is refreshed only after awaitPost on the RecyclerView returns.
                    recyclerView?.awaitPost()
                    // The row is looked up again by identity, because prepends or resets during
                    // the load may have moved the entity. If the entity is gone, no notify is
                    // sent.
                    val current = items.indexOfFirst { it === item }
                    if (current >= 0) notifyItemChanged(current)
                }
            }
        }
    }

    private fun onGradeTagClick(view: View) {
        // The dialog needs a FragmentManager. A view whose context is not a FragmentActivity, or
        // is one that isActivityValid rejects, ends here with a warning.
        val activity = view.context as? FragmentActivity
        if (activity == null || !activity.isActivityValid()) {
            Logger.warn("tag", "onGradeTagClick fail: activity is invalid")
            return
        }
        // The URL comes from the app-wide system config. A missing config, missing exp info,
        // missing URL or blank URL all stop here.
        val expRuleUrl = AppViewModel.sysConfig?.expInfo?.expRuleUrl
        if (expRuleUrl.isNullOrBlank()) {
            Logger.warn("tag", "onGradeTagClick fail: expRuleUrl is empty")
            return
        }
        Logger.debug("tag", "onGradeTagClick: expRuleUrl=${expRuleUrl}")
        // Opens the URL in a half-screen web dialog, passing the 18dp dimension as roomRadius and
        // 1.5 as roomRatio. The class's simple name serves as the fragment tag.
        H5DialogFragment.newInstance(
            url = expRuleUrl,
            halfScreen = true,
            roomRadius = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_18).toFloat(),
            roomRatio = 1.5f
        ).show(activity.supportFragmentManager, H5DialogFragment::class.java.simpleName)
    }

    /**
     * A null list clears the adapter and leaves it empty.
     */
    fun setItems(items: List<AbsLiveDanMuItemEntity>?) {
        this@LiveDanMuAdapter.items.clear()
        if (items != null) {
            this@LiveDanMuAdapter.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun getCurrentList(): List<AbsLiveDanMuItemEntity> {
        // Returns a copy, so callers cannot change the adapter's list without going through the
        // notify methods.
        return items.toList()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list binds nothing. Only text holders receive data, and default
        // holders stay as inflated.
        val item = getItem(position) ?: return
        if (holder is LiveTextItemViewHolder) {
            loadGiftImage(holder, item)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.viewInflater
        // 文本或礼物，同一个布局
        return if (viewType == 200
            || viewType == 300
            || viewType == 400
            || viewType == 500
            || viewType == 600
            || viewType == 700
            || viewType == 800
            || viewType == 900
        ) {
            val binding = LayoutLiveTextItemViewBinding.inflate(
                inflater,
                parent,
                false,
            )
            val holder = LiveTextItemViewHolder(binding)
            // Each new text holder takes the itemFilter in effect when it is created. Assigning
            // itemFilter later does not reach holders that already exist.
            holder.itemFilter = this.itemFilter
            // Only a user tag of type 100 opens the dialog through onGradeTagClick. Other tag
            // types are ignored.
            holder.userTagClickListener = { userTag ->
                if (userTag.type == 100) {
                    this@LiveDanMuAdapter.onGradeTagClick(holder.itemView)
                }
            }
            holder.userIdClickListener = { userId ->
                textClickListener?.invoke(userId)
            }
            // layoutPosition is read at click time, so the clicked entity is the one currently
            // laid out in that row. Its extra is overwritten on every click.
            holder.clickListener = {
                val item = getItem(holder.layoutPosition)
                if (item != null) {
                    item.extra = mapOf(item.userName to item.userId)
                    itemClickListener?.invoke(item)
                }
            }
            holder
        } else {
            val binding = LayoutLiveDefaultItemViewBinding.inflate(
                inflater,
                parent,
                false
            )
            LiveDefaultItemViewHolder(binding)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A reattached view restarts an icon load cancelled by its last detach, as long as the
        // entity still has no drawable.
        val item = getItem(holder.bindingAdapterPosition)
        if (holder is LiveTextItemViewHolder && item is GiftDanMuItemEntity) {
            loadGiftImage(holder, item)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LiveTextItemViewHolder) {
            // Cancelling and clearing the job on detach lets loadGiftImage start a fresh load when
            // the view comes back.
            holder.userCallback?.let {
                it.cancelIfActive()
                holder.userCallback = null
            }
        }
    }

}
