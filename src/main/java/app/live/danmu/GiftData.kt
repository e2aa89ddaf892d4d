/*
 * Gift value holder matching GiftDanMuItemEntity's gift fields; equality includes the drawable.
 */
package app.live.danmu

import android.graphics.drawable.Drawable

data class GiftData(
    val giftIcon: String, // 礼物图标
    val giftName: String, // 礼物名
    val giftNum: Int, // 礼物数量
    val giftIconDrawable: Drawable? = null, // 礼物图标
)
