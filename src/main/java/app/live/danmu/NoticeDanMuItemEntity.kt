/*
 * Notice danmu with no sender: user fields are empty and level is 0, and displayType (default
 * TYPE_NOTICE) becomes the base type.
 */
package app.live.danmu

import com.dalsato.biz.live.rtm.message.UserTag

class NoticeDanMuItemEntity(
    val messageType: String = "",
    val content: String, // 内容
    val jumpUrl: String = "",
    val displayType: Int = TYPE_NOTICE,
    tags: List<UserTag>? = null,
) : AbsLiveDanMuItemEntity(
    accountId = "",
    userName = "",
    userId = "",
    level = 0,
    type = displayType,
    tags = tags,
)
