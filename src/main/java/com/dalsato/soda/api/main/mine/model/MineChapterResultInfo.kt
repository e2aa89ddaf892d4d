/*
 * One page of chapter records plus its paging counters.
 */
package com.dalsato.soda.api.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MineChapterResultInfo(
    val current: Int?,
    val pages: Int?,
    val records: List<MineChapterInfo>?
) {
    /**
     * True only if both are set and current < pages: 2 of 5 gives true, 5 of 5 gives false.
     */
    val hasMore
        get() = current != null && pages != null && current < pages
}
