package com.dalsato.biz.live.wish.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 礼物墙
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class GiftWallTopData(
    var giftCount: Long = 0, //礼物数量
    var needMore: Boolean? = null, // 是否需要加载更多
) : Parcelable
