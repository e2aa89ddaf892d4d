/*
 * Holds one page of subscribed albums; hasMore is true only when both counters are known and
 * current < pages, e.g. page 2 of 3.
 */
package com.dalsato.soda.api.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MineSubscriptAlbumResultInfo(
        val current: Int?,
        val pages: Int?,
        val records: List<MineSubscriptAlbumInfo>?
) {

    val hasMore: Boolean
        get() = current != null && pages != null && current < pages
}
