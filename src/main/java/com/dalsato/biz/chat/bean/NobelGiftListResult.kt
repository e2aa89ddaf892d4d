/*
 * Gift list plus a count, both defaulting to null, so either JSON key may be absent.
 */
package com.dalsato.biz.chat.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.dalsato.biz.live.api.model.Gift

@Keep
@JsonClass(generateAdapter = true)
data class NobelGiftListResult(val vos: List<Gift>? = null, val count:Int?= null)
