/*
 * Copies a live Gift's id, price, type, name, icon, effects and mp4 URL into a
 * GiftWallGiftInfoData, by position in that order.
 */
package live.wish

import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.wish.model.GiftWallGiftInfoData

fun Gift.toGiftWallInfo(): GiftWallGiftInfoData {
    return GiftWallGiftInfoData(
        id,
        diamondsPrice,
        giftType,
        giftName,
        iconUrl,
        effects,
        mp4Url
    )
}
