/*
 * Holds one album summary for JSON binding; every property is nullable, and @Keep stops shrinking
 * from removing or renaming it.
 */
package com.dalsato.soda.api.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MineSubscriptAlbumInfo(
    val albumId: Long?,
    val coverUrl: String?,
    val albumName: String?,
    val remark: String?,
    val userId: String?,
    val avatarUrl: String?,
    val labelIds: String?,
)
