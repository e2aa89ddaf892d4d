/*
 * Decoded banner response whose banners property turns each entry into a BannerItem.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import app.live2.BannerItem
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BannerResult(
    val count: Int? = 0,
    val vos: List<ActiveBannerInfo>?
) {

    /**
     * Built once, on first access. Null text fields become empty strings, and a null vos gives an
     * empty list.
     */
    val banners by lazy {
        vos?.map { info ->
            BannerItem(
                imageUrl = info.bannerImage ?: "",
                url = info.linkUrl ?: "",
                title = info.title ?: ""
            )
        } ?: emptyList()
    }
}
