/*
 * Holds an integer gameId and active value; neither is nullable.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GameState(
    val gameId: Int,
    val active: Int,
)
