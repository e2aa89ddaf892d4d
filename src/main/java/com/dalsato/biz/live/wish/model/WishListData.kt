/*
 * Holds one wish-list payload parsed by Moshi and passed between screens as a Parcelable: wish
 * items, the guardian and the refresh time. Its helpers read wishListVOS and return an empty list
 * or 0 when it is null.
 */
package com.dalsato.biz.live.wish.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.WishGiftInfo
import com.dalsato.biz.live.api.model.WishUserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * anchorUserId is ignored by Moshi, so it is never read from JSON and must be set in code, but it
 * is still parcelled.
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class WishListData(
    @Json(ignore = true)
    var anchorUserId: String? = null,
    
    // 礼物许愿列表
    val wishListVOS: List<WishListItem>? = null,
    
    // 守护者
    val wishGuardianVO: WishUserInfo? = null,
    
    // 刷新许愿的时间（秒）
    val refreshTimeSeconds: Long? = null
) : Parcelable {

    companion object {
        /**
         * 刷新倒计时时长（毫秒）：30 分钟
         */
        const val REFRESH_REMAINING_TIME_MILLIS: Long = 30 * 60 * 1000L

        /**
         * Copies id, name, icon and price from a Gift into a WishGiftInfo.
         */
        fun Gift.toWishGiftInfo(): WishGiftInfo {
            return WishGiftInfo(
                giftId = id,
                giftName = giftName,
                iconUrl = iconUrl,
                diamondsPrice = diamondsPrice
            )
        }
    }

    /**
     * 刷新时间换算为毫秒
     */
    val refreshTimeMs: Long
        get() = (refreshTimeSeconds ?: 0) * 1000

    /**
     * 获取有效的许愿项列表（排除 wishGiftVO 为空的项）
     */
    fun getNotEmptyItems(): List<WishListItem> {
        // Items whose wishGiftVO is null are dropped.
        return wishListVOS?.filter { it.wishGiftVO != null } ?: emptyList()
    }

    /**
     * 获取所有许愿项列表（包括 wishGiftVO 为空的项）
     */
    fun getAllItems(): List<WishListItem> {
        return wishListVOS ?: emptyList()
    }

    /**
     * 获取所有已选择的礼物 ID 列表
     */
    fun getSelectedGiftIds(): List<Long> {
        // Items without a gift are skipped; repeated gift IDs are kept.
        return wishListVOS?.mapNotNull { it.wishGiftVO?.giftId } ?: emptyList()
    }

    /**
     * 获取总钻石价格
     */
    fun getTotalDiamondsPrice(): Int {
        // Missing price or count counts as 0: price 10 × count 3 plus price 5 with no count gives
        // 30.
        return wishListVOS?.sumOf { item ->
            (item.wishGiftVO?.diamondsPrice ?: 0) * (item.needGiftCount ?: 0)
        } ?: 0
    }
}
