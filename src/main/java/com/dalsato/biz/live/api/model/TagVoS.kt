/*
 * Describes a tag with an id, a name and a type, all nullable with non-null defaults.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TagVoS(
        val id: Int? = 0,
        val name: String? = "",
        val type: Int? = 0
)
