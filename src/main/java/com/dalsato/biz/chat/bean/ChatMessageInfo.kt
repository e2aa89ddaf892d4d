package com.dalsato.biz.chat.bean

import app.account.AppViewModel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dalsato.res.R
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.util.ResourceUtils

/**
 * @param accountId 用户id
 * @param userId 用户userId
 * @param avatarUrl 头像
 * @param createTime 创建时间
 * @param haveBlack 拉黑状态
 * @param isTop false:未置顶 true:置顶
 * @param lineStatus 在线状态
 * @param lineStatusName 在线状态名称
 * @param logId 日志id
 * @param messageType 消息类型
 * @param nickName 用户昵称
 * @param noReadCount 未读消息数量
 * @param vvDetail 媒体详情
 * @param wordsDetail 文本详情
 * @param giftDetail 礼物详情
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ChatMessageInfo(
    val accountId: Long? = null,
    val userId: String? = null,
    val avatarUrl: String? = "",
    val createTime: String?,
    val haveBlack: Int? = 0,
    val isTop: Boolean? = false,
    val lineStatus: Int?,
    val lineStatusName: String?,
    val logId: Int?,
    val messageType: Int?,
    val nickName: String?,
    val noReadCount: Int? = 0,
    val vvDetail: ChatMessageMediaDetail?,
    val wordsDetail: ChatMessageWordsDetail?,
    val giftDetail: ChatMessageGifDetail?
) : Parcelable {
    /** The customer service account shows a fixed nickname; everyone else shows their own. */
    val nickNameEx: String
        get() {
            // A null userId also matches when sysConfig or its customerServiceUserId is null,
            // since null == null is true, so such a row shows the customer service nickname. The
            // string is looked up again on every read, and a null nickName becomes an empty
            // string.
            return if (userId == AppViewModel.sysConfig?.customerServiceUserId) ResourceUtils.getString(
                R.string.text_customer_service_nickname
            )
            else nickName ?: ""
        }
}
