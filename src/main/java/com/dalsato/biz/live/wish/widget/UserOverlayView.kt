/*
 * Shows up to three supporter avatars in fixed slots, each slot being a container view plus an
 * image view. setSupporterUsers first hides and clears every slot. It then reveals and loads the
 * slot for each user present at index 0, 1 and 2, so a repeated call never leaves avatars from an
 * earlier list.
 */
package com.dalsato.biz.live.wish.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.ext.ImageLoadOptions
import app.ext.clearImage
import app.ext.loadImageWithOptions
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutUserOverlayViewBinding
import com.dalsato.biz.live.api.model.WishUserInfo
import com.dalsato.res.R

class UserOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutUserOverlayViewBinding.inflate(
        viewInflater,
        this
    )

    fun setSupporterUsers(users: List<WishUserInfo>?) {
        // Resetting every slot first means that a shorter list, a null list or an empty list
        // leaves the unused slots hidden and blank.
        binding.sflHeader1.visibility = View.GONE
        binding.rivHeader1.clearImage()
        binding.sflHeader2.visibility = View.GONE
        binding.rivHeader2.clearImage()
        binding.sflHeader3.visibility = View.GONE
        binding.rivHeader3.clearImage()
        // getOrNull lets a short list skip the missing slots, and any users past the third are
        // ignored.
        val user0 = users?.getOrNull(0)
        if (user0 != null) {
            binding.sflHeader1.visibility = View.VISIBLE
            binding.rivHeader1.loadImageWithOptions(
                url = user0.avatarUrl,
                placeholder = R.drawable.icon_placeholder,
                options = ImageLoadOptions.M
            )
        }
        // Example: a two-user list shows slots 1 and 2 and keeps slot 3 hidden.
        val user1 = users?.getOrNull(1)
        if (user1 != null) {
            binding.sflHeader2.visibility = View.VISIBLE
            binding.rivHeader2.loadImageWithOptions(
                url = user1.avatarUrl,
                placeholder = R.drawable.icon_placeholder,
                options = ImageLoadOptions.M
            )
        }
        val user2 = users?.getOrNull(2)
        if (user2 != null) {
            binding.sflHeader3.visibility = View.VISIBLE
            binding.rivHeader3.loadImageWithOptions(
                url = user2.avatarUrl,
                placeholder = R.drawable.icon_placeholder,
                options = ImageLoadOptions.M
            )
        }
    }
}
