/*
 * Shows a horizontal row of up to three ranked online-user avatars, each with an optional charm
 * badge, beside an online-count label. setRankUsers stores the list and redraws the slots from
 * indices 0 to 2. The click listeners set up in init read that stored list when tapped, so each
 * slot reports the user currently at its index. The count label forwards taps to onMoreClick.
 * onMeasure supplies a default height when the parent does not fix one.
 */
package com.dalsato.biz.live.wish.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import app.ext.ImageLoadOptions
import app.ext.clearImage
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils

import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.formatCount
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.biz.databinding.LayoutLiveUserRankViewBinding
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.res.R

class LiveUserRankView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //region variable
    private val binding: LayoutLiveUserRankViewBinding =
        LayoutLiveUserRankViewBinding.inflate(viewInflater, this)
    //endregion

    //region event callback
    var onRankItemClickListener: OnRankItemClickListener? = null

    /**
     * onUserClick is the single abstract method, so a lambda can be the listener; onMoreClick
     * defaults to a no-op, so lambda listeners ignore taps on the count.
     */
    fun interface OnRankItemClickListener {

        fun onUserClick(user: UserOnline)

        fun onMoreClick() = Unit
    }
    //endregion

    //region model
    private var rankUsers: List<UserOnline>? = null

    /**
     * Every call first hides all three slots and clears their images, so a shorter or null list
     * leaves no stale avatars; for example, two users fill slots 1 and 2 and slot 3 stays hidden.
     * Users past index 2 are ignored.
     */
    fun setRankUsers(users: List<UserOnline>?) {
        rankUsers = users
        binding.flUserRank1.visibility = View.GONE
        binding.rivUserRank1.clearImage()
        binding.flUserRank2.visibility = View.GONE
        binding.rivUserRank2.clearImage()
        binding.flUserRank3.visibility = View.GONE
        binding.rivUserRank3.clearImage()
        users?.getOrNull(0)?.let {
            binding.flUserRank1.visibility = View.VISIBLE
            binding.rivUserRank1.loadImage(
                url = it.avatarUrl,
                placeholder = R.drawable.icon_placeholder,
                options = ImageLoadOptions.S
            )
            // A null or non-positive charm value hides the badge shape and its text; for example,
            // charmVal 0 hides both, and charmVal 1500 shows formatCount(1500).
            if ((it.charmVal ?: 0) <= 0) {
                binding.shape1.visibility = View.GONE
                binding.tvUserRank1.visibility = View.GONE
            } else {
                binding.shape1.visibility = View.VISIBLE
                binding.tvUserRank1.text = formatCount(it.charmVal)
                binding.tvUserRank1.visibility = View.VISIBLE
            }
        }
        users?.getOrNull(1)?.let {
            binding.flUserRank2.visibility = View.VISIBLE
            binding.rivUserRank2.loadImage(
                url = it.avatarUrl,
                placeholder = R.drawable.icon_placeholder,
                options = ImageLoadOptions.S
            )
            if ((it.charmVal ?: 0) <= 0) {
                binding.shape2.visibility = View.GONE
                binding.tvUserRank2.visibility = View.GONE
            } else {
                binding.shape2.visibility = View.VISIBLE
                binding.tvUserRank2.text = formatCount(it.charmVal)
                binding.tvUserRank2.visibility = View.VISIBLE
            }
        }
        users?.getOrNull(2)?.let {
            binding.flUserRank3.visibility = View.VISIBLE
            binding.rivUserRank3.loadImage(
                url = it.avatarUrl,
                placeholder = R.drawable.icon_placeholder,
                options = ImageLoadOptions.S
            )
            if ((it.charmVal ?: 0) <= 0) {
                binding.shape3.visibility = View.GONE
                binding.tvUserRank3.visibility = View.GONE
            } else {
                binding.shape3.visibility = View.VISIBLE
                binding.tvUserRank3.text = formatCount(it.charmVal)
                binding.tvUserRank3.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This label is also the "more" button wired in init.
     */
    fun setOnlineCount(onlineCount: Int?) {
        binding.tvTotalUser.text = formatCount(onlineCount)
    }
    //endregion

    //region logic
    init {
        // Property initializers and init blocks run in declaration order, so binding is already
        // inflated here even though this block sits below the methods.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding.flUserRank1.setOnClickListener(DebouncedClickListener {
            // The user is looked up by index at tap time rather than captured, so taps follow the
            // latest setRankUsers call; an index with no user does nothing.
            rankUsers?.getOrNull(0)?.let { user ->
                onRankItemClickListener?.onUserClick(user)
            }
        })
        binding.flUserRank2.setOnClickListener(DebouncedClickListener {
            rankUsers?.getOrNull(1)?.let { user ->
                onRankItemClickListener?.onUserClick(user)
            }
        })
        binding.flUserRank3.setOnClickListener(DebouncedClickListener {
            rankUsers?.getOrNull(2)?.let { user ->
                onRankItemClickListener?.onUserClick(user)
            }
        })
        binding.tvTotalUser.setOnClickListener(DebouncedClickListener {
            onRankItemClickListener?.onMoreClick()
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When the parent gives an EXACTLY height, that height is used. Otherwise setHeight is
        // applied with the dp_33 dimension before the normal LinearLayout measure pass, which
        // still runs with the original specs.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setHeight(ResourceUtils.getDimensionPixelSize(R.dimen.dp_33))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
    //endregion
}
