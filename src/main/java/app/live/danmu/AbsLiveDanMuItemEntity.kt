/*
 * Base for live-room danmu items; subclasses pass shared sender fields, tags and count, plus a
 * type code from the companion constants.
 */
package app.live.danmu

import com.dalsato.biz.live.rtm.message.UserTag

abstract class AbsLiveDanMuItemEntity(
    val accountId: String,
    val userName: String, // 用户名
    val userId: String,
    val level: Int, // 头衔
    val type: Int, // 类型
    var extra: Map<String, String>? = null,
    val tags: List<UserTag>? = null,
    val count: Int? = null,
) {
    companion object {
        const val TYPE_PLAIN = 200 // 普通消息
        const val TYPE_COMMENT = 300// 弹幕 评论
        const val TYPE_GIFT = 400// 礼物
        const val TYPE_NOTICE = 500// 通知
        const val TYPE_SPANNED = 600 // 可点击对象
        const val TYPE_MESSAGE = 700 // 直播间消息
        const val TYPE_FOLLOW = 800 // 关注消息
        const val TYPE_SENDER = 900 // 送礼文案

    }

    /**
     * Returns the first tag with type 400, or null if tags is null or no tag matches.
     */
    fun findGiftTag(): UserTag? {
        return tags?.find {
            it.type == 400
        }
    }
}
