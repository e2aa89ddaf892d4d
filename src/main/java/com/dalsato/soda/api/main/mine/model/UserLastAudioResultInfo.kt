/*
 * Holds one page of last-audio records with paging counters and reports whether a later page
 * remains.
 */
package com.dalsato.soda.api.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserLastAudioResultInfo(
        val current: Int?,
        val pages: Int?,
        val records: List<UserLastAudioInfoResult>?
) {
    /**
     * Example: current 2 with pages 3 gives true; current 3 of 3, or any null counter, gives
     * false.
     */
    val hasMore: Boolean
        get() {
            return current != null && pages != null && current < pages
        }
}
