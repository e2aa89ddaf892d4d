/*
 * Shows the host's wishes as swipeable pages in a view pager: one gift page per wish, then a
 * guardian page if a guardian exists, or a single default page when there is neither. update
 * stores the wish data in the adapter, refreshes every page, and allows swiping only when there is
 * more than one page. A tapped page reports its position and wish to the listener set with
 * setOnFloatingItemClick.
 */
package com.dalsato.biz.live.wish.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutWishFloatingDefaultItemViewBinding
import com.dalsato.biz.databinding.LayoutWishFloatingGiftItemViewBinding
import com.dalsato.biz.databinding.LayoutWishFloatingGuardianItemViewBinding
import com.dalsato.biz.databinding.LayoutWishFloatingViewBinding
import com.dalsato.biz.live.wish.model.WishListData
import com.dalsato.biz.live.wish.model.WishListItem
import com.dalsato.res.R

/**
 * The room's wish list badge: one page per wished gift, then the guardian; the default page when
 * the host has no wishes.
 */
class WishFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutWishFloatingViewBinding.inflate(viewInflater, this, true)

    /**
     * Gets the tapped page's position and its wish. The wish is null for the guardian and default
     * pages.
     */
    private var onFloatingItemClick: ((Int, WishListItem?) -> Unit)? = null

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var wishes: List<WishListItem> = emptyList()
        var data: WishListData? = null

        // For example, 3 wishes plus a guardian make 4 pages, and 0 wishes plus a guardian make 1.
        // With neither there is still 1 page, the default one.
        override fun getItemCount(): Int = maxOf(1, wishes.size + if (data?.wishGuardianVO != null) 1 else 0)

        // 0 is the default page, 1 is a gift page and 2 is the guardian page. With no wishes but a
        // guardian, position 0 fails position < 0 and falls through to 2.
        override fun getItemViewType(position: Int): Int = when {
            wishes.isEmpty() && data?.wishGuardianVO == null -> 0
            position < wishes.size -> 1
            else -> 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = when (viewType) {
                1 -> LayoutWishFloatingGiftItemViewBinding.inflate(parent.viewInflater, parent, false).root
                2 -> LayoutWishFloatingGuardianItemViewBinding.inflate(parent.viewInflater, parent, false).root
                else -> LayoutWishFloatingDefaultItemViewBinding.inflate(parent.viewInflater, parent, false).root
            }
            val holder = object : RecyclerView.ViewHolder(root) {}
            // The listener is attached once per holder and reads bindingAdapterPosition at tap
            // time, so a recycled holder reports its current page. During a data change that
            // position can be -1 (NO_POSITION), and getOrNull then passes null.
            root.setOnClickListener(DebouncedClickListener {
                val pos = holder.bindingAdapterPosition
                onFloatingItemClick?.invoke(pos, wishes.getOrNull(pos))
            })
            return holder
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                1 -> with(LayoutWishFloatingGiftItemViewBinding.bind(holder.itemView)) {
                    val item = wishes[position]
                    val need = item.needGiftCount ?: 0
                    val have = item.haveGiftCount ?: 0
                    giftIcon.loadImageWithOptions(item.wishGiftVO?.iconUrl, R.drawable.icon_placeholder_black, ImageLoadOptions.M)
                    giftNameText.text = item.wishGiftVO?.giftName.orEmpty()
                    // progress is scaled by 100 and truncated; for example, 0.456 gives 45.
                    progressBar.progress = (item.progress * 100).toInt()
                    progressText.text = have.toString()
                    totalText.text = "/$need"
                    // A wish is done when need is at least 1 and have reaches it: need 5 with have
                    // 7 is done, and need 0 is never done.
                    val done = need in 1..have
                    doneText.isVisible = done
                    progressLayout.isVisible = !done
                }
                2 -> with(LayoutWishFloatingGuardianItemViewBinding.bind(holder.itemView)) {
                    val guardian = data?.wishGuardianVO
                    guardianImage.loadImageWithOptions(guardian?.avatarUrl, R.drawable.icon_placeholder_black, ImageLoadOptions.M)
                    nameText.text = guardian?.nickName.orEmpty()
                    descText.text = ResourceUtils.getString(com.dalsato.biz.R.string.text_wish_guardian_title)
                }
                else -> with(LayoutWishFloatingDefaultItemViewBinding.bind(holder.itemView)) {
                    titleText.text = ResourceUtils.getString(com.dalsato.biz.R.string.text_wish_default_title)
                    contentText.text = ResourceUtils.getString(com.dalsato.biz.R.string.text_wish_default_content)
                }
            }
        }
    }

    /**
     * The adapter is attached once; update only swaps its contents.
     */
    init {
        binding.viewPager.adapter = adapter
    }

    fun setOnFloatingItemClick(listener: ((position: Int, item: WishListItem?) -> Unit)?) {
        onFloatingItemClick = listener
    }

    /**
     * Shows the host's wishes; with no data the default page stays.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(hostUser: UserInfo?, data: WishListData?) {
        adapter.data = data
        // Null data gives no wishes and no guardian, which leaves only the default page.
        adapter.wishes = data?.getNotEmptyItems().orEmpty()
        adapter.notifyDataSetChanged()
        // Swiping is turned off when there is a single page, such as the default or a lone
        // guardian page.
        binding.viewPager.isUserInputEnabled = adapter.itemCount > 1
    }
}
