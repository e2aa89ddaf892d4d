/*
 * Holds three token strings; @Parcelize lets it travel in Android bundles and intents, and Moshi
 * generates its JSON adapter.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class LiveInfo(val pushToken: String, val rtmToken: String, val rtcToken: String) : Parcelable
