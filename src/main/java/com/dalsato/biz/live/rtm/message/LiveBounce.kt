package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 *非消息通知
 */
@JsonClass(generateAdapter = true)
@Keep
data class LiveBounce(val context: String?, val textI18N: TextI18N?, val time: Int)
