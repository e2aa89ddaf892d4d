/*
 * Describes who sent a room message. The account, user id, name and role must always be passed,
 * even if null. The avatar, tags, effects and gift-board flag are optional and default to null.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MessageSender(
    /**
     *
     *
     * RongCloud 账号id
     *
     */
    val accountId: String?,
    /**
     *
     *
     * 用户 id
     *
     */
    val userId: String?,
    /**
     *
     *
     * 用户名称
     *
     */
    val userName: String?,
    /**
     *
     *
     * 用户角色
     *
     */
    val platformRole: Int?,
    val userAvatar: String? = null,

    val userTags:List<UserTag>? = null,
    //特效数据
    val effects: Effects? = null,
    //是否在礼物榜显示
    val showGiftTop:Int? = null,
)
