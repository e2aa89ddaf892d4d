/*
 * Holds one ranking entry and formats its rank as a display string.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import app.util.ResourceUtils
import com.dalsato.res.R

@Keep
@JsonClass(generateAdapter = true)
data class Rank(val title: String?, val type: Int?, val rank: Int?, val url: String?) {
    val rankValue2: String
        get() = rank.let {
            // Ranks 1 to 50 show their own number. A null, zero, negative or above-50 rank shows
            // "50+", so a rank of 51 gives "50+".
            if (1 <= (it ?: -1) && (it ?: -1) < 51) {
                ResourceUtils.getString(R.string.text_rank_value, it.toString())
            } else {
                ResourceUtils.getString(R.string.text_rank_value, "50+")
            }
        }
}
