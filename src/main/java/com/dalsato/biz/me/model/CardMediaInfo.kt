package com.dalsato.biz.me.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 文件信息
 */
@JsonClass(generateAdapter = true)
@Keep
data class CardMediaInfo(
    val duration:Int?,
    val fileSize:Int?,
    val height:Int?,
    val type:Int?,
    val url:String?,
    val width:Int?
)
