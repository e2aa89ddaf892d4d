/*
 * Plain danmu carrying only sender fields, tags and count, with its type fixed to TYPE_PLAIN and
 * no extra.
 */
package app.live.danmu

import com.dalsato.biz.live.rtm.message.UserTag

class PlainDanMuItemEntity(
    accountId: String,
    userName: String,
    userId: String,
    level: Int,
    tags: List<UserTag>? = null,
    count: Int? = null,
) : AbsLiveDanMuItemEntity(
    accountId,
    userName,
    userId,
    level,
    type = TYPE_PLAIN,
    tags = tags,
    count = count,
)
