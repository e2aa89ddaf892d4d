package app.live.danmu

import android.text.Spanned
import com.dalsato.biz.live.rtm.message.UserTag

/**
 * 可点击的弹幕
 */
class SpannedDanMuItemEntity(
    val content: Spanned,
    tags: List<UserTag>? = null,
    count: Int? = null,
) : AbsLiveDanMuItemEntity(
    accountId = "",
    userName = "",
    userId = "",
    level = 0,
    extra = null,
    type = TYPE_SPANNED,
    tags = tags,
    count = count,
)
