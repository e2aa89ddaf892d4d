/*
 * Comment danmu with its type fixed to TYPE_COMMENT; commentExtras also becomes the base's mutable
 * extra, which can later be reassigned separately.
 */
package app.live.danmu

import com.dalsato.biz.live.rtm.message.UserTag

class CommentDanMuItemEntity(
    accountId: String,
    userName: String,
    userId: String,
    level: Int,
    tags: List<UserTag>? = null,
    val comment: String, // 评论内容
    val commentExtras: Map<String, String>? = null, // 评论扩展属性
    count: Int? = null,
) : AbsLiveDanMuItemEntity(
    accountId,
    userName,
    userId,
    level,
    type = TYPE_COMMENT,
    extra = commentExtras,
    tags = tags,
    count = count,
)
