/*
 * Carries nullable room, user and anchor identifiers, a required callApi flag and an optional
 * TextI18N value.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CallHangUpMessage(
    val roomName: String?,
    val roomNumber: String?,
    val userNumber: String?,
    val anchorNumber: String?,
    val callApi: Boolean,
    val textI18N: TextI18N?,
)
