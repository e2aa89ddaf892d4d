/*
 * Follow danmu with its type fixed to TYPE_FOLLOW; it carries an optional follow target, and the
 * base extra stays at its null default.
 */
package app.live.danmu

import com.dalsato.biz.live.rtm.message.FollowTarget
import com.dalsato.biz.live.rtm.message.UserTag

class FollowDanMuItemEntity(
    accountId: String,
    userName: String,
    userId: String,
    level: Int,
    tags: List<UserTag>? = null,
    val target: FollowTarget? = null,
    count: Int? = null,
) : AbsLiveDanMuItemEntity(accountId, userName, userId, level, type = TYPE_FOLLOW, tags = tags, count = count)
