package com.dalsato.biz.live.wish.model

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.math.MathUtils
import com.dalsato.biz.live.api.model.WishGiftInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A single entry in the wishlist.
 *
 * @param sort Ordering index.
 * @param wishGiftVO Gift information for the wish.
 * @param needGiftCount Number of gifts required to complete the wish.
 * @param haveGiftCount Number of gifts already contributed.
 * @param isEditMode Whether the item is shown in edit mode.
 * @param isSendGiftVisible Whether the "send gift" button is visible for the item.
 */
@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class WishListItem(
    val sort: Int,

    /**
     * Gift information for the wish.
     */
    var wishGiftVO: WishGiftInfo? = null,

    /**
     * Number of gifts required to complete the wish.
     */
    var needGiftCount: Int? = null,

    /**
     * Number of gifts already contributed.
     */
    var haveGiftCount: Int? = null,

    /**
     * Whether the item is shown in edit mode.
     */
    @Json(ignore = true)
    var isEditMode: Boolean = false,

    /**
     * Whether the "send gift" button is visible for the item.
     */
    @Json(ignore = true)
    var isSendGiftVisible: Boolean = false,
) : Parcelable {
    /**
     * Completion progress from 0f to 1f.
     */
    val progress: Float
        get() {
            // A null count is treated as zero, which gives 0f progress.
            val need = needGiftCount ?: 0
            val have = haveGiftCount ?: 0
            // The zero check guards the division, and the clamp caps overshoot. For example, need
            // 10 and have 3 gives 0.3f, while have 15 gives 1.5, clamped to 1f.
            return if (need == 0 || have == 0) 0f else MathUtils.clamp(have.toFloat() / need.toFloat(), 0f, 1f)
        }

}
