/*
 * Holds one supporter entry; every property is nullable and defaults to null, Moshi codegen is
 * asked for an adapter, and Parcelize supplies Parcelable.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class WishUserInfo(
    val userNumber: String? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val guardPrice: Int? = null,
    val wishGiveGiftVOS: List<WishGiftInfo>? = null
) : Parcelable
