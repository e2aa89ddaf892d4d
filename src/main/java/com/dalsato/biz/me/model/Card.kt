package com.dalsato.biz.me.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 作品卡片: one creation of a user. [extra] is kept on the client only and never read from or
 * written to JSON.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Card(
    val id: Long,
    val title: String,
    val playCount: Int,
    val ugcType: String? = null,
    val cover: CardMediaInfo? = null,
    val episodesCount: Int? = null,
    val duration: Long? = null,
    val workType: String? = null,
    @Transient val extra: String? = null,
)
