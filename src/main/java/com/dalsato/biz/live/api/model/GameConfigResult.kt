/*
 * Wraps the list of game entries held under the JSON key vos.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GameConfigResult(
    val vos: List<GameConfig>?
)
