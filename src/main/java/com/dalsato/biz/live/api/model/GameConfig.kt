/*
 * Describes one game entry shown as a banner item, with a China and a non-China link for both a
 * general and a player variant, picked when the link is requested.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import app.banner.BannerItem
import com.squareup.moshi.JsonClass
import app.common.LocaleInfo

@Keep
@JsonClass(generateAdapter = true)
data class GameConfig(
    val title: String?,
    val imgUrl: String?,
    val gameKey: String?,
    val linkType: Int,
    val linkValue: String?,
    val linkUsValue: String?,
    val linkValuePlayer: String?,
    val linkUsValuePlayer: String?,
    val content: String?,
    val permissionCountry: String?,
    val roomStatus: Int?,
    val masterControl: Int?
) : BannerItem {
    override fun getImageUrl(): String {
        return imgUrl.orEmpty()
    }

    fun getGameLink(): String? {
        // The region is checked on each call, so the link follows the current value of
        // LocaleInfo.isChinaRegion.
        return if (LocaleInfo.isChinaRegion) linkValue else linkUsValue
    }
    fun getGameLinkPlayer(): String? {
        return if (LocaleInfo.isChinaRegion) linkValuePlayer else linkUsValuePlayer
    }
    /**
     * True only for an exact, case-sensitive match, and false when gameKey is null.
     */
    fun getTurntable(): Boolean {
        return "room_turntable" == gameKey
    }
}
