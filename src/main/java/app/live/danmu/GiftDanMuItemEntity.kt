/*
 * Gift danmu with its type fixed to TYPE_GIFT; it keeps the icon as a string plus a reassignable
 * giftIconDrawable (null by default), alongside giftName and giftNum.
 */
package app.live.danmu

import android.graphics.drawable.Drawable
import com.dalsato.biz.live.rtm.message.UserTag

class GiftDanMuItemEntity(
    accountId: String,
    userName: String,
    userId: String,
    level: Int,
    val giftIcon: String, // 礼物图标
    val giftName: String, // 礼物名
    val giftNum: Int, // 礼物数量
    var giftIconDrawable: Drawable? = null, // 礼物图标
    tags: List<UserTag>? = null,
    count: Int? = null,
) : AbsLiveDanMuItemEntity(
    accountId,
    userName,
    userId,
    level,
    type = TYPE_GIFT,
    tags = tags,
    count = count,
)
